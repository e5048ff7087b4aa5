/*
 * Draws a loading indicator: a filled six-sided ring with a gradient highlight that sweeps around
 * inside it. onSizeChanged builds three bitmaps sized to the view: the ring in the shape colour,
 * an alpha mask of the same ring, and two opposite gradient wedges. A repeating animator turns its
 * 0 to 1 value into rotationAngle, and each frame onDraw draws the ring, then the rotated wedges
 * clipped to the mask. The animation starts from a posted task after construction and is cancelled
 * on detach; onDraw needs onSizeChanged to have run first.
 */
package com.oh.app.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BuilderDecoder;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Loading 显示组件
 */
public final class LoadingView extends View {

    /**
     * Defaults for these three colours are set in the constructor and replaced by any matching XML
     * attribute; onSizeChanged reads them when it builds the bitmaps, so a later change shows only
     * after the next size change.
     */
    public int shapeColor;
    public int arcStartColor;
    public int arcEndColor;
    /**
     * Shared by the offscreen layer and the wedge draw; its xfermode is set only around the wedge
     * draw so other uses of the paint stay normal.
     */
    public final Paint paint;
    public final PorterDuffXfermode xfermode;
    /**
     * These three bitmaps stay null until onSizeChanged runs, and each size change replaces them.
     */
    public Bitmap shapeBitmap;
    public Bitmap maskBitmap;
    public Bitmap arcBitmap;

    /**
     * In degrees, from 0 to 360, around the view centre.
     */
    public float rotationAngle;

