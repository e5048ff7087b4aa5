/*
 * Header row for an expandable FlexibleAdapter list that groups SimilarPhotoAdapter children.
 * addItem appends each child to items, and getSubItems hands that same list to the adapter. The
 * header always reports itself expanded at level 0, so its children stay shown. On bind, the title
 * shows the date of the newest child, and a count shows how many children are selected out of the
 * total, with the selected part in green. The divider is hidden on the first row.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public final class PhotoHeadAdapter extends BaseItem implements ChildrenItem, ExpandableItem {

    /**
     * Children in insertion order; getSubItems returns this same instance, so anything added later
     * is seen by the adapter too.
     */
    public final ArrayList<SimilarPhotoAdapter> items = new ArrayList<>();

    @Override
    public int getLayoutRes() {
        return R.layout.photo_manager_head_item;
    }

    @Override
    public boolean equals(Object anObject) {
        // Identity equality; hashCode returns the same value for every instance, which still
        // agrees with equals.
        return this == anObject;
    }

    @Override
    public int hashCode() {
        return PhotoHeadAdapter.class.hashCode();
    }

    @Override
    public boolean isExpanded() {
        // Always reports expanded, and setExpanded does nothing, so the children can't be
        // collapsed.
        return true;
    }

    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNull(v, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemAdapter, Decoder.decode(new byte[]{}, new byte[]{}));
        return new PhotoHeadHolder(v, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        PhotoHeadHolder itemHolder = (PhotoHeadHolder) holder;
        Preconditions.checkNotNull(itemAdapter, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(itemHolder, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(payloads, Decoder.decode(new byte[]{}, new byte[]{}));
        // Hiding the divider at position 0 keeps a line from appearing above the first header.
        if (position == 0) {
            itemHolder.dividerView.setVisibility(View.GONE);
        } else {
            itemHolder.dividerView.setVisibility(View.VISIBLE);
        }
        // Starts at zero, so a header with no children dates its title from the epoch; that year
        // is before the current one, so the title takes the form with a year.
        long maxTimestamp = 0L;
        long selectedCount = 0;
        for (SimilarPhotoAdapter item : items) {
            if (item.selected) {
                ++selectedCount;
            }
            if (item.item.timestamp > maxTimestamp) {
                maxTimestamp = item.item.timestamp;
            }
        }
        Calendar calendar = Calendar.getInstance();
        int nowYear = calendar.get(Calendar.YEAR);
        // Timestamps are in seconds
        calendar.setTimeInMillis(maxTimestamp * 1000L);
        // Dates from past years include the year, while the current year shows only month and day.
        // Calendar.MONTH is zero-based, hence the +1, so January prints as 1.
        if (calendar.get(Calendar.YEAR) < nowYear) {
            itemHolder.titleView.setText(calendar.get(Calendar.YEAR) +
                    "\u5e74" +
                    (calendar.get(Calendar.MONTH) + 1) +
                    "\u6708" +
                    calendar.get(Calendar.DAY_OF_MONTH) +
                    "\u65e5");
        } else {
            itemHolder.titleView.setText((calendar.get(Calendar.MONTH) + 1) +
                    "\u6708" +
                    calendar.get(Calendar.DAY_OF_MONTH) +
                    "\u65e5");
        }

        // Example: 2 of 5 children selected gives "2/5".
        SpannableString countText = new SpannableString(selectedCount + "/" + items.size());
        // The span length is the digit count of the selected number, so in "12/15" exactly "12"
        // turns green.
        DimenUtils.setSpanColor(countText, R.color.primary_green, 0, String.valueOf(selectedCount).length());
        itemHolder.countView.setText(countText);
    }

    @Override
    public void setExpanded(boolean selectionMode) {

    }

    @Override
    public List<SimilarPhotoAdapter> getSubItems() {
        return items;
    }

    /**
     * Both arguments are only null-checked and are not stored.
     */
    public PhotoHeadAdapter(Context context, String tag) {
        Preconditions.checkNotNull(context, Decoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(tag, Decoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * The date and count are recomputed from items on every bind, so a child added later shows up
     * in the header at its next bind.
     */
    public final void addItem(SimilarPhotoAdapter item) {
        Preconditions.checkNotNull(item, Decoder.decode(new byte[]{}, new byte[]{}));
        items.add(item);
    }

    public static final class PhotoHeadHolder extends BaseViewHolder {
        public final TextView titleView;
        public final TextView countView;
        public final View dividerView;

        public PhotoHeadHolder(View v, FlexibleAdapter<?> itemAdapter) {
            super(v, itemAdapter);
            Preconditions.checkNotNull(v, Decoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(itemAdapter, Decoder.decode(new byte[]{}, new byte[]{}));
            View x = v.findViewById(R.id.title_label);
            // Each missing id fails here, when the holder is built, instead of later during a
            // bind.
            Preconditions.checkNotNullValue(x, Decoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) x;
            x = v.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a3l);
            Preconditions.checkNotNullValue(x, Decoder.decode(new byte[]{}, new byte[]{}));
            countView = (TextView) x;
            x = v.findViewById(R.id.dividerView);
            Preconditions.checkNotNullValue(x, Decoder.decode(new byte[]{}, new byte[]{}));
            dividerView = x;
        }
    }
}
