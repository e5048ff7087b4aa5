/*
 * Inflates the scan header layout into this ConstraintLayout, binds its inner view and ripple
 * view, and builds entrance animations for seven circle children. Circles 1 to 3 travel along
 * curved PointF paths: each builder reads the circle's current X and Y, derives start, end and
 * shaping points in dp, and hands them to an evaluator. A static frame method then copies every
 * animated point, a shrinking scale and a rising alpha onto the view. Circles 4 to 7 run a plain
 * 0-to-1 float animator whose fraction drives translation, scale and alpha in their frame methods,
 * staggered by start delays. Every circle lookup goes through getCachedView, which memoizes
 * findViewById results in viewCache, and the builders return animators without starting them.
 */
package com.oh.app.main.home.bee.view;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.Action;
import nc.renaelcrepus.appmanager.BezierEvaluator;
import nc.renaelcrepus.appmanager.BezierPointEvaluator;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.PointHolder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.ScaleHolder;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.UnitValue;

public final class ScanView extends ConstraintLayout {

    /**
     * Bound in the constructor to the ripple_view child of the inflated layout; a failed lookup
     * stops construction at the not-null check.
     */
    public RippleView rippleView;

    /**
     * Set in the constructor from the inflated layout and replaceable through setScanInnerView;
     * the clean-button click listener goes onto whatever view this holds at the moment
     * setCleanButtonOnClickListener runs.
     */
    public InnerScanView innerScanView;

    public boolean scanning;

    public Animator scanAnimator;
    /**
     * Per-instance cache from view id to child view, filled lazily by getCachedView; only
     * successful lookups are stored.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap();
    /**
     * One interpolator instance is handed to all seven circle animators through
     * attachInterpolator. With its default factor, AccelerateInterpolator maps elapsed fraction t
     * to t squared, so at half the duration it yields 0.25 and the change speeds up toward the
     * end.
     */
    public AccelerateInterpolator interpolator = new AccelerateInterpolator();

    public final InnerScanView getScanInnerView() {
        return this.innerScanView;
    }

    /**
     * Routes clicks on the inner view to the given callback through onCleanButtonClick; calling it
     * again replaces the earlier listener, since a View keeps a single click listener.
     */
    public final void setCleanButtonOnClickListener(Action<UnitValue> callback) {
        Preconditions.checkParameterNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The lambda captures the callback and discards the clicked view. Because the listener is
        // attached to the current innerScanView, calling setScanInnerView afterwards leaves the
        // new view without it, so swap the view first and wire the callback second.
        this.innerScanView.setOnClickListener(view -> onCleanButtonClick(callback, view));
    }