    public final ValueAnimator animator;

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<Integer, View>();
        shapeColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arcStartColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        arcEndColor = Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{}));
        paint = new Paint();
        xfermode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        // XML attributes, when present, override the default colours; with no attrs the defaults
        // stay.
        if (attrs != null) {
            TypedArray ma = context.obtainStyledAttributes(
                    attrs, R.styleable.LoadingView);
            shapeColor = ma.getColor(R.styleable.LoadingView_shape_color, shapeColor);
            arcStartColor = ma.getColor(R.styleable.LoadingView_arc_start_color, arcStartColor);
            arcEndColor = ma.getColor(R.styleable.LoadingView_arc_end_color, arcEndColor);
            // The TypedArray must be recycled once the three colours have been read.
            ma.recycle();
        }
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.animator = animator;
        // One full turn takes 1200 ms and repeats until onDetachedFromWindow cancels it.
        this.animator.setDuration(1200L);
        BuilderDecoder.configure(this.animator);
        this.animator.setRepeatCount(ValueAnimator.INFINITE);
        this.animator.addUpdateListener(animation -> LoadingView.updateRotation(LoadingView.this, animation));
        // Starting from a posted task puts the first frame on the view's message queue, after
        // construction has returned.
        post(() -> LoadingView.startAnimation(LoadingView.this));
    }

    public static final void startAnimation(LoadingView view) {
        Preconditions.checkNotNullParameter(view,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        view.animator.start();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the infinite animator so it no longer calls postInvalidate on a detached view.
        animator.cancel();
    }

    public static final void updateRotation(LoadingView view, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object obj = valueAnimator.getAnimatedValue();
        if (obj != null) {
            // The animated fraction becomes an angle: a value of 0.25 gives 90 degrees.
            // postInvalidate schedules onDraw, which applies the angle.
            view.rotationAngle = (float) obj * 360f;
            view.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (canvas == null) {
            return;
        }
        // The bitmaps come only from onSizeChanged, so drawing before a size is known throws here
        // instead of drawing nothing.
        if (shapeBitmap == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(shapeBitmap, 0f, 0f, null);

        // The wedges are composited in an offscreen layer so that SRC_IN only tests against the
        // mask drawn into that layer, not against the ring already on the canvas.
        int sc = canvas.saveLayer(0f, 0f, (float) getWidth(), (float) getHeight(), paint,
                Canvas.ALL_SAVE_FLAG);
        if (maskBitmap == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(maskBitmap, 0f, 0f, null);
        canvas.save();
        // Only the wedges turn; save and restore keep the rotation from affecting anything after
        // this draw.
        canvas.rotate(rotationAngle, (float) getWidth() / 2,
                (float) getHeight() / 2);
        // With SRC_IN the wedge pixels show only where the mask has alpha, so the highlight
        // follows the ring's shape.
        paint.setXfermode(xfermode);
        if (arcBitmap == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        canvas.drawBitmap(arcBitmap, 0f, 0f, paint);
        // Clears the mode before the layer is restored, because the same paint is used for
        // saveLayer on the next frame.
        paint.setXfermode(null);
        canvas.restore();
        canvas.restoreToCount(sc);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        Path shapePath = new Path();
        // With even-odd fill the second subpath, drawn inside the first, becomes a hole, which
        // leaves a ring.
        shapePath.setFillType(Path.FillType.EVEN_ODD);
        shapePath.moveTo(36.312F, 6.089F);
        shapePath.lineTo(61.63F, 20.706F);
        shapePath.cubicTo(61.835F, 20.825F, 61.962F, 21.043F, 61.962F, 21.28F);
        shapePath.lineTo(61.962F, 50.515F);
        shapePath.cubicTo(61.962F, 50.752F, 61.835F, 50.97F, 61.63F, 51.089F);
        shapePath.lineTo(36.312F, 65.706F);
        shapePath.cubicTo(36.107F, 65.825F, 35.855F, 65.825F, 35.65F, 65.706F);
        shapePath.lineTo(10.331F, 51.089F);
        shapePath.cubicTo(10.126F, 50.97F, 10F, 50.752F, 10F, 50.515F);
        shapePath.lineTo(10F, 21.28F);
        shapePath.cubicTo(10F, 21.043F, 10.126F, 20.825F, 10.331F, 20.706F);
        shapePath.lineTo(35.65F, 6.089F);
        shapePath.cubicTo(35.855F, 5.97F, 36.107F, 5.97F, 36.312F, 6.089F);
        shapePath.close();
        // The inner six-sided outline whose area the even-odd rule removes from the outer shape.
        shapePath.moveTo(16F, 24.362F);
        shapePath.lineTo(16F, 47.433F);
        shapePath.lineTo(35.981F, 58.969F);
        shapePath.lineTo(55.962F, 47.433F);
        shapePath.lineTo(55.962F, 24.362F);
        shapePath.lineTo(35.981F, 12.826F);
        shapePath.lineTo(16F, 24.362F);
        shapePath.close();


        Matrix path_transform2 = new Matrix();
        // The path is laid out in a 72 by 72 box, scaled to fit the shorter side and centred. For
        // w=144, h=216: scale 2, dx 0, dy 108-72=36.
        float path_fit2 = Math.min((float) (w), (float) (h)) / 72f;
        path_transform2.setScale(path_fit2, path_fit2);
        float path_dx2 = ((float) (w)) / 2f - 72f * path_fit2 / 2f;
        float path_dy2 = ((float) (h)) / 2f - 72f * path_fit2 / 2f;
        path_transform2.postTranslate(path_dx2, path_dy2);
        shapePath.transform(path_transform2);

        Paint shapePaint = new Paint();
        shapePaint.setAntiAlias(true);
        shapePaint.setStrokeWidth(1f * getResources().getDisplayMetrics().density);
        shapePaint.setStyle(Paint.Style.FILL_AND_STROKE);
        shapePaint.setColor(shapeColor);
        // Each bitmap is exactly w by h, so drawing them at (0,0) in onDraw lines them up with
        // each other and with the view.
        Bitmap shapeBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpressionValue(shapeBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.shapeBitmap = shapeBitmap;
        if (this.shapeBitmap == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Canvas shapeCanvas = new Canvas(shapeBitmap);
        shapeCanvas.drawPath(shapePath, shapePaint);

        shapePaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // ALPHA_8 keeps only coverage, which is all SRC_IN needs from the mask.
        Bitmap maskBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ALPHA_8);
        Preconditions.checkNotNullExpressionValue(maskBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maskBitmap = maskBitmap;
        if (this.maskBitmap == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Canvas maskCanvas = new Canvas(maskBitmap);
        maskCanvas.drawPath(shapePath, shapePaint);

        // l is half the view diagonal, and the rectangle becomes a 2l square centred on the view,
        // so its circle reaches every corner. For w=300, h=400: l=250, left=100, top=50, rect
        // (-100,-50,400,450).
        double l = Math.sqrt((double) h * h + (double) (w * w)) / 2.0F;
        float left = ((float) (l) - ((float) (w)) / 2);
        float top = ((float) (l) - ((float) (h)) / 2);
        RectF rect = new RectF(-left, -top, (float) (w) + left,
                (float) (h) + top);

        Paint arcPaint = new Paint();
        arcPaint.setAntiAlias(true);
        arcPaint.setStyle(Paint.Style.FILL);
        arcPaint.setColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
        // The gradient runs from the top centre to the middle of the right edge; CLAMP holds the
        // end colours beyond that segment.
        arcPaint.setShader(new LinearGradient((float) getWidth() / 2, 0.0F,
                (float) getWidth(), (float) getHeight() / 2, arcStartColor, arcEndColor,
                Shader.TileMode.CLAMP));

        Bitmap arcBitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNullExpressionValue(arcBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.arcBitmap = arcBitmap;
        if (this.arcBitmap == null) {
            Preconditions.throwNpe(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Canvas arcCanvas = new Canvas(arcBitmap);
        // A filled 80 degree wedge starting straight up (-90) and sweeping clockwise from the
        // centre.
        arcCanvas.drawArc(rect, -90f, 80f, true, arcPaint);
        arcCanvas.save();
        // Turning the canvas 180 degrees about the centre gives a matching wedge on the opposite
        // side, so two highlights sweep the ring.
        arcCanvas.rotate(180f, (float) w / 2, (float) h / 2);
        arcCanvas.drawArc(rect, -90f, 80f, true, arcPaint);
        arcCanvas.restore();
    }
}
