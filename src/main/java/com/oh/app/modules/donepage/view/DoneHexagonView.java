/*
 * Draws an animated hexagon badge made of a translucent filled hexagon, a white outline seen only
 * through a rotating bitmap mask, and a checkmark traced stroke by stroke. The constructor builds
 * the paints and parses the hexagon outline. onSizeChanged fits that outline to the view and lays
 * out the checkmark for pathMeasure. The static listener methods write scale, rotation, stroke
 * alpha and the traced segment into fields that onDraw reads, with maskVisible and pathVisible
 * deciding which layers appear. Of these listeners, only onRotationUpdate calls postInvalidate.
 */
package com.oh.app.modules.donepage.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * An animated view that displays a hexagon with a rotating mask and checkmark.
 */
public final class DoneHexagonView extends View {

  public AnimatorSet animatorSet;
  public boolean pathVisible;
  public float rotation;
  public boolean maskVisible;
  public final Paint strokePaint;
  public final Paint progressPaint;
  public final Paint fillPaint;
  public final Paint maskPaint;
  public final Path hexagonPath;
  public final Path scaledPath;
  public final Path checkPath;
  public final Path animatedPath;
  public final PathMeasure pathMeasure;
  public final Bitmap maskBitmap;
  /**
   * Scale applied to the checkmark around the view centre; it starts at 1 so the check is drawn at
   * full size until an animator changes it.
   */
  public float scale;

  public DoneHexagonView(Context context, AttributeSet attributeSet) {
    super(context, attributeSet, 0);
    Paint paint = HashUtils.newPaint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setColor(Color.WHITE);
    paint.setStrokeWidth(DimenUtils.dpToPx(7f));
    strokePaint = paint;

    Paint progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    progressPaint.setStyle(Paint.Style.STROKE);
    progressPaint.setColor(Color.WHITE);
    progressPaint.setStrokeWidth(DimenUtils.dpToPxInt(10));
    this.progressPaint = progressPaint;

    Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    fillPaint.setStyle(Paint.Style.FILL_AND_STROKE);
    fillPaint.setColor(DimenUtils.getColor(R.color.white_20_transparent));
    fillPaint.setStrokeWidth(DimenUtils.dpToPx(7f));
    this.fillPaint = fillPaint;

    Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    this.maskPaint = maskPaint;

    hexagonPath = new Path();
    scaledPath = new Path();
    checkPath = new Path();
    animatedPath = new Path();
    pathMeasure = new PathMeasure();

    maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);

    scale = 1f;
    // Parses path data into the untransformed outline; its own coordinates need not match the
    // view, since onSizeChanged rescales it into scaledPath.
    DimenUtils.parsePathData(StringDecoder.decode(new byte[]{}, new byte[]{}), hexagonPath);
  }

  // Animator update listeners.

  public static final void onScaleUpdate(DoneHexagonView view, ValueAnimator animator) {
    Object animatedValue = animator.getAnimatedValue();
    view.scale = (Float) animatedValue;
  }

  public static final void onCheckPathUpdate(DoneHexagonView view, ValueAnimator animator) {
    // getSegment appends to its destination, so the path is cleared first. For example, fraction
    // 0.5 on a check of length 200 leaves only its first 100 px.
    view.animatedPath.reset();
    PathMeasure measure = view.pathMeasure;
    float length = measure.getLength();
    measure.getSegment(0f, animator.getAnimatedFraction() * length, view.animatedPath, true);
  }

  public static final void onScaleRestoreUpdate(DoneHexagonView view, ValueAnimator animator) {
    Object animatedValue = animator.getAnimatedValue();
    view.scale = (Float) animatedValue;
  }

  public static final void onRotationUpdate(DoneHexagonView view, ValueAnimator animator) {
    Object animatedValue = animator.getAnimatedValue();
    view.rotation = (Float) animatedValue;
    view.postInvalidate();
  }

  public static final void onViewScaleUpdate(DoneHexagonView view, ValueAnimator animator) {
    // Uses the animated fraction rather than the animated value, so the view grows from 0 to 1
    // with the animator's progress.
    view.setScaleX(animator.getAnimatedFraction());
    view.setScaleY(animator.getAnimatedFraction());
  }

  public static final void onStrokeAlphaUpdate(DoneHexagonView view, ValueAnimator animator) {
    // Maps the fraction onto 0..255, so a fraction of 0.5 gives an alpha of 127.
    view.strokePaint.setAlpha((int) (animator.getAnimatedFraction() * 255));
  }

  @Override
  public void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    AnimatorSet set = animatorSet;
    if (set != null) {
      set.cancel();
    }
  }

  @Override
  public void onDraw(Canvas canvas) {
    canvas.drawPath(scaledPath, fillPaint);

    if (maskVisible) {
      // The layer is composited with strokePaint, so that paint's alpha fades the whole masked
      // outline at once.
      int layerId = canvas.saveLayer(0f, 0f, (float) getWidth(), (float) getHeight(),
          strokePaint, Canvas.ALL_SAVE_FLAG);

      canvas.drawPath(scaledPath, strokePaint);
      // The rotation comes after the outline is drawn, so only the mask turns. With DST_IN,
      // outline pixels remain only where the mask bitmap is opaque.
      canvas.rotate(rotation, getWidth() / 2f, getHeight() / 2f);
      canvas.drawBitmap(maskBitmap,
          (getWidth() - maskBitmap.getWidth()) / 2f,
          (getHeight() - maskBitmap.getHeight()) / 2f, maskPaint);

      canvas.restoreToCount(layerId);
    }

    if (pathVisible) {
      canvas.save();
      // Scales only the checkmark about the centre and is undone by restore, so the hexagon keeps
      // its size.
      canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
      canvas.drawPath(animatedPath, progressPaint);
      canvas.restore();
    }
  }

  @Override
  public void onSizeChanged(int w, int h, int oldw, int oldh) {
    RectF boundsRect = new RectF();
    hexagonPath.computeBounds(boundsRect, true);

    RectF targetRect = new RectF(DimenUtils.dpToPx(5.215f),
        DimenUtils.dpToPx(5.215f),
        ((float) w) - DimenUtils.dpToPx(5.215f),
        ((float) h) - DimenUtils.dpToPx(5.215f));

    Matrix matrix = new Matrix();
    // CENTER keeps the outline's aspect ratio and centres it inside the rectangle inset by 5.215
    // dp on each side.
    matrix.setRectToRect(boundsRect, targetRect, Matrix.ScaleToFit.CENTER);

    hexagonPath.transform(matrix, scaledPath);

    // The points are fractions of the view size. At 200×200 they are (65,102), (90,120) and
    // (129,76).
    checkPath.moveTo(0.325f * getWidth(), 0.51f * getHeight());
    checkPath.lineTo(0.45f * getWidth(), 0.6f * getHeight());
    checkPath.lineTo(0.645f * getWidth(), 0.38f * getHeight());

    // forceClosed is false, so the measured length is that of the open polyline, which
    // onCheckPathUpdate reveals in proportion to the animator.
    pathMeasure.setPath(checkPath, false);
  }
}
