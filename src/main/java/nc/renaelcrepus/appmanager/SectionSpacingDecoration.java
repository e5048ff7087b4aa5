/*
 * RecyclerView decoration that gives every item 12dp of inset on the left, right and bottom. Only
 * the item at layout position 0 also gets 14.3dp on top, so the list opens with a larger gap than
 * the 12dp between items.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 为列表条目设置左右和底部间距，首个条目额外增加顶部间距
 */
public final class SectionSpacingDecoration extends RecyclerView.ItemDecoration {
    /**
     * 将每个条目设置间隔的大小
     */
    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkNotNull(outRect,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(view,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(parent,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNull(state,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // The rect is zeroed first, so every item other than position 0 ends up with a top inset
        // of 0, whatever the rect held before.
        outRect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[] {}, new byte[] {}));
        }
        // Layout position decides which item is first, not adapter position, so the extra top gap
        // goes to whichever view is laid out at position 0.
        if (((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition() == 0) {
            outRect.top = DimenUtils.dpToPx(14.3f);
        }
        outRect.bottom = DimenUtils.dpToPx(12);
        outRect.left = DimenUtils.dpToPx(12);
        outRect.right = DimenUtils.dpToPx(12);
    }
}
