/*
 * Shows one scan-result card in a FlexibleAdapter list and runs its dismissal when its button is
 * pressed. bindViewHolder picks the card's texts, button state, check mark alpha and icon from the
 * type string and isSafe, and keeps the bound holder in a field. A button press goes to
 * onActionClick, which may turn on a clean setting and log an event for two of the types, then
 * calls startEntryAnimation. That animation reads the stored holder, so it does nothing until the
 * item has been bound at least once; when it ends, DismissAnimatorListener slides the row away.
 */
package nc.renaelcrepus.appmanager;

import android.animation.ValueAnimator;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;
import kotlin.Unit;

public final class DangerousItem2 extends BaseItem {
    /**
     * Only the first two type branches read this flag: true gives the done look (button hidden,
     * check mark shown). The other two branches use a fixed look.
     */
    public final boolean isSafe;
    public final Callback<BaseItem<?>, Unit> listener;
    public final String type;
    /**
     * Null until the first bindViewHolder call. Each bind overwrites it, and startEntryAnimation
     * reads it to reach the views it fades.
     */
    public DangerousViewHolder holder;

    /**
     * Both checks throw on a null type or callback before any field is set, so type is never null
     * once the item exists.
     */
    public DangerousItem2(String itemType, boolean isSafe, Callback<? super BaseItem<?>, Unit> callback) {
        Preconditions.checkNotNullParameter(itemType, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.type = itemType;
        this.isSafe = isSafe;
        // The double cast narrows the wildcard type to the field's exact type. Generics are
        // erased, so nothing is checked at runtime.
        this.listener = (Callback<BaseItem<?>, Unit>) (Callback) callback;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter itemAdapter) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The holder is built on the view the adapter inflated from getLayoutRes, so its view
        // fields come from that layout.
        return new DangerousViewHolder(view, itemAdapter);
    }

