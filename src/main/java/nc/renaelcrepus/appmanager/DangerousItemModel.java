/*
 * Drives one card in a FlexibleAdapter list. The card has a title, subtitle, icon, process button
 * and check mark. bindViewHolder draws the card in one of two states, chosen by privacyMode:
 * finished (check mark shown, button hidden) or pending (button shown, check mark hidden). It also
 * remembers the holder and wires the button to onConfirmClick, which sets confirmed and opens the
 * app lock screen. startExitAnimation later uses that remembered holder to fade the button into
 * the check mark, slide the card off to the left, and then pass the item to a callback. The static
 * cancel handlers dismiss a DialogActivity's dialog.
 */
package nc.renaelcrepus.appmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Dialog;
import android.text.SpannableString;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.oh.app.R;

import eu.davidea.flexibleadapter.FlexibleAdapter;

import java.util.List;

import kotlin.Unit;

public final class DangerousItemModel extends BaseItem {
    /**
     * Activity handed to AppHelper.startAppLockActivity when the button is confirmed.
     */
    public final DialogActivity host;
    public final qq1<BaseItem<?>, Unit> onExit;
    /**
     * Set to true by onConfirmClick before the app lock screen opens; nothing in this class resets
     * it.
     */
    public boolean confirmed;
    /**
     * Chooses which of the two card states bindViewHolder draws.
     */
    public boolean privacyMode;
    public boolean selected;
    /**
     * Null until the first bind, and startExitAnimation does nothing while it is null; because
     * holders are recycled, it refers to whichever holder this item was last bound to.
     */
    public DangerousViewHolder holder;
    public Dialog dialog;

