/*
 * Shows one app, by package name, as a row in a FlexibleAdapter list, in one of two layouts picked
 * by mode, with a checkbox whose state is kept in the item. mode is both the item's view type and
 * the key for its layout, so rows of each mode are recycled only among themselves. bindViewHolder
 * fills the icon and label from AppCache and sets the checkbox from checked. A click on the
 * checkbox goes through onCheckClicked, which flips checked and then calls changeListener.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;
import com.oh.app.view.CheckBoxLargeView;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;
import kotlin.jvm.functions.Function0;

public final class AdviceItem extends BaseItem {
    /**
     * Called with no arguments after every toggle; the caller learns the new state by reading
     * checked.
     */
    public final Function0<?> changeListener;
    /**
     * Mutable and read on every bind, so the state survives when the row is scrolled away and
     * rebound.
     */
    public boolean checked;
    public final View.OnClickListener checkClickListener;
    public final Context context;
    /**
     * 0 selects the close-app views and layout, 1 the running-app ones; any other value gets the
     * running layout from getLayoutRes, but bindViewHolder fills nothing for it.
     */
    public final int mode;
    public final String packageName;

    public static final class AdviceViewHolder extends BaseViewHolder2 {
        public final ImageView closeIcon;
        public final TextView closeAppName;
        public final CheckBoxLargeView closeCheckbox;
        public final TextView runningAppName;
        public final AppCompatImageView runningIcon;
        public final CheckBoxLargeView runningCheckbox;

        /**
         * All six views are looked up whatever layout was inflated; those missing from it come
         * back null, which is why bindViewHolder only touches the set that matches mode.
         */
        public AdviceViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[0], new byte[0]));
            this.closeIcon = (AppCompatImageView) view.findViewById(R.id.adviceCloseIconImageView);
            this.closeAppName = (TextView) view.findViewById(R.id.adviceCloseAppNameTitle);
            this.closeCheckbox = (CheckBoxLargeView) view.findViewById(R.id.adviceCloseCheckbox);
            this.runningAppName = (TextView) view.findViewById(R.id.adviceRunningAppNameTitle);
            this.runningIcon = (AppCompatImageView) view.findViewById(R.id.adviceRunningIconImageView);
            this.runningCheckbox = (CheckBoxLargeView) view.findViewById(R.id.adviceRunningCheckbox);
        }
    }

    /**
     * Identity equality, so two items for the same package are still different entries to the
     * adapter.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    @Override
    public int getItemViewType() {
        return this.mode;
    }

    /**
     * Built from context and package only; since equals is identity, equal items always get equal
     * hashes.
     */
    @Override
    public int hashCode() {
        int contextHash = this.context.hashCode() * 31;
        return this.packageName.hashCode() + contextHash;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        AdviceViewHolder adviceViewHolder = (AdviceViewHolder) viewHolder;
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(adviceViewHolder, StringDecoder.decode(new byte[0], new byte[0]));
        if (this.mode == 0) {
            ImageView imageView = adviceViewHolder.closeIcon;
            // The icon view is optional here, while the label and checkbox below are checked and
            // throw if absent.
            if (imageView != null) {
                imageView.setImageDrawable(AppCache.INSTANCE.getIcon(this.packageName));
            }
            TextView textView = adviceViewHolder.closeAppName;
            Preconditions.checkNotNull(textView);
            AppCache singletonHolder = AppCache.INSTANCE;
            // Falls back to the package name, so an app AppCache has no label for shows its
            // package string.
            String appName = this.packageName;
            String labelForPackage = singletonHolder.getLabelForPackage(appName);
            if (labelForPackage != null) {
                appName = labelForPackage;
            }
            textView.setText(appName);
            CheckBoxLargeView checkBoxLargeView = adviceViewHolder.closeCheckbox;
            Preconditions.checkNotNull(checkBoxLargeView);
            checkBoxLargeView.setChecked(this.checked);
            // Set on each bind so that a recycled holder reports clicks to the item now bound to
            // it.
            adviceViewHolder.closeCheckbox.setOnClickListener(this.checkClickListener);
        }
        // A separate if rather than else; modes 0 and 1 never both match, so at most one block
        // runs.
        if (this.mode == 1) {
            AppCompatImageView appCompatImageView = adviceViewHolder.runningIcon;
            if (appCompatImageView != null) {
                appCompatImageView.setImageDrawable(AppCache.INSTANCE.getIcon(this.packageName));
            }
            TextView textView2 = adviceViewHolder.runningAppName;
            Preconditions.checkNotNull(textView2);
            AppCache singletonHolder2 = AppCache.INSTANCE;
            String appName = this.packageName;
            String labelForPackage2 = singletonHolder2.getLabelForPackage(appName);
            if (labelForPackage2 != null) {
                appName = labelForPackage2;
            }
            textView2.setText(appName);
            CheckBoxLargeView checkBoxLargeView2 = adviceViewHolder.runningCheckbox;
            Preconditions.checkNotNull(checkBoxLargeView2);
            checkBoxLargeView2.setChecked(this.checked);
            adviceViewHolder.runningCheckbox.setOnClickListener(this.checkClickListener);
        }
    }

    @Override
    public int getLayoutRes() {
        // Any mode other than 0 gets the running-app layout.
        return this.mode == 0 ? R.layout.item_battery_saver_advice_close_app : R.layout.item_battery_saver_advice_running_app;
    }

    public AdviceItem(int itemMode, Context itemContext, String appPackage, boolean isChecked, Function0<?> callback) {
        Preconditions.checkNotNullParameter(itemContext, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(appPackage, StringDecoder.decode(new byte[0], new byte[0]));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[0], new byte[0]));
        this.mode = itemMode;
        this.context = itemContext;
        this.packageName = appPackage;
        this.changeListener = callback;
        this.checked = isChecked;
        // Built once per item and captures this item, so the same listener is reused across binds.
        this.checkClickListener = view -> onCheckClicked(this, view);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[0], new byte[0]));
        return new AdviceViewHolder(view, itemAdapter);
    }

    // Toggles the checked state and notifies the listener.
    public static final void onCheckClicked(AdviceItem adviceItem, View view) {
        Preconditions.checkNotNullParameter(adviceItem, StringDecoder.decode(new byte[0], new byte[0]));
        // Only the field changes here; the checkbox is set from checked again on the next bind.
        adviceItem.checked = !adviceItem.checked;
        adviceItem.changeListener.invoke();
    }
}