    /**
     * Only reassigns the field after a not-null check; it does not add the view to this layout or
     * move any listener from the previous view.
     */
    public final void setScanInnerView(InnerScanView view) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.innerScanView = view;
    }

    /**
     * Builds circle 1's curved-path animator without starting it: from the current position to
     * 161dp right and 97dp up, no start delay, 1040 ms. Alpha is zeroed before the circle is made
     * visible, so building already puts it on screen but transparent until a frame writes its
     * alpha.
     */
    private final Animator getCircleView1Animator() {
        ((CircleView) getCachedView(R.id.circleView1)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView1)).setVisibility(View.VISIBLE);
        // f1 to f4 give the single shaping point passed to the evaluator, 48dp right of and 70dp
        // above the circle. Because getX and getY are read now, the whole path is anchored to
        // where the circle sits when this builder runs, including a spot left by an earlier run.
        float f1 = ((CircleView) getCachedView(R.id.circleView1)).getX();
        float f2 = (float) DimenUtils.dpToPx(48);
        float f3 = (float) (((CircleView) getCachedView(R.id.circleView1)).getY());
        float f4 = (float) DimenUtils.dpToPx(70);

        BezierPointEvaluator qb = new BezierPointEvaluator(new PointF(f1 + f2, f3 - f4));
        // ofObject returns a ValueAnimator whose animated value is a PointF produced by the
        // evaluator between start and end. Example, if dpToPx gives 2 px per dp: a circle at (100,
        // 400) ends at (422, 206), with the shaping point at (196, 260).
        ValueAnimator animator = ObjectAnimator.ofObject(qb, new PointF(((CircleView) getCachedView(R.id.circleView1)).getX(), ((CircleView) getCachedView(R.id.circleView1)).getY()), new PointF(((CircleView) getCachedView(R.id.circleView1)).getX() + DimenUtils.dpToPx(161), ((CircleView) getCachedView(R.id.circleView1)).getY() - DimenUtils.dpToPx(97)));
        animator.setDuration(1040);
        // attachInterpolator receives the shared interpolator and returns the ScaleHolder that the
        // frame method overwrites with the current scale on every update.
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        // Holds the most recent animated point; the frame method stores each PointF here before
        // copying x and y onto the circle.
        PointHolder pointHolder = new PointHolder<PointF>();
        // Runs once per animation frame; all per-frame changes to circle 1 happen in the static
        // applyCircleView1Frame.
        animator.addUpdateListener(animation -> applyCircleView1Frame(pointHolder, this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only onAnimationEnd changes state. The platform calls onAnimationEnd after
        // onAnimationCancel too, so a cancelled run also leaves the circle transparent.
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides the circle by alpha only; visibility stays VISIBLE and the position stays
                // where the path ended.
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView1)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Builds circle 2's animator with two shaping points instead of one, ending 130dp left and
     * 55dp down, no start delay and 1040 ms duration.
     */
    private final Animator getCircleView2Animator() {
        ((CircleView) getCachedView(R.id.circleView2)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView2)).setVisibility(View.VISIBLE);
        float f1 = ((CircleView) getCachedView(R.id.circleView2)).getX();
        float f2 = (float) DimenUtils.dpToPx(70);
        float f3 = ((CircleView) getCachedView(R.id.circleView2)).getY();
        float f4 = (float) DimenUtils.dpToPx(10);
        // First shaping point, 70dp left of and 10dp below the current position.
        PointF p0 = new PointF(f1 - f2, f3 + f4);

        float f5 = ((CircleView) getCachedView(R.id.circleView2)).getX();
        float f6 = (float) DimenUtils.dpToPx(90);
        float f7 = ((CircleView) getCachedView(R.id.circleView2)).getY();
        float f8 = (float) DimenUtils.dpToPx(30);
        // Second shaping point, 90dp left of and 30dp below the current position; BezierEvaluator
        // receives p0 then p1 in that order.
        PointF p1 = new PointF(f5 - f6, f7 + f8);

        BezierEvaluator pb = new BezierEvaluator(p0, p1);
        // Example at 2 px per dp: a circle at (500, 300) runs to (240, 410), with shaping points
        // (360, 320) and (320, 360).
        ValueAnimator animator = ObjectAnimator.ofObject(pb, new PointF(((CircleView) getCachedView(R.id.circleView2)).getX(), ((CircleView) getCachedView(R.id.circleView2)).getY()), new PointF(((CircleView) getCachedView(R.id.circleView2)).getX() - DimenUtils.dpToPx(130), ((CircleView) getCachedView(R.id.circleView2)).getY() + DimenUtils.dpToPx(55)));
        animator.setDuration(1040);
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        PointHolder pointHolder = new PointHolder<PointF>();
        animator.addUpdateListener(animation -> applyCircleView2Frame(pointHolder, this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView2)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Circle 3 follows circle 2's build but heads right: shaping points 30dp right and 30dp down,
     * then 120dp right and 30dp down, ending 115dp right and 60dp down.
     */
    private final Animator getCircleView3Animator() {
        ((CircleView) getCachedView(R.id.circleView3)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView3)).setVisibility(View.VISIBLE);
        float f1 = ((CircleView) getCachedView(R.id.circleView3)).getX();
        float f2 = (float) DimenUtils.dpToPx(30);
        float f3 = ((CircleView) getCachedView(R.id.circleView3)).getY();
        float f4 = (float) DimenUtils.dpToPx(30);
        PointF p0 = new PointF(f1 + f2, f3 + f4);

        float f5 = ((CircleView) getCachedView(R.id.circleView3)).getX();
        float f6 = (float) DimenUtils.dpToPx(120);
        float f7 = ((CircleView) getCachedView(R.id.circleView3)).getY();
        float f8 = (float) DimenUtils.dpToPx(30);
        PointF p1 = new PointF(f5 + f6, f7 + f8);

        BezierEvaluator pb = new BezierEvaluator(p0, p1);
        ValueAnimator animator = ObjectAnimator.ofObject(pb, new PointF(((CircleView) getCachedView(R.id.circleView3)).getX(), ((CircleView) getCachedView(R.id.circleView3)).getY()), new PointF(((CircleView) getCachedView(R.id.circleView3)).getX() + DimenUtils.dpToPx(115), ((CircleView) getCachedView(R.id.circleView3)).getY() + DimenUtils.dpToPx(60)));
        animator.setDuration(1040);
        // If the animators are started together, circle 3 moves from 240 ms to 1280 ms, after
        // circles 1 and 2 have begun at 0.
        animator.setStartDelay(240);
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        PointHolder pointHolder = new PointHolder<PointF>();
        animator.addUpdateListener(animation -> applyCircleView3Frame(pointHolder, this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView3)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Circle 4 has no evaluator: a float animator from 0 to 1 supplies only the fraction, and
     * applyCircleView4Frame turns it into translation, scale and alpha, so the motion is relative
     * to the laid-out position rather than to a getX and getY snapshot.
     */
    private final Animator getCircleView4Animator() {
        ((CircleView) getCachedView(R.id.circleView4)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView4)).setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1040);
        // Started together with the others, circles 4 and 5 run from 560 ms to 1600 ms.
        animator.setStartDelay(560);
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        // No PointHolder is needed because the frame method reads the fraction, not a point value.
        animator.addUpdateListener(animation -> applyCircleView4Frame(this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView4)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Same build as circle 4 with the same 560 ms delay; only the offsets in applyCircleView5Frame
     * differ.
     */
    private final Animator getCircleView5Animator() {
        ((CircleView) getCachedView(R.id.circleView5)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView5)).setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1040);
        animator.setStartDelay(560);
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        animator.addUpdateListener(animation -> applyCircleView5Frame(this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView5)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Same float-fraction build as circles 4 and 5, delayed 1000 ms, so circles 6 and 7 run from
     * 1000 ms to 2040 ms and finish last when all seven start together.
     */
    private final Animator getCircleView6Animator() {
        ((CircleView) getCachedView(R.id.circleView6)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView6)).setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1040);
        animator.setStartDelay(1000);
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        animator.addUpdateListener(animation -> applyCircleView6Frame(this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView6)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Twin of circle 6's builder with the same 1000 ms delay; only applyCircleView7Frame differs,
     * including its scale range.
     */
    private final Animator getCircleView7Animator() {
        ((CircleView) getCachedView(R.id.circleView7)).setAlpha(0.0f);
        ((CircleView) getCachedView(R.id.circleView7)).setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        animator.setDuration(1040);
        animator.setStartDelay(1000);
        ScaleHolder scaleHolder = HashUtils.attachInterpolator(animator, interpolator);
        animator.addUpdateListener(animation -> applyCircleView7Frame(this, scaleHolder, animation));
        Preconditions.checkValueNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        animator.addListener(new Animator.AnimatorListener() {

            @Override
            public void onAnimationStart(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) getCachedView(R.id.circleView7)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                Preconditions.checkParameterNotNull(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });
        return animator;
    }

    /**
     * Per-frame update for circle 1: stores the evaluator's point, moves the circle to it with
     * absolute setX and setY, and derives scale and alpha from the animated fraction.
     */
    public static final void applyCircleView1Frame(PointHolder pointHolder, ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(pointHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        // The animated value must be a non-null PointF; null reaches the NullPointerException
        // below, and any other type fails the cast.
        if (animatedValue != null) {
            pointHolder.point = (PointF) animatedValue;
            ((CircleView) view.getCachedView(R.id.circleView1)).setX(((PointF) pointHolder.point).x);
            ((CircleView) view.getCachedView(R.id.circleView1)).setY(((PointF) pointHolder.point).y);
            // Scale falls linearly from 1.0 to 0.3 as the fraction goes 0 to 1, e.g. 0.5 * 0.7 +
            // 0.3 = 0.65 at fraction 0.5, while alpha on the following lines rises from 0.2 to
            // 0.58, giving 0.39 at 0.5. Both use the interpolated fraction, not elapsed time.
            scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.7d) + 0.3d);
            ((CircleView) view.getCachedView(R.id.circleView1)).setScaleX(scaleHolder.scale);
            ((CircleView) view.getCachedView(R.id.circleView1)).setScaleY(scaleHolder.scale);
            ((CircleView) view.getCachedView(R.id.circleView1)).setAlpha(animator.getAnimatedFraction() * 0.38f + 0.2f);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same frame logic as circle 1, with the same scale and alpha ranges; circle 2's different
     * path comes only from the evaluator built in getCircleView2Animator.
     */
    public static final void applyCircleView2Frame(PointHolder pointHolder, ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(pointHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            pointHolder.point = (PointF) animatedValue;
            ((CircleView) view.getCachedView(R.id.circleView2)).setX(((PointF) pointHolder.point).x);
            ((CircleView) view.getCachedView(R.id.circleView2)).setY(((PointF) pointHolder.point).y);
            scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.7d) + 0.3d);
            ((CircleView) view.getCachedView(R.id.circleView2)).setScaleX(scaleHolder.scale);
            ((CircleView) view.getCachedView(R.id.circleView2)).setScaleY(scaleHolder.scale);
            ((CircleView) view.getCachedView(R.id.circleView2)).setAlpha(animator.getAnimatedFraction() * 0.38f + 0.2f);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Same frame logic for circle 3, writing absolute X and Y from the evaluator's point.
     */
    public static final void applyCircleView3Frame(PointHolder pointHolder, ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(pointHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            pointHolder.point = (PointF) animatedValue;
            ((CircleView) view.getCachedView(R.id.circleView3)).setX(((PointF) pointHolder.point).x);
            ((CircleView) view.getCachedView(R.id.circleView3)).setY(((PointF) pointHolder.point).y);
            scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.7d) + 0.3d);
            ((CircleView) view.getCachedView(R.id.circleView3)).setScaleX(scaleHolder.scale);
            ((CircleView) view.getCachedView(R.id.circleView3)).setScaleY(scaleHolder.scale);
            ((CircleView) view.getCachedView(R.id.circleView3)).setAlpha(animator.getAnimatedFraction() * 0.38f + 0.2f);
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    /**
     * Per-frame update for circle 4: translation grows linearly with the fraction toward (-10dp,
     * -45dp), so fraction 0 restores the laid-out spot and each new run starts there. At fraction
     * 0.5 the offset is (-5dp, -22.5dp), scale 0.65 and alpha 0.4.
     */
    public static final void applyCircleView4Frame(ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.getCachedView(R.id.circleView4)).setTranslationX(((float) DimenUtils.dpToPx(-10)) * animator.getAnimatedFraction());
        ((CircleView) view.getCachedView(R.id.circleView4)).setTranslationY(((float) DimenUtils.dpToPx(-45)) * animator.getAnimatedFraction());
        // Same 1.0 to 0.3 scale ramp as circles 1 to 3, but alpha here runs from 0 to 0.8 instead
        // of starting at 0.2.
        scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.7d) + 0.3d);
        ((CircleView) view.getCachedView(R.id.circleView4)).setScaleX(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView4)).setScaleY(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView4)).setAlpha(animator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Circle 5 drifts further, toward (-24dp, -67dp); scale and alpha follow circle 4's ranges.
     */
    public static final void applyCircleView5Frame(ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.getCachedView(R.id.circleView5)).setTranslationX(((float) DimenUtils.dpToPx(-24)) * animator.getAnimatedFraction());
        ((CircleView) view.getCachedView(R.id.circleView5)).setTranslationY(((float) DimenUtils.dpToPx(-67)) * animator.getAnimatedFraction());
        scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.7d) + 0.3d);
        ((CircleView) view.getCachedView(R.id.circleView5)).setScaleX(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView5)).setScaleY(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView5)).setAlpha(animator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Circle 6 moves right and up, toward (63.7dp, -36dp); this is the only non-integer dp value,
     * converted with dpToPxFloat.
     */
    public static final void applyCircleView6Frame(ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.getCachedView(R.id.circleView6)).setTranslationX(DimenUtils.dpToPxFloat(63.7f) * animator.getAnimatedFraction());
        ((CircleView) view.getCachedView(R.id.circleView6)).setTranslationY(((float) DimenUtils.dpToPx(-36)) * animator.getAnimatedFraction());
        scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.7d) + 0.3d);
        ((CircleView) view.getCachedView(R.id.circleView6)).setScaleX(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView6)).setScaleY(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView6)).setAlpha(animator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Circle 7 moves diagonally toward (-54dp, -54dp), with alpha from 0 to 0.8 like circles 4 to
     * 6.
     */
    public static final void applyCircleView7Frame(ScanView view, ScaleHolder scaleHolder, ValueAnimator animator) {
        Preconditions.checkParameterNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(scaleHolder, StringDecoder.decode(new byte[]{}, new byte[]{}));
        ((CircleView) view.getCachedView(R.id.circleView7)).setTranslationX(((float) DimenUtils.dpToPx(-54)) * animator.getAnimatedFraction());
        ((CircleView) view.getCachedView(R.id.circleView7)).setTranslationY(((float) DimenUtils.dpToPx(-54)) * animator.getAnimatedFraction());
        // Unlike the other six, scale ends at 0.4: (1 - f) * 0.6 + 0.4 gives 1.0 at f = 0, 0.7 at
        // f = 0.5 and 0.4 at f = 1.
        scaleHolder.scale = (float) ((((double) (1 - animator.getAnimatedFraction())) * 0.6d) + 0.4d);
        ((CircleView) view.getCachedView(R.id.circleView7)).setScaleX(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView7)).setScaleY(scaleHolder.scale);
        ((CircleView) view.getCachedView(R.id.circleView7)).setAlpha(animator.getAnimatedFraction() * 0.8f);
    }

    /**
     * Click target for the inner view; the clicked view is ignored and the callback runs with no
     * arguments.
     */
    public static final void onCleanButtonClick(Action callback, View view) {
        Preconditions.checkParameterNotNull(callback, StringDecoder.decode(new byte[]{}, new byte[]{}));
        callback.invoke();
    }

    /**
     * Inflates the scan layout and binds the inner and ripple views, so both fields are non-null
     * once construction returns; defStyleAttr is passed as 0.
     */
    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // attachToRoot is true, so the layout's children, including the circles read later by
        // getCachedView, become children of this view and findViewById on this view reaches them.
        LayoutInflater.from(context).inflate(R.layout.bee_layout_main_appbar_scan_view, this, true);
        final View findViewById = findViewById(com.clean.iandroidh.scts.jellyfish.R.id.a2e);
        // A missing inner view fails here during construction rather than at the cast or at the
        // first click.
        Preconditions.checkValueNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.innerScanView = (InnerScanView) findViewById;
        final View findViewById2 = findViewById(R.id.ripple_view);
        // Same guard for the ripple view before its cast.
        Preconditions.checkValueNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.rippleView = (RippleView) findViewById2;
    }

    // Finds a child view by id and caches it once found.
    public View getCachedView(int i) {
        // Looks in viewCache first and searches this view's hierarchy only on a miss.
        Map<Integer, View> map = viewCache;
        View view = map.get(i);
        if (view == null) {
            view = findViewById(i);
            // A missing id returns null without caching it, so it is searched again next time; the
            // circle builders and frame methods call methods on the result directly, so every
            // circle id must exist in the inflated layout.
            if (view == null) {
                return null;
            }
            // Stored only after a successful find, so later frames skip the hierarchy search;
            // entries are never evicted, so a child removed later would still be returned from the
            // map.
            map.put(i, view);
        }
        return view;
    }
}
