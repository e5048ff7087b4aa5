/*
 * Tracks up to four entered PIN digits in a StringBuilder and draws them as a row of four dots.
 * Filled dots take the colour of the current display mode, and empty ones are drawn as grey rings.
 * addDigit and removeDigit change the digits and reset the mode to entering, and the fourth
 * accepted digit goes to the listener, whose owner answers by calling setDisplayMode. A wrong
 * result posts clear to run on the view's message queue after 500 ms, and any new digit or mode
 * change cancels that pending clear first.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * Shows how many digits of a 4-digit PIN are entered, one dot each, and hands the PIN to the listener when
 * the fourth digit comes. Display modes: 4 entering, 2 right, 3 wrong (shown, then the digits clear),
 * 5 done (input complete, shown neutral).
 */
public final class PINIndicatorView extends LinearLayout {
    /**
     * Sets both how many digits are accepted and how many dots are drawn.
     */
    public static final int PIN_LENGTH = 4;
    public static final int MODE_RIGHT = 2;
    public static final int MODE_WRONG = 3;
    public static final int MODE_ENTERING = 4;
    public static final int MODE_DONE = 5;

    public interface OnPINFinishedListener {
        void onPINFinished(String pin);
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final StringBuilder digits = new StringBuilder();
    /**
     * One stored Runnable instance, so removeCallbacks can find and cancel the clear posted by
     * setDisplayMode.
     */
    private final Runnable clearRunnable = this::clear;
    private OnPINFinishedListener pinFinishedListener;
    private int displayMode = MODE_ENTERING;

    public PINIndicatorView(Context context) {
        this(context, null);
    }

    public PINIndicatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default, and without this call the dots would never be
        // drawn.
        setWillNotDraw(false);
    }

    public void setOnPINFinishedListener(OnPINFinishedListener listener) {
        this.pinFinishedListener = listener;
    }

    public void addDigit(int digit) {
        // Full input and values outside 0-9 are ignored, so the listener fires only on the step
        // from three digits to four, once per entry.
        if (digits.length() >= PIN_LENGTH || digit < 0 || digit > 9) {
            return;
        }
        // A digit typed within 500 ms of a wrong result cancels the delayed clear, which would
        // otherwise wipe the new digit.
        removeCallbacks(clearRunnable);
        displayMode = MODE_ENTERING;
        digits.append(digit);
        invalidate();
        if (digits.length() == PIN_LENGTH && pinFinishedListener != null) {
            pinFinishedListener.onPINFinished(digits.toString());
        }
    }

    public void removeDigit() {
        if (digits.length() > 0) {
            digits.setLength(digits.length() - 1);
        }
        // Runs even when there is nothing to remove, so pressing delete always drops a result
        // colour.
        displayMode = MODE_ENTERING;
        invalidate();
    }

    // Clears the digits; a result colour stays until the next digit.
    public void clear() {
        removeCallbacks(clearRunnable);
        digits.setLength(0);
        invalidate();
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Any mode change cancels a clear scheduled earlier, and only MODE_WRONG schedules a new
        // one.
        removeCallbacks(clearRunnable);
        if (mode == MODE_WRONG) {
            postDelayed(clearRunnable, 500L);
        }
        invalidate();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public String getPin() {
        return digits.toString();
    }

    private int currentColor() {
        switch (displayMode) {
            case MODE_RIGHT:
                return Color.rgb(46, 174, 82);
            case MODE_WRONG:
                return Color.rgb(229, 57, 53);
            case MODE_DONE:
                return Color.GRAY;
            default:
                // MODE_ENTERING and any unrecognised mode value use this colour.
                return Color.rgb(66, 133, 244);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float density = getResources().getDisplayMetrics().density;
        // Asks for 120 by 24 dp, which resolveSize caps by the parent's limits; at density 2 that
        // is 240 by 48 px.
        setMeasuredDimension(resolveSize((int) (120 * density), widthMeasureSpec),
                resolveSize((int) (24 * density), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float step = getWidth() / (float) PIN_LENGTH;
        // Each dot sits in its own quarter of the width. At 240 by 48 px the step is 60, the
        // radius is 12 and the centres are at x = 30, 90, 150 and 210.
        float radius = Math.min(step, getHeight()) * 0.25f;
        // The stroke width only shows on the empty rings, which use the STROKE style.
        paint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        for (int i = 0; i < PIN_LENGTH; i++) {
            boolean filled = i < digits.length();
            paint.setStyle(filled ? Paint.Style.FILL : Paint.Style.STROKE);
            paint.setColor(filled ? currentColor() : Color.GRAY);
            canvas.drawCircle(step * (i + 0.5f), getHeight() / 2f, radius, paint);
        }
    }
}
