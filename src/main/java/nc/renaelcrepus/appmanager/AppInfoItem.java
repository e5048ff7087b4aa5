/*
 * Represents one installed app as a selectable row in a FlexibleAdapter list. It holds the package
 * name as its key, plus the display name, size, an icon that is loaded later, and a selection
 * flag. bindViewHolder fills the row from these fields, queues a background icon load while no
 * icon is held, and wires the checkbox area to onCheckClick. onCheckClick flips the selection,
 * redraws the state view and notifies the listener. refreshItem reapplies the icon and title to an
 * already bound holder unless the item is marked dirty.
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

import java.util.List;

public final class AppInfoItem extends BaseItem {

    /**
     * Called after each checkbox toggle; it may be null, in which case toggles notify nobody.
     */
    public ChangeListener listener;
    /**
     * Null until loaded; while it stays null, each bind submits another LoadIconTask.
     */
    public Drawable icon;
    public final Context context;
    public final String key;
    /**
     * When true, refreshItem leaves the holder's icon and title untouched.
     */
    public boolean dirty;
    public String title;
    public long size;
    public boolean selected;
    /**
     * Created in the constructor, so this Handler is tied to the looper of the thread that builds
     * the item.
     */
    public final Handler handler;

    public AppInfoItem(Context context, String packageName, String appName, long size) {
        super();
        // context, packageName and appName go through checkParameter, but size does not; a size of
        // zero or less simply makes the row show no subtitle.
        Preconditions.checkParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(appName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.key = packageName;
        this.title = appName;
        this.size = size;
        this.handler = new Handler();
    }

    public static final void onCheckClick(AppInfoItem appInfoItem, ViewHolder viewHolder, View view) {
        Preconditions.checkParameter(appInfoItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Uses the same state mapping as bindViewHolder: a selected item shows state 0 and an
        // unselected one shows state 1.
        appInfoItem.selected = !appInfoItem.selected;
        viewHolder.stateView.setState(appInfoItem.selected ? 0 : 1);
        ChangeListener changeListener = appInfoItem.listener;
        if (changeListener != null) {
            changeListener.onChanged();
        }
    }

    public static final void refreshItem(AppInfoItem appInfoItem, ViewHolder viewHolder) {
        Preconditions.checkParameter(appInfoItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A dirty item keeps whatever the holder currently shows, so neither the icon nor the
        // title is overwritten.
        if (!appInfoItem.dirty) {
            viewHolder.iconView.setImageDrawable(appInfoItem.icon);
            viewHolder.titleView.setText(appInfoItem.title);
        }
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two items for the same package are distinct unless they are
        // the same object.
        return obj == this;
    }

    @Override
    public int hashCode() {
        // Folds every field into the hash with a multiply-by-31 chain, and a null listener or icon
        // adds 0. The result therefore changes once an icon is loaded or the selection flips.
        int hashCode = this.context.hashCode() * 31;
        hashCode = HashCodes.combine(this.key, hashCode, 31);
        hashCode = HashCodes.combine(this.title, hashCode, 31);
        hashCode = (Long.hashCode(this.size) + hashCode) * 31;
        ChangeListener changeListener = this.listener;
        hashCode = (hashCode + (changeListener == null ? 0 : changeListener.hashCode())) * 31;
        Drawable drawable = this.icon;
        hashCode = (hashCode + (drawable != null ? drawable.hashCode() : 0)) * 31;
        hashCode = (Boolean.hashCode(this.selected) + hashCode) * 31;
        return this.handler.hashCode() + hashCode;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.app_manager_app_info_item;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        Preconditions.checkParameter(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        AppInfoItem.ViewHolder viewHolder = (AppInfoItem.ViewHolder) holder;
        viewHolder.titleView.setText(this.title);
        // Example: a size of 0 clears the subtitle instead of showing a formatted zero, so a
        // recycled row does not keep an earlier item's text.
        if (this.size > 0L) {
            viewHolder.subtitleView.setText(ByteSizeFormatter.INSTANCE.format(this.size, true));
        } else {
            viewHolder.subtitleView.setText("");
        }

        // The icon is loaded in the background when not cached yet
        if (this.icon == null) {
            // The task gets this item and the holder it was bound to. Until it finishes, the icon
            // view below is set to null, which clears any image left from a recycled row.
            BackgroundTasks.submit(new LoadIconTask(this, viewHolder));
        }

        viewHolder.iconView.setImageDrawable(this.icon);
        // selected ^ true equals !selected, so a selected item gets state 0 and an unselected one
        // gets state 1, matching onCheckClick.
        viewHolder.stateView.setState(this.selected ^ true ? 1 : 0);
        // Each bind installs a new listener that replaces the previous one, so clicks on a
        // recycled row act on the item bound to it most recently.
        viewHolder.checkboxContainer.setOnClickListener(view -> onCheckClick(this, viewHolder, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    /**
     * Looks up the five child views once, when the holder is created. Each lookup is passed to
     * checkExpression before it is cast to its view type.
     */
    public static final class ViewHolder extends BaseViewHolder2 {
        public final AppCompatImageView iconView;
        public final TextView titleView;
        public final TextView subtitleView;
        public final ThreeStateView stateView;
        public final ViewGroup checkboxContainer;

        public ViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View child = view.findViewById(R.id.icon_image_view);
            Preconditions.checkExpression(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) child;
            child = view.findViewById(R.id.title_label);
            Preconditions.checkExpression(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) child;
            child = view.findViewById(R.id.subtitle_label);
            Preconditions.checkExpression(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) child;
            child = view.findViewById(R.id.three_state_view);
            Preconditions.checkExpression(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) child;
            child = view.findViewById(R.id.checkbox_container);
            Preconditions.checkExpression(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) child;
        }
    }
}
