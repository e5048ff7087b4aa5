/*
 * List row for one package name in a FlexibleAdapter list, showing the app label and icon taken
 * from AppCache and a checkbox that mirrors selected. bindViewHolder fills the ViewHolder and
 * attaches a click listener that calls onItemChecked. onItemChecked copies the checkbox state into
 * selected and rewrites a separator-split package list kept in ShellOutputParser.settings under
 * settingsKey. Equality is by identity.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

/**
 * A list item showing an app's icon and name with a checkbox.
 * <p>
 * On check: puts this package first in the stored list.
 * On uncheck: removes it from the stored list.
 */
public final class GameBoostAddItem extends BaseItem {

    public boolean selected;
    public final String packageName;

    public static final class ViewHolder extends BaseViewHolder2 {

        public final TextView nameLabel;
        public final ImageView iconView;
        public final CheckBox checkBox;

        /**
         * Finds the three child views by id once per holder; checkNotNull fails at once if the
         * inflated layout lacks any of them.
         */
        public ViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, true);
            Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));

            View findName = view.findViewById(R.id.appNameLabel);
            Preconditions.checkNotNull(findName, StringDecoder.decode(new byte[]{}, new byte[]{}));
            nameLabel = (TextView) findName;

            View findIcon = view.findViewById(R.id.iconImageView);
            Preconditions.checkNotNull(findIcon, StringDecoder.decode(new byte[]{}, new byte[]{}));
            iconView = (ImageView) findIcon;

            View findCheck = view.findViewById(R.id.checkBox);
            Preconditions.checkNotNull(findCheck, StringDecoder.decode(new byte[]{}, new byte[]{}));
            checkBox = (CheckBox) findCheck;
        }
    }

    public static final void onItemChecked(ViewHolder holder, GameBoostAddItem item, View view) {
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Stored before the list is edited, so a later rebind of this item shows the same checkbox
        // state.
        item.selected = holder.checkBox.isChecked();
        if (holder.checkBox.isChecked()) {
            // Checked: put the package first in the stored list
            ShellOutputParser parser = ShellOutputParser.INSTANCE;
            String pkg = item.packageName;
            if (parser == null) throw null;

            Preconditions.checkParameterIsNotNull(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The stored string is read again on every click, and the empty default lets the first
            // check start from an empty value.
            String current = ShellOutputParser.settings.getString(ShellOutputParser.settingsKey, "");
            Preconditions.checkNotNull(current);

            // The split result is copied into a mutable list so that add and remove can be applied
            // before joining it back.
            List<String> items = CollectionUtils.toMutableList(
                    StringUtils.split(current, new String[]{ShellOutputParser.separator}, false, 0, 6));
            // No check for an existing entry is made, so checking one package several times leaves
            // several entries.
            items.add(0, pkg);
            ShellOutputParser.settings.putString(
                    ShellOutputParser.settingsKey,
                    CollectionUtils.joinToString(items, null, null, null, 0, null, null, 63));
        } else {
            // Unchecked: remove the package from the stored list
            ShellOutputParser parser = ShellOutputParser.INSTANCE;
            String pkg = item.packageName;
            if (parser == null) throw null;

            Preconditions.checkParameterIsNotNull(pkg, StringDecoder.decode(new byte[]{}, new byte[]{}));
            String current = ShellOutputParser.settings.getString(ShellOutputParser.settingsKey, "");
            Preconditions.checkNotNull(current);

            List<String> items = CollectionUtils.toMutableList(
                    StringUtils.split(current, new String[]{ShellOutputParser.separator}, false, 0, 6));
            // List.remove(Object) drops only the first entry equal to the package name and does
            // nothing if there is none.
            items.remove(pkg);
            ShellOutputParser.settings.putString(
                    ShellOutputParser.settingsKey,
                    CollectionUtils.joinToString(items, null, null, null, 0, null, null, 63));
        }
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder genericHolder, int i, List list) {
        ViewHolder holder = (ViewHolder) genericHolder;
        Preconditions.checkParameterIsNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        holder.nameLabel.setText(AppCache.INSTANCE.getLabelForPackage(this.packageName));
        holder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(this.packageName));
        holder.checkBox.setChecked(this.selected);
        // setOnClickListener replaces any earlier listener, so a recycled holder always acts on
        // the item bound to it last.
        holder.checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onItemChecked(holder, GameBoostAddItem.this, view);
            }
        });
    }

    /**
     * Two items for the same package are never equal; only the same object is.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    public GameBoostAddItem(String packageName, boolean selected) {
        super();
        Preconditions.checkParameterIsNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.packageName = packageName;
        this.selected = selected;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ViewHolder(view, itemAdapter);
    }

    @Override
    public int getLayoutRes() {
        // Rows use this layout, which must hold appNameLabel, iconImageView and checkBox for
        // ViewHolder to succeed.
        return R.layout.item_game_boost_add_item;
    }
}
