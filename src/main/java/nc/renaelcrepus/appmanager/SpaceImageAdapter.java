/*
 * Drives one card in a FlexibleAdapter list that groups image files of one category. addFile keeps
 * the files sorted largest first and keeps a running total of their sizes. bindViewHolder shows
 * the icon, title, total size and either a progress bar or up to four Glide previews. Previews
 * load as a chain: each success moves to the next file and the next preview view, each failure
 * retries the same view with the next file, and the chain stops when files, views or the released
 * flag end it. Tapping the card opens SpaceDetailActivity for the type of the first file.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.request.target.Target;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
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

public final class SpaceImageAdapter extends BaseItem {

    /**
     * When set, every pending preview step returns early, which ends the Glide chain.
     */
    public boolean released;

    public final Context context;
    public final String title;
    public final int iconRes;
    public final String description;
    public final List<FileTypeInfo> files;
    public final Handler handler;

    /**
     * Sum of the sizes of all files accepted by addFile; duplicates are not counted.
     */
    public long totalSize;

    /**
     * Chooses between the progress state and the preview state in bindViewHolder.
     */
    public boolean loading;

    public SpaceImageAdapter(final Context context, final String title, final int iconRes, final String description) {
        this.context = context;
        this.title = title;
        this.iconRes = iconRes;
        this.description = description;
        files = new ArrayList<>();
        // The no-argument Handler is bound to the looper of the constructing thread, so preview
        // steps posted to it run there.
        handler = new Handler();
    }

    /**
     * A file whose name equals an existing one is ignored, so its size is not added twice.
     * Otherwise it goes before the first smaller file, keeping sizes in descending order. Equal
     * sizes go after existing ones, because the test is strict. Example: sizes [500, 200] plus 300
     * gives [500, 300, 200]; adding another 200 appends it at the end.
     */
    public void addFile(final FileTypeInfo file) {
        for (final FileTypeInfo newItemInfo : files) {
            if (TextUtils.equals(newItemInfo.name, file.name)) {
                return;
            }
        }

        boolean add = false;
        // Capturing size once is fine because the loop stops right after the only insertion.
        for (int i = 0, size = files.size(); i < size; i++) {
            final FileTypeInfo newsItemInfo = files.get(i);
            if (file.size > newsItemInfo.size) {
                files.add(i, file);
                add = true;
                break;
            }
        }

        if (!add) {
            files.add(file);
        }

        totalSize += file.size;
    }

    /**
     * Loads the file at index into view via Glide, using the file's name as the load model. A null
     * view or an index past the end ends the chain quietly.
     */
    public void loadPreview(final int index, final AppCompatImageView view, final ImageViewHolder holder) {
        if (released) {
            return;
        }

        if (view != null && index < files.size()) {
            final RequestBuilder<Drawable> request = Glide.with(context).load(files.get(index).name);
            final RequestListener<Drawable> listener = new RequestListener<Drawable>() {
                @Override
                public boolean onResourceReady(final Drawable resource, final Object model, final Target<Drawable> target, final DataSource dataSource, final boolean firstResource) {
                    // Posting runs the next step after Glide's callback returns. On success the
                    // next file goes into the next view. Returning false lets Glide still put the
                    // drawable into the view.
                    handler.post(() -> loadNextPreview(view, holder, SpaceImageAdapter.this, index));
                    return false;
                }

                @Override
                public boolean onLoadFailed(final GlideException e, final Object model, final Target<Drawable> target, final boolean firstResource) {
                    // On failure, the next file goes into the same view so a broken file leaves no
                    // gap. Example: files [a, b, c] with a failing gives b in view 1, then c in
                    // view 2, then index 3 stops.
                    handler.post(() -> loadNextPreviewAt(SpaceImageAdapter.this, index, view, holder));
                    return false;
                }
            };
            // The new listener replaces any listeners set before
            request.listener(listener).into(view);

        }
    }

    // BaseItem

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_home_image_item;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final RecyclerView.ViewHolder holder, final int position, final List payloads) {
        final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
        imageViewHolder.iconView.setImageResource(iconRes);
        imageViewHolder.titleView.setText(title);
        imageViewHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(totalSize, true));
        // A zero total is shown in the muted color, any other total in the positive size color.
        imageViewHolder.sizeView.setTextColor(ContextColors.getColor(context, totalSize == 0 ? R.color.black_36_transparent : R.color.space_size_label_positive));
        imageViewHolder.descView.setText(description);
        imageViewHolder.itemView.setOnClickListener(v -> openDetail(this, v));

        if (loading) {
            imageViewHolder.previewContainer.setVisibility(View.INVISIBLE);
            imageViewHolder.progressBar.setVisibility(View.VISIBLE);
            imageViewHolder.descView.setVisibility(View.GONE);
        }
        else {
            imageViewHolder.previewContainer.setVisibility(View.VISIBLE);
            imageViewHolder.progressBar.setVisibility(View.GONE);
            if (totalSize == 0) {
                imageViewHolder.descView.setVisibility(View.VISIBLE);
            }
            loadPreview(0, imageViewHolder.previewView1, imageViewHolder);
        }

    }

    /**
     * Identity equality keeps equal objects having equal hash codes, even though hashCode mixes in
     * mutable fields.
     */
    @Override
    public boolean equals(final Object o) {
        return this == o;
    }

    @Override
    public int hashCode() {
        // The hash mixes context, title, totalSize, the file list and the handler in steps
        // multiplied by 31. It changes whenever addFile changes the list or total, so an instance
        // should not be mutated while it sits in a hash-based collection.
        final int contextHash = context.hashCode() * 31;
        final int titleHash = HashUtils.mixHash(title, contextHash, 31);
        final int sizeHash = (Long.hashCode(totalSize) + titleHash) * 31;
        final int filesHash = (files.hashCode() + sizeHash) * 31;
        return handler.hashCode() + filesHash;
    }

    // Events

    public static void openDetail(final SpaceImageAdapter adapter, final View v) {
        // An empty list makes the tap a no-op. Because files are sorted, the type passed is that
        // of the largest file.
        if (!adapter.files.isEmpty()) {
            final Intent intent = new Intent(adapter.context, SpaceDetailActivity.class);
            intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), adapter.files.get(0).type);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
            // Starting an activity from a non-Activity context requires NEW_TASK.
            if (!(adapter.context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            adapter.context.startActivity(intent);
        }
    }

    /**
     * Moves the chain from view 1 to 2 to 3 to 4. After view 4 the next view is null, so
     * loadPreview stops and at most four previews load per bind.
     */
    private static void loadNextPreview(final AppCompatImageView view, final ImageViewHolder holder, final SpaceImageAdapter adapter, final int index) {
        final AppCompatImageView nextView;
        if (view == holder.previewView1) {
            nextView = holder.previewView2;
        }
        else if (view == holder.previewView2) {
            nextView = holder.previewView3;
        }
        else if (view == holder.previewView3) {
            nextView = holder.previewView4;
        }
        else {
            nextView = null;
        }
        adapter.loadPreview(index + 1, nextView, holder);
    }

    /**
     * Keeps the same view and advances only the file index.
     */
    private static void loadNextPreviewAt(final SpaceImageAdapter adapter, final int index, final AppCompatImageView view, final ImageViewHolder holder) {
        adapter.loadPreview(index + 1, view, holder);
    }

    public static final class ImageViewHolder extends BaseViewHolder2 {

        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView sizeView;
        public final TextView descView;

        public final AppCompatImageView previewView1;
        public final AppCompatImageView previewView2;
        public final AppCompatImageView previewView3;
        public final AppCompatImageView previewView4;
        public final View previewContainer;

        public final ProgressBar       progressBar;

        /**
         * Creates a new ViewHolder from the given view.
         *
         * @param view    The ViewHolder's view.
         * @param adapter The adapter this ViewHolder is attached to.
         */
        public ImageViewHolder(final View view, final FlexibleAdapter<?> adapter) {
            // All child views are looked up once here, so binding does no further lookups.
            super(view, adapter, false);
            iconView = view.findViewById(R.id.icon_image_view);
            titleView = view.findViewById(R.id.title_label);
            sizeView = view.findViewById(R.id.size_label);
            descView = view.findViewById(R.id.desc_label);
            previewView1 = view.findViewById(R.id.preview_image_view_1);
            previewView2 = view.findViewById(R.id.preview_image_view_2);
            previewView3 = view.findViewById(R.id.preview_image_view_3);
            previewView4 = view.findViewById(R.id.preview_image_view_4);
            previewContainer = view.findViewById(R.id.preview_image_container);
            progressBar = view.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a03);
        }
    }
}
