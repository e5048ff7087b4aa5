/*
 * Builds one list row for an installed package, showing its label, its icon and a Lottie lock
 * animation, and adds or removes the package's entry in RecentStore when the row is tapped. The
 * adapter calls createViewHolder to look up the row's views once. It then calls bindViewHolder to
 * fill them and to pick the animation from whether RecentStore holds the package. A tap runs
 * onLockClicked, which drops taps that come too quickly, changes the store under the RecentStore
 * class lock and plays the matching animation. When that animation ends or is cancelled, the
 * registered listener is told the new state.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.LinkedHashMap;
import java.util.List;

public final class AppLockItem extends BaseItem {

    public final Context context;
    public final String packageName;
    public final String label;
    /**
     * Time in milliseconds of the last accepted tap. It starts at 0, so the first tap passes the
     * 900 ms check.
     */
    public long lastClickTime;
    /**
     * May stay null; taps then still change the store, but nothing is notified.
     */
    public AppLockItem.OnLockStateChangeListener listener;

    public AppLockItem(Context context, String packageName) {
        super();
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.context = context;
        this.packageName = packageName;
        // A missing label becomes an empty string because hashCode calls label.hashCode() without
        // a null check.
        String label = AppCache.INSTANCE.getLabelForPackage(packageName);
        if (label == null) {
            label = "";
        }

        this.label = label;
    }

    @Override
    public boolean equals(Object other) {
        return this == other;
    }

    @Override
    public int hashCode() {
        // The three hashes are multiplied together with factors of 31, not added. For example,
        // hashes 2, 3 and 5 give 3*31*2 = 186 and then 5*31*186 = 28830.
        int contextHash = this.context.hashCode();
        int packageHash = this.packageName.hashCode() * 31 * contextHash;
        return this.label.hashCode() * 31 * packageHash;
    }

    public final void setListener(AppLockItem.OnLockStateChangeListener listener) {
        Preconditions.checkNotNull(listener, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.listener = listener;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_normal_app_lock_home;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        AppLockItem.AppLockViewHolder holder = (AppLockItem.AppLockViewHolder) viewHolder;
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        android.widget.TextView labelView = holder.labelView;
        labelView.setText(this.label);
        holder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(this.packageName));
        LottieAnimationView lockView;
        // Only the stored flag decides which animation asset is loaded; both branches set it on
        // the same Lottie view.
        if (RecentStore.isStoredEntry(this.packageName)) {
            lockView = holder.lockStateView;
            lockView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        } else {
            lockView = holder.lockStateView;
            lockView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }

        // Show the final frame of the chosen animation
        holder.lockStateView.setProgress(1.0F);
        // The lambda captures this item and this holder, so a recycled holder gets a new click
        // handler on every bind.
        holder.getContentView().setOnClickListener(view -> onLockClicked(this, holder, view));
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (new AppLockItem.AppLockViewHolder(view, adapter));
    }

    /**
     * Toggles the package's stored state and starts the animation. The listener hears about the
     * change only after the animation ends or is cancelled, not at the moment the store changes.
     */
    public static final void onLockClicked(AppLockItem item, AppLockItem.AppLockViewHolder holder, View view) {
        Preconditions.checkNotNull(item, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(holder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        long now = System.currentTimeMillis();
        // Ignore clicks that follow the previous one too closely
        if (now - item.lastClickTime < 900L) {
            return;
        }

        item.lastClickTime = now;
        // The row's lock view may have served another click or another app before
        holder.lockStateView.removeAllAnimatorListeners();
        boolean stored = RecentStore.isStoredEntry(item.packageName);
        if (stored) {
            String packageName = item.packageName;
            // Load, change and save happen under the RecentStore class lock, so another block
            // locked on the same class cannot interleave and lose an update. An empty package name
            // skips the store but still plays the animation.
            synchronized (RecentStore.class) {
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (packageName.length() != 0) {
                    LinkedHashMap<String, Long> entries = RecentStore.loadEntries();
                    // The map is saved only when an entry was actually removed.
                    if (entries.remove(packageName) != null) {
                        RecentStore.saveEntries(entries);
                    }
                }
            }
            holder.lockStateView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LottieAnimationView lockView = holder.lockStateView;
            AnimatorListenerAdapter removedListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    AppLockItem.OnLockStateChangeListener listener = item.listener;
                    if (listener != null) {
                        // true means the entry was removed. Cancel and end report the same value,
                        // so the listener is told even if the animation is stopped early.
                        listener.onLockStateChanged(item, item.packageName, true);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    AppLockItem.OnLockStateChangeListener listener = item.listener;
                    if (listener != null) {
                        listener.onLockStateChanged(item, item.packageName, true);
                    }

                }
            };
            lockView.addAnimatorListener(removedListener);
        } else {
            String packageName = item.packageName;
            synchronized (RecentStore.class) {
                Preconditions.checkNotNull(packageName, StringDecoder.decode(new byte[]{}, new byte[]{}));
                if (packageName.length() != 0) {
                    LinkedHashMap<String, Long> entries = RecentStore.loadEntries();
                    // The stored value is the time of the tap in milliseconds.
                    entries.put(packageName, System.currentTimeMillis());
                    RecentStore.saveEntries(entries);
                }
            }
            holder.lockStateView.setAnimation(StringDecoder.decode(new byte[]{}, new byte[]{}));
            LottieAnimationView lockView = holder.lockStateView;
            AnimatorListenerAdapter addedListener = new AnimatorListenerAdapter() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    AppLockItem.OnLockStateChangeListener listener = item.listener;
                    if (listener != null) {
                        // false means the entry was added to the store.
                        listener.onLockStateChanged(item, item.packageName, false);
                    }

                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    AppLockItem.OnLockStateChangeListener listener = item.listener;
                    if (listener != null) {
                        listener.onLockStateChanged(item, item.packageName, false);
                    }

                }
            };
            lockView.addAnimatorListener(addedListener);
        }

        // Playback starts only after the listener is attached, so the end event cannot be missed.
        holder.lockStateView.playAnimation();
    }

    /**
     * Receives the outcome of a tap. removed is true when the package's entry was taken out of
     * RecentStore and false when it was put in.
     */
    public interface OnLockStateChangeListener {
        void onLockStateChanged(AppLockItem item, String packageName, boolean removed);
    }

    /**
     * Inner class, so each holder keeps a reference to the AppLockItem whose createViewHolder
     * built it.
     */
    public final class AppLockViewHolder extends BaseViewHolder2 {

        public final android.widget.ImageView iconView;
        public final android.widget.TextView labelView;
        public final androidx.appcompat.widget.AppCompatImageView lockStateIcon;
        public final com.airbnb.lottie.LottieAnimationView lockStateView;

        public AppLockViewHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter, false);
            Preconditions.checkNotNull(AppLockItem.this, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The views are looked up once per holder and kept in final fields, so binds do not
            // search the view hierarchy again.
            View found = view.findViewById(R.id.iconImageView);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = (ImageView) found;
            found = view.findViewById(R.id.labelTextView);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.labelView = (TextView) found;
            found = view.findViewById(R.id.lockStateView);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.lockStateIcon = (AppCompatImageView) found;
            found = view.findViewById(R.id.lottieLockStateView);
            Preconditions.checkFound(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.lockStateView = (LottieAnimationView) found;
        }
    }
}
