/*
 * Draws a 3 x 3 grid of dots and records, in order, the dots a finger passes over, reporting the
 * result when the finger lifts. The grid is laid out as a square in the content area, and each dot
 * has a round hit area. Setting a result mode recolors the path and schedules a clear after 600
 * ms; reset also cancels any clear that is pending. pathHide hides the path only while a pattern
 * is being drawn.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A 3 x 3 grid of dots joined by dragging a finger. When the finger lifts, the listener gets the number
 * of dots and the pattern (the dots' indexes 0-8 in the order drawn). Display modes: 4 drawing,
 * 2 right, 3 wrong, 6 too short; 2, 3 and 6 are shown for a moment, then the grid clears.
 */
public final class LockPatternView extends View {
    public static final int MODE_RIGHT = 2;
    public static final int MODE_WRONG = 3;
    public static final int MODE_DRAWING = 4;
    public static final int MODE_TOO_SHORT = 6;

    public interface OnGestureFinishListener {
        void onGestureFinish(int pointCount, String pattern);
    }

    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Holds distinct dot indexes from 0 to 8, in the order they were touched.
     */
    private final List<Integer> selected = new ArrayList<>();
    private final Runnable clearRunnable = this::reset;
    private OnGestureFinishListener gestureFinishListener;
    private int lineColor = Color.rgb(66, 133, 244);
    private int displayMode = MODE_DRAWING;
    private boolean pathHide;
    private boolean inputEnabled = true;
    /**
     * A value of -1 means no finger is down, so no trailing line is drawn.
     */
    private float touchX = -1f;
    private float touchY = -1f;

    public LockPatternView(Context context) {
        this(context, null);
    }

    public LockPatternView(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeCap(Paint.Cap.ROUND);
        linePaint.setStrokeWidth(6f * getResources().getDisplayMetrics().density);
    }

    public void setGestureFinishListener(OnGestureFinishListener listener) {
        this.gestureFinishListener = listener;
    }

    public void setDisplayMode(int mode) {
        displayMode = mode;
        // Only the most recent mode's timer survives, so switching back to drawing within 600 ms
        // cancels the pending clear.
        removeCallbacks(clearRunnable);
        if (mode != MODE_DRAWING) {
            postDelayed(clearRunnable, 600L);
        }
        invalidate();
    }

    public int getDisplayMode() {
        return displayMode;
    }

    public void reset() {
        removeCallbacks(clearRunnable);
        selected.clear();
        displayMode = MODE_DRAWING;
        touchX = -1f;
        invalidate();
    }

    public void setPathHide(boolean hide) {
        this.pathHide = hide;
        invalidate();
    }

    public void setLineColor(int color) {
        this.lineColor = color;
        invalidate();
    }

    public void setInputEnabled(boolean enabled) {
        this.inputEnabled = enabled;
    }

    public String getPattern() {
        StringBuilder sb = new StringBuilder();
        // Each index is one digit, so a path through dots 0, 4 and 8 becomes "048".
        for (int i : selected) {
            sb.append(i);
        }
        return sb.toString();
    }

    private float cellSize() {
        // The grid uses the smaller side of the content area, so it stays square and sits at the
        // top-left corner of the padding.
        return Math.min(getWidth() - getPaddingLeft() - getPaddingRight(),
                getHeight() - getPaddingTop() - getPaddingBottom()) / 3f;
    }

    private float centerX(int index) {
        // The column is index % 3 and the row is index / 3; dot 5 is centered at 2.5 cells across
        // and 1.5 cells down.
        return getPaddingLeft() + cellSize() * (index % 3 + 0.5f);
    }

    private float centerY(int index) {
        return getPaddingTop() + cellSize() * (index / 3 + 0.5f);
    }

    private int currentColor() {
        switch (displayMode) {
            case MODE_RIGHT:
                return Color.rgb(46, 174, 82);
            case MODE_WRONG:
                return Color.rgb(229, 57, 53);
            case MODE_TOO_SHORT:
                return Color.rgb(251, 140, 0);
            default:
                return lineColor;
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The default is 240 dp; resolveSize keeps an exact size, caps the default at an at-most
        // limit, and uses the default when there is no limit.
        int min = (int) (240 * getResources().getDisplayMetrics().density);
        int w = resolveSize(min, widthMeasureSpec);
        int h = resolveSize(min, heightMeasureSpec);
        setMeasuredDimension(w, h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cell = cellSize();
        // Before layout, the cell size is zero or negative, so nothing is drawn.
        if (cell <= 0) {
            return;
        }
        int color = currentColor();
        // Result modes always show the path, even when pathHide is set.
        boolean showPath = !pathHide || displayMode != MODE_DRAWING;
        if (showPath && !selected.isEmpty()) {
            linePaint.setColor(color);
            for (int i = 1; i < selected.size(); i++) {
                canvas.drawLine(centerX(selected.get(i - 1)), centerY(selected.get(i - 1)),
                        centerX(selected.get(i)), centerY(selected.get(i)), linePaint);
            }
            // The trailing line to the finger appears only while drawing, and only after at least
            // one dot has been hit.
            if (touchX >= 0 && displayMode == MODE_DRAWING) {
                int last = selected.get(selected.size() - 1);
                canvas.drawLine(centerX(last), centerY(last), touchX, touchY, linePaint);
            }
        }
        for (int i = 0; i < 9; i++) {
            boolean on = showPath && selected.contains(i);
            dotPaint.setStyle(on ? Paint.Style.FILL : Paint.Style.STROKE);
            dotPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
            dotPaint.setColor(on ? color : Color.GRAY);
            canvas.drawCircle(centerX(i), centerY(i), cell * (on ? 0.16f : 0.12f), dotPaint);
        }
    }

    private int hitCell(float x, float y) {
        float cell = cellSize();
        for (int i = 0; i < 9; i++) {
            float dx = x - centerX(i);
            float dy = y - centerY(i);
            // A squared distance of at most 0.1 cell squared means a radius of about 0.316 cell;
            // with 100-pixel cells, that is about 31.6 pixels. The first dot in index order wins.
            if (dx * dx + dy * dy <= cell * cell * 0.1f) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!inputEnabled || !isEnabled()) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // Each new touch starts a fresh pattern, and falling through lets the first touch
                // select a dot.
                reset();
                // fall through
            case MotionEvent.ACTION_MOVE:
                int cell = hitCell(event.getX(), event.getY());
                // A dot that is already selected is skipped, and dots passed between hit areas are
                // not added.
                if (cell >= 0 && !selected.contains(cell)) {
                    selected.add(cell);
                }
                touchX = event.getX();
                touchY = event.getY();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
                touchX = -1f;
                invalidate();
                // The listener gets nothing when no dot was touched; the selection stays on screen
                // until a mode is set or the next touch starts.
                if (!selected.isEmpty() && gestureFinishListener != null) {
                    gestureFinishListener.onGestureFinish(selected.size(), getPattern());
                }
                return true;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled gesture is cleared without telling the listener.
                reset();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
