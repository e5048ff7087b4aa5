/*
 * Shows one download entry in a FlexibleAdapter list. The item wraps a TimeWindow, and
 * createViewHolder builds a DetailViewHolder that looks up its child views once. bindViewHolder
 * then fills those views with the summary, a formatted byte size, the start time and a type icon.
 * Tapping the check box copies its state into the item's expanded flag and then calls onClick with
 * the item, so the owner reads the new state from the item itself. Each rebind resets the check
 * box from expanded, which keeps that flag the single source of the shown state.
 */
package nc.renaelcrepus.appmanager;

import kotlin.Unit;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;
import com.oh.app.view.TypefaceTextView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public final class DownloadInfoDetailItem extends ExpirableItem {
    public final TimeWindow data;
    public final Callback<DownloadInfoDetailItem, Unit> onClick;
    /**
     * One formatter per item, created with the default locale, so items share no formatter state.
     */
    public final SimpleDateFormat dateFormat;

    public DownloadInfoDetailItem(TimeWindow data, Callback<? super DownloadInfoDetailItem, Unit> onClick) {
        super(data);
        Preconditions.checkNotNullParameter(data,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(onClick, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.data = data;
        // The wildcard callback is narrowed by an unchecked cast; it is only invoked with this
        // item type, which the wider callback accepts.
        this.onClick = (Callback<DownloadInfoDetailItem, Unit>) onClick;
        this.dateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
    }

    public static final void onCheckChanged(DownloadInfoDetailItem item, DetailViewHolder holder, View view) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is stored before the callback runs, so the callback observes the updated
        // expanded value on the item it receives.
        item.expanded = holder.checkBox.checked;
        item.onClick.invoke(item);
    }

    public @Override
    int getLayoutRes() {
        return R.layout.item_download_info_detail;
    }

    public @Override
    RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions
                .checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DetailViewHolder(view, adapter);
    }

    public @Override
    void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int i, List list) {
        AppCompatImageView imageView;
        int iconRes;
        DetailViewHolder holder = (DetailViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(holder,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.titleView.setText(data.summary);
        // timestamp is the inherited field, not a TimeWindow field, and it is the value shown as a
        // byte size.
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(timestamp, true));
        // startTime is boxed because DateFormat.format(Object) takes a Number or a Date.
        holder.subtitleView.setText(dateFormat.format(Long.valueOf(data.startTime)));
        // The state is set before the listener is attached, and the listener is replaced on every
        // bind, so a recycled holder always reports to the item currently bound to it.
        holder.checkBox.setChecked(expanded);
        holder.checkBox.setOnClickListener(v -> {
            onCheckChanged(this, holder, v);
        });
        // Picks the icon for the file type; unknown types keep the current icon.
        switch (data.index) {
            case 1:
                imageView = holder.iconView;
                iconRes = R.drawable.svg_download_file_type_apk;
                break;
            case 2:
                imageView = holder.iconView;
                iconRes = R.drawable.svg_download_file_type_zip;
                break;
            default:
                return;
            case 4:
                imageView = holder.iconView;
                iconRes = R.drawable.svg_download_file_type_text;
                break;
            case 5:
                imageView = holder.iconView;
                iconRes = R.drawable.svg_download_file_type_music;
                break;
            case 6:
                imageView = holder.iconView;
                iconRes = R.drawable.svg_download_file_type_video;
                break;
        }
        // Reached only for index 1, 2, 4, 5 or 6; index 3 and every other value leave the method
        // in the default branch.
        imageView.setImageResource(iconRes);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality means two items holding the same TimeWindow still differ, so the
        // adapter treats each instance as a separate entry.
        return this == obj;
    }

    /**
     * Caches the five child views of item_download_info_detail so that binding does no view
     * lookups.
     */
    public static final class DetailViewHolder extends BaseViewHolder2 {
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView subtitleView;
        public final CheckBoxLargeView checkBox;
        public final AppCompatImageView iconView;

        public DetailViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is null-checked, so a layout missing one of these ids fails when the
            // holder is created rather than later during binding.
            View titleLabel = view.findViewById(R.id.titleLabel);
            Preconditions.checkNotNullExpressionValue(titleLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) titleLabel;
            View sizeLabel = view.findViewById(R.id.sizeLabel);
            Preconditions.checkNotNullExpressionValue(sizeLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The cast also requires the size label to be a TypefaceTextView, even though it is
            // stored as a plain TextView.
            this.sizeView = (TypefaceTextView) sizeLabel;
            View subTitleLabel = view.findViewById(R.id.subTitleLabel);
            Preconditions.checkNotNullExpressionValue(subTitleLabel,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) subTitleLabel;
            View checkBoxView = view.findViewById(R.id.checkBox);
            Preconditions.checkNotNullExpressionValue(checkBoxView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) checkBoxView;
            View iconImageView = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNullExpressionValue(iconImageView,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) iconImageView;
        }
    }
}
