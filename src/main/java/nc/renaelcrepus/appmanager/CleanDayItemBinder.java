/*
 * Binds a list row showing how many days have passed since install and how many bytes have been
 * cleaned in total, with each number drawn in its own colour. bindViewHolder reads the install
 * time from AppStartup and adds up two cleaned-size longs from two KeyValueStore stores. The row
 * text comes from formatting these into decoded templates. createViewHolder builds a
 * CleanDayViewHolder, which finds the two labels once so each bind only sets text. equals is
 * identity, so no two instances of this item ever compare equal.
 */
package nc.renaelcrepus.appmanager;

import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.Arrays;
import java.util.List;

public final class CleanDayItemBinder extends BaseItem {
    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        CleanDayViewHolder holder = (CleanDayViewHolder) viewHolder;
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Integer division rounds down, so 36 hours after install gives 129600000 / 86400000 = 1,
        // plus 1 = 2.
        long currentTimeMillis = System.currentTimeMillis();
        // Startup state is ensured before the static install time is read.
        AppStartup.ensureInitialized();
        Number installTime = AppStartup.sInstallTime;
        Preconditions.checkNotNullExpressionValue(installTime, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // days since install, counting the first day as 1
        String dayCount = String.valueOf((currentTimeMillis - installTime.longValue()) / 86400000 + 1L);
        String appName = CleanApplication.appContext.getString(R.string.app_name);
        Preconditions.checkNotNullExpressionValue(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The day template is the app name followed by a decoded suffix, and it is used as the
        // format string below.
        String dayTemplate = Preconditions.concat(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // countStart is where the placeholder sits in the template, and the formatted day count is
        // expected to begin at that same index.
        int countStart = StringExtensions.indexOf(dayTemplate, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
        // With no placeholder found, the raw template is shown with no count and no colour span.
        if (countStart >= 0) {
            TextView dayLabel = holder.cleanDayLabel;
            Object[] copyOf = Arrays.copyOf(new Object[]{dayCount}, 1);
            String format = String.format(dayTemplate, Arrays.copyOf(copyOf, copyOf.length));
            Preconditions.checkNotNullExpressionValue(format, StringDecoder.decode(new byte[]{}, new byte[]{}));
            SpannableString spannableString = new SpannableString(format);
            // The span covers exactly the inserted digits. With countStart 10 and a count of "15",
            // characters 10 to 12 are coloured.
            DimenUtils.setColorSpan(spannableString, R.color.main_bottom_text_color, countStart, dayCount.length() + countStart);
            dayLabel.setText(spannableString);
        } else {
            holder.cleanDayLabel.setText(dayTemplate);
        }
        ByteSizeFormatter byteSizeFormatter = ByteSizeFormatter.INSTANCE;
        if (JunkCleanCache.INSTANCE == null) {
            throw null;
        }
        // A store with no cleaned-size entry counts as 0 bytes.
        long junkCleanedSize = KeyValueStore.factory.get(JunkCleanCache.storeName).getLong(JunkCleanCache.cleanedSizeKey, 0L);
        if (SpecialCleanNavigator.INSTANCE == null) {
            throw null;
        }
        // Both stored sizes are summed before formatting, so the label shows one combined total.
        String formatShortFileSize = byteSizeFormatter.format(KeyValueStore.factory.get(SpecialCleanNavigator.PREF_NAME).getLong(SpecialCleanNavigator.KEY_TOTAL_CLEAN_SIZE, 0L) + junkCleanedSize, false);
        TextView sizeLabel = holder.cleanFileSizeLabel;
        String decode = StringDecoder.decode(new byte[]{}, new byte[]{});
        Object[] sizeArgs = Arrays.copyOf(new Object[]{formatShortFileSize}, 1);
        String sizeText = String.format(decode, Arrays.copyOf(sizeArgs, sizeArgs.length));
        Preconditions.checkNotNullExpressionValue(sizeText, StringDecoder.decode(new byte[]{}, new byte[]{}));
        SpannableString sizeSpan = new SpannableString(sizeText);
        // The colour span starts at fixed character 9 of the formatted text, so the decoded size
        // template must put the size at that offset or the wrong characters are coloured.
        DimenUtils.setColorSpan(sizeSpan, R.color.main_bottom_text_color, 9, formatShortFileSize.length() + 9);
        sizeLabel.setText(sizeSpan);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new CleanDayViewHolder(view, itemAdapter);
    }

    /**
     * Identity equality makes every instance a distinct adapter item, even when two bind the same
     * data.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_main_bottom;
    }

    /**
     * Looks up both labels from the row view at construction, and each lookup is checked non-null,
     * so a layout missing either id fails here, not during binding.
     */
    public static final class CleanDayViewHolder extends BaseItemViewHolder {
        public final TextView cleanDayLabel;
        public final TextView cleanFileSizeLabel;

        public CleanDayViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.cleanDayLabel);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.cleanDayLabel = (TextView) findViewById;
            View findViewById2 = view.findViewById(R.id.cleanFileSizeLabel);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.cleanFileSizeLabel = (TextView) findViewById2;
        }
    }
}
