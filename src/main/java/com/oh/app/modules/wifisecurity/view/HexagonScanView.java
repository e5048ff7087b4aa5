/*
 * Draws a radar-style scan over a hexagon: a needle bitmap turns around the center and shows only
 * over the hexagon artwork, while a rotating sweep gradient colors the hexagon border. The
 * constructor decodes the artwork once, composes the white and green hexagons into maskBitmap, and
 * prepares a repeating animator. startScan runs that animator, and updateRotation stores each
 * angle and asks for a redraw. onDraw paints two offscreen layers using that shared rotation and
 * the size and center set by onSizeChanged.
 */
package com.oh.app.modules.wifisecurity.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.SweepGradient;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class HexagonScanView extends RelativeLayout {
    public float centerX;
    public float centerY;
    public Bitmap greenHexagonBitmap;
    public float height;
    public Bitmap maskBitmap;
    public Bitmap needleBitmap;
    /**
     * Angle in degrees about the center, shared by the needle and the border gradient; it starts
     * at -40 to match the animator's first value.
     */
    public float rotation;
    public float width;
    public ValueAnimator scanAnimator;
    public final Paint gradientPaint;
    public final Paint fillPaint;
    public final Paint bitmapPaint;
    /**
     * SRC_IN keeps the source's color only where the layer already has pixels, using their
     * coverage.
     */
    public final PorterDuffXfermode srcInMode;
    /**
     * SRC_ATOP draws the source over existing pixels only and leaves the rest of the layer
     * untouched.
     */
    public final PorterDuffXfermode srcAtopMode;
    public final Paint xfermodePaint;
    public Bitmap hexagonBitmap;
    public Bitmap borderBitmap;

    public HexagonScanView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        StringDecoder.decode(new byte[]{}, new byte[]{});
        this.bitmapPaint = new Paint(1);
        Paint paint = new Paint(1);
        paint.setColor(-1);
        paint.setStyle(Paint.Style.FILL);
        this.fillPaint = paint;
        this.gradientPaint = new Paint(1);
        this.xfermodePaint = new Paint(1);
        Bitmap decodedBorder = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_wifi_security_scan_white_hexagon_boarder);
        Preconditions.checkNotNull(decodedBorder);
        this.borderBitmap = decodedBorder;
        Bitmap decodedHexagon = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_wifi_security_scan_white_hexagon);
        Preconditions.checkNotNull(decodedHexagon);
        this.hexagonBitmap = decodedHexagon;
        Bitmap decodedGreenHexagon = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_wifi_security_scan_green_hexagon);
        Preconditions.checkNotNull(decodedGreenHexagon);
        this.greenHexagonBitmap = decodedGreenHexagon;
        // The mask has the same size as the white hexagon; ARGB_8888 keeps the area outside the
        // shape transparent.
        Bitmap createBitmap = Bitmap.createBitmap(this.hexagonBitmap.getWidth(), this.hexagonBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Preconditions.checkExpressionValueIsNotNull(createBitmap, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.maskBitmap = createBitmap;
        Drawable drawable = context.getResources().getDrawable(R.drawable.png_needle_gradual);
        Preconditions.checkExpressionValueIsNotNull(drawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Drawable needleDrawable = drawable;
        Preconditions.checkParameterIsNotNull(needleDrawable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Bitmap drawableToBitmap = BitmapUtils.drawableToBitmap(needleDrawable, Bitmap.Config.ARGB_8888);
        Preconditions.checkNotNull(drawableToBitmap);
        this.needleBitmap = drawableToBitmap;
        this.srcInMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_IN);
        this.srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
        this.rotation = -40.0f;
        // ViewGroups skip onDraw by default, so without this call nothing below would be painted.
        setWillNotDraw(false);
        this.gradientPaint.setColor(-1);
        this.gradientPaint.setStyle(Paint.Style.FILL);
        // One full turn of the needle per cycle
        ValueAnimator ofFloat = ValueAnimator.ofFloat(new float[]{-40.0f, 320.0f});
        Preconditions.checkExpressionValueIsNotNull(ofFloat, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.scanAnimator = ofFloat;
        // 1333 ms per 360 degree turn; five repeats give six turns, about 8 s per startScan.
        this.scanAnimator.setDuration(1333);
        this.scanAnimator.setRepeatCount(5);
        HashUtils.configureAnimator(this.scanAnimator);
        this.scanAnimator.addUpdateListener(animation -> updateRotation(this, animation));
        // Compose the green hexagon centered on the white one
        Canvas canvas = new Canvas(this.maskBitmap);
        canvas.drawBitmap(this.hexagonBitmap, 0.0f, 0.0f, null);
        // Offsets center the green image: a 200 px wide white hexagon and a 160 px green one put
        // the green one at x = 20.
        canvas.drawBitmap(this.greenHexagonBitmap, (((float) this.hexagonBitmap.getWidth()) - ((float) this.greenHexagonBitmap.getWidth())) / 2.0f, (((float) this.hexagonBitmap.getHeight()) - ((float) this.greenHexagonBitmap.getHeight())) / 2.0f, null);
        canvas.save();
        canvas.restore();
    }

    public static final void updateRotation(HexagonScanView hexagonScanView, ValueAnimator valueAnimator) {
        Preconditions.checkParameterIsNotNull(hexagonScanView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue != null) {
            hexagonScanView.rotation = ((Float) animatedValue).floatValue();
            // postInvalidate lets the redraw be requested from outside the UI thread.
            hexagonScanView.postInvalidate();
            return;
        }
        throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterIsNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        super.onDraw(canvas);
        // The offscreen layer makes the needle's SRC_ATOP blend only with the mask, not with
        // whatever lies behind the view.
        int saveLayer = canvas.saveLayer(0.0f, 0.0f, this.width, this.height, this.bitmapPaint, 31);
        canvas.drawBitmap(this.maskBitmap, (this.width - ((float) this.maskBitmap.getWidth())) / 2.0f, (this.height - ((float) this.maskBitmap.getHeight())) / 2.0f, this.bitmapPaint);
        canvas.save();
        canvas.restore();
        // The needle rotates about the view center, so onSizeChanged must have run for the center
        // to be correct.
        canvas.rotate(this.rotation, this.centerX, this.centerY);
        this.xfermodePaint.setXfermode(this.srcAtopMode);
        // Before rotation, the needle's bottom-left corner sits at the center, so it points up and
        // to the right. SRC_ATOP shows its pixels only where the hexagon mask is opaque.
        canvas.drawBitmap(this.needleBitmap, this.centerX, this.centerY - ((float) this.needleBitmap.getHeight()), this.xfermodePaint);
        this.xfermodePaint.setXfermode(null);
        // Composites the needle layer onto the view and drops the rotation.
        canvas.restoreToCount(saveLayer);
        int borderLayer = canvas.saveLayer(0.0f, 0.0f, this.width, this.height, this.gradientPaint, 31);
        // The border is centered in the second layer, and the gradient circle below recolors it.
        canvas.drawBitmap(this.borderBitmap, (this.width - ((float) this.borderBitmap.getWidth())) / 2.0f, (this.height - ((float) this.borderBitmap.getHeight())) / 2.0f, this.bitmapPaint);
        // This extra save is popped by restoreToCount together with the layer, which also removes
        // the rotation.
        canvas.save();
        canvas.rotate(this.rotation, this.centerX, this.centerY);
        this.gradientPaint.setXfermode(this.srcInMode);
        // The circle has a 140 dp radius. With SRC_IN, the sweep gradient replaces the border's
        // color but keeps its shape, and the canvas rotation carries the bright end of the
        // gradient round with the needle.
        canvas.drawCircle(this.centerX, this.centerY, DimenUtils.dp(140), this.gradientPaint);
        this.gradientPaint.setXfermode(null);
        canvas.restoreToCount(borderLayer);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // onDraw reads these fields; until the first size change they stay zero.
        this.width = (float) w;
        this.height = (float) h;
        this.centerX = ((float) w) / 2.0f;
        this.centerY = ((float) h) / 2.0f;
        int color = getResources().getColor(R.color.white_00_transparent);
        // A SweepGradient's center is fixed when it is built, so it is rebuilt for each new size.
        // Starting at the 3 o'clock direction and going clockwise, it runs from transparent at 0
        // to opaque white (-1) at 0.85, which is 306 degrees, and stays white to the end.
        this.gradientPaint.setShader(new SweepGradient(this.centerX, this.centerY, new int[]{color, -1}, new float[]{0.0f, 0.85f}));
        // Transparent up to 0.76 of the turn, then fading to the 40 percent white color at 1.0.
        this.fillPaint.setShader(new SweepGradient(this.centerX, this.centerY, new int[]{color, color, getContext().getResources().getColor(R.color.white_40_transparent)}, new float[]{0.0f, 0.76f, 1.0f}));
    }

    public final void startScan() {
        this.scanAnimator.start();
    }
}
