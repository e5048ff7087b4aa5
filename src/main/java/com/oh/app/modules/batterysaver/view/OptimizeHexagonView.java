/*
 * Draws a white rounded stroke along a vector path fitted to the view, and the stroke's length
 * grows with a progress value. onSizeChanged fits the parsed source path into the view and builds
 * the PathMeasure. onDraw depends on that PathMeasure, so the view must be sized before it draws.
 * Each frame takes one segment of the fitted path, draws it, then draws it again mirrored left to
 * right about the view's centre. setProgress stores the value and asks for a redraw.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * Strokes a segment of a scaled path whose length follows the progress, mirrored horizontally.
 */
public final class OptimizeHexagonView extends View {
    /**
     * One paint serves both the segment and its mirror: a 7.3dp anti-aliased stroke with round
     * caps and joins.
     */
    public final Paint strokePaint;
    public final Path sourcePath;
    public final Path scaledPath;
    public final Path segmentPath;
    public int width;
    public int height;
    /**
     * Built from scaledPath in onSizeChanged, and stays null until the first size change.
     */
    public PathMeasure pathMeasure;

    public OptimizeHexagonView(final Context context, final AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        strokePaint = HashUtils.createPaint(Paint.ANTI_ALIAS_FLAG);
        sourcePath = new Path();
        scaledPath = new Path();
        segmentPath = new Path();
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setColor(Color.WHITE);
        strokePaint.setStrokeWidth(DimenUtils.dp(7.3f));
        strokePaint.setStrokeCap(Paint.Cap.ROUND);
        strokePaint.setStrokeJoin(Paint.Join.ROUND);
        DimenUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), sourcePath);
    }

    public static void getProgress$annotations() {
    }

    public float progress;

    public final float getProgress() {
        return progress;
    }

    @Override
    public void onDraw(final Canvas canvas) {
        Preconditions.checkNotNull(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        PathMeasure measure = pathMeasure;
        if (measure == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        if (measure == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float startPos, endPos;
        // The segment starts at 49% of the path length, so with progress 0 the start and end match
        // and nothing visible is drawn.
        startPos = measure.getLength() * .49f;
        PathMeasure lengthMeasure = pathMeasure;
        if (lengthMeasure == null) {
            Preconditions.fail(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // With progress 1 the end is 0.99 of the length. For a 200px path the segment runs from 98
        // to 198. PathMeasure clamps distances past the path's length.
        endPos = (progress * .5f + .49f) * lengthMeasure.getLength();
        // getSegment appends to the destination path, so start from an empty one
        segmentPath.reset();
        // The true flag makes the segment begin with a moveTo, so it does not join anything before
        // it.
        measure.getSegment(startPos, endPos, segmentPath, true);
        canvas.drawPath(segmentPath, strokePaint);
        canvas.save();
        // Flipping x about the view's centre draws the second half of the shape, so both halves
        // grow at once.
        canvas.scale(-1f, 1f, width / 2f, height / 2f);
        canvas.drawPath(segmentPath, strokePaint);
        canvas.restore();
    }

    @Override
    public void onSizeChanged(final int w, final int h, final int oldw, final int oldh) {
        width = w;
        height = h;
        final RectF bounds = new RectF();
        sourcePath.computeBounds(bounds, true);
        // The target is inset by the stroke width on every side, so the thick rounded stroke stays
        // inside the view.
        final RectF hexBounds = new RectF(DimenUtils.dp(7.3f), DimenUtils.dp(7.3f), w - DimenUtils.dp(7.3f), h - DimenUtils.dp(7.3f));
        final Matrix m = new Matrix();
        // CENTER keeps the source path's aspect ratio and centres it in the inset rectangle.
        m.setRectToRect(bounds, hexBounds, Matrix.ScaleToFit.CENTER);
        sourcePath.transform(m, scaledPath);
        pathMeasure = new PathMeasure(scaledPath, false);
    }

    public final void setProgress(final float value) {
        progress = value;
        postInvalidate();
    }
}
