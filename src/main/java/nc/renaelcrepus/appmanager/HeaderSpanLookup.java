/*
 * Gives grid span sizes for a SelectableRecyclerView, letting group header rows be wider than
 * ordinary items.
 */
package nc.renaelcrepus.appmanager;

import androidx.recyclerview.widget.GridLayoutManager;

public final class HeaderSpanLookup extends GridLayoutManager.SpanSizeLookup {

    public final SelectableRecyclerView owner;

    @Override
    public int getSpanSize(final int position) {
        ItemAdapter adapter = owner.adapter;
        if (adapter != null) {
            // 分组标题的位置占 3 列，其余占 1 列
            return adapter.getHeaderItem(position) != null ? 3 : 1;
        }
        // With no adapter yet the lookup cannot give an answer, so it fails instead of returning a
        // size.
        Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
        throw null;
    }

    public HeaderSpanLookup(final SelectableRecyclerView owner) {
        this.owner = owner;
    }
}
