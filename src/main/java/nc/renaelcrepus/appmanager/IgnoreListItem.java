/*
 * Represents one row in a FlexibleAdapter list of entries the user can tick, each identified by a
 * key and shown with an icon, a title and a large checkbox. Binding a row shows the icon and title
 * the item holds at that moment. When no icon is set yet, binding also queues a ContentUpdateTask,
 * and updateContent later copies the icon and title into the holder unless the item is marked
 * stale. The checked state is kept on the item, and every bind writes it back into the holder's
 * checkbox.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class IgnoreListItem extends BaseItem {
    public final Context context;
    public final String key;
    /**
     * Read on every bind and flipped by toggleChecked.
     */
    public boolean checked;
    public String title;
    public Drawable icon;
    /**
     * When true, updateContent leaves the holder as it is.
     */
    public boolean stale;
    /**
     * Built with the no-argument constructor, so it is tied to the Looper of the thread that
     * constructs the item, and that thread must have one.
     */
    public final Handler handler;

    @Override
    public int getLayoutRes() {
        return R.layout.item_add_to_boost_ignore;
    }

    public IgnoreListItem(Context _context, String _key) {
        super();

        Context context = _context;
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        String key = _key;
        Preconditions.checkNotNull(key, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.key = key;
        this.handler = new Handler();
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int i, List list) {
        ViewHolder viewHolder = (ViewHolder) holder;
        Preconditions.checkNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null icon means the content has not been loaded yet; the row is still bound below with
        // the current, possibly null, icon and title.
        if (this.icon == null) {
            BackgroundTasks.submit(new ContentUpdateTask(this, viewHolder));
        }
        viewHolder.iconView.setImageDrawable(this.icon);
        viewHolder.titleView.setText(this.title);
        viewHolder.checkBox.setChecked(this.checked);
        // The listener flips only the item's flag; it never calls setChecked on the view.
        viewHolder.checkBox.setOnClickListener(view -> toggleChecked(this, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    public static final void toggleChecked(IgnoreListItem item, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.checked = !item.checked;
    }

    public static final void updateContent(IgnoreListItem item, ViewHolder targetViewHolder) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(targetViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stale items skip the copy, so the holder keeps whatever it last showed.
        if (!item.stale) {
            targetViewHolder.iconView.setImageDrawable(item.icon);
            targetViewHolder.titleView.setText(item.title);
        }
    }

    @Override
    public boolean equals(Object other) {
        // Equality is by identity only, so two items with the same key and title are still
        // unequal.
        if (this == other) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Multiplies the context hash by 31, mixes in the key through HashUtils.combine, then adds
        // the title's hash, or 0 while the title is still null.
        int i = this.context.hashCode() * 31;
        int i1 = HashUtils.combine(this.key, i, 31);
        String str = this.title;
        return i1 + (str != null ? str.hashCode() : 0);
    }

    public static final class ViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final TextView titleView;
        public final CheckBoxLargeView checkBox;

        public ViewHolder(View itemView, FlexibleAdapter<?> itemAdapter) {
            super(itemView, itemAdapter);

            Preconditions.checkNotNull(itemView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Each id must exist in item_add_to_boost_ignore; a missing one fails the null check
            // before the cast.
            View findViewById = itemView.findViewById(R.id.titleTextView);
            Preconditions.checkExpressionValueIsNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById;
            View findViewById2 = itemView.findViewById(R.id.iconImageView);
            Preconditions.checkExpressionValueIsNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) findViewById2;
            View findViewById3 = itemView.findViewById(R.id.checkbox);
            Preconditions.checkExpressionValueIsNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.checkBox = (CheckBoxLargeView) findViewById3;
        }
    }
}
