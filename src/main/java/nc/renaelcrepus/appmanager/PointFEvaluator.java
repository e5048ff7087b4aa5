/*
 * TypeEvaluator that moves a PointF along a cubic Bezier curve from the animation's start value to
 * its end value, bending through two fixed control points.
 */
package nc.renaelcrepus.appmanager;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

public final class PointFEvaluator implements TypeEvaluator {
    public final PointF controlPoint1;
    public final PointF controlPoint2;

    public PointFEvaluator(PointF controlPoint1, PointF controlPoint2) {
        Preconditions.checkNotNullParameter(controlPoint1, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(controlPoint2, StringDecoder.decode(new byte[] {}, new byte[] {}));
        this.controlPoint1 = controlPoint1;
        this.controlPoint2 = controlPoint2;
    }

    @Override
    public Object evaluate(float t, Object start, Object end) {
        PointF startValue = (PointF) start;
        PointF endValue = (PointF) end;
        Preconditions.checkNotNullParameter(startValue, StringDecoder.decode(new byte[] {}, new byte[] {}));
        Preconditions.checkNotNullParameter(endValue, StringDecoder.decode(new byte[] {}, new byte[] {}));
        PointF c1 = this.controlPoint1;
        PointF c2 = this.controlPoint2;
        PointF result = new PointF();
        // With inv = 1 - t, the four weights are inv³, 3t·inv², 3t²·inv and t³, and they sum to 1.
        // Example: t = 0 returns start, t = 1 returns end, and t = 0.5 gives weights 0.125, 0.375,
        // 0.375, 0.125.
        float inv = 1 - t;
        // Cubic Bezier curve through the start, both control points and the end.
        result.x = endValue.x * t * t * t + (c2.x * 3 * t * t * inv + (c1.x * 3 * t * inv * inv + startValue.x * inv * inv * inv));
        result.y = endValue.y * t * t * t + (3 * c2.y * t * t * inv + (c1.y * 3 * t * inv * inv + startValue.y * inv * inv * inv));
        // A new PointF is made on each call, so the animator can keep earlier results without them
        // being overwritten.
        return result;
    }
}
