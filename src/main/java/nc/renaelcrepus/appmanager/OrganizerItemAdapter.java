/*
 * Wraps one NotificationInfo as a checkable row in a FlexibleAdapter-backed RecyclerView.
 * createViewHolder builds an OrganizerItemHolder, which looks up the row's child views once, and
 * bindViewHolder fills in the icon, title, optional text and checkbox. The checked state lives on
 * the item, not the view, so a recycled holder is reset from the item on every bind. Checkbox taps
 * go through setItemChecked, which stores the new state and then forwards it to checkedListener.
 * Two items count as equal when their notifications share a timestamp.
 */
package nc.renaelcrepus.appmanager;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class OrganizerItemAdapter extends BaseItem {

    /**
     * Selection state kept on the item so it survives view recycling; written by setItemChecked
     * and read back in bindViewHolder.
     */
    public boolean checked;

    public NotificationInfo item;
    /**
     * Optional listener that may be null; it is called only after checked has been updated.
     */
    public CompoundButton.OnCheckedChangeListener checkedListener;
    /**
     * Set to true on the first bind and not reset anywhere in this class.
     */
    public boolean bound;

    public OrganizerItemAdapter(NotificationInfo item, boolean isSelected) {
        // The wrapped notification is required; selection is shown by the checkbox, and the base
        // item's select, drag and swipe flags are all turned off.
        Preconditions.checkNotNull(item, Decoder.decode(new byte[]{}, new byte[]{}));
        this.item = item;
        checked = isSelected;
        mSelectable = false;
        mDraggable = false;
        mSwipeable = false;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.layout_organizer_list_content_item;
    }

    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        // Requires an exact class match rather than instanceof, so a subclass instance is never
        // equal to this one.
        if (anObject == null || !Preconditions.isEqual(OrganizerItemAdapter.class, anObject.getClass())) {
            return false;
        }
        if (anObject instanceof OrganizerItemAdapter) {
            // Equality rests only on the timestamp, e.g. two wrappers around different
            // NotificationInfo objects that both have timestamp 42 are equal.
            return item.timestamp == ((OrganizerItemAdapter) anObject).item.timestamp;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Hashes the same field equals compares, so equal items always get equal hashes.
        return Long.hashCode(item.timestamp);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(v, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, Decoder.decode(new byte[]{}, new byte[]{}));
        return new OrganizerItemHolder(v, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        OrganizerItemHolder itemHolder = (OrganizerItemHolder) holder;
        Preconditions.checkNotNull(itemAdapter, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemHolder, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, Decoder.decode(new byte[]{}, new byte[]{}));
        // One particular package gets the bundled notification icon instead of its app icon
        if (Preconditions.isEqual(item.packageName, Decoder.decode(new byte[]{}, new byte[]{}))) {
            itemHolder.iconView.setImageDrawable(CleanApplication.appContext.getResources().getDrawable(R.drawable.svg_guide_notification_icon));
        } else {
            // Every other package gets its own icon from AppCache, looked up by package name.
            itemHolder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(item.packageName));
        }
        itemHolder.titleView.setText(item.title);
        // TextUtils.isEmpty treats null and "" alike; GONE also removes the view's space, so a
        // title-only row is shorter.
        if (TextUtils.isEmpty(item.text)) {
            itemHolder.contentView.setVisibility(View.GONE);
        } else {
            itemHolder.contentView.setVisibility(View.VISIBLE);
            itemHolder.contentView.setText(item.text);
        }
        // The old listener is detached first, so restoring the state on a recycled holder doesn't
        // fire the previous item's listener and overwrite that item's checked flag.
        itemHolder.checkBox.setOnCheckedChangeListener(null);
        itemHolder.checkBox.setChecked(checked);
        // The new listener captures this item, so later taps update this row's item and not
        // whichever item last used the holder.
        itemHolder.checkBox.setOnCheckedChangeListener(((buttonView, isChecked) -> OrganizerItemAdapter.setItemChecked(this, buttonView, isChecked)));
        if (!bound) {
            bound = true;
        }
    }

    public static final class OrganizerItemHolder extends BaseViewHolder2 {
        public final TextView titleView;
        public final ImageView iconView;
        public final TextView contentView;
        public final CheckBox checkBox;
        public final ViewGroup frontView;

        public OrganizerItemHolder(View v, FlexibleAdapter<?> itemAdapter) {
            super(v, itemAdapter, false);
            Preconditions.checkNotNull(v, Decoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, Decoder.decode(new byte[]{}, new byte[]{}));
            // Each lookup throws NullPointerException when the id is missing, so a bad layout
            // fails when the holder is created rather than later during a bind.
            View x = v.findViewById(R.id.check_box);
            if (x == null) {
                throw new NullPointerException(Decoder.decode(new byte[]{}, new byte[]{}));
            }

            checkBox = (CheckBox) x;
            x = v.findViewById(R.id.icon_image_view);
            if (x == null) {
                throw new NullPointerException(Decoder.decode(new byte[]{}, new byte[]{}));
            }

            iconView = (ImageView) x;
            x = v.findViewById(R.id.title_text_view);
            if (x == null) {
                throw new NullPointerException(Decoder.decode(new byte[]{}, new byte[]{}));
            }

            titleView = (TextView) x;
            x = v.findViewById(R.id.content_text_view);
            if (x == null) {
                throw new NullPointerException(Decoder.decode(new byte[]{}, new byte[]{}));
            }

            contentView = (TextView) x;
            x = v.findViewById(R.id.front_view);
            if (x == null) {
                throw new NullPointerException(Decoder.decode(new byte[]{}, new byte[]{}));
            }

            frontView = (ViewGroup) x;
        }
    }

    /**
     * Stores the state before notifying the listener, so the listener already sees the updated
     * checked value on the item.
     */
    public static final void setItemChecked(OrganizerItemAdapter adapter, CompoundButton buttonView, boolean isChecked) {
        Preconditions.checkNotNull(adapter, Decoder.decode(new byte[]{}, new byte[]{}));
        adapter.checked = isChecked;
        CompoundButton.OnCheckedChangeListener listener = adapter.checkedListener;
        if (listener != null)
            listener.onCheckedChanged(buttonView, isChecked);
    }
}
