/*
 * Takes over an upward finger drag from its children once a nested RecyclerView cannot scroll
 * further down and its last visible item ends above the bottom of a nested CoordinatorLayout.
 * References to both views come from searching the view tree, at construction and again after each
 * added child. onInterceptTouchEvent records the first pointer's starting Y on DOWN, checks the
 * bottom condition on each MOVE, and clears the pointer on UP. Once it returns true, later moves
 * go to onTouchEvent, which consumes them.
 */
package com.oh.app.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OverScrollLayout extends RelativeLayout {

    public static final String TAG = StringDecoder.decode(new byte[]{}, new byte[]{});

    public OverScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // The distance, in screen-scaled pixels, that a finger must travel before a move counts as
        // a drag.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop(); // 获取系统认定的最小滑动距离
        findRecyclerView(this); // 获取 RecyclerView 的引用
        findCoordinatorLayout(this); // 获取 CoordinatorLayout 的引用
    }

    public RecyclerView recyclerView;
    /**
     * Held as a plain View because only its screen position and height are read.
     */
    public View coordinatorLayout;

    /** 当前有效点击事件的手指 */
    public int activePointerId = -1;

    /** 记录按下时的坐标 */
    public float downTouchY;

    /** 最小滑动距离 */
    public int touchSlop;

    /**
     * Allocated once and reused on every move. parentLocation receives the last visible item's
     * screen position, and childLocation receives the CoordinatorLayout's.
     */
    public final int[] parentLocation = new int[2];
    public final int[] childLocation = new int[2];

    // 添加子 View 后重新查找引用
    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // Each added child triggers a new search of the whole subtree, so the fields pick up views
        // attached after construction. A field keeps its old value when nothing is found.
        super.addView(child, index, params);
        findRecyclerView(this);
        findCoordinatorLayout(this);
    }

    @Override
    public boolean addViewInLayout(View child, int index, ViewGroup.LayoutParams params, boolean preventRequestLayout) {
        boolean result = super.addViewInLayout(child, index, params, preventRequestLayout);
        findRecyclerView(this);
        findCoordinatorLayout(this);
        return result;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        Preconditions.checkNotNullParameter(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));

        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                activePointerId = ev.getPointerId(0); // 标识当前有效的手指为第 0 根手指
                int pointerDownIndex = ev.findPointerIndex(activePointerId); // 当前有效的指针的索引
                downTouchY = pointerDownIndex < 0 ? -1 : ev.getY(pointerDownIndex);
                break;

            case MotionEvent.ACTION_MOVE:

                // Without a tracked pointer, for example after UP, the move is left to the
                // children.
                if (activePointerId == -1) return false;
                int pointerMoveIndex = ev.findPointerIndex(activePointerId);
                float moveY = pointerMoveIndex < 0 ? -1 : ev.getY(pointerMoveIndex);
                if (moveY == -1) return false;

                boolean isScroll2Bottom = false;
                if (recyclerView != null && coordinatorLayout != null
                        && !recyclerView.canScrollVertically(1)) { // RecyclerView 已滑动到底部
                    RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                    if (layoutManager != null && layoutManager instanceof LinearLayoutManager) {
                        // Only a LinearLayoutManager provides the last visible position; with any
                        // other layout manager, isScroll2Bottom stays false.
                        View recyclerViewItem = layoutManager.findViewByPosition(((LinearLayoutManager) layoutManager).findLastVisibleItemPosition());
                        if (recyclerViewItem != null) {
                            recyclerViewItem.getLocationOnScreen(parentLocation); // 获取 RecyclerView item view 的全局坐标
                            coordinatorLayout.getLocationOnScreen(childLocation);// 获取 CoordinatorLayout 的全局坐标
                            // RecyclerView item view 全局坐标 + item view 高度 < CoordinatorLayout 高度 全局坐标
                            isScroll2Bottom = parentLocation[1] + recyclerViewItem.getHeight()
                                    < childLocation[1] + coordinatorLayout.getHeight();
                        }
                    }
                }

                // In this example, an item with screen top 800 and height 200 ends at 1000, and a
                // CoordinatorLayout with top 100 and height 1000 ends at 1100, so the list counts
                // as at its bottom. A finger that went down at 900 and is now at 850 has moved 50
                // px up; that exceeds a touch slop of 24, so the gesture is intercepted.
                if (isScroll2Bottom && downTouchY - moveY > touchSlop) {
                    return true;
                }


                break;

            case MotionEvent.ACTION_UP:
                activePointerId = -1;
                break;
        }
        return false;

    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(MotionEvent ev) {
        Preconditions.checkNotNullParameter(ev, StringDecoder.decode(new byte[]{}, new byte[]{}));
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Returning true keeps this layout the target of an intercepted drag. DOWN, UP and
                // CANCEL return false.
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return false;
    }

    /** 找到 RecyclerView 的引用 */
    public final boolean findRecyclerView(View v) {

        // The search runs depth-first. A view that is itself a RecyclerView is stored, and its own
        // children are not searched.
        if (v instanceof RecyclerView) { // 寻找一个 RecyclerView
            recyclerView = (RecyclerView) v;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }

        if (v instanceof ViewGroup) {  // 再遍历子 View
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (findRecyclerView(child)) {
                    return false;
                }
            }
        }
        return false;
    }

    /** 找到 CoordinatorLayout 的引用 */
    public final boolean findCoordinatorLayout(View v) {
        if (v instanceof CoordinatorLayout) {
            coordinatorLayout = v;
            StringDecoder.decode(new byte[]{}, new byte[]{});
            return true;
        }

        if (v instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) v;
            int childCount = vg.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View child = vg.getChildAt(i);
                Preconditions.checkNotNullExpressionValue(child, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (findCoordinatorLayout(child)) {
                    return false;
                }
            }
        }
        return false;
    }

}
