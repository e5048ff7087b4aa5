/*
 * Inflates the scan button layout into this ConstraintLayout and keeps references to its
 * background view, its text container and its two text views. `getCleanButtonScaleAnimator`
 * returns a 2-second linear animator. On every frame, `updateScale` applies the same scale to the
 * background's `buttonScale` and to the text container's X and Y scale, so the circles and the
 * text pulse together. The caller must start the animator.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class InnerScanView extends ConstraintLayout {

    public final InnerScanBgView bgView;
    public final LinearLayout textLayout;
    public final TextView cleanTitle;
    public final TextView cleanSizeDesc;

    public InnerScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new LinkedHashMap<>();

        DimenUtils.getColor(R.color.main_junk_view_has_junk_title_color);
        DimenUtils.getColor(R.color.main_junk_view_has_junk_desc_color);
        DimenUtils.getColor(R.color.main_junk_view_no_junk_title_color);
        DimenUtils.getColor(R.color.main_junk_view_no_junk_title_color);

        // attachToRoot is true, so the inflated children become children of this view and the
        // findViewById calls below can locate them.
        LayoutInflater.from(context).inflate(R.layout.bee_layout_main_appbar_scan_inner_view, this, true);
        View findViewById = findViewById(R.id.inner_scan_bg_view);
        Preconditions.checkNotNullExpressionValue(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.bgView = (InnerScanBgView) findViewById;

        View findViewById2 = findViewById(R.id.ll_text);
        Preconditions.checkNotNullExpressionValue(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.textLayout = (LinearLayout) findViewById2;

        View findViewById3 = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.gw);
        Preconditions.checkNotNullExpressionValue(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanTitle = (TextView) findViewById3;

        View findViewById4 = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.gv);
        Preconditions.checkNotNullExpressionValue(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.cleanSizeDesc = (TextView) findViewById4;
    }
    
    /**
     * Reads the same per-frame value for all three targets. It then invalidates the background
     * view explicitly, because `setButtonScale` only stores the field without redrawing. Each read
     * throws if the animator's value is null.
     */
    public static final void updateScale(InnerScanView innerScanView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(innerScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        InnerScanBgView buttonView = innerScanView.bgView;
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            buttonView.setButtonScale(((Float) animatedValue).floatValue());
            LinearLayout linearLayout = innerScanView.textLayout;
            Object animatedValue2 = valueAnimator.getAnimatedValue();
            if (animatedValue2 != null) {
                linearLayout.setScaleX(((Float) animatedValue2).floatValue());
                LinearLayout linearLayout2 = innerScanView.textLayout;
                Object animatedValue3 = valueAnimator.getAnimatedValue();
                if (animatedValue3 != null) {
                    linearLayout2.setScaleY(((Float) animatedValue3).floatValue());
                    innerScanView.bgView.invalidate();
                    innerScanView.invalidate();
                    return;
                }
                throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    
    public final ValueAnimator getCleanButtonScaleAnimator() {
        // Twelve keyframes give 11 equal intervals of about 182 ms each. The scale dips to 0.94 by
        // about 182 ms, returns to 1.0 by about 364 ms, then holds at 1.0 for the rest of the 2
        // seconds.
        ValueAnimator animator = ValueAnimator.ofFloat(1.0f, 0.94f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f);
        animator.setInterpolator(new LinearInterpolator());
        animator.setDuration(2000L);
        animator.addUpdateListener(animation -> updateScale(this, animation));

        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return animator;
    }
    
    public final TextView getCleanSizeDesc() {
        return cleanSizeDesc;
    }

    public final TextView getCleanTitle() {
        return cleanTitle;
    }
}
