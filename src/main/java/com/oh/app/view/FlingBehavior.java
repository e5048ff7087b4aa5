package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.Preconditions;

/**
 * AppBarLayout behavior that tracks the last nested scroll direction and never consumes flings.
 */
public final class FlingBehavior extends AppBarLayout.Behavior {
    /**
     * Indicator variable for scroll direction.
     */
    public boolean scrollingDown;

    // Constructors

    /**
     * Constructor.
     */
    @SuppressWarnings("unused")
    public FlingBehavior() {
    }

    public FlingBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Handle fling event.
     *
     * @param coordinatorLayout
     *            Coordinator layout.
     * @param child
     *            Child view.
     * @param target
     *            Target view.
     * @param velocityX
     *            X-axis velocity.
     * @param velocityY
     *            Y-axis velocity.
     * @param consumed
     *            Whether fling consumed.
     * @return Status.
     */
    @Override
    public boolean onNestedFling(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
                                 final View target, final float velocityX, final float velocityY, final boolean consumed) {
        Preconditions.checkNotNull(coordinatorLayout,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Invert the velocity when it runs against the last scroll direction
        float tempvalue = velocityY;
        if ((velocityY > 0 && !scrollingDown) || (velocityY < 0 && scrollingDown)) {
            tempvalue = velocityY * -1;
        }
        // First child of the recycler view
        if (target instanceof RecyclerView && tempvalue < 0 && ((RecyclerView) target).getChildCount() > 0) {
            final RecyclerView recyclerView = (RecyclerView) target;
            final View firstChild = recyclerView.getChildAt(0);
            Preconditions.checkExpressionNotNull(firstChild,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            final RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(firstChild);
            if (holder != null) {
                holder.getAdapterPosition();
            }
        }
        return false; // Don't treat fling as consumed
    }

    /**
     * Handle scroll event.
     *
     * @param coordinatorLayout
     *            Coordinator layout.
     * @param child
     *            Child view.
     * @param target
     *            Target view.
     * @param dx
     *            Change in x.
     * @param dy
     *            Change in y.
     * @param consumed
     *            Whether scroll consumed.
     */
    @Override
    public void onNestedPreScroll(final CoordinatorLayout coordinatorLayout, final AppBarLayout child,
                                  final View target, final int dx, final int dy, final int[] consumed) {
        Preconditions.checkNotNull(coordinatorLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(target, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(consumed, StringDecoder.decode(new byte[]{}, new byte[]{}));

        /* ** Track scroll direction. ** */
        if (dy > 0) { // Scrolling down
            scrollingDown = true;
        } else { // (dy <= 0)
            scrollingDown = false;
        }
    }
}
