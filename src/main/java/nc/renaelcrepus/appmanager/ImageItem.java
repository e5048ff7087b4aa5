/*
 * Grid cell for one image file in a FlexibleAdapter list. createViewHolder makes the cell a square
 * a third of the screen wide. bindViewHolder fills in the size label and a Glide thumbnail, then
 * wires two clicks: the whole cell opens the file in another app through shareFile, and the
 * checkbox area flips the selection through toggleCheck. Selection lives in the inherited
 * displayMode, where 0 is checked and 1 unchecked, as setChecked and toggleCheck show; the
 * ThreeStateView mirrors that value, and the callback given to bindItem is told after each toggle.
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
import com.oh.clean.data.FileTypeInfo;
import com.oh.device.support.AppFileProvider;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.List;

public final class ImageItem extends FileTypeItem {
    /**
     * Set by bindItem and possibly null; called after every toggle and included in hashCode.
     */
    public ChangeCallback listener;

    /**
     * Inner class, so each holder is tied to the ImageItem that created it; each child view lookup
     * is checked before its cast.
     */
    public final class ImageViewHolder extends FileTypeViewHolder {
        public final AppCompatImageView imageView;
        public final ViewGroup checkboxContainer;
        public final TextView sizeLabel;
        public final ThreeStateView threeStateView;

        public ImageViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter);
            Preconditions.checkNotNull(ImageItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View imageViewRef = view.findViewById(R.id.image_view);
            Preconditions.checkNotNullExpression(imageViewRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.imageView = (AppCompatImageView) imageViewRef;
            View sizeLabelRef = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpression(sizeLabelRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeLabel = (TextView) sizeLabelRef;
            View threeStateViewRef = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpression(threeStateViewRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateView) threeStateViewRef;
            View checkboxContainerRef = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpression(checkboxContainerRef, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) checkboxContainerRef;
        }
    }

    // Opens the file with an external app, then logs the event for the file type.
    public static final void shareFile(ImageItem imageItem, View view) {
        Preconditions.checkNotNull(imageItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        try {
            Intent intent = new Intent(StringDecoder.decode(new byte[]{}, new byte[]{}));
            File file = new File(imageItem.fileTypeInfo.name);
            Uri uri = Build.VERSION.SDK_INT >= 24 ? AppFileProvider.uriFor(file) : Uri.fromFile(file);
            int separatorIndex = StringUtils.indexOf(imageItem.fileTypeInfo.name, StringDecoder.decode(new byte[]{}, new byte[]{}), 0, false, 6);
            String mimeType = null;
            // When the separator is missing, indexOf gives -1 and mimeType stays null, so the
            // fallback type below is used.
            if (separatorIndex != -1) {
                mimeType = StringLookup.resolveAlias(imageItem.fileTypeInfo.name.substring(separatorIndex + 1));
            }
            // A null or empty type from the extension falls back to resolving a fixed key, so the
            // intent always carries a type.
            intent.setDataAndType(uri, TextUtils.isEmpty(mimeType) ? StringLookup.resolveAlias(StringDecoder.decode(new byte[]{}, new byte[]{})) : mimeType);
            intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            // Lets the receiving app read the content URI for the duration of the launch.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            imageItem.context.startActivity(intent);
        } catch (Exception e) {
            // Any failure, such as no app able to open the file, only shows a long toast; the
            // event logging below still runs.
            Context context = imageItem.context;
            Toast.makeText(context, context.getString(R.string.wx_clean_detail_share_file_error), Toast.LENGTH_LONG).show();
        }
        // Runs whether or not the launch succeeded; only types 1 and 2 log an event, and other
        // types log nothing.
        int i = imageItem.fileTypeInfo.type;
        if (i == 1) {
            EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else if (i == 2) {
            EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    /**
     * Assumes the holder is an ImageViewHolder, which holds because bindViewHolder wires this
     * listener only for that type.
     */
    public static final void toggleCheck(ImageItem imageItem, FileTypeItem.FileTypeViewHolder fileTypeViewHolder, View view) {
        Preconditions.checkNotNull(imageItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ImageViewHolder imageViewHolder = (ImageViewHolder) fileTypeViewHolder;
        int state = imageViewHolder.threeStateView.getState();
        // State 0 turns into 1 and every other state, including a third one, turns into 0.
        // displayMode and the view are set together, so a later rebind shows the same state.
        int i = 1;
        if (state != 0) {
            i = 0;
        }
        imageItem.displayMode = i;
        imageViewHolder.threeStateView.setState(i);
        ChangeCallback changeCallback = imageItem.listener;
        if (changeCallback != null) {
            Preconditions.checkNotNull(changeCallback);
            changeCallback.onChanged();
        }
    }

    @Override
    public int hashCode() {
        // Combines context, listener and displayMode; for example, a context hash of 10, no
        // listener and displayMode 1 give (10*31+0)*31+1 = 9611.
        int hashCode = this.context.hashCode();
        ChangeCallback changeCallback = this.listener;
        return (((hashCode * 31) + (changeCallback == null ? 0 : changeCallback.hashCode())) * 31) + this.displayMode;
    }

    @Override
    public void setChecked(boolean checked) {
        // Same convention as toggleCheck: checked is stored as 0, unchecked as 1.
        this.displayMode = !checked ? 1 : 0;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, FileTypeViewHolder holder, int i, List payloads) {
        FileTypeViewHolder fileTypeViewHolder = holder;
        // Holders of any other type are left unbound.
        if (fileTypeViewHolder instanceof ImageViewHolder) {
            ImageViewHolder imageViewHolder = (ImageViewHolder) fileTypeViewHolder;
            imageViewHolder.sizeLabel.setText(ByteSizeFormatter.INSTANCE.format(this.fileTypeInfo.size, true));
            // The request is tied to this item's context and loads straight from the file path
            // held in name.
            Glide.with(this.context).load(this.fileTypeInfo.name).into(imageViewHolder.imageView);
            // Listeners are set again on every bind, so a recycled holder never keeps callbacks
            // that point at the item it showed before.
            imageViewHolder.getContentView().setOnClickListener(clicked -> shareFile(this, clicked));
            // Restored from displayMode because a recycled view still shows the previous item's
            // state.
            imageViewHolder.threeStateView.setState(this.displayMode);
            imageViewHolder.checkboxContainer.setOnClickListener(clicked -> toggleCheck(this, fileTypeViewHolder, clicked));
        }
    }

    @Override
    public FileTypeViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Square cells, three per screen width.
        int ratio = (int) (UiUtils.getScreenWidth() / 3.0f);
        // For example, a width of 1080 gives 360 px cells, and 1081 gives 360.33, truncated to
        // 360.
        view.setLayoutParams(new ViewGroup.LayoutParams(ratio, ratio));
        return new ImageViewHolder(view, adapter);
    }

    public ImageItem(Context context, FileTypeInfo fileTypeInfo) {
        super(context, fileTypeInfo);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(fileTypeInfo, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public boolean equals(Object obj) {
        // Identity only, so two items built from the same file are never equal.
        return this == obj;
    }

    @Override
    public void bindItem(ChangeCallback changeCallback) {
        // Replaces any earlier callback; passing null stops toggle notifications.
        this.listener = changeCallback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.space_clean_detail_image_item;
    }
}
