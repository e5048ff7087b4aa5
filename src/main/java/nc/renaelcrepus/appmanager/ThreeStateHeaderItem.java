/*
 * List header item for a FlexibleAdapter that shows a ThreeStateLargeView and reports its state to
 * a listener. The item keeps the last known state, starting at 1. Each bind pushes that state into
 * the view and installs a click listener. Each click reads the view's state back into the item and
 * then invokes the listener with it. Equality and hashing depend only on the listener, so the
 * state can change without the adapter seeing a different item.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateLargeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

public final class ThreeStateHeaderItem extends BaseItem {
    public final Callback<Integer, NoValue> stateListener;
    /**
     * Last state read from the view; each bind restores the view to this value, so it survives
     * view recycling.
     */
    public int state;

    @Override
    public int getLayoutRes() {
        return R.layout.item_header_clipboard;
    }



    /**
     * Accepts any listener of Integer or a supertype. The raw cast stores it as Callback<Integer>,
     * and it is only ever invoked with an Integer.
     */
    public ThreeStateHeaderItem(Callback<? super Integer, NoValue> stateListener)
    {
        super();
        Preconditions.checkNotNull(stateListener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.stateListener = (Callback)stateListener;
        this.state = 1;
    }

    /**
     * Two headers are equal when they share a class and have equal listeners. State is ignored,
     * which matches hashCode using only the listener.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (other == null) {
            return false;
        } else if (!Preconditions.areEqual(this.getClass(), other.getClass())) {
            return false;
        } else {
            return other instanceof ThreeStateHeaderItem && Preconditions.areEqual(this.stateListener, ((ThreeStateHeaderItem)other).stateListener);
        }
    }

    @Override
    public int hashCode() {
        int hash = this.stateListener.hashCode();
        return hash;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder holder, int position, List payloads) {
        ThreeStateViewHolder viewHolder = (ThreeStateViewHolder)holder;

        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        viewHolder.threeStateView.setState(this.state);
        viewHolder.threeStateView.setOnClickListener(view -> onStateToggled(this, viewHolder, view));
    }
    /**
     * Takes whatever state the view reports after the click instead of computing the next one, so
     * the item and the view agree. The listener then receives that same value.
     */
    public static final void onStateToggled(ThreeStateHeaderItem item, ThreeStateViewHolder holder, View it) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        item.state = holder.threeStateView.getState();
        item.stateListener.invoke(item.state);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new ThreeStateViewHolder(view, adapter);
    }

    public static final class ThreeStateViewHolder extends BaseViewHolder2 {
        public final ThreeStateLargeView threeStateView;

        /**
         * Checks that the layout contains the threeStateView id before the cast, since every later
         * bind depends on this view.
         */
        public ThreeStateViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            View found = view.findViewById(R.id.threeStateView);
            Preconditions.checkExpressionNotNull(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.threeStateView = (ThreeStateLargeView)found;
        }
    }
}
