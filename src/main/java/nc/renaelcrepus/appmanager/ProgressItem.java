/*
 * A FlexibleAdapter list row showing a title with a progress bar, which cross-fades from the bar
 * to a right-hand image once the item is marked loading. The item holds the title, loading and
 * highlighted state; bindViewHolder applies that state to a ViewHolder that looks up its three
 * views once, when it is created.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class ProgressItem extends BaseItem {
    public final String title;

    public boolean loading;
    public boolean highlighted;

    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, final RecyclerView.ViewHolder holder, final int position,
                     final List payloads) {
        NullChecks.checkNotNull(((ViewHolder) holder), StringDecoder.decode(new byte[]{}, new byte[]{}));


        final ViewHolder viewHolder = (ViewHolder) holder;

        viewHolder.titleLabel.setText(title);
        if (loading) {
            // Runs the cross-fade only while the image isn't yet visible, so rebinding doesn't
            // restart it. The image appears at alpha 0, the bar fades out over 100 ms, and the
            // image fades in over 100 ms after a 50 ms delay, finishing at 150 ms.
            if (viewHolder.rightImage.getVisibility() != View.VISIBLE) {
                viewHolder.rightImage.setVisibility(View.VISIBLE);
                viewHolder.rightImage.setAlpha(0f);
                viewHolder.progressBar.animate().setDuration(100).alpha(0f).start();
                viewHolder.rightImage.animate().setDuration(100).setStartDelay(50).alpha(1f).start();
            }
        } else {
            // Holders are reused, so this undoes a bar faded to 0 by an earlier loading bind;
            // INVISIBLE keeps the image's layout space.
            viewHolder.progressBar.setAlpha(1f);
            viewHolder.rightImage.setVisibility(View.INVISIBLE);
        }
        // Highlighted titles settle at alpha 0.54 and others at 0.3, over 150 ms.
        viewHolder.titleLabel.animate().alpha(highlighted ? 0.54f : 0.3f).setDuration(150).start();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(final View view, final FlexibleAdapter adapter) {
        NullChecks.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    public ProgressItem(final Context ctx, final String title) {
        super();
        NullChecks.checkNotNull(ctx, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNull(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.acc_acquire_progress_item;
    }

    @Override
    public boolean equals(final Object other) {
        // Equality is identity while the hash comes from the title: two items with the same title
        // are distinct to the adapter but share a hash code.
        return this == other;
    }

    @Override
    public int hashCode() {
        return title.hashCode();
    }

    public static final class ViewHolder extends BaseViewHolder2 {
        public final TextView titleLabel;
        public final ProgressBar progressBar;
        public final AppCompatImageView rightImage;

        public ViewHolder(final View itemView, final FlexibleAdapter<?> adapter) {
            super(itemView, adapter, false);
            NullChecks.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup is null-checked before its cast, so a layout missing any of the three
            // ids fails here when the holder is built rather than later during binding.
            View view = itemView.findViewById(R.id.title_label);
            NullChecks.checkNotNullValue(view,
                    StringDecoder.decode(new byte[]{},
                            new byte[]{}));
            titleLabel = (TextView) view;
            view = itemView.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a03);
            NullChecks.checkNotNullValue(view, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            progressBar = (ProgressBar) view;
            view = itemView.findViewById(R.id.right_image_view);
            NullChecks.checkNotNullValue(view, StringDecoder.decode(new byte[]{},
                    new byte[]{}));
            rightImage = (AppCompatImageView) view;
        }
    }
}
