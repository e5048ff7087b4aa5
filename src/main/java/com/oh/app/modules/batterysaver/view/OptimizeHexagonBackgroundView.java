/*
 * Draws one stroked outline from a path that is parsed once in the constructor. On each size
 * change, the path is scaled to fit the view, inset by the stroke width, and stored in a second
 * path that onDraw paints.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class OptimizeHexagonBackgroundView extends View {
	public final Paint strokePaint;
	public final Path hexPath;
	public final Path transformedPath;

	public OptimizeHexagonBackgroundView(Context context, AttributeSet attributeSet) {
		super(context, attributeSet, 0);
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
		Paint paint = HashUtils.createPaint(1);
		paint.setStyle(Paint.Style.STROKE);
		// Opaque white (-1), then alpha 46 of 255, so the stroke is drawn faint.
		paint.setColor(-1);
		paint.setStrokeWidth(DimenUtils.dpToPx(7.3f));
		paint.setAlpha(46);
		paint.setStrokeCap(Paint.Cap.ROUND);
		paint.setStrokeJoin(Paint.Join.ROUND);
		strokePaint = paint;
		hexPath = new Path();
		transformedPath = new Path();
		DimenUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), hexPath);
	}

	@Override
	public void onDraw(Canvas canvas) {
		Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
		// The transformed path is empty until the first size change, so nothing is drawn before
		// layout.
		canvas.drawPath(transformedPath, strokePaint);
	}

	@Override
	public void onSizeChanged(int i, int i2, int i3, int i4) {
		RectF rectF = new RectF();
		hexPath.computeBounds(rectF, true);
		// Each edge is inset by 7.3 dp, the full stroke width, so the stroke, which extends half
		// its width past the path, stays inside the view.
		RectF rectF2 = new RectF((float) DimenUtils.dpToPx(7.3f), (float) DimenUtils.dpToPx(7.3f),
				((float) i) - DimenUtils.dpToPx(7.3f), ((float) i2) - DimenUtils.dpToPx(7.3f));
		Matrix matrix = new Matrix();
		// CENTER keeps the path's aspect ratio and centers it, so on a non-matching view shape one
		// axis has extra margin.
		matrix.setRectToRect(rectF, rectF2, Matrix.ScaleToFit.CENTER);
		hexPath.transform(matrix, transformedPath);
	}
}
