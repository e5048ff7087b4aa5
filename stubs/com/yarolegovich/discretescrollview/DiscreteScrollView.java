// Stand-in for the DiscreteScrollView library (not served by Maven Central); only the members this project calls.
// A horizontal RecyclerView that snaps one item to its centre, scales items with the transformer and tells the
// listeners which item became current.
package com.yarolegovich.discretescrollview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;

import androidx.recyclerview.widget.LinearSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

import java.util.ArrayList;
import java.util.List;

public class DiscreteScrollView extends RecyclerView {
    public interface OnItemChangedListener<T extends RecyclerView.ViewHolder> {
        void onCurrentItemChanged(T viewHolder, int adapterPosition);
    }

    /**
     * Listeners go straight into this public list in this stub, in place of the real library's
     * addOnItemChangedListener and removeOnItemChangedListener methods.
     */
    public final List<OnItemChangedListener> onItemChangedListeners = new ArrayList<>();
    private final LinearSnapHelper snapHelper = new LinearSnapHelper();
    private DiscreteScrollItemTransformer itemTransformer;
    private int transitionTimeMillis = 300;
    private boolean slideOnFling;
    private int currentPosition = NO_POSITION;

    public DiscreteScrollView(Context context) {
        this(context, null);
    }

    public DiscreteScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The orientation is always horizontal in this stub; the real view can also be vertical,
        // set from its attributes or with setOrientation.
        setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        snapHelper.attachToRecyclerView(this);
        addOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                applyTransformer();
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                if (newState == SCROLL_STATE_IDLE) {
                    notifyCurrentItem();
                }
            }
        });
    }

    public void setItemTransitionTimeMillis(int millis) {
        // In this stub the time only affects a fling made without slide-on-fling, while the real
        // view applies it to its item transitions in general.
        transitionTimeMillis = millis;
    }

    public void setSlideOnFling(boolean result) {
        slideOnFling = result;
    }

    public void setItemTransformer(DiscreteScrollItemTransformer transformer) {
        itemTransformer = transformer;
        applyTransformer();
    }


    // Without slide-on-fling a fling moves one item at most, over the transition time.
    @Override
    public boolean fling(int velocityX, int velocityY) {
        if (slideOnFling) {
            return super.fling(velocityX, velocityY);
        }
        int position = getCurrentItem();
        if (position == NO_POSITION || getAdapter() == null) {
            return false;
        }
        int target = Math.max(0, Math.min(getAdapter().getItemCount() - 1, position + (velocityX > 0 ? 1 : -1)));
        LinearSmoothScroller scroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int calculateTimeForScrolling(int dx) {
                return transitionTimeMillis;
            }

            @Override
            protected int getHorizontalSnapPreference() {
                return SNAP_TO_ANY;
            }
        };
        scroller.setTargetPosition(target);
        getLayoutManager().startSmoothScroll(scroller);
        return true;
    }

    public int getCurrentItem() {
        View snap = getLayoutManager() == null ? null : snapHelper.findSnapView(getLayoutManager());
        return snap == null ? NO_POSITION : getChildAdapterPosition(snap);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        applyTransformer();
        notifyCurrentItem();
    }

    private void applyTransformer() {
        if (itemTransformer == null || getWidth() == 0) {
            return;
        }
        float centre = getWidth() / 2f;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            float width = Math.max(1, child.getWidth());
            float childCentre = (child.getLeft() + child.getRight()) / 2f;
            itemTransformer.transformItem(child, Math.max(-1f, Math.min(1f, (childCentre - centre) / width)));
        }
    }

    @SuppressWarnings("unchecked")
    private void notifyCurrentItem() {
        int position = getCurrentItem();
        if (position == NO_POSITION || position == currentPosition) {
            return;
        }
        currentPosition = position;
        ViewHolder holder = findViewHolderForAdapterPosition(position);
        for (OnItemChangedListener listener : new ArrayList<>(onItemChangedListeners)) {
            listener.onCurrentItemChanged(holder, position);
        }
    }
}
