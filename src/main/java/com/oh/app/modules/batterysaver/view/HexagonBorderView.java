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
  public final Paint bitmapPaint = new Paint(1);
  public float centerX;
  public float centerY;
  public float cropScale;
  public Bitmap cropScaleBitmap;
  public final Paint gradientPaint = new Paint(1);
  public float height;
  public Bitmap innerHexagonBitmap;
  public float innerRotationAngle;
  public final Paint layerPaint = new Paint(1);
  public final Paint hexPaint = new Paint(1);
  private final Map<Integer, View> _$_findViewCache = new LinkedHashMap<>();
  public float midScale;
  public ValueAnimator midScaleAnimator;
  public ValueAnimator cropScaleAnimator;
  public Bitmap outerHexagonBitmap;
  public int alpha;
  public float outerScale;
  public Bitmap outerScaleBitmap;
  public final RectF rect = new RectF();
  public float rotationAngle;
  public ValueAnimator rotationAnimator;
  public ValueAnimator innerRotationAnimator;
  public final PorterDuffXfermode dstOutMode = new PorterDuffXfermode(PorterDuff.Mode.DST_OUT);
  public final PorterDuffXfermode srcAtopMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP);
  public float width;
  public ValueAnimator outerScaleAnimator;
  public HexagonBorderView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet, 0);
    Preconditions.checkNotNullParameter(paramContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Preconditions.checkNotNullParameter(paramContext, StringDecoder.decode(new byte[]{}, new byte[]{}));
    outerScale = 0.74F;
    midScale = 0.6F;
    cropScale = 0.6F;
    Bitmap localBitmap = BitmapUtils.decodeBitmapResource(paramContext, R.drawable.svg_battery_saver_outer_hexagon);
    Preconditions.checkNotNull(localBitmap);
    outerHexagonBitmap = localBitmap;
    localBitmap = BitmapUtils.decodeBitmapResource(paramContext, R.drawable.svg_battery_saver_inner_hexagon);
    Preconditions.checkNotNull(localBitmap);
    innerHexagonBitmap = localBitmap;
    localBitmap = BitmapUtils.decodeBitmapResource(paramContext, R.drawable.svg_battery_saver_outer_scale_hexagon);
    Preconditions.checkNotNull(localBitmap);
    outerScaleBitmap = localBitmap;
    localBitmap = BitmapUtils.decodeBitmapResource(paramContext, R.drawable.svg_battery_saver_crop_scale_hexagon);
    Preconditions.checkNotNull(localBitmap);
    cropScaleBitmap = localBitmap;
    hexPaint.setStyle(Paint.Style.FILL);
    gradientPaint.setColor(-1);
    gradientPaint.setStyle(Paint.Style.FILL);
    LinearInterpolator localLinearInterpolator = new LinearInterpolator();
    ValueAnimator localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.74F, 1.0F });
    Preconditions.checkNotNullExpressionValue(localValueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    outerScaleAnimator = localValueAnimator;
    localValueAnimator.setDuration(440L);
    outerScaleAnimator.setInterpolator(localLinearInterpolator);
    outerScaleAnimator.addUpdateListener(animation -> updateOuterScale(this, animation));
    localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 120.0F });
    Preconditions.checkNotNullExpressionValue(localValueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    rotationAnimator = localValueAnimator;
    localValueAnimator.setDuration(1750L);
    rotationAnimator.setRepeatCount(-1);
    rotationAnimator.setInterpolator(localLinearInterpolator);
    rotationAnimator.addUpdateListener(animation -> updateRotationAngle(this, animation));
    localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.0F, 180.0F });
    Preconditions.checkNotNullExpressionValue(localValueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    innerRotationAnimator = localValueAnimator;
    localValueAnimator.setDuration(630L);
    innerRotationAnimator.setRepeatCount(-1);
    innerRotationAnimator.setInterpolator(localLinearInterpolator);
    innerRotationAnimator.addUpdateListener(animation -> updateInnerRotationAngle(this, animation));
    localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.6F, 1.4F });
    Preconditions.checkNotNullExpressionValue(localValueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    midScaleAnimator = localValueAnimator;
    localValueAnimator.setDuration(540L);
    midScaleAnimator.setInterpolator(localLinearInterpolator);
    midScaleAnimator.setStartDelay(400L);
    midScaleAnimator.addUpdateListener(animation -> updateMidScale(this, animation));
    localValueAnimator = ValueAnimator.ofFloat(new float[] { 0.6F, 1.4F });
    Preconditions.checkNotNullExpressionValue(localValueAnimator, StringDecoder.decode(new byte[]{}, new byte[]{}));
    cropScaleAnimator = localValueAnimator;
    localValueAnimator.setDuration(400L);
    cropScaleAnimator.setInterpolator(localLinearInterpolator);
    cropScaleAnimator.setStartDelay(590L);
    cropScaleAnimator.addUpdateListener(animation -> updateCropScale(this, animation));
    cropScaleAnimator.addListener(new HexagonBorderAnimatorListener(this));
    hexPaint.setXfermode(dstOutMode);
    gradientPaint.setXfermode(srcAtopMode);
  }
  
  public static final void updateMidScale(HexagonBorderView paramHexagonBorderView, ValueAnimator paramValueAnimator)
  {
    Preconditions.checkNotNullParameter(paramHexagonBorderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = paramValueAnimator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    paramHexagonBorderView.midScale = (Float) animatedValue;
  }
  
  public static final void updateRotationAngle(HexagonBorderView paramHexagonBorderView, ValueAnimator paramValueAnimator)
  {
    Preconditions.checkNotNullParameter(paramHexagonBorderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = paramValueAnimator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    paramHexagonBorderView.rotationAngle = (Float) animatedValue;
    paramHexagonBorderView.postInvalidate();
  }
  
  public static final void updateInnerRotationAngle(HexagonBorderView paramHexagonBorderView, ValueAnimator paramValueAnimator)
  {
    Preconditions.checkNotNullParameter(paramHexagonBorderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = paramValueAnimator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    paramHexagonBorderView.innerRotationAngle = (Float) animatedValue;
  }
  
  public static final void updateOuterScale(HexagonBorderView paramHexagonBorderView, ValueAnimator paramValueAnimator)
  {
    Preconditions.checkNotNullParameter(paramHexagonBorderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = paramValueAnimator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    paramHexagonBorderView.outerScale = (Float) animatedValue;
    // Outer hexagon fades in while it grows
    paramHexagonBorderView.alpha = (int) (paramValueAnimator.getAnimatedFraction() * 255);
  }
  
  public static final void updateCropScale(HexagonBorderView paramHexagonBorderView, ValueAnimator paramValueAnimator)
  {
    Preconditions.checkNotNullParameter(paramHexagonBorderView, StringDecoder.decode(new byte[]{}, new byte[]{}));
    Object animatedValue = paramValueAnimator.getAnimatedValue();
    if (animatedValue == null) {
      throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    paramHexagonBorderView.cropScale = (Float) animatedValue;
  }
  
  @Override
  public void onDraw(Canvas paramCanvas)
  {
    super.onDraw(paramCanvas);
    if (paramCanvas == null) {
      return;
    }
    // Outer hexagon with three rotating bars cut out of it
    int i = paramCanvas.saveLayer(0.0F, 0.0F, width, height, layerPaint, 31);
    paramCanvas.save();
    layerPaint.setAlpha(alpha);
    paramCanvas.scale(outerScale, outerScale, centerX, centerY);
    paramCanvas.drawBitmap(outerHexagonBitmap, (width - outerHexagonBitmap.getWidth()) / 2.0F, (height - outerHexagonBitmap.getHeight()) / 2.0F, layerPaint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.rotate(rotationAngle, centerX, centerY);
    paramCanvas.drawRect(rect, hexPaint);
    paramCanvas.rotate(120.0F, centerX, centerY);
    paramCanvas.drawRect(rect, hexPaint);
    paramCanvas.rotate(120.0F, centerX, centerY);
    paramCanvas.drawRect(rect, hexPaint);
    paramCanvas.restore();
    paramCanvas.restoreToCount(i);
    // Inner hexagon tinted by the rotating sweep gradient
    i = paramCanvas.saveLayer(0.0F, 0.0F, width, height, gradientPaint, 31);
    paramCanvas.drawBitmap(innerHexagonBitmap, (width - innerHexagonBitmap.getWidth()) / 2.0F, (height - innerHexagonBitmap.getHeight()) / 2.0F, bitmapPaint);
    paramCanvas.save();
    paramCanvas.rotate(innerRotationAngle, centerX, centerY);
    paramCanvas.drawCircle(centerX, centerY, HexagonDimensions.circleRadius, gradientPaint);
    paramCanvas.restore();
    paramCanvas.restoreToCount(i);
    paramCanvas.save();
    paramCanvas.scale(midScale, midScale, centerX, centerY);
    paramCanvas.drawBitmap(outerScaleBitmap, (width - outerScaleBitmap.getWidth()) / 2.0F, (height - outerScaleBitmap.getHeight()) / 2.0F, bitmapPaint);
    paramCanvas.restore();
    paramCanvas.save();
    paramCanvas.scale(cropScale, cropScale, centerX, centerY);
    paramCanvas.drawBitmap(cropScaleBitmap, (width - cropScaleBitmap.getWidth()) / 2.0F, (height - cropScaleBitmap.getHeight()) / 2.0F, bitmapPaint);
    paramCanvas.restore();
  }
  
  @Override
  public void onSizeChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    width = paramInt1;
    height = paramInt2;
    centerX = (width / 2.0F);
    centerY = (height / 2.0F);
    rect.set(0.0F, centerY - HexagonDimensions.rectTopOffset, centerX, centerY + HexagonDimensions.rectBottomOffset);
    paramInt1 = getResources().getColor(R.color.white_00_transparent);
    float[] localObject = new float[6];
    localObject[0] = 0.0F;
    localObject[1] = 0.25F;
    localObject[2] = 0.5F;
    localObject[3] = 0.5F;
    localObject[4] = 0.75F;
    localObject[5] = 1.0F;
    SweepGradient localSweepGradient = new SweepGradient(centerX, centerY, new int[] { paramInt1, paramInt1, -1, paramInt1, paramInt1, -1 }, localObject);
    gradientPaint.setShader(localSweepGradient);
  }
}
