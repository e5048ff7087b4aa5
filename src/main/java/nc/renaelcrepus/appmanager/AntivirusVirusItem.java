/*
 * Represents one detected threat row in a FlexibleAdapter list, showing the app's icon, title,
 * threat name, date and a collapsible description. bindViewHolder wires the holder's buttons to
 * static click handlers that act on the stored package name. The process button opens a link for
 * the package through the host activity. The trust button whitelists the package and slides the
 * row out. The description header flips the expanded flag and restyles the row. Removal is
 * reported outward only through onAction, after the slide-out animation ends. VirusViewHolder
 * resolves every child view once, so binding only sets content.
 */
package nc.renaelcrepus.appmanager;

import android.content.pm.ApplicationInfo;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.HashMap;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AntivirusVirusItem extends BaseItem {
    /**
     * Last holder passed to bindViewHolder; it is replaced on every bind, so with recycling it
     * points at whichever row bound this item most recently.
     */
    public VirusViewHolder currentHolder;
    public Function0<Unit> onRemoved;
    /**
     * Set to true by onProcessClick; nothing in this class resets it.
     */
    public boolean trustRequested;
    /**
     * Activity passed to ActivityLauncher.openLink when the process button is clicked.
     */
    public final DialogActivity host;
    public final String packageName;
    public final CharSequence title;
    public final String virusName;
    public final String description;
    public final String date;
    /**
     * Receives this item from removeAndNotify once the slide-out animation ends; it is the only
     * removal notification that leaves this class.
     */
    public final Callback<BaseItem<?>, Unit> onAction;
    /**
     * Starts true in the constructor and is flipped by each header click; it decides which of the
     * two styles onDescTitleClick applies next.
     */
    public boolean expanded;

    /**
     * Fills a new or recycled holder from this item's fields. The cast requires a holder built by
     * createViewHolder below; any other type throws ClassCastException. Listeners are reassigned
     * on every bind, so a recycled row's buttons call into the item now bound rather than the one
     * bound before.
     */
    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, final RecyclerView.ViewHolder viewHolder, int position, List payloads) {
        FlexibleAdapter boundAdapter = itemAdapter;
        RecyclerView.ViewHolder boundHolder = viewHolder;
        NullChecks.checkNotNullParameter(boundAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(boundHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(payloads, StringDecoder.decode(new byte[]{}, new byte[]{}));
        VirusViewHolder virusHolder = (VirusViewHolder) boundHolder;
        this.currentHolder = virusHolder;
        // The icon is fetched from the shared AppCache by package name on each bind instead of
        // being stored on the item.
        virusHolder.iconView.setImageDrawable(AppCache.INSTANCE.getIcon(this.packageName));
        virusHolder.titleView.setText(this.title);
        TextView textView = virusHolder.titleView;
        textView.setTextColor(textView.getResources().getColor(R.color.primary_red_top));
        virusHolder.processButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AntivirusVirusItem.onProcessClick(AntivirusVirusItem.this, view);
            }
        });
        virusHolder.descContainer.setVisibility(View.VISIBLE);
        // -2 is ViewGroup.LayoutParams.WRAP_CONTENT, so the row's height grows to fit the
        // description and more-info views.
        virusHolder.rootView.getLayoutParams().height = -2;
        virusHolder.nameView.setText(this.virusName);
        virusHolder.dateView.setText(this.date);
        virusHolder.addTrustButton.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AntivirusVirusItem.onAddTrustClick(AntivirusVirusItem.this, virusHolder, view);
            }
        });
        // An empty description clears the text, so a recycled view does not keep the previous
        // row's description.
        if ((this.description.length() > 0 ? 1 : 0) != 0) {
            virusHolder.descContentView.setText(this.description);
        } else {
            virusHolder.descContentView.setText(null);
        }
        virusHolder.descTitleContainer.setOnClickListener(new View.OnClickListener() {
            public final void onClick(View view) {
                AntivirusVirusItem.onDescTitleClick(AntivirusVirusItem.this, virusHolder, view);
            }
        });
    }

    /* Slides the item out to the left, then notifies the owner. */
    public final void slideOutAndRemove(VirusViewHolder viewHolder, Function0<Unit> onEnd) {
        AnimatorBuilder slideAnimator = ViewAnimator.animate(viewHolder.itemView);
        // Moves the view left by its full current width. For example, a 1080 px row ends at
        // translationX -1080, with its right edge where its left edge started.
        slideAnimator.translationX((float) (-viewHolder.itemView.getWidth()));
        slideAnimator.setDuration(500L);
        // The two points (0.4, 0.0) and (0.2, 1.0) are the cubic Bezier control points that shape
        // the 500 ms move.
        slideAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
        // The owner is told only after the animation finishes, so the row stays in the list while
        // it slides. removeAndNotify runs onAction first, then onEnd if one was given.
        slideAnimator.setEndAction(() -> AntivirusVirusItem.removeAndNotify(AntivirusVirusItem.this, onEnd));
        slideAnimator.start();
    }

    /**
     * The inflated layout must contain every view id that VirusViewHolder looks up.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_virus;
    }

    /**
     * Each holder wraps the view inflated from getLayoutRes; bindViewHolder later casts the holder
     * back to VirusViewHolder.
     */
    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        View layoutView = view;
        NullChecks.checkNotNullParameter(layoutView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new VirusViewHolder(layoutView, itemAdapter);
    }

    /**
     * Reports whether this item's package is currently installed. Once AppCache.readyLatch has
     * counted down to zero, the cached appInfos map is copied. Before that, installed apps are
     * queried directly instead of waiting on the latch. For example, with the latch still at 1 and
     * the package present in queryInstalledInfos, the package becomes a key in the map and the
     * method returns true.
     */
    public final boolean isInstalled() {
        AppCache appCache = AppCache.INSTANCE;
        // Built fresh on every call and keyed by package name, so the answer reflects the state at
        // call time.
        HashMap installedApps = new HashMap();
        if (AppCache.readyLatch.getCount() == 0) {
            installedApps.putAll(AppCache.appInfos);
        } else {
            for (ApplicationInfo next : appCache.queryInstalledInfos()) {
                String installedPackage = next.packageName;
                NullChecks.checkNotNullExpressionValue(installedPackage, StringDecoder.decode(new byte[]{}, new byte[]{}));
                NullChecks.checkNotNullExpressionValue(next, StringDecoder.decode(new byte[]{}, new byte[]{}));
                installedApps.put(installedPackage, next);
            }
        }
        return installedApps.keySet().contains(this.packageName);
    }

    /**
     * All seven arguments are null-checked before any field is assigned. expanded starts true, so
     * the first header click takes the collapse branch.
     */
    public AntivirusVirusItem(DialogActivity dialogActivity, String appPackageName, CharSequence appTitle, String threatName, String threatDescription, String detectedDate, Callback<? super BaseItem<?>, Unit> callback) {
        String packageNameValue = appPackageName;
        CharSequence titleValue = appTitle;
        Callback<? super BaseItem<?>, Unit> actionCallback = callback;
        NullChecks.checkNotNullParameter(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(packageNameValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(titleValue, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(threatName, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(threatDescription, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(detectedDate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(actionCallback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = dialogActivity;
        this.packageName = packageNameValue;
        this.title = titleValue;
        this.virusName = threatName;
        this.description = threatDescription;
        this.date = detectedDate;
        // Casts the wildcard callback to the field's exact type so onAction can be invoked with
        // this item.
        this.onAction = (Callback<BaseItem<?>, Unit>) (Callback) actionCallback;
        this.expanded = true;
    }

    /**
     * Runs onAction with the item before the optional callback. A null callback, as passed by
     * onAddTrustClick, is skipped.
     */
    public static final void removeAndNotify(AntivirusVirusItem antivirusVirusItem, Function0 callback) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antivirusVirusItem.onAction.invoke(antivirusVirusItem);
        if (callback != null) {
            callback.invoke();
        }
    }

    /**
     * Handles the process button: it marks trustRequested, opens a link for the package through
     * the host activity and logs an event. The row stays in the list.
     */
    public static final void onProcessClick(AntivirusVirusItem antivirusVirusItem, View view) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antivirusVirusItem.trustRequested = true;
        ActivityLauncher.openLink(antivirusVirusItem.host, antivirusVirusItem.packageName);
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Handles the trust button: it whitelists the package before starting the slide-out, so the
     * whitelist entry already exists when onAction reports the removal 500 ms later.
     */
    public static final void onAddTrustClick(AntivirusVirusItem antivirusVirusItem, VirusViewHolder viewHolder, View view) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        CleanSettings.addToWhitelist(antivirusVirusItem.packageName);
        antivirusVirusItem.slideOutAndRemove(viewHolder, null);
        EventTracker.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Toggles between two styles keyed on expanded. From expanded, it adds 12.7 dp left and 14.7
     * dp right padding to the header, sets the header to grey 87 and the content to grey 54, shows
     * the up arrow and hides the more-info block. From collapsed, it clears the padding, swaps the
     * two greys, shows the down arrow and reveals the block.
     */
    public static final void onDescTitleClick(AntivirusVirusItem antivirusVirusItem, VirusViewHolder viewHolder, View view) {
        NullChecks.checkNotNullParameter(antivirusVirusItem, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkNotNullParameter(viewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        if (antivirusVirusItem.expanded) {
            viewHolder.descTitleContainer.setPadding(DimenUtils.dpToPx(12.7f), 0, DimenUtils.dpToPx(14.7f), 0);
            antivirusVirusItem.expanded = false;
            TextView textView = viewHolder.descTitleView;
            textView.setTextColor(textView.getResources().getColor(R.color.grey_87_transparent));
            viewHolder.descContentView.setTextColor(viewHolder.descTitleView.getResources().getColor(R.color.grey_54_transparent));
            viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_up);
            viewHolder.moreInfoContainer.setVisibility(View.GONE);
            // Returning here keeps the collapse branch from falling through into the expand
            // styling below.
            return;
        }
        viewHolder.descTitleContainer.setPadding(0, 0, 0, 0);
        antivirusVirusItem.expanded = true;
        TextView titleText = viewHolder.descTitleView;
        titleText.setTextColor(titleText.getResources().getColor(R.color.grey_54_transparent));
        viewHolder.descContentView.setTextColor(viewHolder.descTitleView.getResources().getColor(R.color.grey_87_transparent));
        viewHolder.arrowView.setImageResource(R.drawable.svg_arrow_down);
        viewHolder.moreInfoContainer.setVisibility(View.VISIBLE);
    }

    /**
     * Identity equality: two items built from the same arguments are still distinct, so any lookup
     * by equals matches only the same instance.
     */
    @Override
    public boolean equals(Object obj) {
        return this == obj;
    }

    /**
     * Consistent with equals, because one instance always yields one hash. Distinct items with the
     * same package and title share a hash; for example, a package hash of 7 and a title hash of 3
     * give 7 * 31 + 3 = 220.
     */
    @Override
    public int hashCode() {
        return (this.packageName.hashCode() * 31) + this.title.hashCode();
    }

    /**
     * Holds the child views of item_antivirus_virus, each looked up once by id.
     */
    public static final class VirusViewHolder extends BaseViewHolder {
        public final ImageView iconView;
        public final ConstraintLayout rootView;
        public final TextView titleView;
        public final Button processButton;
        public final ConstraintLayout descContainer;
        public final LinearLayout descTitleContainer;
        public final TextView descTitleView;
        public final TextView descContentView;
        public final AppCompatImageView arrowView;
        public final ConstraintLayout moreInfoContainer;
        public final TextView nameView;
        public final TextView dateView;
        public final Button addTrustButton;

        /**
         * Each id must name a view of the cast type; for example, processButton and addTrustButton
         * must be Buttons, or construction throws ClassCastException.
         */
        public VirusViewHolder(View view, FlexibleAdapter<?> itemAdapter) {
            super(view, itemAdapter, false);
            NullChecks.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
            NullChecks.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
            AppCompatImageView appCompatImageView = (AppCompatImageView) view.findViewById(R.id.iconImageView);
            NullChecks.checkNotNullExpressionValue(appCompatImageView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.iconView = appCompatImageView;
            ConstraintLayout constraintLayout = (ConstraintLayout) view.findViewById(R.id.antivirusItemRootView);
            NullChecks.checkNotNullExpressionValue(constraintLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.rootView = constraintLayout;
            TextView textView = (TextView) view.findViewById(R.id.title);
            NullChecks.checkNotNullExpressionValue(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.titleView = textView;
            Button button = (Button) view.findViewById(R.id.processButton);
            NullChecks.checkNotNullExpressionValue(button, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.processButton = button;
            ConstraintLayout descLayout = (ConstraintLayout) view.findViewById(R.id.virusDescContainer);
            NullChecks.checkNotNullExpressionValue(descLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContainer = descLayout;
            LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.virusDescTitleContainer);
            NullChecks.checkNotNullExpressionValue(linearLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleContainer = linearLayout;
            TextView descTitleText = (TextView) view.findViewById(R.id.virusDescTitle);
            NullChecks.checkNotNullExpressionValue(descTitleText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descTitleView = descTitleText;
            TextView descContentText = (TextView) view.findViewById(R.id.virusDescContent);
            NullChecks.checkNotNullExpressionValue(descContentText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.descContentView = descContentText;
            AppCompatImageView arrowImage = (AppCompatImageView) view.findViewById(R.id.arrowImageView);
            NullChecks.checkNotNullExpressionValue(arrowImage, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.arrowView = arrowImage;
            ConstraintLayout moreInfoLayout = (ConstraintLayout) view.findViewById(R.id.virusMoreInfoContainer);
            NullChecks.checkNotNullExpressionValue(moreInfoLayout, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.moreInfoContainer = moreInfoLayout;
            TextView nameText = (TextView) view.findViewById(R.id.virusNameContent);
            NullChecks.checkNotNullExpressionValue(nameText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.nameView = nameText;
            TextView dateText = (TextView) view.findViewById(R.id.virusDateContent);
            NullChecks.checkNotNullExpressionValue(dateText, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.dateView = dateText;
            Button addTrustBtn = (Button) view.findViewById(R.id.addTrustButton);
            NullChecks.checkNotNullExpressionValue(addTrustBtn, StringDecoder.decode(new byte[]{}, new byte[]{}));
            this.addTrustButton = addTrustBtn;
        }
    }
}
