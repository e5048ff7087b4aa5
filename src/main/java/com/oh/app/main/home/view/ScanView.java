/*
 * Builds the home screen's scan header: it inflates a layout holding a hexagon ripple view, an
 * inner scan view with the clean button, an outer hexagon background and seven small circle views,
 * then drives their looping animations. startScan creates a repeating 2000 ms animator once, and
 * its start and every repeat restart the hexagon ripple and the clean button's scale animation.
 * startCircleAnimations creates one AnimatorSet of seven circle animators, and the set restarts
 * itself each time it ends for as long as keepAnimating stays true. stopScanning clears that flag,
 * cancels the set and gives the ripple view a fade-out action as its ripple-end callback. All
 * child lookups go through findCachedView, which remembers each found view by id in viewCache.
 */
package com.oh.app.main.home.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.LinearInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.common.view.CircleView;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.BorderAnimListener;
import nc.renaelcrepus.appmanager.HexagonAnimatorListener;
import kotlin.Unit;
import nc.renaelcrepus.appmanager.RippleEndCallback;
import kotlin.jvm.functions.Function0;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.Lambda;
import nc.renaelcrepus.appmanager.BezierEvaluator;
import nc.renaelcrepus.appmanager.BezierPointEvaluator;
import nc.renaelcrepus.appmanager.ScaleHolder;
import nc.renaelcrepus.appmanager.PointHolder;
import nc.renaelcrepus.appmanager.HashUtils;

/**
 * Owns two independent loops, the scan pulse and the circle set. Each loop is built lazily on its
 * first start and then reused, so later starts only flip a flag and restart an existing animator.
 */
public final class ScanView extends ConstraintLayout {
    /**
     * One interpolator instance is handed to all seven circle animators through
     * HashUtils.applyInterpolator, so they share the same easing curve.
     */
    public AccelerateInterpolator interpolator = new AccelerateInterpolator();

    /**
     * Stays null until the first startScan. After that the same infinitely repeating animator is
     * kept and restarted rather than rebuilt.
     */
    public Animator scanAnimator;

    /**
     * Stays null until the first startCircleAnimations. stopScanning cancels it but keeps the
     * reference, so a later start reuses the same seven animators and their captured paths.
     */
    public AnimatorSet circleAnimatorSet;

    /**
     * Set to true by startScan. The scan animator reads it on every repeat and cancels itself at a
     * repeat where it is false, so the current 2000 ms cycle always finishes first.
     */
    public boolean scanning;

    /**
     * Decides whether the circle set starts again when it ends. It is true after
     * startCircleAnimations and false after stopScanning, and it must be cleared before the set is
     * cancelled, because a cancel also delivers onAnimationEnd.
     */
    public boolean keepAnimating;
    /**
     * Maps a view id to the child view found for it. Only successful lookups are stored, and
     * insertion order is kept.
     */
    public Map<Integer, View> viewCache = new LinkedHashMap<>();

