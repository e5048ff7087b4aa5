/*
 * Stand-in for androidx.percentlayout (not served by any registry): only the members the project uses.
 */
package androidx.percentlayout.widget;

import android.view.View;
import android.view.ViewGroup;

public class PercentLayoutHelper {

    /** Sizes and margins as fractions of the parent's size; a negative value means "not set". */
    public static class PercentLayoutInfo {
        public float widthPercent = -1f;
        public float heightPercent = -1f;
        public float leftMarginPercent = -1f;
        public float topMarginPercent = -1f;
        public float rightMarginPercent = -1f;
        public float bottomMarginPercent = -1f;

        /**
         * This stub overwrites the params and keeps no copy of their original sizes and margins;
         * androidx saves them and restores them after layout. It also has no start or end margins
         * and no aspect ratio.
         */
        void apply(ViewGroup.MarginLayoutParams params, int parentWidth, int parentHeight) {
            if (widthPercent >= 0) {
                params.width = Math.round(parentWidth * widthPercent);
            }
            if (heightPercent >= 0) {
                params.height = Math.round(parentHeight * heightPercent);
            }
            if (leftMarginPercent >= 0) {
                params.leftMargin = Math.round(parentWidth * leftMarginPercent);
            }
            if (topMarginPercent >= 0) {
                params.topMargin = Math.round(parentHeight * topMarginPercent);
            }
            if (rightMarginPercent >= 0) {
                params.rightMargin = Math.round(parentWidth * rightMarginPercent);
            }
            if (bottomMarginPercent >= 0) {
                params.bottomMargin = Math.round(parentHeight * bottomMarginPercent);
            }
        }
    }

    /** Applies each child's percentages for the given measure specs of the parent. */
    static void adjustChildren(ViewGroup parent, int widthMeasureSpec, int heightMeasureSpec) {
        int width = View.MeasureSpec.getSize(widthMeasureSpec) - parent.getPaddingLeft() - parent.getPaddingRight();
        int height = View.MeasureSpec.getSize(heightMeasureSpec) - parent.getPaddingTop() - parent.getPaddingBottom();
        for (int i = 0; i < parent.getChildCount(); i++) {
            ViewGroup.LayoutParams params = parent.getChildAt(i).getLayoutParams();
            if (params instanceof PercentRelativeLayout.LayoutParams) {
                PercentRelativeLayout.LayoutParams percent = (PercentRelativeLayout.LayoutParams) params;
                percent.getPercentLayoutInfo().apply(percent, width, height);
            }
        }
    }
}
