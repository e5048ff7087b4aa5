/*
 * Represents one APK file as a selectable list row, holding its path, size, modification time,
 * checked flag and details that are loaded later. On bind, while subtitle is still null,
 * bindViewHolder hands a LoadApkInfoTask to BackgroundTasks and shows whatever icon, name and
 * sizeText are already known. refreshViews redraws those fields later unless updatePaused is set.
 * Tapping the check area flips checked, redraws the ThreeStateView and calls the ChangeListener,
 * so the owner can react to the selection.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.io.File;
import java.util.List;

public final class AppManagerApkInfoItem extends BaseItem {

    public final Context context;
    public final String path;
    public final long size;
    public final long lastModified;
    /**
     * Selection flag. The check view shows state 0 when this is true and state 1 when it is false.
     */
    public boolean checked;
    /**
     * Set outside this class. While it is null, every bind submits another load task.
     */
    public String subtitle;
    public ChangeListener listener;
    public Drawable icon;
    public final Handler handler;
    /**
     * Set for the final row so that its divider is hidden.
     */
    public boolean isLastItem = false;
    /**
     * While true, refreshViews leaves the row's views unchanged.
     */
    public boolean updatePaused;
    public String name;
    public String sizeText;

    public AppManagerApkInfoItem(Context context, String path, long size, long lastModified) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.path = path;
        this.size = size;
        this.lastModified = lastModified;
        // The no-argument Handler binds to the Looper of the thread that builds the item, so items
        // must be created on a thread that has one.
        this.handler = new Handler();
        // Starts as the last path segment, so /sdcard/Download/game.apk gives game.apk. The field
        // is not final and can be replaced later.
        this.name = (new File(this.path)).getName();
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added to the running value and the sum is multiplied by 31. Null
        // fields add 0, and the handler's hash is added last without a multiply.
        int contextHash = this.context.hashCode() * 31;
        int pathHash = HashCodes.accumulate(this.path, contextHash, 31);
        int sizeHash = (Long.hashCode(this.size) + pathHash) * 31;
        int modifiedHash = (Long.hashCode(this.lastModified) + sizeHash) * 31;
        ChangeListener changeListener = this.listener;
        int listenerHash = (modifiedHash + (changeListener == null ? 0 : changeListener.hashCode())) * 31;
        int checkedHash = (Boolean.hashCode(this.checked) + listenerHash) * 31;
        String subtitleText = this.subtitle;
        int subtitleHash = (checkedHash + (subtitleText == null ? 0 : subtitleText.hashCode())) * 31;
        String nameText = this.name;
        int nameHash = (subtitleHash + (nameText == null ? 0 : nameText.hashCode())) * 31;
        String sizeLabel = this.sizeText;
        int sizeTextHash = (nameHash + (sizeLabel == null ? 0 : sizeLabel.hashCode())) * 31;
        Drawable drawable = this.icon;
        int iconHash = (sizeTextHash + (drawable != null ? drawable.hashCode() : 0)) * 31;
        return this.handler.hashCode() + iconHash;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_apk_info_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        ApkInfoViewHolder holder = (ApkInfoViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Details are loaded in the background on first bind
        if (this.subtitle == null) {
            BackgroundTasks.submit(new LoadApkInfoTask(this, holder));
        }

        holder.iconView.setImageDrawable(this.icon);
        holder.titleView.setText(this.name);
        // The subtitle view shows sizeText, not subtitle.
        holder.subtitleView.setText(this.sizeText);
        holder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(this.size, true));
        holder.checkState.setState(!this.checked ? 1 : 0);
        holder.checkContainer.setOnClickListener(view -> onCheckedChanged(this, holder, view));
        View bottomLine;
        if (this.isLastItem) {
            bottomLine = holder.bottomLine;
            // INVISIBLE keeps the divider's space, so the last row stays the same height as the
            // others.
            bottomLine.setVisibility(View.INVISIBLE);
        } else {
            bottomLine = holder.bottomLine;
            bottomLine.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (new ApkInfoViewHolder(view, adapter));
    }

    /**
     * Flips checked and updates the view before the listener runs, so the listener sees the new
     * value in both the item and the view.
     */
    public static final void onCheckedChanged(AppManagerApkInfoItem item, ApkInfoViewHolder holder, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean checked;
        if (!item.checked) {
            checked = true;
        } else {
            checked = false;
        }

        item.checked = checked;
        holder.checkState.setState(checked ? 0 : 1);
        ChangeListener changeListener = item.listener;
        if (changeListener != null) {
            Preconditions.checkNotNull(changeListener);
            changeListener.onChanged();
        }

    }

    public static final void refreshViews(AppManagerApkInfoItem item, ApkInfoViewHolder holder) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // When paused, the views keep their old content; the next bindViewHolder still draws the
        // current fields.
        if (!item.updatePaused) {
            holder.iconView.setImageDrawable(item.icon);
            holder.titleView.setText(item.name);
            holder.subtitleView.setText(item.sizeText);
            holder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(item.size, true));
        }
    }

    /**
     * Inner class holding the row's views, which are looked up once in the constructor.
     */
    public final class ApkInfoViewHolder extends BaseViewHolder2 {

        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView sizeView;
        public ThreeStateView checkState;
        public ViewGroup checkContainer;
        public View bottomLine;

        public ApkInfoViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(AppManagerApkInfoItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.icon_image_view);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) found;
            found = view.findViewById(R.id.title_label);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) found;
            found = view.findViewById(R.id.subtitle_label);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) found;
            found = view.findViewById(R.id.size_label);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) found;
            found = view.findViewById(R.id.three_state_view);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkState = (ThreeStateView) found;
            found = view.findViewById(R.id.checkbox_container);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkContainer = (ViewGroup) found;
            found = view.findViewById(R.id.bottom_line);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = found;
        }
    }
}