    public DangerousItemModel(DialogActivity host,
                              boolean isPrivacy,
                              qq1<? super BaseItem<?>, Unit> onExit) {
        kr1.㬼(host, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(onExit, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.host = host;
        this.privacyMode = isPrivacy;
        // The raw cast drops the wildcard so the field has an exact type; a function accepting a
        // supertype of BaseItem<?> accepts any BaseItem<?> passed to it.
        this.onExit = (qq1<BaseItem<?>, Unit>) (qq1) onExit;
    }

    // Values up to 1 fade the process button out, values above 1 fade the check mark in.
    public static final void updateAlpha(DangerousViewHolder cardViewHolder, ValueAnimator valueAnimator) {
        kr1.㬼(cardViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The value comes from the 0 to 2 animator built in startExitAnimation.
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            Float boxedProgress = (Float) animatedValue;
            float progress = boxedProgress;
            // Worked example: at 0.5 the button is at alpha 0.5 and the check mark is untouched;
            // at 1.5 the button is 0 and the check mark is 0.5, so the two are never both partly
            // visible.
            if (progress <= 1.0f) {
                cardViewHolder.processButton.setAlpha(1.0f - progress);
            } else {
                cardViewHolder.processButton.setAlpha(0.0f);
                cardViewHolder.checkMarkView.setAlpha(progress - 1.0f);
            }
        } else {
            // An animator without a current value ends the update with a NullPointerException.
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
    }

    public static final void onConfirmClick(DangerousItemModel dangerousItemModel, View view) {
        kr1.㬼(dangerousItemModel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The flag is set before launching, so it is already true when the other screen starts.
        dangerousItemModel.confirmed = true;
        AppHelper.startAppLockActivity(dangerousItemModel.host);
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static final void onCancelWithCallback(DialogActivity dialogActivity,
                                                  fq1 onCancel,
                                                  View view) {
        kr1.㬼(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(onCancel, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The dialog is dismissed before the follow-up action runs, so that action sees it closed.
        dialogActivity.dismissDialog();
        onCancel.㦡();
    }

    public static final void onCancelClick(DialogActivity dialogActivity, View view) {
        kr1.㬼(dialogActivity, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Unlike onCancelWithCallback, this opens the app lock screen first and only then
        // dismisses the dialog.
        AppHelper.startAppLockActivity(dialogActivity);
        dialogActivity.dismissDialog();
    }

    public boolean equals(Object obj) {
        // Identity equality: two models with identical fields still count as separate list items,
        // which matches the default hashCode.
        return this == obj;
    }

    @Override
    public void bindViewHolder(FlexibleAdapter adapter,
                  RecyclerView.ViewHolder viewHolder,
                  int position,
                  List list) {
        DangerousViewHolder cardViewHolder = (DangerousViewHolder) viewHolder;
        kr1.㬼(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(cardViewHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(list, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Stored for startExitAnimation, which animates this exact holder later.
        this.holder = cardViewHolder;
        if (this.privacyMode) {
            StringBuilder builder = new StringBuilder()
                    .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(6);
            SpannableString spannableString = new SpannableString(HashUtils.buildString(new byte[]{}, new byte[]{}, builder));
            // String.valueOf(6).length() is 1, so the span covers characters 7 to 8 of the built
            // title.
            DimenUtils.applySpan(spannableString, 7, String.valueOf(6).length() + 7);
            cardViewHolder.titleView.setText(spannableString);
            // INVISIBLE rather than GONE keeps the subtitle's space, so both states lay out at the
            // same size.
            cardViewHolder.subTitleView.setVisibility(View.INVISIBLE);
            cardViewHolder.processButton.setVisibility(View.INVISIBLE);
            // Finished state: check mark fully opaque and no button to press.
            cardViewHolder.checkMarkView.setAlpha(1.0f);
            cardViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy);
        } else {
            StringBuilder builder2 = new StringBuilder().append(6);
            SpannableString countTitle = new SpannableString(HashUtils.buildString(new byte[]{}, new byte[]{}, builder2));
            // Same length rule as the privacy branch, but starting at 0, so the span covers
            // characters 0 to 1.
            DimenUtils.applySpan(countTitle, 0, String.valueOf(6).length());
            cardViewHolder.titleView.setText(countTitle);
            cardViewHolder.subTitleView.setVisibility(View.VISIBLE);
            cardViewHolder.subTitleView.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            cardViewHolder.processButton.setVisibility(View.VISIBLE);
            // Alpha is reset because a recycled holder may still carry values left by an earlier
            // exit animation.
            cardViewHolder.processButton.setAlpha(1.0f);
            cardViewHolder.processButton.setText(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Hidden here so updateAlpha can fade it in during the second half of the exit
            // animation.
            cardViewHolder.checkMarkView.setAlpha(0.0f);
            cardViewHolder.iconView.setImageResource(R.drawable.svg_antivirus_icon_privacy_dangous);
        }
        // Set in both branches, so the listener always refers to the item bound most recently.
        cardViewHolder.processButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                onConfirmClick(DangerousItemModel.this, view);
            }
        });
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View view, FlexibleAdapter adapter) {
        kr1.㬼(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        kr1.㬼(adapter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return new DangerousViewHolder(view, adapter);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_antivirus_dangerous;
    }

    public final void startExitAnimation(qq1<? super BaseItem<?>, Unit> callback) {
        DangerousViewHolder cardViewHolder = this.holder;
        if (cardViewHolder != null) {
            // The 0 to 2 range lets updateAlpha give the first half to the button and the second
            // half to the check mark.
            ValueAnimator fadeAnimator = ValueAnimator.ofFloat(0.0f, 2.0f);
            fadeAnimator.setDuration(500);
            fadeAnimator.setInterpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
            fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                    updateAlpha(cardViewHolder, valueAnimator);
                }
            });
            kr1.ࠁ(fadeAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            fadeAnimator.addListener(new Animator.AnimatorListener() {
                // On Android, cancelling an animator also calls onAnimationEnd, so a cancelled
                // fade still triggers the slide.
                public void onAnimationCancel(Animator animator) {
                    kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                // The slide starts only after the fade, so the whole exit takes 500 plus 500 ms; a
                // negative full width moves the card completely off the left edge.
                public void onAnimationEnd(Animator animator) {
                    kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    AnimatorBuilder animate = ViewAnimator.animate(cardViewHolder.itemView);
                    animate.translationX(-((float) cardViewHolder.itemView.getWidth()));
                    animate.duration(500L);
                    animate.interpolator(new CubicBezierInterpolator(0.4f, 0.0f, 0.2f, 1.0f));
                    // The callback gets this item only after the slide has finished.
                    animate.withEndAction(() -> callback.invoke((BaseItem<?>) DangerousItemModel.this));
                    animate.start();
                }

                public void onAnimationRepeat(Animator animator) {
                    kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                public void onAnimationStart(Animator animator) {
                    kr1.㬼(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            fadeAnimator.start();
        }
    }
}
