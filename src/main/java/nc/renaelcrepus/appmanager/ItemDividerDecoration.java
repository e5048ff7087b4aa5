/*
 * A RecyclerView decoration that draws a thin antialiased line under the visible children and adds
 * a 12dp gap above the child at headerPosition. getItemOffsets sets the gap using each view's
 * layout position. onDraw walks visible child indices and skips the index just before
 * headerPosition.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

public final class ItemDividerDecoration extends RecyclerView.ItemDecoration {

    public final Paint paint;
    public int headerPosition;

    public ItemDividerDecoration(int i) {
        headerPosition = i;
        // Flag 1 is Paint.ANTI_ALIAS_FLAG; the stroke is 0.7dp wide.
        Paint paint = new Paint(1);
        paint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        paint.setStrokeWidth(DimenUtils.dpFloat(0.7f));
        this.paint = paint;
    }

    @Override
    public void getItemOffsets(Rect rect, View view, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkNotNull(rect, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((RecyclerView.LayoutParams) view.getLayoutParams()).getViewLayoutPosition();
        // Offsets are reset first, so only the header row gets any spacing.
        rect.set(0, 0, 0, 0);
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if (layoutParams == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        int i2 = ((RecyclerView.LayoutParams) layoutParams).getViewLayoutPosition();
        int i3 = headerPosition;
        // headerPosition 0 disables the gap; with headerPosition 5, the view at layout position 5
        // gets a 12dp top offset.
        if (i3 != 0 && i2 == i3) {
            rect.top = DimenUtils.dp(12);
        }
    }

    @Override
    public void onDraw(Canvas canvas, RecyclerView recyclerView, RecyclerView.State state) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(recyclerView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stops one short so the last visible child gets no line.
        int childCount = recyclerView.getChildCount() - 1;
        int i = 0;
        while (i < childCount) {
            int i2 = i + 1;
            // Compares the visible child index, not the adapter position, with headerPosition - 1;
            // with headerPosition 5 the fifth visible child (index 4) gets no line.
            if (i != headerPosition - 1) {
                View childAt = recyclerView.getChildAt(i);
                // The line runs along the child's bottom edge, inset by dpToPx(16) on each side.
                canvas.drawLine(childAt.getLeft() + DimenUtils.dpToPx(16), childAt.getBottom(), childAt.getRight() - DimenUtils.dpToPx(16), childAt.getBottom(), paint);
            }
            i = i2;
        }
    }
}
