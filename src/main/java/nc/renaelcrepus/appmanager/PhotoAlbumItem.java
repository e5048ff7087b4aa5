/*
 * A list row for one photo album that shows the album title, the number of pictures and, as a
 * cover, the first picture loaded through Glide. The item holds its title, path and picture list
 * in final fields. The holder looks up its three views once, and bindViewHolder reapplies all of
 * them on every bind. Each bind also sets a fresh click listener that captures the holder and this
 * item. A tap opens ImagePreviewActivity with the album's title and path as extras.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.Glide;
import android.graphics.drawable.Drawable;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.modules.photovideoclean.ImagePreviewActivity;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class PhotoAlbumItem extends BaseItem {

    public static final class AlbumViewHolder extends BaseViewHolder2 {

        public final TextView albumNameLabel;
        public final TextView pictureCountLabel;
        public final ImageView coverImage;

        public AlbumViewHolder(View view, FlexibleAdapter<?> adapter) {

            super(view, adapter, true);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            TextView nameLabel = (TextView) view.findViewById(R.id.albumNameLabel);
            Preconditions.checkNotNullExpressionValue(nameLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.albumNameLabel = nameLabel;
            TextView countLabel = (TextView) view.findViewById(R.id.pictureNumLabel);
            Preconditions.checkNotNullExpressionValue(countLabel, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.pictureCountLabel = countLabel;
            ImageView image = (ImageView) view.findViewById(R.id.imageView);
            Preconditions.checkNotNullExpressionValue(image, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.coverImage = image;
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List list) {

            AlbumViewHolder albumViewHolder = (AlbumViewHolder) holder;
            Preconditions.checkNotNullParameter(albumViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
            albumViewHolder.albumNameLabel.setText(title);
            // The count is read from pictures at bind time; the list is kept by reference, so
            // changes made to it elsewhere appear on the next bind. An album with no pictures
            // makes pictures.get(0) below throw IndexOutOfBoundsException, so every item needs at
            // least one entry.
            albumViewHolder.pictureCountLabel.setText(String.valueOf(pictures.size()));
            // The first picture of the album is shown as its cover.
            RequestBuilder<Drawable> imageRequest = Glide.with(albumViewHolder.coverImage).load(pictures.get(0).path);

            // Glide.with(view) ties the request to that view's lifecycle, and into() cancels any
            // earlier load on the same ImageView, so a recycled row does not end up showing
            // another album's cover.
            imageRequest.into(albumViewHolder.coverImage);
            albumViewHolder.itemView.setOnClickListener(v -> openPreview(albumViewHolder, this, v));
    }

    @Override
    public int hashCode() {
        // Delegates to BaseItem, paired with the identity equals below.
        return super.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    public final String title;
    public final String albumPath;
    /**
     * Only each entry's path is read here; index 0 is the cover.
     */
    public final ArrayList<FileEntry> pictures;

    @Override
    public int getLayoutRes() {
        return R.layout.item_photo_video_clean_album;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new AlbumViewHolder(view, adapter);
    }

    public PhotoAlbumItem(String title, String albumPath, ArrayList<FileEntry> pictures) {

        Preconditions.checkNotNullParameter(title, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(albumPath, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(pictures, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.title = title;
        this.albumPath = albumPath;
        this.pictures = pictures;
    }

    /**
     * Uses the tapped row's own context rather than a stored one. The title and albumPath go in as
     * two string extras, and the receiving activity must read them under the same keys.
     */
    public static final void openPreview(AlbumViewHolder albumViewHolder, PhotoAlbumItem item, View v) {
        Preconditions.checkNotNullParameter(albumViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Context context = albumViewHolder.itemView.getContext();
        Intent intent = new Intent(albumViewHolder.itemView.getContext(), ImagePreviewActivity.class);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.title);
        intent.putExtra(StringDecoder.decode(new byte[]{}, new byte[]{}), item.albumPath);
        context.startActivity(intent);
    }
}
