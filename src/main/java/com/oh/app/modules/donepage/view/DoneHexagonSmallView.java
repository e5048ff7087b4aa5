/*
 * Draws a small hexagon badge with a check mark. The constructor sets up four paints and fills
 * hexagonPath from a parsed path string. onSizeChanged fits that path into the view inset by 10.43
 * dp and builds the check stroke from fractions of the view size. onDraw paints a translucent
 * fill, a white outline clipped by a centered mask bitmap, then the check scaled by scale around
 * the center.
 */
package com.oh.app.modules.donepage.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class DoneHexagonSmallView extends View {
    /**
     * Also serves as the paint for the offscreen layer in onDraw.
     */
    public final Paint strokePaint = HashUtils.createPaint(1);
    public final Paint highlightPaint;
    public final Paint fillPaint;
    public final Paint maskPaint;
    public final Path hexagonPath;
    public final Path scaledHexagonPath;
    public final Path checkPath;
    public final Bitmap maskBitmap;
    /**
     * Multiplier applied to the check mark around the view center; 1.0 draws it at its laid-out
     * size.
     */
    public float scale;

    @Override // android.view.View
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        RectF bounds = new RectF();
        hexagonPath.computeBounds(bounds, true);
        // Example: with a 100x100 px view at 2 px per dp the inset is 20.86 px, giving a target of
        // 20.86..79.14 on both axes; CENTER keeps the hexagon's aspect ratio and centers it there.
        RectF targetRect = new RectF(DimenUtils.dpToPx(10.43f), DimenUtils.dpToPx(10.43f), (float) (w - DimenUtils.dpToPx(10.43f)), (float) (h - DimenUtils.dpToPx(10.43f)));
        Matrix matrix = new Matrix();
        matrix.setRectToRect(bounds, targetRect, Matrix.ScaleToFit.CENTER);
        // The unscaled hexagonPath is left untouched, so each size change rescales from the
        // original shape.
        hexagonPath.transform(matrix, scaledHexagonPath);
        // For a 200x200 view the points are (65, 102), (90, 120) and (129, 76).
        checkPath.moveTo(((float) getWidth()) * 0.325f, ((float) getHeight()) * 0.51f);
        checkPath.lineTo(((float) getWidth()) * 0.45f, ((float) getHeight()) * 0.6f);
        checkPath.lineTo(((float) getWidth()) * 0.645f, ((float) getWidth()) * 0.38f);
    }

    @Override // android.view.View
    public void onDraw(Canvas canvas) {
        Preconditions.checkParameterNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        canvas.drawPath(scaledHexagonPath, fillPaint);
        // The layer isolates the outline so that the DST_IN mask below trims only the outline and
        // not the fill already drawn; 31 is Canvas.ALL_SAVE_FLAG.
        int save = canvas.saveLayer(0.0f, 0.0f, (float) getWidth(), (float) getHeight(), strokePaint, 31);
        canvas.drawPath(scaledHexagonPath, strokePaint);
        // With DST_IN, outline pixels survive only where the centered mask is opaque, scaled by
        // the mask's alpha.
        canvas.drawBitmap(maskBitmap, ((float) (getWidth() - maskBitmap.getWidth())) / 2.0f, ((float) (getHeight() - maskBitmap.getHeight())) / 2.0f, maskPaint);
        // Restoring composites the masked outline back onto the canvas.
        canvas.restoreToCount(save);
        canvas.save();
        canvas.scale(scale, scale, ((float) getWidth()) / 2.0f, ((float) getHeight()) / 2.0f);
        canvas.drawPath(checkPath, highlightPaint);
        canvas.restore();
    }

    public DoneHexagonSmallView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Paint stroke = strokePaint;
        stroke.setStyle(Paint.Style.STROKE);
        stroke.setColor(-1);
        stroke.setStrokeWidth(DimenUtils.dpToPx(3.5f));
        this.highlightPaint = new Paint(1);
        Paint highlight = highlightPaint;
        highlight.setStyle(Paint.Style.STROKE);
        highlight.setColor(-1);
        highlight.setStrokeWidth(DimenUtils.dpToPx(5));
        this.fillPaint = new Paint(1);
        Paint fill = fillPaint;
        fill.setStyle(Paint.Style.FILL_AND_STROKE);
        fill.setColor(DimenUtils.getColor(R.color.white_20_transparent));
        fill.setStrokeWidth(DimenUtils.dpToPx(3.5f));
        this.maskPaint = new Paint(1);
        // DST_IN keeps destination pixels weighted by the source alpha, which turns the bitmap
        // into an alpha mask.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        this.hexagonPath = new Path();
        this.scaledHexagonPath = new Path();
        this.checkPath = new Path();
        this.maskBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.png_main_circle_mask);
        this.scale = 1.0f;
        // Fills the raw hexagon outline that onSizeChanged later fits to the view.
        DimenUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.hexagonPath);
    }
}
