/*
 * Draws a burst of white rounded-hexagon sprites that move out from the view's centre, fading and
 * shrinking as their life runs down. A hexagon bitmap is rendered once in the constructor. An
 * endlessly repeating animator drives updateParticles, which ages every particle and posts a
 * redraw. onDraw then places each living particle along its angle, at a distance taken from its
 * eased life. When the first particle in the list is dead and stop() has not been called, the
 * animator is cancelled and the FinishListener is notified on the UI thread.
 */
package com.oh.app.modules.junkclean.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;
import java.util.Iterator;

import nc.renaelcrepus.appmanager.CubicBezierInterpolator;
import nc.renaelcrepus.appmanager.PoleAnimatorListener;

public final class ScanPoleView extends View {

    private static final int POLE_WIDTH = 160;
    private static final int POLE_HEIGHT = 160;
    private static final int POLE_NUMBER = 40;

    /**
     * Shared by the one-time bitmap render and every onDraw, where its alpha is overwritten for
     * each particle.
     */
    public final Paint paint = new Paint();
    public final ArrayList<Particle> particles = new ArrayList<>();
    public final ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
    /**
     * Eases a particle's life into a fraction of the distance; onDraw multiplies the result by
     * radius.
     */
    public final CubicBezierInterpolator interpolator = new CubicBezierInterpolator(0.2f, 1f, 0.4f, 0f);

    /**
     * Set by stop(); while true, the dead-first-particle check no longer cancels the animator or
     * notifies the listener.
     */
    public boolean stopping;
    public FinishListener finishListener;
    public float centerX;
    public float centerY;
    public float radius;
    public Bitmap bitmap;

    public ScanPoleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setAntiAlias(true);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Hexagon outline with rounded corners
        Path path = new Path();
        path.moveTo(213.097f, 1.862f);
        path.lineTo(405.584f, 112.994f);
        path.cubicTo(409.666f, 115.351f, 412.181f, 119.707f, 412.181f, 124.421f);
        path.lineTo(412.181f, 346.685f);
        path.cubicTo(412.181f, 351.399f, 409.666f, 355.755f, 405.584f, 358.112f);
        path.lineTo(213.097f, 469.244f);
        path.cubicTo(209.015f, 471.601f, 203.985f, 471.601f, 199.903f, 469.244f);
        path.lineTo(7.416f, 358.112f);
        path.cubicTo(3.334f, 355.755f, 0.819f, 351.399f, 0.819f, 346.685f);
        path.lineTo(0.819f, 124.421f);
        path.cubicTo(0.819f, 119.707f, 3.334f, 115.351f, 7.416f, 112.994f);
        path.lineTo(199.903f, 1.862f);
        path.cubicTo(203.985f, -0.495f, 209.015f, -0.495f, 213.097f, 1.862f);
        path.close();
        Matrix matrix = new Matrix();
        // Shrinks the path from roughly 412 by 471 units to about 140 by 160 px so it fits the 160
        // by 160 bitmap.
        matrix.setScale(0.33970276f, 0.33970276f);
        path.transform(matrix);
        // Rendered only here; onDraw just blits it, varying alpha through the paint and size
        // through the canvas.
        bitmap = Bitmap.createBitmap(POLE_WIDTH, POLE_HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawPath(path, paint);

        for (int i = 1; i <= POLE_NUMBER; i++) {
            Particle particle = new Particle();
            particle.alive = false;
            particles.add(particle);
        }

        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setDuration(95);
        // Update callbacks fire on each animation frame, so the life step in updateParticles is
        // taken per frame, not per 95 ms cycle.
        animator.addUpdateListener(animation -> updateParticles(ScanPoleView.this, animation));
        animator.addListener(new PoleAnimatorListener(ScanPoleView.this));
        animator.start();
    }

    public static final void updateParticles(ScanPoleView view, ValueAnimator animation) {
        Iterator<Particle> iterator = view.particles.iterator();
        while (iterator.hasNext()) {
            Particle particle = iterator.next();
            // Life drops by 0.04 per update, so a particle starting at 1.0 is marked dead after
            // about 25 updates; dead particles keep going further below zero.
            particle.life -= (1.0f / 25.0f);
            if (particle.life <= 0.0f) {
                particle.alive = false;
            }
        }
        if (!view.stopping) {
            // Cancels and notifies once when the leading particle is no longer alive
            iterator = view.particles.iterator();
            // Only the first element is tested; the constructor's 40 entries keep the list from
            // being empty.
            if (iterator.hasNext() && !iterator.next().alive) {
                view.animator.cancel();
                // Posting defers the listener to the view's UI thread, after this update has
                // returned.
                view.post(() -> notifyFinished(view));
            }
        }
        view.postInvalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (canvas == null) {
            return;
        }
        for (Particle particle : particles) {
            if (!particle.alive) {
                continue;
            }
            // For example, life 0.5 and maxAlpha 200 give alpha 100 and half of particle.scale.
            // Sine for x and cosine for y make angle 0 point straight down.
            float r = interpolator.getInterpolation(particle.life) * radius;
            float x = centerX + r * (float) Math.sin(particle.angle);
            float y = centerY + r * (float) Math.cos(particle.angle);
            paint.setAlpha((int) (particle.life * particle.maxAlpha));
            float scale = particle.scale * particle.life;
            canvas.save();
            // Scaling about the view centre also pulls the drawn position toward the centre, so
            // shrinking sprites drift inward as well.
            canvas.scale(scale, scale, getWidth() / 2f, getHeight() / 2f);
            canvas.drawBitmap(bitmap, x, y, paint);
            canvas.restore();
        }
    }

    public static final void notifyFinished(ScanPoleView view) {
        FinishListener listener = view.finishListener;
        if (listener != null) {
            listener.onFinished();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        // Offsets by half the bitmap size so a bitmap drawn at this point sits centred in the
        // view.
        centerX = w / 2f - POLE_WIDTH / 2f;
        centerY = h / 2f - POLE_HEIGHT / 2f;
        // Half the diagonal, so full distance reaches the corners: a 1080 by 1920 view gives about
        // 1101.
        radius = (float) (Math.sqrt(w * w + h * h) / 2f);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    /**
     * Disables the auto-finish check, then starts the animator again so particles keep ageing and
     * redrawing.
     */
    public final void stop() {
        stopping = true;
        animator.start();
    }

    public interface FinishListener {

        void onFinished();
    }

    public static final class Particle {

        public boolean alive;
        public float life;
        public float angle;
        public float scale = 1.0f;
        public int maxAlpha;
    }
}