    @Override
    public void bindViewHolder(FlexibleAdapter itemAdapter, RecyclerView.ViewHolder viewHolder, int position, List list) {
        DangerousViewHolder cardViewHolder = (DangerousViewHolder) viewHolder;
        ImageView imageView;
        int iconRes;
        Preconditions.checkNotNullParameter(itemAdapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(cardViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The holder is stored before the switch so that a later click can animate the views bound
        // here.
        this.holder = cardViewHolder;
        String itemType = this.type;
        // The hash only narrows the choice. Each case still calls equals, because two different
        // strings can share a hash. A type that matches no case sets nothing, so those views keep
        // whatever values they last had.
        switch (itemType.hashCode()) {
            case -1338600255:
                if (!itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                // INVISIBLE keeps the button's space in the layout. A check mark alpha of 1 shows
                // the card as already done.
                if (this.isSafe) {
                    cardViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cardViewHolder.subTitleView.setVisibility(View.VISIBLE);
                    cardViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cardViewHolder.processButton.setVisibility(View.INVISIBLE);
                    cardViewHolder.checkMarkView.setAlpha(1.0f);
                    imageView = cardViewHolder.iconView;
                    iconRes = R.drawable.svg_antivirus_icon_clipboard;
                    imageView.setImageResource(iconRes);
                    break;
                }
                // This is the dangerous look: the button is visible and labelled, and the check
                // mark has alpha 0 so the click animation can fade it in.
                cardViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.subTitleView.setVisibility(View.VISIBLE);
                cardViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.processButton.setVisibility(View.VISIBLE);
                cardViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.checkMarkView.setAlpha(0.0f);
                imageView = cardViewHolder.iconView;
                iconRes = R.drawable.svg_antivirus_icon_clipboard_dangerous;
                imageView.setImageResource(iconRes);
                break;
            case 868670910:
                if (!itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                if (this.isSafe) {
                    cardViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cardViewHolder.subTitleView.setVisibility(View.VISIBLE);
                    cardViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                    cardViewHolder.processButton.setVisibility(View.INVISIBLE);
                    cardViewHolder.checkMarkView.setAlpha(1.0f);
                    imageView = cardViewHolder.iconView;
                    iconRes = R.drawable.svg_antivirus_icon_webpage_history;
                    imageView.setImageResource(iconRes);
                    break;
                }
                cardViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.subTitleView.setVisibility(View.VISIBLE);
                cardViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.processButton.setVisibility(View.VISIBLE);
                cardViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.checkMarkView.setAlpha(0.0f);
                imageView = cardViewHolder.iconView;
                iconRes = R.drawable.svg_antivirus_icon_webpage_history_dangous;
                imageView.setImageResource(iconRes);
                break;
            // This type has no safe variant. It shows the dangerous look whatever isSafe holds.
            case 937170626:
                if (!itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                cardViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.subTitleView.setVisibility(View.VISIBLE);
                cardViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.processButton.setVisibility(View.VISIBLE);
                cardViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.checkMarkView.setAlpha(0.0f);
                imageView = cardViewHolder.iconView;
                iconRes = R.drawable.svg_antivirus_icon_save_battery_screen_dangous;
                imageView.setImageResource(iconRes);
                break;
            // This type always shows the done look. Its subtitle is never made visible here, so it
            // keeps the visibility it already had.
            case 962221:
                if (!itemType.equals(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    break;
                }
                cardViewHolder.titleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
                // The app count is joined to a decoded suffix. For example, 42 cached apps gives
                // "42" followed by that suffix.
                cardViewHolder.subTitleView.setText(AppCache.INSTANCE.getAllAppInfos().size() + StringDecoder.decode(new byte[]{}, new byte[]{}));
                cardViewHolder.processButton.setVisibility(View.INVISIBLE);
                cardViewHolder.checkMarkView.setAlpha(1.0f);
                imageView = cardViewHolder.iconView;
                iconRes = R.drawable.svg_antivirus_icon_virus;
                imageView.setImageResource(iconRes);
                break;
            default:
                break;
        }
        // A new listener is set on every bind and replaces the old one, so a click always acts on
        // the item bound last.
        cardViewHolder.processButton.setOnClickListener(v -> onActionClick(this, v));
    }

    @Override
    public boolean equals(Object obj) {
        // Equality is by identity, so two items with the same type and flag are still separate
        // entries.
        return this == obj;
    }

    /**
     * The method is static and takes the item explicitly. The clicked view is not read. Only two
     * type keys change a setting and log an event; any other type goes straight to the animation.
     */
    public static final void onActionClick(DangerousItem2 dangerousItem2, View view) {
        Preconditions.checkNotNullParameter(dangerousItem2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        String itemType = dangerousItem2.type;
        String eventName;
        if (Preconditions.areEqual(itemType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CleanSettings.setAppCleanEnabled(true);
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.log(eventName);
        } else if (Preconditions.areEqual(itemType, StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            CleanSettings.setNotifyEnabled(true);
            eventName = StringDecoder.decode(new byte[]{}, new byte[]{});
            EventTracker.log(eventName);
        }
        // The dismissal runs for every type, including types that changed no setting.
        dangerousItem2.startEntryAnimation();
    }

    public final void startEntryAnimation() {
        DangerousViewHolder cardViewHolder = this.holder;
        if (cardViewHolder != null) {
            // One animator drives both phases over the range 0 to 2. From 0 to 1 it fades the
            // button out, and from 1 to 2 it fades the check mark in. At a value of 1.5, the
            // button's alpha is 0 and the check mark's alpha is 0.5.
            ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{0.0f, 2.0f});
            ofFloat.setDuration(500);
            // The easing curve maps elapsed time to value, so the switch between phases at value 1
            // does not fall at 250 ms of the 500.
            ofFloat.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            ofFloat.addUpdateListener(animation -> updateHolderAlpha(cardViewHolder, animation));
            Preconditions.checkNotNullExpressionValue(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // When the fade ends, the listener starts the slide-out on the same holder.
            ofFloat.addListener(new DismissAnimatorListener(cardViewHolder, this));
            ofFloat.start();
        }
    }

    // Values up to 1 fade the button out, values above 1 fade the check mark in
    public static final void updateHolderAlpha(DangerousViewHolder cardViewHolder, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(cardViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        // An animator built with ofFloat supplies Float values. A null here throws before the
        // unboxing cast.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float floatValue = (Float) animatedValue;
        if (floatValue <= 1.0f) {
            cardViewHolder.processButton.setAlpha(1.0f - floatValue);
        } else {
            // The button is pinned to 0 because a frame can jump from 0.9 to 1.2, which would
            // otherwise leave the button's alpha at 0.1.
            cardViewHolder.processButton.setAlpha(0.0f);
            cardViewHolder.checkMarkView.setAlpha(floatValue - 1.0f);
        }
    }
}
