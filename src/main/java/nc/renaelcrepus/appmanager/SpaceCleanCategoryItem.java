/*
 * Models one category row on the space-clean screen. It collects FileTypeInfo entries, keeps a
 * running byte total, and binds the icon, title, formatted size, description and a loading spinner
 * into SpaceCleanCategoryViewHolder. Callers fill it through addFile, which skips any entry whose
 * name is already present, and reset it with clearFiles. Setting loading swaps the preview area
 * for the progress bar on the next bind. Tapping the row calls openDetail, which starts
 * SpaceDetailActivity with the type of the first collected file and does nothing while the list is
 * empty.
 */
package nc.renaelcrepus.appmanager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.spaceclean.SpaceDetailActivity;
import com.oh.clean.data.FileTypeInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class SpaceCleanCategoryItem extends BaseItem {

    public final Context context;
    public final String title, description;
    public final int iconRes;
    public final List<FileTypeInfo> files;
    /**
     * Holds the sum of the accepted files' sizes. Only addFile and clearFiles change it, and they
     * also change files, so the two stay in step as long as the list is changed only through those
     * methods.
     */
    public long totalSize;
    /**
     * Nothing in this class sets it; bindViewHolder reads it to choose between showing the preview
     * container and showing the progress bar.
     */
    public boolean loading;

    public SpaceCleanCategoryItem(Context context, String title, int iconRes, String description) {
        NullChecks.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(title,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(description,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        // files starts empty and totalSize starts at 0, so a new item binds as a zero-size row in
        // the muted color.
        this.files = new ArrayList();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    public final void addFile(FileTypeInfo fileTypeInfo) {
        NullChecks.checkNotNullParameter(fileTypeInfo,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // A linear scan rejects any file whose name matches one already held, and TextUtils.equals
        // counts two null names as equal. Example: files a (10) and b (5) give totalSize 15;
        // adding another a of size 7 returns early and the total stays 15.
        for (FileTypeInfo info : this.files) {
            String name = info.name;
            String newName = fileTypeInfo.name;
            if (TextUtils.equals(name, newName)) {
                return;
            }
        }
        this.files.add(fileTypeInfo);
        // Duplicates never reach this line, so each name adds only the size of its first accepted
        // file.
        this.totalSize += fileTypeInfo.size;
    }

    public final void clearFiles() {
        this.files.clear();
        this.totalSize = 0;
    }

    public static final void openDetail(SpaceCleanCategoryItem timerItem, View view) {
        Intent intent;
        NullChecks.checkNotNullParameter(timerItem,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        // An empty category opens nothing. The extra below reads files.get(0), so this check also
        // prevents an IndexOutOfBoundsException.
        if (!timerItem.files.isEmpty()) {
            // Starting an activity from a context that is not an Activity, such as the application
            // context, requires FLAG_ACTIVITY_NEW_TASK, which is why this check exists.
            if (timerItem.context instanceof Activity) {
                intent = new Intent(timerItem.context, SpaceDetailActivity.class);
            } else {
                intent = new Intent(timerItem.context, SpaceDetailActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            // Only the type of the first file goes with the intent; no other data about the
            // collected files is passed.
            intent.putExtra(StringDecoder.decode(
                            new byte[]{},
                            new byte[]{}),
                    timerItem.files.get(0).type);
            // CLEAR_TOP together with SINGLE_TOP reuses an existing SpaceDetailActivity on the
            // back stack and delivers the new intent to it, instead of adding another copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            timerItem.context.startActivity(intent);
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int i, List list) {
        SpaceCleanCategoryViewHolder vh = (SpaceCleanCategoryViewHolder) holder;
        NullChecks.checkNotNullParameter(vh,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        NullChecks.checkNotNullParameter(list,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        vh.iconView.setImageResource(this.iconRes);
        vh.titleView.setText(this.title);
        vh.sizeView.setText(ByteSizeFormatter.INSTANCE.format(this.totalSize, true));
        vh.descView.setText(this.description);
        // A zero total is drawn in black_36_transparent; any other total uses
        // space_size_label_positive.
        vh.sizeView.setTextColor(ContextColors.getColor(this.context, this.totalSize == 0 ? R.color.black_36_transparent : R.color.space_size_label_positive));
        vh.itemView.setOnClickListener(view -> openDetail(SpaceCleanCategoryItem.this,view));
        // INVISIBLE hides the preview but keeps its space, so the row does not change height while
        // the spinner shows. Both branches set both views because a recycled holder keeps the
        // visibility left by its previous item.
        if (this.loading) {
            vh.previewContainer.setVisibility(View.INVISIBLE);
            vh.progressBar.setVisibility(View.VISIBLE);
            return;
        }
        vh.previewContainer.setVisibility(View.VISIBLE);
        vh.progressBar.setVisibility(View.GONE);
    }

    @Override
    public int hashCode() {
        // Combines context, title, totalSize and the files list in a chain of multiplications by
        // 31, so the hash changes whenever files are added or cleared. Because equals compares
        // identity, equal items still share the hash as long as nothing is changed in between.
        return (((((31 * ((Integer) this.context.hashCode())) + this.title.hashCode()) * 31) + ((Long) this.totalSize).hashCode()) * 31) + this.files.hashCode();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        NullChecks.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{},
                        new byte[]{}));
        return new SpaceCleanCategoryViewHolder(view, itemAdapter);
    }

    public static final class SpaceCleanCategoryViewHolder extends BaseViewHolder2 {
        public final androidx.appcompat.widget.AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView descView;
        public final View previewContainer;
        public final ProgressBar progressBar;

        /**
         * Finds all six views once, and each lookup is null-checked before the cast, so a layout
         * without one of these ids fails when the holder is created. The progress bar id comes
         * from a different R class than the other five.
         */
        public SpaceCleanCategoryViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            NullChecks.checkNotNullParameter(view,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            NullChecks.checkNotNullExpressionValue(findViewById,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            NullChecks.checkNotNullExpressionValue(findViewById2,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.size_label);
            NullChecks.checkNotNullExpressionValue(findViewById3,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.sizeView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.desc_label);
            NullChecks.checkNotNullExpressionValue(findViewById4,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.descView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.preview_image_container);
            NullChecks.checkNotNullExpressionValue(findViewById5,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.previewContainer = findViewById5;
            View findViewById6 = view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a03);
            NullChecks.checkNotNullExpressionValue(findViewById6,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            this.progressBar = (ProgressBar) findViewById6;
        }
    }

    @Override
    public int getLayoutRes() {
        // The layout must provide icon_image_view, title_label, size_label, desc_label,
        // preview_image_container and the progress-bar id that the view holder looks up.
        return R.layout.space_clean_home_text_item;
    }

}
