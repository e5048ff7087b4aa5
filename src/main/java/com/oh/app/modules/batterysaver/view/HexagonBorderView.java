/*
 * Draws an animated battery-saver hexagon badge from four decoded bitmaps. The constructor builds
 * five linear ValueAnimators, and their update callbacks write scale, angle and alpha fields on
 * this view. onDraw reads those fields to composite the layers around the center. onSizeChanged
 * must run before a meaningful draw, because it sets the size, center, cut-out rectangle and sweep
 * gradient that onDraw uses. Among the update callbacks, only the rotation one requests a redraw;
 * the others just store values that the next frame picks up.
 */
package com.oh.app.modules.batterysaver.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.oh.app.R;

import java.util.LinkedHashMap;
import java.util.Map;

import nc.renaelcrepus.appmanager.BitmapUtils;
import nc.renaelcrepus.appmanager.HexagonBorderAnimatorListener;
import nc.renaelcrepus.appmanager.HexagonDimensions;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class HexagonBorderView
  extends View
{
  /**
   * Flag 1 is Paint.ANTI_ALIAS_FLAG, shared by all four paints; this one draws the inner, mid and
   * crop bitmaps unmodified.
   */
  public final Paint bitmapPaint = new Paint(1);
  public float centerX;
  public float centerY;
  public float cropScale;
  public Bitmap cropScaleBitmap;
  /**
   * Solid white fill with SRC_ATOP, so within its offscreen layer it only paints over pixels the
   * inner hexagon already covered; its shader is replaced on every size change.
   */
  public final Paint gradientPaint = new Paint(1);
  public float height;
  public Bitmap innerHexagonBitmap;
  public float innerRotationAngle;
  /**
   * Used both as the first layer's paint and to draw the outer bitmap, and it carries the fade-in
   * alpha.
   */
  public final Paint layerPaint = new Paint(1);
  /**
   * DST_OUT makes every rectangle drawn with this paint erase the outer hexagon underneath instead
   * of adding color.
   */
  public final Paint hexPaint = new Paint(1);
  private final Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
  public float midScale;
  public ValueAnimator midScaleAnimator;
  public ValueAnimator cropScaleAnimator;
  public Bitmap outerHexagonBitmap;
  /**
   * Starts at 0, so the outer hexagon stays invisible until outerScaleAnimator has produced a
   * value.
   */
  public int alpha;
  public float outerScale;
  public Bitmap outerScaleBitmap;
  /**
   * Bar shape spanning from the left edge to the center; it is recomputed in onSizeChanged and
   * rotated about the center in onDraw.
   */
  public final RectF rect = new RectF();
  public float rotationAngle;
  public ValueAnimator rotationAnimator;
  public ValueAnimator innerRotationAnimator;
  public final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
  public final PorterDuffXfermode srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
  public float width;
  public ValueAnimator outerScaleAnimator;
  public HexagonBorderView(Context context, AttributeSet attrs)
  {
    super(context, attrs, 0);
    Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // These starting values equal each animator's first value, so frames drawn before or at
    // animation start do not jump.
    outerScale = 0.74F;
    midScale = 0.6F;
    cropScale = 0.6F;
    Bitmap bitmap = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_battery_saver_outer_hexagon);
    Preconditions.checkNotNull(bitmap);
    outerHexagonBitmap = bitmap;
    bitmap = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_battery_saver_inner_hexagon);
    Preconditions.checkNotNull(bitmap);
    innerHexagonBitmap = bitmap;
    bitmap = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_battery_saver_outer_scale_hexagon);
    Preconditions.checkNotNull(bitmap);
    outerScaleBitmap = bitmap;
    bitmap = BitmapUtils.decodeBitmapResource(context, R.drawable.svg_battery_saver_crop_scale_hexagon);
    Preconditions.checkNotNull(bitmap);
    cropScaleBitmap = bitmap;
    hexPaint.setStyle(Paint.Style.FILL);
    gradientPaint.setColor(-1);
    gradientPaint.setStyle(Paint.Style.FILL);
    LinearInterpolator linearInterpolator = new LinearInterpolator();
    // Outer hexagon grows from 0.74 to full size in 440 ms and runs once.
    ValueAnimator animator = ValueAnimator.ofFloat(new float[] { 0.74F, 1.0F });
    Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    outerScaleAnimator = animator;
    animator.setDuration(440L);
    outerScaleAnimator.setInterpolator(linearInterpolator);
    outerScaleAnimator.addUpdateListener(animation -> updateOuterScale(this, animation));
    // Repeats forever (-1 is ValueAnimator.INFINITE). Because the three bars sit 120 degrees
    // apart, the frame at 120 matches the frame at 0, so each restart of the loop looks seamless.
    animator = ValueAnimator.ofFloat(new float[] { 0.0F, 120.0F });
    Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    rotationAnimator = animator;
    animator.setDuration(1750L);
    rotationAnimator.setRepeatCount(-1);
    rotationAnimator.setInterpolator(linearInterpolator);
    rotationAnimator.addUpdateListener(animation -> updateRotationAngle(this, animation));
    // The sweep gradient has two highlights half a turn apart, so rotating 180 degrees and
    // restarting shows no seam.
    animator = ValueAnimator.ofFloat(new float[] { 0.0F, 180.0F });
    Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    innerRotationAnimator = animator;
    animator.setDuration(630L);
    innerRotationAnimator.setRepeatCount(-1);
    innerRotationAnimator.setInterpolator(linearInterpolator);
    innerRotationAnimator.addUpdateListener(animation -> updateInnerRotationAngle(this, animation));
    // Mid ring grows 0.6 to 1.4 from 400 ms to 940 ms after start.
    animator = ValueAnimator.ofFloat(new float[] { 0.6F, 1.4F });
    Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    midScaleAnimator = animator;
    animator.setDuration(540L);
    midScaleAnimator.setInterpolator(linearInterpolator);
    midScaleAnimator.setStartDelay(400L);
    midScaleAnimator.addUpdateListener(animation -> updateMidScale(this, animation));
    // Crop ring uses the same range from 590 ms to 990 ms, so it finishes last among the
    // non-repeating animators; that makes it the one that carries the listener.
    animator = ValueAnimator.ofFloat(new float[] { 0.6F, 1.4F });
    Preconditions.checkNotNullExpressionValue(animator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    cropScaleAnimator = animator;
    animator.setDuration(400L);
    cropScaleAnimator.setInterpolator(linearInterpolator);
    cropScaleAnimator.setStartDelay(590L);
    cropScaleAnimator.addUpdateListener(animation -> updateCropScale(this, animation));
    cropScaleAnimator.addListener(new HexagonBorderAnimatorListener(this));
    // The transfer modes are attached once here and only take effect inside the saveLayer calls in
    // onDraw.
    hexPaint.setXfermode(dstOutMode);
    gradientPaint.setXfermode(srcAtopMode);
  }
  
  public static final void updateMidScale(HexagonBorderView borderView, ValueAnimator animator)
  {
    Preconditions.checkNotNullParameter(borderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    // The animator was built with ofFloat, so its value is a boxed Float; a null value throws
    // instead of failing at the unboxing cast.
    Object animatedValue = animator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    borderView.midScale = (Float) animatedValue;
  }
  
  public static final void updateRotationAngle(HexagonBorderView borderView, ValueAnimator animator)
  {
    Preconditions.checkNotNullParameter(borderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = animator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    borderView.rotationAngle = (Float) animatedValue;
    // This repeating rotation is the only updater that asks for a redraw. postInvalidate works
    // from any thread, and the frames it triggers also show the scale and alpha values stored by
    // the other updaters.
    borderView.postInvalidate();
  }
  
  public static final void updateInnerRotationAngle(HexagonBorderView borderView, ValueAnimator animator)
  {
    Preconditions.checkNotNullParameter(borderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = animator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    borderView.innerRotationAngle = (Float) animatedValue;
  }
  
  public static final void updateOuterScale(HexagonBorderView borderView, ValueAnimator animator)
  {
    Preconditions.checkNotNullParameter(borderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = animator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    // The alpha tracks the fraction, not the scale, so it covers the full 0–255 range; a fraction
    // of 0.5 gives (int) 127.5 = 127.
    borderView.outerScale = (Float) animatedValue;
    // Outer hexagon fades in while it grows
    borderView.alpha = (int) (animator.getAnimatedFraction() * 255);
  }
  
  public static final void updateCropScale(HexagonBorderView borderView, ValueAnimator animator)
  {
    Preconditions.checkNotNullParameter(borderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = animator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    borderView.cropScale = (Float) animatedValue;
  }
  
  @Override
  public void onDraw(Canvas canvas)
  {
    super.onDraw(canvas);
    if (canvas == null) {
      return;
    }
    // Outer hexagon with three rotating bars cut out of it
    int saveCount = canvas.saveLayer(0.0F, 0.0F, width, height, layerPaint, 31);
    canvas.save();
    layerPaint.setAlpha(alpha);
    canvas.scale(outerScale, outerScale, centerX, centerY);
    // Offsets center the bitmap, for example width 600 and bitmap width 400 give left 100; scaling
    // about the center keeps it centered as it grows.
    canvas.drawBitmap(outerHexagonBitmap, (width - outerHexagonBitmap.getWidth()) / 2.0F, (height - outerHexagonBitmap.getHeight()) / 2.0F, layerPaint);
    canvas.restore();
    canvas.save();
    // The three bars are drawn at rotationAngle, +120 and +240 degrees. The rotations accumulate
    // until the restore that follows.
    canvas.rotate(rotationAngle, centerX, centerY);
    canvas.drawRect(rect, hexPaint);
    canvas.rotate(120.0F, centerX, centerY);
    canvas.drawRect(rect, hexPaint);
    canvas.rotate(120.0F, centerX, centerY);
    canvas.drawRect(rect, hexPaint);
    canvas.restore();
    canvas.restoreToCount(saveCount);
    // Inner hexagon tinted by the rotating sweep gradient
    saveCount = canvas.saveLayer(0.0F, 0.0F, width, height, null, 31);
    canvas.drawBitmap(innerHexagonBitmap, (width - innerHexagonBitmap.getWidth()) / 2.0F, (height - innerHexagonBitmap.getHeight()) / 2.0F, bitmapPaint);
    canvas.save();
    canvas.rotate(innerRotationAngle, centerX, centerY);
    canvas.drawCircle(centerX, centerY, HexagonDimensions.circleRadius, gradientPaint);
    canvas.restore();
    canvas.restoreToCount(saveCount);
    // The mid and crop rings are drawn straight onto the canvas with plain paint, each scaled
    // about the center by its animated factor.
    canvas.save();
    canvas.scale(midScale, midScale, centerX, centerY);
    canvas.drawBitmap(outerScaleBitmap, (width - outerScaleBitmap.getWidth()) / 2.0F, (height - outerScaleBitmap.getHeight()) / 2.0F, bitmapPaint);
    canvas.restore();
    canvas.save();
    canvas.scale(cropScale, cropScale, centerX, centerY);
    canvas.drawBitmap(cropScaleBitmap, (width - cropScaleBitmap.getWidth()) / 2.0F, (height - cropScaleBitmap.getHeight()) / 2.0F, bitmapPaint);
    canvas.restore();
  }
  
  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh)
  {
    width = w;
    height = h;
    centerX = (width / 2.0F);
    centerY = (height / 2.0F);
    // The bar runs horizontally from x=0 to the center and vertically from rectTopOffset above the
    // center to rectBottomOffset below it.
    rect.set(0.0F, centerY - HexagonDimensions.rectTopOffset, centerX, centerY + HexagonDimensions.rectBottomOffset);
    // The w parameter is reused to hold a color here; the width was already copied to the field
    // above.
    w = getResources().getColor(R.color.white_00_transparent);
    float[] stopPositions = new float[6];
    stopPositions[0] = 0.0F;
    stopPositions[1] = 0.25F;
    stopPositions[2] = 0.5F;
    stopPositions[3] = 0.5F;
    stopPositions[4] = 0.75F;
    stopPositions[5] = 1.0F;
    // -1 is opaque white. Each half-turn ramps from transparent at 0.25 to white at 0.5 (and 0.75
    // to 1.0), with a hard drop back to transparent at 0.5, giving two comet-like highlights. The
    // gradient depends on the center, so it is rebuilt whenever the size changes.
    SweepGradient sweepGradient = new SweepGradient(centerX, centerY, new int[] { w, w, -1, w, w, -1 }, stopPositions);
    gradientPaint.setShader(sweepGradient);
  }
}
