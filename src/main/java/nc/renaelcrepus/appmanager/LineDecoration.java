/*
 * Item decoration that draws a thin anti-aliased divider along the bottom edge of every visible
 * child of a RecyclerView, indented from the left.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class LineDecoration extends RecyclerView.ItemDecoration {
   public final Paint paint;

   public LineDecoration() {
      super();
      // Flag 1 is Paint.ANTI_ALIAS_FLAG. The stroke is 0.7dp converted to pixels, so the line
      // keeps the same thickness across screen densities.
      Paint linePaint = new Paint(1);
      linePaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
      linePaint.setStrokeWidth(DimenUtils.dpToPx(0.7F));
      this.paint = linePaint;
   }

   @Override
   public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
      Preconditions.checkNotNull(c, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(parent, StringDecoder.decode(new byte[]{}, new byte[]{}));
      Preconditions.checkNotNull(state, StringDecoder.decode(new byte[]{}, new byte[]{}));
      int childCount = parent.getChildCount();

      // Only attached children are visited. The lines therefore follow scrolling, and onDraw
      // repaints them each frame beneath the item views.
      for (int i = 0; i < childCount; i++) {
         View child = parent.getChildAt(i);
         float left = child.getLeft();
         // the line starts 16 units in from the child's left edge
         c.drawLine(DimenUtils.dpToPxInt(16) + left, child.getBottom(), child.getRight(), child.getBottom(), this.paint);
      }
   }
}
