/*
 * One row in a list of special-clean categories; it collects junk entries of one kind and shows
 * their combined size. Scanners call addItem, which skips entries whose path is already present
 * and adds each new size to totalSize. bindViewHolder renders the title, the formatted size, an
 * icon chosen by type, the divider, and either a progress bar or the size and arrow, depending on
 * scanning. Tapping the row runs openDetail, which stores junkItems in the shared JunkInfoCache
 * and starts an image or file detail screen chosen by type. SpecialCleanViewHolder looks up the
 * six views that the row layout provides.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.specialclean.filedetail.FileDetailActivity;
import com.oh.app.modules.specialclean.imagedetail.ImageDetailActivity;
import com.oh.clean.data.AppJunkInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SpecialCleanItem extends BaseItem implements CheckableItem {

    public final Context context;

    /**
     * Category code: 1 to 5 pick an icon in bindViewHolder, and 1, 3, 5, 6 and 7 route to the
     * image detail screen in openDetail.
     */
    public final int type;

    public final String title;

    public final String path;

    public final String extra;

    public final ArrayList<AppJunkInfo> junkItems;

    /**
     * Sum of the sizes of entries accepted by addItem; a path already counted is not counted
     * again.
     */
    public long totalSize;

    /**
     * Set to true in the constructor, so a new row shows its progress bar until the field is set
     * to false.
     */
    public boolean scanning;

    public boolean lineHidden;

    public final void addItem(@NonNull AppJunkInfo info) {
        Preconditions.checkNotNull(info, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Skip entries whose path is already in the list
        for (AppJunkInfo existing : this.junkItems) {
            // TextUtils.equals treats two null paths as equal; for example, adding a 100-byte
            // entry and then a 50-byte entry for the same path leaves totalSize at 100.
            if (TextUtils.equals(existing.path, info.path)) {
                return;
            }
        }
        this.junkItems.add(info);
        this.totalSize += info.size;
    }

    @Override
    public void bindViewHolder(@NonNull FlexibleAdapter adapter, @NonNull RecyclerView.ViewHolder holder, int position,
            @NonNull List payloads) {
        SpecialCleanViewHolder viewHolder = (SpecialCleanViewHolder) holder;
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.titleView.setText(this.title);
        viewHolder.sizeView.setText(
                ByteSizeFormatter.INSTANCE.format(this.totalSize, true));
        // A zero total is drawn in faded black and any other total in green.
        if (this.totalSize == 0) {
            viewHolder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.black_36_transparent));
        } else {
            viewHolder.sizeView.setTextColor(ContextColors.getColor(this.context, R.color.primary_green));
        }
        // Types outside 1 to 5 set no icon, so a recycled view keeps whatever image it showed
        // before.
        switch (this.type) {
            case 1:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_video);
                break;
            case 2:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_audio);
                break;
            case 3:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_picture);
                break;
            case 4:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_file);
                break;
            case 5:
                viewHolder.iconView.setImageResource(R.drawable.svg_special_clean_emoji);
                break;
        }
        // setLineHidden only stores the flag, so a change shows up on the next bind.
        if (this.lineHidden) {
            viewHolder.bottomLine.setVisibility(View.GONE);
        } else {
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
        }
        // INVISIBLE keeps the size label and arrow in the layout, so the row keeps its width while
        // scanning; the progress bar uses GONE once hidden.
        if (this.scanning) {
            viewHolder.progressBar.setVisibility(View.VISIBLE);
            viewHolder.sizeView.setVisibility(View.INVISIBLE);
            viewHolder.rightIcon.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.progressBar.setVisibility(View.GONE);
            viewHolder.sizeView.setVisibility(View.VISIBLE);
            viewHolder.rightIcon.setVisibility(View.VISIBLE);
        }
        // The listener is set again on every bind, so a recycled view always opens this item's
        // details rather than those of the item it showed last.
        viewHolder.itemView.setOnClickListener(v -> SpecialCleanItem.openDetail(this, v));
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull View view, @NonNull FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new SpecialCleanViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.speical_clean_home_common_item;
    }

    public SpecialCleanItem(@NonNull Context context, int type, @NonNull String title, @NonNull String path,
            @NonNull String extra) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(extra, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.type = type;
        this.title = title;
        this.path = path;
        this.extra = extra;
        this.junkItems = new ArrayList<>();
        this.scanning = true;
    }

    @Override
    public void release() {
    }

    public static final void openDetail(final SpecialCleanItem specialCleanItem, final View view) {
        Preconditions.checkNotNull(specialCleanItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The entry list reaches the detail screens through this shared cache rather than the
        // intent, and it is stored before startActivity runs.
        JunkInfoCache.INSTANCE.setAppJunkList(specialCleanItem.junkItems);
        Intent intent;
        String extraKey;
        // Image-like types open the image detail screen, the rest the file detail screen
        switch (specialCleanItem.type) {
            case 1:
            case 3:
            case 5:
            case 6:
            case 7:
                intent = new Intent(specialCleanItem.context, ImageDetailActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), specialCleanItem.type);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), specialCleanItem.path);
                extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            default:
                intent = new Intent(specialCleanItem.context, FileDetailActivity.class);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), specialCleanItem.type);
                intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), specialCleanItem.path);
                extraKey = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
        }
        // Each branch chooses its own key for the extra string, so the value is added once here
        // after the switch.
        intent.putExtra(extraKey, specialCleanItem.extra);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        Context context = specialCleanItem.context;
        // Android requires FLAG_ACTIVITY_NEW_TASK when an activity is started from a context that
        // is not an Activity.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        specialCleanItem.context.startActivity(intent);
    }

    @Override
    public boolean equals(Object obj) {
        // Identity equality: two rows with identical fields are still distinct items.
        return this == obj;
    }

    @Override
    public int hashCode() {
        // Mixes context, type and title with multiplier 31, then folds in the junk list, total
        // size and both flags the same way, so the hash changes as entries are added or flags
        // change.
        int hash = HashUtils.appendHash(this.title, ((this.context.hashCode() * 31) + this.type) * 31, 31);
        return ((((((this.junkItems.hashCode() + hash) * 31) + Long.hashCode(this.totalSize)) * 31)
                + Boolean.hashCode(this.scanning)) * 31) + Boolean.hashCode(this.lineHidden);
    }

    public final void setLineHidden(boolean z) {
        this.lineHidden = z;
    }

    public final class SpecialCleanViewHolder extends BaseViewHolder {

        public final AppCompatImageView iconView;

        public final TextView titleView;

        public final TextView sizeView;

        public final View bottomLine;

        public final ProgressBar progressBar;

        public final View rightIcon;

        public SpecialCleanViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            // Each of the six lookups is passed to checkExpressionValueIsNotNull before the cast,
            // and the ids must exist in the layout returned by getLayoutRes.
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View foundIcon = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExpressionValueIsNotNull(foundIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) foundIcon;
            View foundTitle = view.findViewById(R.id.title_label);
            Preconditions.checkExpressionValueIsNotNull(foundTitle, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) foundTitle;
            View foundSize = view.findViewById(R.id.size_label);
            Preconditions.checkExpressionValueIsNotNull(foundSize, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) foundSize;
            View foundBottomLine = view.findViewById(R.id.bottom_line_view);
            Preconditions.checkExpressionValueIsNotNull(foundBottomLine, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = foundBottomLine;
            View foundProgressBar = view.findViewById(R.id.scan_progress_bar);
            Preconditions.checkExpressionValueIsNotNull(foundProgressBar, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.progressBar = (ProgressBar) foundProgressBar;
            View foundRightIcon = view.findViewById(R.id.right_icon);
            Preconditions.checkExpressionValueIsNotNull(foundRightIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rightIcon = foundRightIcon;
        }
    }
}