    /**
     * The third super argument is a default style attribute of 0, so only attrs and the theme
     * shape the layout.
     */
    public ScanView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // attachToRoot is true, so the inflated children are added directly under this layout and
        // findViewById on this view can reach them.
        LayoutInflater.from(context).inflate(R.layout.layout_main_appbar_scan_view, this, true);
    }

    /**
     * Stops the circle loop and asks the hexagon ripple to wind down. When the ripple ends, the
     * ripple view holds the fade-out action to run. The scan animator is left as it is.
     */
    public final void stopScanning() {
        StringDecoder.decode(new byte[]{}, new byte[]{});

        StringDecoder.decode(new byte[]{}, new byte[]{});

        // Cleared before the cancel below. AnimatorSet.cancel also fires onAnimationEnd, and the
        // end listener restarts the set if this flag is still true.
        keepAnimating = false;
        AnimatorSet circleAnimatorSet = this.circleAnimatorSet;
        if (circleAnimatorSet != null) {
            // Nothing needs cancelling if the circles were never started, because the set only
            // exists after startCircleAnimations.
            circleAnimatorSet.cancel();
        }
        // The fade-out action is built here but does nothing until the ripple view invokes it. It
        // then reads its views through this ScanView's caches.
        HexagonRippleView hexagonRippleView = (HexagonRippleView) findCachedView(R.id.hexagonRippleView);
        HexagonFadeOutAction fadeOutAction = new HexagonFadeOutAction();
        if (hexagonRippleView == null) {
            throw null;
        }
        Preconditions.checkNotNullParameter(fadeOutAction, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The ripple view's flag is turned off and the fade-out is stored as its onRippleEnd
        // callback in the same call, so the ripple has its end action in place as soon as it
        // stops.
        hexagonRippleView.isRippling = false;
        hexagonRippleView.onRippleEnd = fadeOutAction;
    }

    /**
     * Makes circle 1's one-shot flight. The circle is hidden with alpha 0 but made VISIBLE so
     * frames can fade it in. It flies from its current spot to 161 dp right and 97 dp up, bending
     * toward a point 48 dp right and 70 dp up, over 1040 ms with no delay.
     */
    private final Animator getCircleView1Animator() {
        ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView1)).setVisibility(VISIBLE);

        // The control point is worked out from where the circle sits when the set is built.
        // Because the set is built once, every loop replays the same absolute path.
        PointF point1 = new PointF(((CircleView) findCachedView(R.id.circleView1)).getX() + DimenUtils.dpToPx(48),
                ((CircleView) findCachedView(R.id.circleView1)).getY() - DimenUtils.dpToPx(70));
        // The evaluator gets a single control point, while circles 2 and 3 use two.
        BezierPointEvaluator circle1FlyingAnimator1Estimator = new BezierPointEvaluator(point1);

        // The animated values are PointF positions, not fractions. Start and end are fixed here,
        // so each loop snaps the circle back to its first spot via setX and setY.
        ValueAnimator circle1FlyingAnimator1 = ObjectAnimator.ofObject(circle1FlyingAnimator1Estimator,
                new PointF(((CircleView) findCachedView(R.id.circleView1)).getX(),
                                ((CircleView) findCachedView(R.id.circleView1)).getY()),
                new PointF(((CircleView) findCachedView(R.id.circleView1)).getX() + DimenUtils.dpToPx(161),
                                ((CircleView) findCachedView(R.id.circleView1)).getY() - DimenUtils.dpToPx(97))
        );
        // Each of the seven circle animators runs 1040 ms. They differ only in start delay, so the
        // delays set the stagger.
        circle1FlyingAnimator1.setDuration(1040);
        // The returned ScaleHolder is shared with the update listener, which writes each frame's
        // scale into it.
        ScaleHolder scale = HashUtils.applyInterpolator(circle1FlyingAnimator1, interpolator);
        // The update listener writes each frame's position here before applying it.
        PointHolder point = new PointHolder<>();
        // Each frame is handled by the static updateCircleView1 with this view, which moves,
        // shrinks and fades the circle in.
        circle1FlyingAnimator1.addUpdateListener(animation -> updateCircleView1(point, this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle1FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Only the end callback acts. The last frame leaves the circle at alpha 0.58 and scale
        // 0.3, so it is hidden again until the next loop's first frame.
        circle1FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView1)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle1FlyingAnimator1;
    }

    /**
     * Circle 2 flies 130 dp left and 55 dp down. Its curve uses two control points, 70 dp left and
     * 10 dp down, and 90 dp left and 30 dp down, all measured from its position when the set is
     * built. It starts together with circle 1.
     */
    private final Animator getCircleView2Animator() {
        ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView2)).setVisibility(VISIBLE);

        // Both control points are offsets from the circle's current layout position, so moving the
        // circle in the XML moves the whole path with it.
        PointF point1 = new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DimenUtils.dpToPx(70),
                ((CircleView) findCachedView(R.id.circleView2)).getY() + DimenUtils.dpToPx(10));
        PointF point2 = new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DimenUtils.dpToPx(90),
                ((CircleView) findCachedView(R.id.circleView2)).getY() + DimenUtils.dpToPx(30));
        // Two control points go to the evaluator here, while circle 1 passes a single one.
        BezierEvaluator circle2FlyingAnimator1Estimator = new BezierEvaluator(point1, point2);

        ValueAnimator circle2FlyingAnimator1 = ObjectAnimator.ofObject(circle2FlyingAnimator1Estimator,
                new PointF(((CircleView) findCachedView(R.id.circleView2)).getX(),
                                ((CircleView) findCachedView(R.id.circleView2)).getY()),
                new PointF(((CircleView) findCachedView(R.id.circleView2)).getX() - DimenUtils.dpToPx(130),
                                ((CircleView) findCachedView(R.id.circleView2)).getY() + DimenUtils.dpToPx(55))
        );
        // Same 1040 ms as the others. With no start delay, circles 1 and 2 lead the burst.
        circle2FlyingAnimator1.setDuration(1040);
        ScaleHolder scale = HashUtils.applyInterpolator(circle2FlyingAnimator1, interpolator);
        // Each frame's PointF is written into this holder by updateCircleView2.
        PointHolder point = new PointHolder<>();
        circle2FlyingAnimator1.addUpdateListener(animation -> updateCircleView2(point, this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle2FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The end callback hides the circle so it does not linger at its final 0.58 alpha while
        // later circles still play.
        circle2FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView2)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle2FlyingAnimator1;
    }

    /**
     * Circle 3 flies 115 dp right and 60 dp down. Its curve passes near two control points, 30 dp
     * right and 30 dp down, and 120 dp right and 30 dp down. It starts 240 ms after the set
     * begins.
     */
    private final Animator getCircleView3Animator() {
        ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView3)).setVisibility(VISIBLE);

        // Both control points share the same 30 dp downward offset, so the curve bows sideways
        // before it drops to the end point.
        PointF point1 = new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DimenUtils.dpToPx(30),
                ((CircleView) findCachedView(R.id.circleView3)).getY() + DimenUtils.dpToPx(30));
        PointF point2 = new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DimenUtils.dpToPx(120),
                ((CircleView) findCachedView(R.id.circleView3)).getY() + DimenUtils.dpToPx(30));
        BezierEvaluator circle3FlyingAnimator1Estimator = new BezierEvaluator(point1, point2);

        ValueAnimator circle3FlyingAnimator1 = ObjectAnimator.ofObject(circle3FlyingAnimator1Estimator,
                new PointF(((CircleView) findCachedView(R.id.circleView3)).getX(),
                                ((CircleView) findCachedView(R.id.circleView3)).getY()),
                new PointF(((CircleView) findCachedView(R.id.circleView3)).getX() + DimenUtils.dpToPx(115),
                                ((CircleView) findCachedView(R.id.circleView3)).getY() + DimenUtils.dpToPx(60))
        );
        // Runs from 240 ms to 1280 ms after the set starts.
        circle3FlyingAnimator1.setDuration(1040);
        // The 240 ms offset staggers this circle behind circles 1 and 2. Until then it stays at
        // the alpha 0 set above.
        circle3FlyingAnimator1.setStartDelay(240);
        ScaleHolder scale = HashUtils.applyInterpolator(circle3FlyingAnimator1, interpolator);
        PointHolder point = new PointHolder<>();
        circle3FlyingAnimator1.addUpdateListener(animation -> updateCircleView3(point, this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle3FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The end callback hides the circle at the end of its own run, not at the end of the whole
        // set.
        circle3FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView3)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle3FlyingAnimator1;
    }

    /**
     * Circle 4 uses a plain 0 to 1 value animator instead of a path. Its update handler turns the
     * fraction into a translation, so the motion is relative to the layout position and not
     * captured at build time. It starts 560 ms in.
     */
    private final Animator getCircleView4Animator() {
        ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView4)).setVisibility(VISIBLE);

        // A float from 0 to 1 is enough here, because updateCircleView4 reads only the animated
        // fraction.
        ValueAnimator circle4FlyingAnimator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        circle4FlyingAnimator1.setDuration(1040);
        // Runs from 560 ms to 1600 ms after the set starts, at the same time as circle 5.
        circle4FlyingAnimator1.setStartDelay(560);
        ScaleHolder scale = HashUtils.applyInterpolator(circle4FlyingAnimator1, interpolator);
        // Without a PointHolder, the handler uses only the fraction and the ScaleHolder.
        circle4FlyingAnimator1.addUpdateListener(animation -> updateCircleView4(this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle4FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The end callback sets alpha 0. The translation stays at its final offset until the next
        // loop's first frame resets it from a fraction of 0.
        circle4FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView4)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle4FlyingAnimator1;
    }

    /**
     * Circle 5 is built like circle 4, with a 0 to 1 fraction and a 560 ms delay. The offsets used
     * for its translation live in updateCircleView5.
     */
    private final Animator getCircleView5Animator() {
        ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView5)).setVisibility(VISIBLE);

        ValueAnimator circle5FlyingAnimator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        // The same 1040 ms as the others, so circles 4 and 5 finish together at 1600 ms.
        circle5FlyingAnimator1.setDuration(1040);
        circle5FlyingAnimator1.setStartDelay(560);
        ScaleHolder scale = HashUtils.applyInterpolator(circle5FlyingAnimator1, interpolator);
        // The fraction becomes translation, scale and alpha in updateCircleView5.
        circle5FlyingAnimator1.addUpdateListener(animation -> updateCircleView5(this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle5FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hides the circle once its own run ends.
        circle5FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView5)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle5FlyingAnimator1;
    }

    /**
     * Circle 6 uses a fraction-driven animator and starts 1000 ms into the set, the latest start
     * along with circle 7.
     */
    private final Animator getCircleView6Animator() {
        ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView6)).setVisibility(VISIBLE);

        ValueAnimator circle6FlyingAnimator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        circle6FlyingAnimator1.setDuration(1040);
        // It ends at 1000 + 1040 = 2040 ms. No animator runs longer, so this is when the whole set
        // ends and may restart.
        circle6FlyingAnimator1.setStartDelay(1000);
        ScaleHolder scale = HashUtils.applyInterpolator(circle6FlyingAnimator1, interpolator);
        // updateCircleView6 maps the fraction to a move to the right and upward.
        circle6FlyingAnimator1.addUpdateListener(animation -> updateCircleView6(this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle6FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hides the circle after its run. The set's own end listener fires around the same time.
        circle6FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView6)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle6FlyingAnimator1;
    }

    /**
     * Circle 7 matches circle 6's timing of a 1000 ms delay and 1040 ms duration. It moves
     * diagonally up and to the left and shrinks less than the others.
     */
    private final Animator getCircleView7Animator() {
        ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0.0f);
        ((CircleView) findCachedView(R.id.circleView7)).setVisibility(VISIBLE);

        ValueAnimator circle7FlyingAnimator1 = ValueAnimator.ofFloat(0.0f, 1.0f);
        circle7FlyingAnimator1.setDuration(1040);
        // Shares circle 6's 1000 ms delay, so both finish at 2040 ms.
        circle7FlyingAnimator1.setStartDelay(1000);
        ScaleHolder scale = HashUtils.applyInterpolator(circle7FlyingAnimator1, interpolator);
        // updateCircleView7 uses a 0.4 minimum scale instead of 0.3.
        circle7FlyingAnimator1.addUpdateListener(animation -> updateCircleView7(this, scale, animation));
        Preconditions.checkNotNullExpressionValue(circle7FlyingAnimator1,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Hides the circle when its run ends.
        circle7FlyingAnimator1.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationCancel(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                ((CircleView) findCachedView(R.id.circleView7)).setAlpha(0.0f);
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }

            @Override
            public void onAnimationStart(Animator animation) {
                Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        });

        return circle7FlyingAnimator1;
    }

    /**
     * Starts or resumes the circle loop. The first call builds all seven animators and wraps them
     * in one set. Later calls only set keepAnimating and start the set if it is idle. For example,
     * a second call during a loop leaves that loop running undisturbed.
     */
    public static final void startCircleAnimations(ScanView scanView) {
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));

        // Set before any start, so the end listener sees true and keeps the loop going.
        scanView.keepAnimating = true;
        // The set is built only once, so each circle's path is fixed by its position at this first
        // call.
        if (scanView.circleAnimatorSet == null) {
            Animator circleView1Animator = scanView.getCircleView1Animator();
            Animator circleView2Animator = scanView.getCircleView2Animator();
            Animator circleView3Animator = scanView.getCircleView3Animator();
            Animator circleView4Animator = scanView.getCircleView4Animator();
            Animator circleView5Animator = scanView.getCircleView5Animator();
            Animator circleView6Animator = scanView.getCircleView6Animator();
            Animator circleView7Animator = scanView.getCircleView7Animator();

            AnimatorSet set = new AnimatorSet();
            set.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationCancel(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationEnd(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    // This restart keeps the loop alive. If stopScanning has cleared the flag, the
                    // cancel's end callback falls through and the loop stops.
                    if (scanView.keepAnimating) {
                        AnimatorSet circleAnimatorSet = scanView.circleAnimatorSet;
                        // The set is stored in the field before it can ever start, so this check
                        // holds whenever the listener fires.
                        Preconditions.checkNotNull(circleAnimatorSet);
                        circleAnimatorSet.start();
                    }
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationStart(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            // All seven start together. The visible stagger of 0, 240, 560 and 1000 ms comes from
            // each animator's own start delay.
            set.playTogether(
                    circleView1Animator,
                    circleView2Animator,
                    circleView3Animator,
                    circleView4Animator,
                    circleView5Animator,
                    circleView6Animator,
                    circleView7Animator
            );
            // Stored so that the null check above skips rebuilding on later calls.
            scanView.circleAnimatorSet = set;
        }
        AnimatorSet circleSet = scanView.circleAnimatorSet;
        // Skips a running set, because calling start again would restart every circle in the
        // middle of its flight.
        if (circleSet != null && !circleSet.isRunning()) {
            circleSet.start();
        }
    }

    /**
     * Frame handler for circle 2. It places the circle at the evaluated PointF, then shrinks and
     * fades it in by fraction f. Scale is 0.3 + 0.7·(1−f), giving 1.0 at f=0, 0.65 at f=0.5 and
     * 0.3 at f=1. Alpha is 0.2 + 0.38·f, which rises from 0.2 to 0.58.
     */
    public static final void updateCircleView2(PointHolder point,
                                               ScanView scanView,
                                               ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = animator.getAnimatedValue();
        // Path animators always yield a PointF from their evaluator. A null here means the
        // animator was not the one built for this circle.
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // Kept in the shared holder and then applied as absolute X and Y, not as translation.
        point.point = (PointF) animatedValue;
        ((CircleView) scanView.findCachedView(R.id.circleView2)).setX(((PointF) point.point).x);
        ((CircleView) scanView.findCachedView(R.id.circleView2)).setY(((PointF) point.point).y);
        scale.scale = (float) (0.3 + (0.7 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView2)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView2)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView2)).setAlpha((0.38f * animator.getAnimatedFraction()) + 0.2f);
    }

    /**
     * Frame handler for circle 7. It moves the circle 54 dp left and 54 dp up by fraction f
     * through translation, and it shrinks from 1.0 to 0.4 as 0.4 + 0.6·(1−f). Alpha is 0.8·f, so
     * at f=0.5 the circle is 27 dp up and left at scale 0.7 and alpha 0.4.
     */
    public static final void updateCircleView7(ScanView scanView, ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((CircleView) scanView.findCachedView(R.id.circleView7))
                .setTranslationX(DimenUtils.dpToPx(-54) * animator.getAnimatedFraction());
        ((CircleView) scanView.findCachedView(R.id.circleView7))
                .setTranslationY(DimenUtils.dpToPx(-54) * animator.getAnimatedFraction());
        // With a minimum of 0.4 against 0.3 for the other circles, this one stays a little larger
        // at the end.
        scale.scale = (float) (0.4 + (0.6 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView7)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView7)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView7)).setAlpha(0.8f * animator.getAnimatedFraction());
    }

    /**
     * Frame handler for circle 3. It uses the same position, scale and alpha rules as circle 2:
     * absolute X and Y from the PointF, scale from 1.0 down to 0.3, and alpha from 0.2 up to 0.58.
     */
    public static final void updateCircleView3(PointHolder point,
                                               ScanView scanView,
                                               ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Read as an Object and cast, because the animator was built with ofObject.
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The holder keeps the latest point between frames, while the view is moved right away.
        point.point = (PointF) animatedValue;
        ((CircleView) scanView.findCachedView(R.id.circleView3)).setX(((PointF) point.point).x);
        ((CircleView) scanView.findCachedView(R.id.circleView3)).setY(((PointF) point.point).y);
        // At f=0.25 the scale is 0.3 + 0.7·0.75 = 0.825.
        scale.scale = (float) (0.3 + (0.7 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView3)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView3)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView3)).setAlpha((0.38f * animator.getAnimatedFraction()) + 0.2f);
    }

    /**
     * Frame handler for circle 1. It sets absolute X and Y from the curve's PointF, a scale of 0.3
     * + 0.7·(1−f) and an alpha of 0.2 + 0.38·f. At f=1 the circle ends at scale 0.3 and alpha
     * 0.58, and the end callback then sets its alpha to 0.
     */
    public static final void updateCircleView1(PointHolder point,
                                               ScanView scanView,
                                               ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The evaluated PointF for this frame comes from the animator built in
        // getCircleView1Animator.
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        point.point = (PointF) animatedValue;
        ((CircleView) scanView.findCachedView(R.id.circleView1)).setX(((PointF) point.point).x);
        ((CircleView) scanView.findCachedView(R.id.circleView1)).setY(((PointF) point.point).y);
        // f is the animator's fraction after its interpolator, so with the shared accelerating
        // curve the shrink speeds up toward the end.
        scale.scale = (float) (0.3 + (0.7 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView1)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView1)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView1)).setAlpha((0.38f * animator.getAnimatedFraction()) + 0.2f);
    }

    /**
     * Frame handler for circle 6. By fraction f it translates the circle 63.7 dp right, using the
     * float dp conversion for the fractional value, and 36 dp up. Scale goes from 1.0 to 0.3 and
     * alpha from 0 to 0.8, so at f=0.5 it is 31.85 dp right and 18 dp up at scale 0.65 and alpha
     * 0.4.
     */
    public static final void updateCircleView6(ScanView scanView, ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((CircleView) scanView.findCachedView(R.id.circleView6))
                .setTranslationX(DimenUtils.dpToPxFloat(63.7f) * animator.getAnimatedFraction());
        ((CircleView) scanView.findCachedView(R.id.circleView6))
                .setTranslationY(DimenUtils.dpToPx(-36) * animator.getAnimatedFraction());
        // Same shrink rule as the path-driven circles.
        scale.scale = (float) (0.3 + (0.7 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView6)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView6)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView6)).setAlpha(0.8f * animator.getAnimatedFraction());
    }

    /**
     * Frame handler for circle 4. By fraction f it translates 10 dp left and 45 dp up, scales as
     * 0.3 + 0.7·(1−f), and sets alpha to 0.8·f. Translation is relative to the layout spot, so
     * each loop starts again from an offset of zero.
     */
    public static final void updateCircleView4(ScanView scanView, ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((CircleView) scanView.findCachedView(R.id.circleView4))
                .setTranslationX(DimenUtils.dpToPx(-10) * animator.getAnimatedFraction());
        ((CircleView) scanView.findCachedView(R.id.circleView4))
                .setTranslationY(DimenUtils.dpToPx(-45) * animator.getAnimatedFraction());
        // At f=1 the scale is 0.3, and the end callback then hides the circle.
        scale.scale = (float) (0.3 + (0.7 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView4)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView4)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView4)).setAlpha(0.8f * animator.getAnimatedFraction());
    }

    /**
     * Adapts a Kotlin no-argument function to a click. The clicked view is ignored and the action
     * runs once per click.
     */
    public static final void dispatchCleanClick(Function0 action, View view) {
        Preconditions.checkNotNullParameter(action, StringDecoder.decode(new byte[]{}, new byte[]{}));
        action.invoke();
    }

    /**
     * Frame handler for circle 5. By fraction f it translates 24 dp left and 67 dp up, with scale
     * 0.3 + 0.7·(1−f) and alpha 0.8·f. At f=0.5 that is 12 dp left, 33.5 dp up, scale 0.65 and
     * alpha 0.4.
     */
    public static final void updateCircleView5(ScanView scanView, ScaleHolder scale,
                                               ValueAnimator animator) {
        Preconditions.checkNotNullParameter(scanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(scale, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((CircleView) scanView.findCachedView(R.id.circleView5))
                .setTranslationX(DimenUtils.dpToPx(-24) * animator.getAnimatedFraction());
        ((CircleView) scanView.findCachedView(R.id.circleView5))
                .setTranslationY(DimenUtils.dpToPx(-67) * animator.getAnimatedFraction());
        // Same shrink rule as circles 1 to 4 and 6.
        scale.scale = (float) (0.3 + (0.7 * (1 - animator.getAnimatedFraction())));
        ((CircleView) scanView.findCachedView(R.id.circleView5)).setScaleX(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView5)).setScaleY(scale.scale);
        ((CircleView) scanView.findCachedView(R.id.circleView5)).setAlpha(0.8f * animator.getAnimatedFraction());
    }

    /**
     * Wires the clean action to the whole inner scan view. Because View.setOnClickListener
     * replaces any earlier listener, only the latest action runs.
     */
    public final void setCleanButtonOnClickListener(Function0<Unit> onCleanClick) {
        Preconditions.checkNotNullParameter(onCleanClick, StringDecoder.decode(new byte[]{}, new byte[]{}));

        ((InnerScanView) findCachedView(R.id.scanInnerView)).setOnClickListener(view -> dispatchCleanClick(onCleanClick, view));
    }

    /**
     * Starts the scan pulse. The first call builds a 2000 ms animator that repeats without end.
     * Its start and each repeat kick off the hexagon's two-ripple animation and the clean button's
     * scale animation. Later calls only set scanning, re-enable the ripple and start the animator
     * if it is idle.
     */
    public final void startScan() {
        // Set first, so a repeat that is about to fire does not cancel the animator.
        this.scanning = true;
        if (this.scanAnimator == null) {
            ValueAnimator scanAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
            scanAnimator.setDuration(2000);
            // -1 is ValueAnimator.INFINITE, so the animator never ends by itself and stops only
            // through the cancel in the repeat listener.
            scanAnimator.setRepeatCount(-1);
            Preconditions.checkNotNullExpressionValue(scanAnimator, "");

            // Starts the first pulse right away, since onAnimationRepeat is not called for the
            // first cycle.
            scanAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((HexagonRippleView) findCachedView(R.id.hexagonRippleView))
                            .getTwoRippleAnimator().start();
                    ((InnerScanView) findCachedView(R.id.scanInnerView))
                            .getCleanButtonScaleAnimator().start();
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            // Runs every 2000 ms. The ripple and button animations restart before the scanning
            // flag is checked, so the cycle where scanning is false still plays one more pulse.
            scanAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationRepeat(Animator animator) {
                    Preconditions.checkNotNullParameter(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
                    ((HexagonRippleView) findCachedView(R.id.hexagonRippleView))
                            .getTwoRippleAnimator().start();
                    ((InnerScanView) findCachedView(R.id.scanInnerView))
                            .getCleanButtonScaleAnimator().start();
                    // Stopping is checked only at a repeat, so clearing scanning ends the loop at
                    // the next 2000 ms boundary and not at once.
                    if (!scanning) {
                        // This is the local animator captured by the listener, the same object
                        // that is stored in the field below.
                        scanAnimator.cancel();
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    Preconditions.checkNotNullParameter(animation, StringDecoder.decode(new byte[]{}, new byte[]{}));
                }
            });
            // Cached so the null check above prevents a second animator with duplicate listeners.
            this.scanAnimator = scanAnimator;
        }

        ((HexagonRippleView) findCachedView(R.id.hexagonRippleView))
                .setIsTowRippleShouldRun(true);
        // Read back from the field, which the block above has filled in on the first call.
        Animator currentScanAnimator = scanAnimator;
        if (currentScanAnimator != null) {
            StringDecoder.decode(new byte[]{}, new byte[]{});

            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}),
                    currentScanAnimator.isRunning());
            // Leaves a running animator alone, so calling startScan again does not reset the
            // current 2000 ms cycle.
            if (!currentScanAnimator.isRunning()) {
                currentScanAnimator.start();
            }
        }
    }

    // Child views are cached by id after the first successful lookup.
    public View findCachedView(int id) {
        // A miss in the map falls back to findViewById, and only non-null results are stored. An
        // id that is not found returns null and is looked up again on the next call.
        Map<Integer, View> map = viewCache;
        View view = map.get(id);
        if (view == null) {
            // Searches this layout's hierarchy, which includes the children inflated in the
            // constructor.
            view = findViewById(id);
            if (view == null) {
                view = null;
            } else {
                // Later lookups for this id come from the map, even if the view is later removed
                // from the hierarchy.
                map.put(id, view);
            }
        }
        return view;
    }

    // Fades out the inner border and the outer background of the hexagon.
    final class HexagonFadeOutAction
            extends Lambda
            implements Function0<Unit> {
        /**
         * Runs when the hexagon ripple ends after stopScanning. It starts two 250 ms linear fades
         * side by side: the inner border's alpha and the outer background's alpha, each counting
         * from 255 down to 0. The background fade's listener also gets a callback tied to this
         * ScanView.
         */
        @Override
        public Unit invoke() {
            // The border view lives inside the inner scan view and is reached through that view's
            // own cached lookup, not this one.
            HexagonInnerBorderView borderView = (HexagonInnerBorderView) ((InnerScanView) ScanView.this.findCachedView(R.id.scanInnerView))
                    .findCachedView(R.id.hexagonInnerBorderView);
            if (borderView == null) {
                throw null;
            }
            // 255 to 0 covers the whole 8-bit alpha range. With a linear curve over 250 ms, the
            // value at 125 ms is about 128.
            ValueAnimator strokeFadeAnimator = ValueAnimator.ofInt(255, 0);
            strokeFadeAnimator.setInterpolator(new LinearInterpolator());
            strokeFadeAnimator.setDuration(250);
            // Each frame's integer value goes to HexagonInnerBorderView.updateScanAlpha for this
            // border view.
            strokeFadeAnimator.addUpdateListener(animation -> HexagonInnerBorderView.updateScanAlpha(borderView, animation));
            Preconditions.checkNotNullExpressionValue(strokeFadeAnimator,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The listener is built around the same border view the fade changes.
            strokeFadeAnimator.addListener(new BorderAnimListener(borderView));
            strokeFadeAnimator.start();
            // Looked up after the border fade has started. Both fades run together because each is
            // started without waiting on the other.
            HexagonOuterBackgroundView outView = (HexagonOuterBackgroundView) ScanView.this.findCachedView(R.id.hexagonOuterBackgroundView);
            // Created with this ScanView so the background fade's listener can reach back to it.
            RippleEndCallback rippleEndCallback = new RippleEndCallback(ScanView.this);
            if (outView == null) {
                throw null;
            }
            Preconditions.checkNotNullParameter(rippleEndCallback,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Same 255 to 0 range, linear curve and 250 ms duration as the border fade, so both
            // reach 0 at the same moment.
            ValueAnimator backgroundFadeAnimator = ValueAnimator.ofInt(255, 0);
            backgroundFadeAnimator.setInterpolator(new LinearInterpolator());
            backgroundFadeAnimator.setDuration(250);
            backgroundFadeAnimator.addUpdateListener(animation -> HexagonOuterBackgroundView.applyBackgroundAlpha(outView, animation));
            Preconditions.checkNotNullExpressionValue(backgroundFadeAnimator,
                    StringDecoder.decode(new byte[]{}, new byte[]{}));
            // The listener gets both the background view and the callback created above.
            backgroundFadeAnimator.addListener(new HexagonAnimatorListener(outView, rippleEndCallback));
            backgroundFadeAnimator.start();
            // Returns Unit to meet the Kotlin Function0 contract, since the caller expects no
            // result.
            return Unit.INSTANCE;
        }

        HexagonFadeOutAction() {
            super(0);
        }
    }
}
