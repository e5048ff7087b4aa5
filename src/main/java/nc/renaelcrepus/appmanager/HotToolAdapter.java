/*
 * Provides one card of a home-screen tool list as a FlexibleAdapter item, with type choosing which
 * tool the card shows. FlexibleAdapter inflates the shared layout, calls createViewHolder to build
 * a HotToolViewHolder, and later calls bindViewHolder. The holder finds its views once, and
 * bindViewHolder fills the icon, title, subtitle and button text for the type. It also attaches
 * click listeners that each receive this item. Some cases read live state when bound, such as
 * storage usage, repository readiness and recent-app data.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.app.Activity;
import android.text.SpannableString;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Set;

/**
 * 首页热门工具 Item
 */
public final class HotToolAdapter extends BaseItem {
    /**
     * Public so that the listeners created in bindViewHolder, which receive this item, can read
     * it.
     */
    public final Activity activity;
    /**
     * Selects the case in bindViewHolder, where values 1 to 11 each have one. Any other value
     * matches no case, so no view is set for it.
     */
    public final int type;

    public HotToolAdapter(Activity activity , int type){
        // Validates the activity through NullChecks before storing it.
        NullChecks.checkNotNull(activity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.activity = activity;
        this.type = type;
    }

    @Override
    public int getLayoutRes() {
        // Every type uses this one layout, so all cards share the same holder views and only their
        // content differs.
        return R.layout.item_main_hot_tool;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new HotToolViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        // The cast relies on createViewHolder having produced the holder, and any other holder
        // class throws ClassCastException here.
        HotToolViewHolder holder = (HotToolViewHolder) viewHolder;
        NullChecks.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (type) {
            case 1:
                String title1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String subTitle = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn1 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_video_cleaner);
                holder.titleView.setText(title1);
                holder.subTitleView.setText(subTitle);
                holder.actionButton.setText(btn1);
                // The button and the whole row get separate instances of the same listener class,
                // so tapping either does the same thing.
                holder.actionButton.setOnClickListener(new VideoCleanerClickListener(this));
                holder.rootLayout.setOnClickListener(new VideoCleanerClickListener(this));
                break;
            case 2:
                String title2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_qq_cleaner);
                holder.titleView.setText(title2);
                holder.subTitleView.setText(content2);
                holder.actionButton.setText(btn2);
                holder.actionButton.setOnClickListener(new QqCleanerClickListener(this));
                holder.rootLayout.setOnClickListener(new QqCleanerClickListener(this));
                break;
            case 3:
                long total3 = StorageInfo.getInternalTotalBytes();
                long available3 = StorageInfo.getInternalAvailableBytes();
                // Gives the used share of internal storage as a whole percent, truncated by
                // integer division. For 64 GB total and 16 GB available: (64 - 16) * 100 / 64 =
                // 75. Multiplying before dividing keeps the digits, and long holds byte counts
                // times 100. A total of 0 would make the division throw ArithmeticException.
                long progress3 = (total3 - available3) * 100 / total3;
                // Arrays.copyOf with length 1 returns a one-element array holding the percentage,
                // which format inserts into the text.
                String content3 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{progress3}, 1));
                NullChecks.checkNotNullValue(content3, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The second bound grows with the digit count of the percentage: 75 gives 2 + 4 =
                // 6, and 100 gives 7, so the highlighted range covers the whole number.
                SpannableString spannable3 = DimenUtils.highlightText(content3, 3, String.valueOf(progress3).length() + 4);
                String title3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn3 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_space_cleaner);
                holder.titleView.setText(title3);
                holder.subTitleView.setText(spannable3);
                holder.actionButton.setText(btn3);
                // Unlike most cases, the button and the row use different listener classes, so
                // they can react differently.
                holder.actionButton.setOnClickListener(new SpaceCleanClickListener(this));
                holder.rootLayout.setOnClickListener(new SpaceCleanClickListener2(this));
                break;
            case 4:
                String title4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn4 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_app_manager);
                holder.titleView.setText(title4);
                holder.subTitleView.setText(content4);
                holder.actionButton.setText(btn4);
                holder.actionButton.setOnClickListener(new AppManagerOpenListener(this));
                holder.rootLayout.setOnClickListener(new AppManagerEntryClickListener(this));
                break;
            case 5:
                // The button text depends on whether BlockListRepository reports it is ready, and
                // that is read only at bind time.
                String btn5 = BlockListRepository.INSTANCE.isReadyForCallAssistant() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                String title5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content5 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_call_assistant);
                holder.titleView.setText(title5);
                holder.subTitleView.setText(content5);
                holder.actionButton.setText(btn5);
                holder.actionButton.setOnClickListener(new CallAssistantClickListener(this));
                holder.rootLayout.setOnClickListener(new CallAssistantClickListener(this));
                break;
            case 6:
                // The button text reflects whether the organizer is enabled when the card is
                // bound, and it is not refreshed until the next bind.
                String btn6 = NotificationOrganizerHelper.isOrganizerEnabled() ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                String title6 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content6 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_notification_organizer);
                holder.titleView.setText(title6);
                holder.subTitleView.setText(content6);
                holder.actionButton.setText(btn6);
                holder.actionButton.setOnClickListener(new NotificationOrganizerClickListener(this));
                holder.rootLayout.setOnClickListener(new NotificationOrganizerClickListener(this));
                break;
            case 7:
                // Counts labelled packages that are known to AppCache and absent from the recent
                // entries, capped at 6.
                LinkedHashMap<String, Long> data = RecentStore.getEntries();
                Set keys = AppHelper.buildPackageLabels().keySet();
                NullChecks.checkNotNullValue(keys, StringDecoder.decode(new byte[]{}, new byte[]{}));
                int count = 0;
                Iterator it = keys.iterator();
                while (it.hasNext()) {
                    String packageName = (String) it.next();
                    // count stops growing once it reaches 6, but the loop still walks every
                    // remaining key.
                    int countSoFar = count;
                    if (countSoFar < 6) {
                        // The cast requires getAppLabels to return a HashMap, and any other Map
                        // implementation throws ClassCastException.
                        if (((HashMap) AppCache.INSTANCE.getAppLabels()).containsKey(packageName) && !data.containsKey(packageName)) {
                            count = countSoFar + 1;
                        }
                    }
                }
                int minCount = 6;
                // Takes the smaller of count and 6 as the number shown. For example, 9 qualifying
                // packages still display 6.
                if (count <= 6) {
                    minCount = count;
                }
                String content7 = String.format(StringDecoder.decode(new byte[]{}, new byte[]{}), Arrays.copyOf(new Object[]{minCount}, 1));
                NullChecks.checkNotNullValue(content7, StringDecoder.decode(new byte[]{}, new byte[]{}));
                // Fixed bounds 3 and 4 fit because minCount is 0 to 6, which is always a single
                // digit.
                SpannableString spannable7 = DimenUtils.highlightText(content7, 3, 4);
                // Calls getEntries again instead of reusing data. The first text is chosen only
                // when a pending state exists and the entries are non-empty.
                String btn7 = RecentStore.hasPendingState() && RecentStore.getEntries().size() != 0 ? StringDecoder.decode(new byte[]{}, new byte[]{}) : StringDecoder.decode(new byte[]{}, new byte[]{});
                String title7 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_app_locker);
                holder.titleView.setText(title7);
                holder.subTitleView.setText(spannable7);
                holder.actionButton.setText(btn7);
                holder.actionButton.setOnClickListener(new AppLockerClickListener(this));
                holder.rootLayout.setOnClickListener(new AppLockerClickListener(this));
                break;
            case 8:
                String title8 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content8 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn8 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_image_cleaner);
                holder.titleView.setText(title8);
                holder.subTitleView.setText(content8);
                holder.actionButton.setText(btn8);
                holder.actionButton.setOnClickListener(new PhotoVideoClickListener(this));
                holder.rootLayout.setOnClickListener(new PhotoVideoClickListener2(this));
                break;
            case 9:
                String title9 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content9 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn9 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_download_cleaner);
                holder.titleView.setText(title9);
                holder.subTitleView.setText(content9);
                holder.actionButton.setText(btn9);
                holder.actionButton.setOnClickListener(new DownloadCleanerClickListener(this));
                holder.rootLayout.setOnClickListener(new DownloadCleanerClickListener2(this));
                break;
            case 10:
                String title10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn10 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_clipboard);
                holder.titleView.setText(title10);
                holder.subTitleView.setText(content10);
                holder.actionButton.setText(btn10);
                holder.actionButton.setOnClickListener(new ClipboardClickListener(this));
                holder.rootLayout.setOnClickListener(new ClipboardClickListener2(this));
                break;
            case 11:
                String title11 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String content11 = StringDecoder.decode(new byte[]{}, new byte[]{});
                String btn11 = StringDecoder.decode(new byte[]{}, new byte[]{});
                holder.iconView.setImageResource(R.drawable.png_main_game_boost);
                holder.titleView.setText(title11);
                holder.subTitleView.setText(content11);
                holder.actionButton.setText(btn11);
                holder.actionButton.setOnClickListener(new GameBoostClickListener(this));
                holder.rootLayout.setOnClickListener(new GameBoostClickListener2(this));
                // Only type 11 sets a background on the row, so the other types keep whatever
                // background the layout or an earlier bind gave it.
                holder.rootLayout.setBackgroundResource(R.drawable.main_home_recycler_view_hot_tool_bottom_item_background);
                break;
        }
    }

    /**
     * Uses identity, so two items with the same activity and type still count as different items
     * to the adapter.
     */
    @Override public boolean equals(Object other) {
        return this == other;
    }

    /**
     * Caches the card's five views from the layout so that bindViewHolder can set them without
     * repeated lookups.
     */
    public static final class HotToolViewHolder extends BaseViewHolder2 {

        public final View rootLayout;
        public final ImageView iconView;
        public final TextView titleView;
        public final TextView subTitleView;
        public final Button actionButton;

        public HotToolViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, true);
            NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NullChecks.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The layout must contain each of these ids with a matching view class. Each lookup is
            // checked with NullChecks, and a view of another class fails the assignment cast.
            ConstraintLayout itemRoot = view.findViewById(R.id.rootItemView);
            NullChecks.checkNotNullValue(itemRoot, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootLayout = itemRoot;
            ImageView iconImage = view.findViewById(R.id.iconImageView);
            NullChecks.checkNotNullValue(iconImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = iconImage;
            TextView labelView = view.findViewById(R.id.titleLabel);
            NullChecks.checkNotNullValue(labelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = labelView;
            // Reuses the title's local variable for the subtitle lookup, after titleView has
            // already kept the first view.
            labelView = view.findViewById(R.id.subTitleLabel);
            NullChecks.checkNotNullValue(labelView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subTitleView = labelView;
            Button buttonView = view.findViewById(R.id.button);
            NullChecks.checkNotNullValue(buttonView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.actionButton = buttonView;
        }
    }
}
