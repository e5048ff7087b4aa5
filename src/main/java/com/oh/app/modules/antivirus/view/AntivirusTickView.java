/*
 * Draws a checkmark-style tick as two strokes that draw themselves one after the other. The
 * constructor parses two glyph paths from strings. onSizeChanged scales both paths with one matrix
 * to fit the view and builds a PathMeasure for each. playAnimation runs two 160 ms animators in
 * sequence; each frame copies a growing segment of a scaled path into its drawn path, and onDraw
 * strokes both drawn paths. playAnimation needs onSizeChanged to have run first, because the
 * update handlers fail while either measure is still null.
 */
package com.oh.app.modules.antivirus.view;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.HashUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class AntivirusTickView extends View {
    /**
     * Each stroke goes through three paths: the parsed glyph in its own coordinates, that glyph
     * scaled to the view, and the visible segment drawn each frame.
     */
    public final Path firstGlyph;
    public final Path firstScaled;
    public Path firstDrawn;
    /**
     * Set only in onSizeChanged; null until the view has been sized.
     */
    public PathMeasure firstMeasure;
    public final Path secondGlyph;
    public final Path secondScaled;
    public Path secondDrawn;
    public PathMeasure secondMeasure;
    public final Paint paint;

    /**
     * Rebuilds the first stroke's visible part from the animator's value, which runs from 1 to 0.
     */
    public static final void onFirstPathUpdate(AntivirusTickView antivirusTickView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(antivirusTickView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antivirusTickView.firstDrawn.reset();
        PathMeasure pathMeasure = antivirusTickView.firstMeasure;
        if (pathMeasure == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        Object animatedValue = valueAnimator.getAnimatedValue();
        if (animatedValue == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        float floatValue = (Float) animatedValue;
        PathMeasure lengthMeasure = antivirusTickView.firstMeasure;
        if (lengthMeasure == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // The segment runs from length × value to the end, so the stroke grows from its end back
        // toward its start. For a length of 60 and a value of 0.25, the segment spans 15..60.
        float start = lengthMeasure.getLength() * floatValue;
        PathMeasure endMeasure = antivirusTickView.firstMeasure;
        if (endMeasure == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // startWithMoveTo true makes the copied segment begin with its own move, so it is not
        // joined to anything earlier; the reset above clears the previous frame's segment.
        pathMeasure.getSegment(start, endMeasure.getLength(), antivirusTickView.firstDrawn, true);
        antivirusTickView.postInvalidate();
    }

    /**
     * Uses the animated fraction instead of the value; with a 0→1 range and a linear interpolator,
     * the two are the same.
     */
    public static final void onSecondPathUpdate(AntivirusTickView antivirusTickView, ValueAnimator valueAnimator) {
        Preconditions.checkNotNullParameter(antivirusTickView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        antivirusTickView.secondDrawn.reset();
        PathMeasure pathMeasure = antivirusTickView.secondMeasure;
        if (pathMeasure == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        float animatedFraction = valueAnimator.getAnimatedFraction();
        PathMeasure lengthMeasure = antivirusTickView.secondMeasure;
        if (lengthMeasure == null) {
            Preconditions.throwUninitialized(StringDecoder.decode(new byte[]{}, new byte[]{}));
            throw null;
        }
        // Grows the second stroke from its start. For a length of 80 and a fraction of 0.5, the
        // segment spans 0..40. The drawn path stays empty until this animator begins, so the
        // second stroke appears only after the first is complete.
        pathMeasure.getSegment(0.0f, lengthMeasure.getLength() * animatedFraction, antivirusTickView.secondDrawn, true);
        antivirusTickView.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        Preconditions.checkNotNullParameter(canvas, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Both drawn paths keep their last segment after the animations end, so the full tick
        // stays on screen.
        canvas.drawPath(this.firstDrawn, this.paint);
        canvas.drawPath(this.secondDrawn, this.paint);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        RectF rectF = new RectF();
        this.firstGlyph.computeBounds(rectF, true);
        // An inset of 0.85dp is half the 1.7dp stroke width. Because a stroke is centred on its
        // path, this keeps the line inside the view's edges.
        RectF targetRect = new RectF(DimenUtils.dpToPx(0.85f), DimenUtils.dpToPx(0.85f), ((float) width) - DimenUtils.dpToPx(0.85f), ((float) height) - DimenUtils.dpToPx(0.85f));
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio and centres the result. The matrix comes from the first
        // glyph's bounds only, and the second glyph reuses it, so the two strokes keep their
        // positions relative to each other.
        matrix.setRectToRect(rectF, targetRect, Matrix.ScaleToFit.CENTER);
        this.firstGlyph.transform(matrix, this.firstScaled);
        // forceClosed false measures the paths as open lines, so getLength covers only the drawn
        // stroke, without a closing edge.
        this.firstMeasure = new PathMeasure(this.firstScaled, false);
        this.secondGlyph.transform(matrix, this.secondScaled);
        this.secondMeasure = new PathMeasure(this.secondScaled, false);
    }

    /**
     * Each call builds and starts new animators; the full tick takes 320 ms.
     */
    public final void playAnimation() {
        LinearInterpolator linearInterpolator = new LinearInterpolator();
        // Runs from 1 to 0 so that onFirstPathUpdate's start offset moves from the end of the path
        // toward its beginning.
        ValueAnimator firstStrokeAnimator = ValueAnimator.ofFloat(1.0f, 0.0f);
        firstStrokeAnimator.setInterpolator(linearInterpolator);
        firstStrokeAnimator.setDuration(160);
        firstStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                AntivirusTickView.onFirstPathUpdate(AntivirusTickView.this, valueAnimator);
            }
        });
        ValueAnimator secondStrokeAnimator = ValueAnimator.ofFloat(0.0f, 1.0f);
        secondStrokeAnimator.setInterpolator(linearInterpolator);
        secondStrokeAnimator.setDuration(160);
        secondStrokeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public final void onAnimationUpdate(ValueAnimator valueAnimator) {
                AntivirusTickView.onSecondPathUpdate(AntivirusTickView.this, valueAnimator);
            }
        });
        AnimatorSet animatorSet = new AnimatorSet();
        // playSequentially starts the second stroke only after the first has finished.
        animatorSet.playSequentially(firstStrokeAnimator, secondStrokeAnimator);
        animatorSet.start();
    }

    public AntivirusTickView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.paint = HashUtils.createPaint(1);
        this.paint.setStyle(Paint.Style.STROKE);
        this.paint.setColor(-1);
        // The 1.7dp stroke width matches the 0.85dp inset used in onSizeChanged.
        this.paint.setStrokeWidth(DimenUtils.dpToPx(1.7f));
        Path path = new Path();
        this.firstGlyph = path;
        Path firstScaledPath = new Path();
        this.firstScaled = firstScaledPath;
        Path firstDrawnPath = new Path();
        this.firstDrawn = firstDrawnPath;
        Path secondGlyphPath = new Path();
        this.secondGlyph = secondGlyphPath;
        Path secondScaledPath = new Path();
        this.secondScaled = secondScaledPath;
        Path secondDrawnPath = new Path();
        this.secondDrawn = secondDrawnPath;
        // The glyphs are parsed into their own coordinate space here; they are scaled only when
        // the view has a size.
        DimenUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.firstGlyph);
        DimenUtils.parsePath(StringDecoder.decode(new byte[]{}, new byte[]{}), this.secondGlyph);
    }
}
