/*
 * Draws a circular bubble level: a rule circle and a limit circle around center, plus a filled
 * bubble at bubblePoint once one has been set. Its colors, radii and stroke widths come from the
 * LevelView XML attributes. LevelActivity writes bubblePoint, the angles and the centered flag
 * straight into the public fields and then invalidates the view. While centered is true, both the
 * bubble and the limit circle take horizontalColor and every draw triggers a short vibration.
 * center is set in onMeasure, and isWithinLimit measures distances from it.
 */
package com.oh.minitools.levelmeter;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PointF;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.View;

import com.oh.minitools.R;

import nc.renaelcrepus.appmanager.StringDecoder;

public class LevelView extends View {

    public int bubbleColor;
    public int limitColor;
    public int horizontalColor;
    public Paint bubblePaint;
    public PointF bubblePoint;
    public float bubbleRadius;
    public PointF center = new PointF();

    public int ruleColor;
    public Paint limitPaint;
    public Paint rulePaint;
    public float limitRadius = 0;
    public float limitWidth;
    public float ruleWidth;
    public float ruleRadius;
    /**
     * Both angles start at −90 and then hold whatever LevelActivity last wrote. Within this class
     * only the getters read them.
     */
    public double rollAngle = -90;
    public double pitchAngle = -90;

    public boolean centered = false;
    public Vibrator vibrator;



    public LevelView(Context context, AttributeSet attrs) {
        super(context, attrs);

        TypedArray a = getContext().obtainStyledAttributes(attrs,
                R.styleable.LevelView, 0, 0);

        // Each attribute falls back to the field's current value, which is 0 for every field here,
        // so a missing color is transparent and a missing dimension is zero.
        ruleColor = a.getColor(R.styleable.LevelView_bubbleRuleColor, ruleColor);
        bubbleColor = a.getColor(R.styleable.LevelView_bubbleColor, bubbleColor);
        limitColor = a.getColor(R.styleable.LevelView_limitColor, limitColor);
        horizontalColor = a.getColor(R.styleable.LevelView_horizontalColor, horizontalColor);
        limitRadius = a.getDimension(R.styleable.LevelView_limitRadius, limitRadius);
        bubbleRadius = a.getDimension(R.styleable.LevelView_bubbleRadius, bubbleRadius);
        limitWidth = a.getDimension(R.styleable.LevelView_limitCircleWidth, limitWidth);
        ruleWidth = a.getDimension(R.styleable.LevelView_bubbleRuleWidth, ruleWidth);
        ruleRadius = a.getDimension(R.styleable.LevelView_bubbleRuleRadius, ruleRadius);

        a.recycle();

        // Paints are built once from the attributes, and onDraw later changes only the bubble and
        // limit colors.
        bubblePaint = new Paint();
        bubblePaint.setColor(bubbleColor);
        bubblePaint.setStyle(Paint.Style.FILL);
        bubblePaint.setAntiAlias(true);

        limitPaint = new Paint();
        limitPaint.setStyle(Paint.Style.STROKE);
        limitPaint.setColor(limitColor);
        limitPaint.setStrokeWidth(limitWidth);
        limitPaint.setAntiAlias(true);

        rulePaint = new Paint();
        rulePaint.setColor(ruleColor);
        rulePaint.setStyle(Paint.Style.STROKE);
        rulePaint.setStrokeWidth(ruleWidth);
        rulePaint.setAntiAlias(true);

        // The service name is supplied by StringDecoder and the result is cast to Vibrator.
        vibrator = (Vibrator) getContext().getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Vibrates for 10 ms on every redraw while centered. LevelActivity redraws on each sensor
        // event, so the buzz repeats for as long as the device stays level.
        if (centered){
            vibrator.vibrate(10);
        }

        int bubbleC = centered ? horizontalColor: bubbleColor;
        bubblePaint.setColor(bubbleC);
        int limitC = centered ? horizontalColor: limitColor;
        limitPaint.setColor(limitC);

        // The rule circle is drawn first so the limit circle and the bubble paint over it.
        canvas.drawCircle(center.x, center.y, ruleRadius, rulePaint);
        canvas.drawCircle(center.x, center.y, limitRadius, limitPaint);
        if (bubblePoint != null) canvas.drawCircle(bubblePoint.x, bubblePoint.y, bubbleRadius, bubblePaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Rebuilding each spec with UNSPECIFIED mode clears its mode bits and leaves the size, so
        // min is half the smaller side. A 600×800 view gets center (300, 300).
        int min = Math.min(MeasureSpec.makeMeasureSpec(widthMeasureSpec, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(heightMeasureSpec, MeasureSpec.UNSPECIFIED)) / 2;
        center.set(min, min);
    }

    /**
     * Compares the squared distance with off squared to avoid a square root, and returns true only
     * when the point lies strictly farther than off from center. At distance 5 with off 4, 25 − 16
     * > 0 gives true, while a distance of exactly 4 gives false.
     */
    public final boolean isWithinLimit(PointF point, float off) {
        float dis_square = (point.x - center.x) * (point.x - center.x)
                + (point.y - center.y) * (point.y - center.y);
        return dis_square - off * off > 0;
    }

    public double getPitchAngle() {
        return pitchAngle;
    }

    public double getRollAngle() {
        return rollAngle;
    }
}
