/*
 * Interpolates a PointF along a quadratic Bézier curve for object animations. The animator
 * supplies the start and end values, and a single control point is fixed at construction.
 */
package nc.renaelcrepus.appmanager;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class BezierPointEvaluator implements TypeEvaluator {

    public final PointF controlPoint;

    // Quadratic Bézier interpolation between start and end through the control point
    @Override
    public Object evaluate(float fraction, Object startValue, Object endValue) {

        PointF startPoint = (PointF) startValue;
        PointF endPoint = (PointF) endValue;
        Preconditions.checkNotNullParameter(startPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(endPoint, StringDecoder.decode(new byte[]{}, new byte[]{}));

        PointF point = this.controlPoint;

        // A fresh PointF is returned for each frame, so callers may keep it. Fraction 0 gives the
        // start point and 1 gives the end point. Example: start (0,0), control (50,100), end
        // (100,0) at fraction 0.5 gives x = 0 + 50·2·0.25 + 100·0.25 = 50 and y = 0 + 100·0.5 + 0
        // = 50, so the point is (50, 50).
        PointF pointF = new PointF();
        pointF.x = (startPoint.x * (1 - fraction) * (1 - fraction)) + (point.x * 2 * fraction * (1 - fraction)) + (endPoint.x * fraction * fraction);
        pointF.y = (startPoint.y * (1 - fraction) * (1 - fraction)) + (point.y * 2 * fraction * (1 - fraction)) + (endPoint.y * fraction * fraction);

        return pointF;
    }

    public BezierPointEvaluator(PointF point) {
        super();
        Preconditions.checkNotNullParameter(point, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.controlPoint = point;
    }
}
