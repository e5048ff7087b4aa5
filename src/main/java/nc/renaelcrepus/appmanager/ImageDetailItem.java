/*
 * One square image tile in a FlexibleAdapter grid of cleanable files. It shows the file's
 * formatted size, a thumbnail for some categories, and a three-state check box. Tapping the tile
 * opens the file in an external app through shareFile. Tapping the check box flips checkState
 * through toggleCheck and notifies the optional listener. The item keeps its own check state, and
 * each bind copies it back into the recycled view.
 */
package nc.renaelcrepus.appmanager;

import com.bumptech.glide.Glide;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.device.support.AppFileProvider;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.List;

public final class ImageDetailItem extends BaseItem implements CheckableItem {

    public final Context context;
    /**
     * Category code: 1, 3, 5, 6 and 7 get a Glide thumbnail, and 1, 3 and 5 also choose the
     * fallback MIME key in shareFile.
     */
    public final int category;
    @NotNull
    public final AppJunkInfo junkInfo;
    /**
     * Holds 0 or 1 as written by toggleCheck; it starts at 1, so new tiles begin checked.
     */
    public int checkState;
    /**
     * Optional; when null, check changes are not reported to anyone.
     */
    public ChangeCallback listener;

    @Override
    public int getLayoutRes() {
        return R.layout.special_clean_image_detail_item;
    }

    @Override
    public boolean equals(@Nullable Object other) {
        return this == other;
    }

    @Override
    public void bindViewHolder(@NotNull FlexibleAdapter adapter, @NotNull RecyclerView.ViewHolder holder, int index, @NotNull List payloads) {
        ImageViewHolder p = (ImageViewHolder) holder;
        Preconditions.checkNotNullParameter(p, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageViewHolder imageViewHolder = p;

        imageViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(this.junkInfo.size, true));
        // Only these categories load the file as an image; for other categories no image is
        // requested here.
        if (this.category == 1 || this.category == 3 || this.category == 5 || this.category == 6 || this.category == 7) {
            Glide.with(this.context).load(this.junkInfo.path).into(imageViewHolder.imageView);

        }
        imageViewHolder.itemView.setOnClickListener(v -> shareFile(this, v));

        // Copies the stored state onto a possibly recycled view before the check-box click
        // listener is attached.
        imageViewHolder.threeStateView.setState(checkState);

        imageViewHolder.checkboxContainer.setOnClickListener(v -> toggleCheck(this, imageViewHolder, v));
    }

    /**
     * Builds a view intent for the file. Any exception along the way, such as no app able to
     * handle it, ends in a long toast instead of a crash.
     */
    public static final void shareFile(@NotNull ImageDetailItem item, View it) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));

            File file = new File(item.junkInfo.path);
            Uri data = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.uriFor(file) : Uri.fromFile(file);

            int separatorIndex = StringUtils.lastIndexOf((CharSequence) item.junkInfo.path, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String mimeType = null;

            // A result of -1 means no separator was found, which leaves mimeType null so the
            // category fallback runs. If the separator is found at index 10, the suffix starts at
            // index 11.
            if (separatorIndex != -1) {
                String suffix = item.junkInfo.path.substring(separatorIndex + 1);
                Preconditions.checkNotNullExpressionValue(suffix, StringDecoder.decode(new byte[]{}, new byte[]{}));
                mimeType = StringLookup.resolveAlias(suffix);
            }
            // No type from the path suffix: fall back to one chosen by category
            if (TextUtils.isEmpty(mimeType)) {
                int i = item.category;
                // Category 1 and categories 3 or 5 map to two fixed keys; every other category
                // maps to an empty key.
                mimeType = StringLookup.resolveAlias(i == 1 ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                                                 i == 3 || i == 5 ? StringDecoder.decode(new byte[]{}, new byte[]{}) :
                                                 "");
            }
            intent.setDataAndType(data, mimeType);
            // NEW_TASK lets startActivity work when context is not an Activity. SINGLE_TOP with
            // CLEAR_TOP reuses an existing instance of the target.
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Grants the receiving app read access to the content URI carried by this intent.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            item.context.startActivity(intent);
        } catch (Exception unused) {
            Toast.makeText(item.context, item.context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
    }

    public static final void toggleCheck(@NotNull ImageDetailItem item, @NotNull ImageViewHolder holder, View it) {
        Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Flips the check state between 0 and 1
        item.checkState = holder.threeStateView.getState() != 0 ? 0 : 1;
        holder.threeStateView.setState(item.checkState);
        // The listener runs after both the field and the view are updated, so it sees the new
        // state.
        ChangeCallback callback = item.listener;
        if (callback != null) {
            Preconditions.checkNotNull(callback);
            callback.onChanged();
        }
    }

    @Override
    @NotNull
    public RecyclerView.ViewHolder createViewHolder(@NotNull View view, @NotNull FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Each tile is a square one third of the screen width, so three fit per row. A 1080-pixel
        // screen gives 360 by 360; a 1000-pixel screen truncates to 333.
        int realWidth = (int) (UiUtils.getScreenWidth() / 3.0f);
        view.setLayoutParams(new ViewGroup.LayoutParams(realWidth, realWidth));
        return new ImageViewHolder(view, adapter);
    }

    @Override
    public void release() {
    }

    public ImageDetailItem(@NotNull Context context, int category, @NotNull AppJunkInfo junkInfo) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(junkInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.category = category;
        this.junkInfo = junkInfo;
        this.checkState = 1;
    }

    @Override
    public int hashCode() {
        // Mixes context, category and junkInfo with the usual 31 multiplier. Because equals is
        // identity, equal items always share a hash.
        int result = this.context.hashCode();
        result = result * 31 + this.category;
        result = result * 31 + this.junkInfo.hashCode();
        return result;
    }

    /**
     * Inner holder that binds the four views the item fills; the false flag is passed straight to
     * BaseViewHolder2.
     */
    public final class ImageViewHolder extends BaseViewHolder2 {
        @org.jetbrains.annotations.NotNull
        public final AppCompatImageView imageView;
        @org.jetbrains.annotations.NotNull
        public final TextView sizeLabel;
        @org.jetbrains.annotations.NotNull
        public final ThreeStateView threeStateView;
        @org.jetbrains.annotations.NotNull
        public final ViewGroup checkboxContainer;

        public ImageViewHolder(@org.jetbrains.annotations.NotNull View item, @org.jetbrains.annotations.NotNull FlexibleAdapter<?> adapter) {
            super(item, adapter, false);
            Preconditions.checkNotNullParameter(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View findViewById = item.findViewById(R.id.image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) findViewById;
            View findViewById2 = item.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) findViewById2;
            View findViewById3 = item.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) findViewById3;
            View findViewById4 = item.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById4;
        }
    }
}
