/*
 * Inflates the clean button's layout into this constraint layout and blends its title and size
 * colors between a no-junk set and a has-junk set. Child views are looked up by id through a small
 * cache that the static animator steps use. One animator makes the whole button dip slightly and
 * then hold still for a two-second pass.
 */
package com.oh.app.main.home.view;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.DimenUtils;

/** The clean button inside the hexagon: inner background, border, title and size text. */
public final class InnerScanView extends ConstraintLayout {

    public final int hasJunkTitleColor;

    public final int hasJunkDescColor;

    public final int noJunkTitleColor;

    public final int noJunkDescColor;

    /**
     * Caches views by id; a lookup that finds nothing is not stored, so it is tried again next
     * time.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    public InnerScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        this.hasJunkTitleColor = DimenUtils.getColor(R.color.main_junk_view_has_junk_title_color);
        this.hasJunkDescColor = DimenUtils.getColor(R.color.main_junk_view_has_junk_desc_color);
        this.noJunkTitleColor = DimenUtils.getColor(R.color.main_junk_view_no_junk_title_color);
        this.noJunkDescColor = DimenUtils.getColor(R.color.main_junk_view_no_junk_desc_color);
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_scan_inner_view, this, true);
    }

    public View findCachedView(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            if (view != null) {
                viewCache.put(id, view);
            }
        }
        return view;
    }

    // Animator step: blends the title and size text colors from no-junk to has-junk.
    public static final void onJunkTextColorUpdate(InnerScanView view, ArgbEvaluator evaluator, ValueAnimator animator) {
        // One fraction drives both blends, so the title and the size text always change color
        // together.
        float fraction = animator.getAnimatedFraction();
        ((TextView) view.findCachedView(R.id.cleanTitle)).setTextColor(
            (Integer) evaluator.evaluate(fraction, view.noJunkTitleColor, view.hasJunkTitleColor));
        ((TextView) view.findCachedView(R.id.cleanSizeDesc)).setTextColor(
            (Integer) evaluator.evaluate(fraction, view.noJunkDescColor, view.hasJunkDescColor));
    }

    // Animator step: scales the whole button.
    public static final void updateScale(InnerScanView view, ValueAnimator animator) {
        // The animator must produce Float values for this cast to work.
        float scale = (Float) animator.getAnimatedValue();
        view.setScaleX(scale);
        view.setScaleY(scale);
    }

    // One "breath" of the clean button, played with each idle ripple.
    public final ValueAnimator getCleanButtonScaleAnimator() {
        // The 12 values make 11 equal steps of about 182 ms: the button shrinks to 0.94 by about
        // 182 ms, returns to 1.0 by about 364 ms, and then holds for the rest of the 2000 ms.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0F, 0.94F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F, 1.0F);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000L);
        animator.addUpdateListener(animation -> updateScale(this, animation));
        return animator;
    }
}
