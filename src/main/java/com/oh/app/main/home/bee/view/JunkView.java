/*
 * Hosts the junk-scan header: it inflates its layout, binds the scan view, the gradient
 * background, the arrow image and the detail text, and animates the shown junk size counting up
 * toward totalSize. A repeating one-second animator, once started, drives AnimatorUpdateListener.
 * Each frame, that listener advances currentSize by a step chosen from the amount still left and
 * writes it into the scan view's size label through updateSizeText. Near the total it takes the
 * scan view's RippleView out of fill mode, and on reaching the total it cancels the animator. Each
 * frame reads totalSize, so it should be set before the count runs.
 */
package com.oh.app.main.home.bee.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.ByteSizeFormatter;
import nc.renaelcrepus.appmanager.ScanAnimationTask;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.dp1;
import nc.renaelcrepus.appmanager.fq1;
import nc.renaelcrepus.appmanager.UnitValue;

public final class JunkView extends ConstraintLayout {
    public long totalSize;
    public ScanView scanView;
    public JunkGradientView gradientView;
    public TextView toJunkDetailText;
    public ImageView upArrowImage;
    public ValueAnimator animator;
    public long currentSize;

    public JunkView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        new LinkedHashMap<>();

        LayoutInflater.from(context).inflate(R.layout.bee_layout_main_appbar_junk_view, this, true);
        View findViewById = super.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a2i);
        ScanView scanView2 = (ScanView) findViewById;
        this.scanView = scanView2;
        View findViewById2 = super.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.rw);
        this.gradientView = (JunkGradientView) findViewById2;
        View findViewById3 = super.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a_5);
        this.upArrowImage = (ImageView) findViewById3;
        View findViewById4 = super.findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a8a);
        TextView textView = (TextView) findViewById4;
        this.toJunkDetailText = textView;
        // The animated values are never read; the animator serves only as a frame clock, and a
        // repeat count of -1 keeps it running until the listener cancels it.
        ValueAnimator ofFloat = ValueAnimator.ofFloat(0.0f, 1.0f);
        this.animator = ofFloat;
        HashUtils.prepareAnimator(ofFloat);
        this.animator.setDuration(1000);
        this.animator.setRepeatCount(-1);
        this.animator.addUpdateListener(new AnimatorUpdateListener(this));
        // The label shows a zero size before any counting happens.
        updateSizeText(0);
    }

    public final TextView getToJunkDetailText() {
        return this.toJunkDetailText;
    }

    public final void setToJunkDetailText(TextView textView) {
        this.toJunkDetailText = textView;
    }

    public final ImageView getUpArrowImage() {
        return this.upArrowImage;
    }

    public final void setUpArrowImage(ImageView imageView) {
        this.upArrowImage = imageView;
    }

    public final long getTotalSize() {
        return this.totalSize;
    }

    public final void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    /**
     * Does nothing when the scan inner view has no clean-size text view; otherwise it formats size
     * with ByteSizeFormatter and fills it into the main_home_scan_bottom_title string.
     */
    public final void updateSizeText(long size) {
        TextView cleanSizeDesc = this.scanView.getScanInnerView().getCleanSizeDesc();
        if (cleanSizeDesc != null) {
            cleanSizeDesc.setText(getContext().getString(R.string.main_home_scan_bottom_title, ByteSizeFormatter.INSTANCE.format(size, false)));
        }
    }

    public final void setCleanButtonOnClickListener(fq1<dp1> listener) {
        // Adapts the listener for the scan view: the lambda invokes it and returns
        // UnitValue.INSTANCE.
        this.scanView.setCleanButtonOnClickListener(() -> { listener.invoke(); return UnitValue.INSTANCE; });
    }

    /**
     * Fades only the gradient background; the scan view and the other children keep their own
     * alpha.
     */
    public final void setBackgroundAlpha(float alpha) {
        this.gradientView.setAlpha(alpha);
    }

    /**
     * Holds the JunkView so this static listener can move its counter; the constructor attaches
     * one instance.
     */
    static class AnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
        private final JunkView $this;

        AnimatorUpdateListener(JunkView junkView) {
            this.$this = junkView;
        }

        public void onAnimationUpdate(ValueAnimator animation) {
            JunkView junkView = this.$this;
            // The step grows with the size still left to count up
            long currentSize = junkView.currentSize + ((junkView.totalSize - junkView.currentSize) < 1024 ? 100 : (junkView.totalSize - junkView.currentSize) < 1048576 ? 4096 : (junkView.totalSize - junkView.currentSize) < 1024 * 1048576 ? 4194304 : 4294967296L);

            junkView.currentSize = currentSize;
            // Within 512,000 bytes of the total, the count is clamped if it overshot and the
            // ripple is reset. While the count is still below the total, this block runs again on
            // every later frame. In the example, 12,582,912 ≥ 9,973,760, so the count clamps to
            // 10,485,760.
            if (currentSize >= junkView.totalSize - 512000) {
                if (junkView.currentSize > junkView.totalSize) {
                    junkView.currentSize = junkView.totalSize;
                }
                // Near the end: stop the ripple and hand it the scan view's finish action
                ScanView scanView = junkView.scanView;
                RippleView rippleView = scanView.rippleView;
                ScanAnimationTask finishedAction = new ScanAnimationTask(scanView);
                rippleView.rippleActive = false;
                rippleView.onFinished = finishedAction;
            }
            // Reaching the total ends the count: cancel stops the repeating animator, so the label
            // stays on totalSize.
            if (junkView.currentSize >= junkView.totalSize) {
                junkView.currentSize = junkView.totalSize;
                junkView.animator.cancel();
            }
            junkView.updateSizeText(junkView.currentSize);
        }

    }
}
