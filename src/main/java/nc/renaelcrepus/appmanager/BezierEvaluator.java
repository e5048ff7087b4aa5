/*
 * Interpolates a PointF along a cubic Bezier curve, where the animator supplies the start and end
 * points and the two control points are fixed when the evaluator is built. Each evaluate call
 * computes x and then y separately from the same fraction and returns a new point.
 */
package nc.renaelcrepus.appmanager;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

// Cubic Bezier curve between the start and end values, shaped by two control points.
public final class BezierEvaluator implements TypeEvaluator {
    public final PointF controlPoint1;
    public final PointF controlPoint2;

    public BezierEvaluator(PointF controlPoint1, PointF controlPoint2) {
        NullChecks.checkParameterNotNull(controlPoint1, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterNotNull(controlPoint2, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {
        // The casts throw ClassCastException if the animator passes values that are not PointF.
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;
        NullChecks.checkParameterNotNull(start, StringDecoder.decode(new byte[]{}, new byte[]{}));
        NullChecks.checkParameterNotNull(end, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PointF first = this.controlPoint1;
        PointF second = this.controlPoint2;
        PointF result = new PointF();
        // With fraction 0 the start weight inverse³ is 1 and the end weight fraction³ is 0; with
        // fraction 1 the reverse holds.
        float inverse = 1 - fraction;
        float startX = start.x * inverse * inverse * inverse;
        float three = 3;
        // Each MathOps call receives one control-point coordinate, the factor 3 and the powers of
        // fraction and inverse for that point's term, plus the running sum so far.
        float firstX = MathOps.multiplyAdd(first.x, three, fraction, inverse, inverse, startX);
        float secondX = MathOps.multiplyAdd(second.x, three, fraction, fraction, inverse, firstX);
        result.x = end.x * fraction * fraction * fraction + secondX;
        float startY = start.y * inverse * inverse * inverse;
        float firstY = MathOps.multiplyAdd(first.y, three, fraction, inverse, inverse, startY);
        float secondY = MathOps.multiplyAdd(three, second.y, fraction, fraction, inverse, firstY);
        result.y = end.y * fraction * fraction * fraction + secondY;
        // A fresh PointF is built on every call, so earlier results are never changed by later
        // frames.
        return result;
    }
}
