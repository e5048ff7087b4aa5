/*
 * Represents one app's row in an expandable junk-clean list shown through FlexibleAdapter, with
 * JunkGroupItem children as its sub-items. Size and check state come from the item's own data when
 * storageInfo is set or junkInfos is non-empty; otherwise they are gathered from the children.
 * getTotalSize, getCheckState and setChecked all use this same split, so reads and writes stay
 * consistent. Each bind fills the row, queues an icon load while icon is null, and wires the
 * checkbox and row clicks. Checkbox clicks change the state and then notify callback.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.ThreeStateView;
import com.oh.clean.data.AppJunkInfo;
import com.oh.clean.data.AppStorageInfo;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.ArrayList;
import java.util.List;

public final class JunkAppItem extends BaseItem implements ExpandableItem, ChangeCallback,
        CheckableItem {

    public final Context context;
    public final boolean checkboxHidden;
    public final String packageName;
    public final String title;
    public Drawable icon;
    /**
     * Also backs isExpanded and setExpanded, so expanding the row and this flag are one state; it
     * plays no part in check state.
     */
    public boolean selected;
    public ChangeCallback callback;
    public final List<JunkGroupItem> children;
    /**
     * The item is in own-data mode whenever storageInfo is non-null or this list is non-empty; in
     * that mode size and check state ignore the children.
     */
    public ArrayList<AppJunkInfo> junkInfos;
    public AppStorageInfo storageInfo;
    public final Handler handler;
    /**
     * Check state used only in own-data mode, with the codes of getCheckState; it starts at 1
     * (none checked), and setChecked writes only 0 or 1.
     */
    public int cachedState;
    /**
     * Checked by refreshIcon so that a call arriving after release leaves the holder untouched.
     */
    public boolean released;

    public static final class AppItemHolder extends BaseViewHolder {
        public AppCompatImageView iconView;
        public TextView titleView;
        public TextView subtitleView;
        public TextView sizeView;
        public ThreeStateView stateView;
        public ViewGroup checkboxContainer;

        public AppItemHolder(View view, FlexibleAdapter<?> adapter) {
            super(view, adapter);
            // Each view is null-checked before its cast, so a layout lacking any of these ids
            // fails when the holder is built rather than at bind time.
            Preconditions.checkNotNullParameter(view, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            View findViewById = view.findViewById(R.id.icon_image_view);
            Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.iconView = (AppCompatImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.title_label);
            Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.titleView = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.subtitle_label);
            Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.subtitleView = (TextView) findViewById3;
            View findViewById4 = view.findViewById(R.id.size_label);
            Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.sizeView = (TextView) findViewById4;
            View findViewById5 = view.findViewById(R.id.three_state_view);
            Preconditions.checkNotNullExpressionValue(findViewById5, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.stateView = (ThreeStateView) findViewById5;
            View findViewById6 = view.findViewById(R.id.checkbox_container);
            Preconditions.checkNotNullExpressionValue(findViewById6, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
            this.checkboxContainer = (ViewGroup) findViewById6;
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.junk_clean_app_item;
    }

    @Override
    public boolean isExpanded() {
        return this.selected;
    }

    @Override
    public void setExpanded(boolean selected) {
        this.selected = selected;
    }

    /**
     * Level 0: this item sits above its JunkGroupItem sub-items.
     */
    @Override
    public int getExpansionLevel() {
        return 0;
    }

    /**
     * addChild registers this item as each child's changeListener; any notification reaching here
     * is passed on only if callback is set.
     */
    @Override
    public void onChanged() {
        ChangeCallback changeCallback = this.callback;
        if (changeCallback != null) {
            changeCallback.onChanged();
        }
    }

    @Override
    public List<JunkGroupItem> getSubItems() {
        return this.children;
    }

    public JunkAppItem(Context context, String packageName, String title, boolean checkboxHidden) {
        super();
        Preconditions.checkNotNullParameter(context, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(packageName, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(title, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        this.context = context;
        this.packageName = packageName;
        this.title = title;
        this.checkboxHidden = checkboxHidden;
        this.children = new ArrayList();
        this.junkInfos = new ArrayList<>();
        this.handler = new Handler();
        this.cachedState = 1;
    }

    /**
     * Sums junkInfos sizes first; with storageInfo its cacheSize is added, e.g. sizes 100 and 50
     * plus cacheSize 400 give 550.
     */
    public final long getTotalSize() {
        long j = 0;
        for (AppJunkInfo appJunkInfo : this.junkInfos) {
            j += appJunkInfo.size;
        }
        if (this.storageInfo != null) {
            AppStorageInfo appStorageInfo = this.storageInfo;
            Preconditions.checkNotNull(appStorageInfo);
            return appStorageInfo.cacheSize + j;
        } else if (!this.junkInfos.isEmpty()) {
            return j;
        } else {
            // Reached only with neither storageInfo nor junk info: children totalling 30 and 70
            // give 100, and no children give 0.
            long j2 = 0;
            for (JunkGroupItem junkGroupItem : this.children) {
                j2 += junkGroupItem.getTotalSize();
            }
            return j2;
        }
    }

    /**
     * Appending the same group twice keeps two entries, so its size is counted twice in
     * getTotalSize.
     */
    public final void addChild(JunkGroupItem junkGroupItem) {
        Preconditions.checkNotNullParameter(junkGroupItem, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        this.children.add(junkGroupItem);
        junkGroupItem.changeListener = this;
    }

    // 0 = all children checked, 1 = none checked, 2 = partly checked
    public final int getCheckState() {
        // In own-data mode cachedState is returned as is; otherwise only children whose checkState
        // is exactly 0 are counted.
        if (this.storageInfo != null || !this.junkInfos.isEmpty()) {
            return this.cachedState;
        }
        int i = 0;
        for (JunkGroupItem junkGroupItem : this.children) {
            if (junkGroupItem.checkState == 0) {
                i++;
            }
        }
        // A count of 0 gives 1, so an item with no children reports none checked; with children 0,
        // 0, 2 the count 2 differs from 3, giving 2.
        if (i == 0) {
            return 1;
        }
        return i == this.children.size() ? 0 : 2;
    }

    /**
     * Size and check state are recomputed on every bind, and both click listeners are replaced so
     * they refer to the item now bound.
     */
    @Override
    public void bindViewHolder(final FlexibleAdapter adapter, RecyclerView.ViewHolder viewHolder, int i,
                                 List list) {
        final AppItemHolder appItemHolder = (AppItemHolder) viewHolder;
        Preconditions.checkNotNullParameter(appItemHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // A task is submitted on each bind while icon is still null; until then the image view
        // gets null.
        if (this.icon == null) {
            BackgroundTasks.submit(new JunkAppIconLoadTask(this, appItemHolder));
        }
        appItemHolder.titleView.setText(this.title);
        appItemHolder.iconView.setImageDrawable(this.icon);
        appItemHolder.sizeView.setText(ByteSizeFormatter.INSTANCE.format(getTotalSize(), true));
        appItemHolder.stateView.setState(getCheckState());
        appItemHolder.checkboxContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JunkAppItem.onCheckboxClick(
                        JunkAppItem.this, appItemHolder, view
                );
            }
        });
        appItemHolder.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                JunkAppItem.onDetailClick(
                        appItemHolder, view
                );
            }
        });
        // 8 and 0 are View.GONE and View.VISIBLE: the subtitle is hidden exactly when
        // checkboxHidden is true.
        appItemHolder.subtitleView.setVisibility(this.checkboxHidden ? 8 : 0);
    }

    /**
     * Copies the item's current icon into the given holder unless released is set.
     */
    public static final void refreshIcon(
            JunkAppItem junkAppItem, AppItemHolder appItemHolder
    ) {
        Preconditions.checkNotNullParameter(junkAppItem, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(appItemHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        if (junkAppItem.released) {
            return;
        }
        appItemHolder.iconView.setImageDrawable(junkAppItem.icon);
    }

    public static final void onCheckboxClick(
            JunkAppItem junkAppItem, AppItemHolder appItemHolder, View view
    ) {
        Preconditions.checkNotNullParameter(junkAppItem, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(appItemHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // The shown state decides the new value: 0 (all checked) unchecks, while 1 or 2 checks
        // fully. The state view is not updated here; callback is notified afterwards.
        junkAppItem.setChecked(appItemHolder.stateView.getState() != 0);
        ChangeCallback changeCallback = junkAppItem.callback;
        if (changeCallback != null) {
            changeCallback.onChanged();
        }
    }

    // Without own storage or junk info the state is kept by the children
    public final void setChecked(boolean z) {
        // True only when storageInfo is null and junkInfos is empty; each child gets 0 or 1,
        // though with no children getCheckState stays 1 even after checking.
        if (this.storageInfo == null && !(!this.junkInfos.isEmpty())) {
            for (JunkGroupItem junkGroupItem : this.children) {
                junkGroupItem.checkState = z ? 0 : 1;
            }
            return;
        }
        // Own-data mode: children keep their states.
        this.cachedState = z ? 0 : 1;
    }

    public static final void onDetailClick(
            AppItemHolder appItemHolder, View view
    ) {
        Preconditions.checkNotNullParameter(appItemHolder, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        // The whole row's click goes to the holder; the item itself is not consulted.
        appItemHolder.onDetailClickTarget();
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.buildDecodedString(new byte[]{}, new byte[]{}));
        return new AppItemHolder(view, adapter);
    }

    @Override
    public void release() {
        // Only sets the flag; icon, listeners and children stay as they are.
        this.released = true;
    }

    @Override
    public boolean equals(Object other) {
        // Identity only: two items for the same package are separate entries.
        return this == other;
    }

    @Override
    public int hashCode() {
        // Mixes package, context, title, icon, children, selected, current check state, callback
        // and storageInfo with factor 31, so the value shifts when the icon loads or checks
        // change.
        int combineHash = HashUtils.combineHash(this.packageName, this.context.hashCode() * 31, 31);
        int titleHash = HashUtils.combineHash(this.title, combineHash, 31);
        int i = 0;
        Drawable drawable = this.icon;
        if (drawable != null) {
            i = drawable.hashCode();
        }
        ChangeCallback changeCallback = this.callback;
        AppStorageInfo appStorageInfo = this.storageInfo;
        return ((((((((((titleHash + i) * 31) + this.children.hashCode()) * 31) + Boolean.hashCode(this.selected)) * 31) + getCheckState()) * 31) + (changeCallback == null ? 0 : changeCallback.hashCode())) * 31) + (appStorageInfo != null ? appStorageInfo.hashCode() : 0);
    }

    public static final int compareBySize(JunkGroupItem junkGroupItem, JunkGroupItem junkGroupItem2) {
        // Largest first: sizes 10 and 40 give 40 - 10 = 30, so the 10-byte group sorts after the
        // 40-byte one.
        return (int) (junkGroupItem2.getTotalSize() - junkGroupItem.getTotalSize());
    }
}
