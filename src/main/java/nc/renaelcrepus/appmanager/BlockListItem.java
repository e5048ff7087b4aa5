/*
 * Models one blocked entry in an expandable FlexibleAdapter list: a header row showing an initial
 * or a default photo, a title and a subtitle. The item starts with one child sub-item, created in
 * the constructor. The child reports remove and call selections back to this item, which passes
 * them on to an optional OnItemActionListener as a removal or an addition of itself. The checked
 * flag doubles as the expansion state, so binding, clicking and setExpanded all read and write the
 * same field. Clicking the row toggles expansion through the holder, then hides the bottom divider
 * or fades it in to match.
 */
package nc.renaelcrepus.appmanager;

import nc.renaelcrepus.tna.moc.BlockListRepository;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class BlockListItem extends BaseItem implements ExpandableItem, BlackListSubItem.BlackListSubListener {

    public final String title;
    public final String subtitle;
    public final ArrayList<BlackListSubItem> items;
    public final String initial;
    /**
     * Serves as both the expansion state and the divider switch: true hides the bottom line when
     * bound.
     */
    public boolean checked;

    /**
     * Optional; while it is null, sub-item selections are dropped silently.
     */
    public OnItemActionListener listener;

    /**
     * Caches the five child views of call_assistant_black_list_item. Each lookup is null-checked,
     * so a layout missing one of these ids fails when the holder is created, not later during a
     * bind.
     */
    public static final class ViewHolder extends BaseViewHolder {
        public final TextView iconText;
        public final AppCompatImageView iconImage;
        public final TextView titleLabel;
        public final TextView subtitleLabel;
        public final View bottomLine;

        public ViewHolder(View view, FlexibleAdapter<?> mAdapter) {
            super(view, mAdapter);
            Preconditions.checkParamNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View iconTextView = view.findViewById(R.id.icon_text_view);
            Preconditions.checkValueNotNull(iconTextView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconText = (TextView) iconTextView;
            View iconImageView = view.findViewById(R.id.icon_image_view);
            Preconditions.checkValueNotNull(iconImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconImage = (AppCompatImageView) iconImageView;
            View titleView = view.findViewById(R.id.title_label);
            Preconditions.checkValueNotNull(titleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleLabel = (TextView) titleView;
            View subtitleView = view.findViewById(R.id.subtitle_label);
            Preconditions.checkValueNotNull(subtitleView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.subtitleLabel = (TextView) subtitleView;
            View bottomLineView = view.findViewById(R.id.bottom_line_view);
            Preconditions.checkValueNotNull(bottomLineView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.bottomLine = bottomLineView;
        }

    }

    public interface OnItemActionListener {
        void onItemAdded(BlockListItem item);
        void onItemRemoved(BlockListItem item);
    }

    /**
     * Both arguments must be non-null, but title may be empty. In that case the initial is empty
     * and binding shows the subtitle in the title label.
     */
    public BlockListItem(String title, String subtitle) {
        Preconditions.checkParamNotNull(title, StringDecoder.decode(
            new byte[]{},
            new byte[]{}));
        Preconditions.checkParamNotNull(subtitle, StringDecoder.decode(
            new byte[]{},
            new byte[]{}));

        this.title = title;
        this.subtitle = subtitle;
        this.items = new ArrayList<>();

        // The first character is shown as the avatar when it qualifies
        this.initial = (title.length() > 0 &&
            BlockListRepository.instance.isChineseChar(title.charAt(0))) ?
            String.valueOf(title.charAt(0)) : "";

        // The single child is wired back to this item, so its actions reach onRemoveSelected and
        // onCallSelected.
        BlackListSubItem subItem = new BlackListSubItem();
        subItem.listener = this;
        this.items.add(subItem);
    }

    /**
     * The child is only null-checked, not inspected. Whichever child fired, the parent item itself
     * is reported as removed.
     */
    @Override
    public void onRemoveSelected(BlackListSubItem child) {
        Preconditions.checkParamNotNull(child, StringDecoder.decode(
            new byte[]{},
            new byte[]{}));

        if (listener != null) {
            listener.onItemRemoved(this);
        }
    }

    /**
     * A call selection is reported to the listener as an addition of this parent item, not of the
     * child.
     */
    @Override
    public void onCallSelected(BlackListSubItem child) {
        Preconditions.checkParamNotNull(child, StringDecoder.decode(
            new byte[]{},
            new byte[]{}));

        if (listener != null) {
            listener.onItemAdded(this);
        }
    }

    /**
     * An empty initial shows the default photo drawable; otherwise the initial text takes its
     * place. Example: title "" with subtitle "123" shows the photo, title label "123" and subtitle
     * label "123".
     */
    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ViewHolder h = (ViewHolder) holder;
        Preconditions.checkParamNotNull(h, StringDecoder.decode(
            new byte[]{},
            new byte[]{}));

        if (initial.length() == 0) {
            h.iconImage.setVisibility(View.VISIBLE);
            h.iconText.setVisibility(View.INVISIBLE);
            h.iconImage.setImageResource(R.drawable.svg_call_assistant_default_photo);
        } else {
            h.iconText.setVisibility(View.VISIBLE);
            h.iconImage.setVisibility(View.INVISIBLE);
            h.iconText.setText(initial);
        }

        h.titleLabel.setText(!TextUtils.isEmpty(title) ? title : subtitle);
        h.subtitleLabel.setText(subtitle);
        // The divider is hidden while expanded, which matches the state animateBottomLine leaves
        // it in.
        h.bottomLine.setVisibility(checked ? View.INVISIBLE : View.VISIBLE);

        // The click listener is set again on every bind, so a recycled view always toggles the
        // item currently bound to it.
        h.itemView.setOnClickListener(v -> animateBottomLine(h, this, v));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkParamNotNull(view, StringDecoder.decode(
            new byte[]{},
            new byte[]{}));
        return new ViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.call_assistant_black_list_item;
    }

    /**
     * Header rows sit at the top level of expansion.
     */
    @Override
    public int getExpansionLevel() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Identity equality with a single class-wide hash keeps equals and hashCode consistent, since
     * equal items are the same object.
     */
    @Override
    public int hashCode() {
        return BlockListItem.class.hashCode();
    }

    /**
     * Expansion is stored in checked, so expanding or collapsing the item through the adapter also
     * changes how the divider is bound.
     */
    @Override
    public void setExpanded(boolean check) {
        checked = check;
    }

    @Override
    public boolean isExpanded() {
        return checked;
    }

    @Override
    public List<BlackListSubItem> getSubItems() {
        return items;
    }

    /**
     * The divider is chosen from item.checked as it stands after toggleExpansion returns.
     */
    public static void animateBottomLine(
        ViewHolder viewHolder,
        BlockListItem item,
        View view
    ) {
        Preconditions.checkParamNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParamNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.toggleExpansion();

        if (item.checked) {
            viewHolder.bottomLine.setVisibility(View.INVISIBLE);
        } else {
            // Fade the bottom line back in after a short delay
            viewHolder.bottomLine.setVisibility(View.VISIBLE);
            // Alpha is reset to zero first, so the fade always starts from transparent, even if an
            // earlier fade was cut short.
            viewHolder.bottomLine.setAlpha(0.0f);

            AnimatorBuilder builder = ViewAnimator.animate(viewHolder.bottomLine);
            builder.alpha(1.0f);
            // The fade lasts 150 ms and starts 200 ms after start(), so the line is fully visible
            // 350 ms after the click.
            builder.setDuration(150L);
            builder.setStartDelay(200L);
            builder.start();
        }
    }
}
