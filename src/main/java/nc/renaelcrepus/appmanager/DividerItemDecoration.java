/*
 * Draws thin horizontal separators between RecyclerView rows, using one anti-aliased paint whose
 * color and width are set once in the constructor and reused on every draw pass.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class DividerItemDecoration extends RecyclerView.ItemDecoration {
    public final Paint dividerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public DividerItemDecoration() {
        dividerPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[] {},new byte[] {} )));
        // The stroke width of 0.7dp is converted to pixels so the line looks equally thin on any
        // screen density.
        dividerPaint.setStrokeWidth(DimenUtils.dp2px(0.7f));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        Preconditions.checkNotNull(c, StringDecoder.decode(new byte[] {},new byte[] {} ));
        Preconditions.checkNotNull(parent, StringDecoder.decode(new byte[] {},new byte[] {} ));
        Preconditions.checkNotNull(state, StringDecoder.decode(new byte[] {},new byte[] {} ));
        // Subtracting one and starting the loop at 1 skips both the first and last child: with 5
        // children, childCount is 4 and lines are drawn under children 1, 2 and 3 only.
        final int childCount = parent.getChildCount() - 1;

        for (int i = 1; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            // Each line sits on the child's bottom edge and is inset 16dp from both its left and
            // right sides.
            c.drawLine(child.getLeft() + DimenUtils.dpToPx(16), child.getBottom(),
                    child.getRight() - DimenUtils.dpToPx(16), child.getBottom(), dividerPaint);
        }
    }

}
