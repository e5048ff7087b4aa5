/*
 * Builds a three-column grid of text keys in code from the KEYS table and forwards each press as
 * an int, either the digit itself or KEY_DELETE. Presses are dropped while setTouchable(false) is
 * in effect or while no listener is set.
 */
package com.oh.app.modules.applock.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

/**
 * A PIN pad: keys 1-9, 0 and delete in four rows. A digit key hands its digit to the listener, the delete
 * key hands -1. While not touchable the keys do nothing.
 */
public final class PINKeyboardView extends TableLayout {
    public static final int KEY_DELETE = -1;

    public interface OnKeyboardClickListener {
        void onKeyboardClick(int key);
    }

    /**
     * Twelve entries laid out three per row give four rows. Integer.MIN_VALUE marks the cell to
     * the left of 0, which gets no text and no click handler.
     */
    private static final int[] KEYS = {1, 2, 3, 4, 5, 6, 7, 8, 9, Integer.MIN_VALUE, 0, KEY_DELETE};
    private OnKeyboardClickListener keyboardClickListener;
    private boolean touchable = true;

    public PINKeyboardView(Context context) {
        this(context, null);
    }

    public PINKeyboardView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setStretchAllColumns(true);
        float density = getResources().getDisplayMetrics().density;
        TableRow row = null;
        for (int i = 0; i < KEYS.length; i++) {
            // A new row starts at indexes 0, 3, 6 and 9, so each row holds three keys.
            if (i % 3 == 0) {
                row = new TableRow(context);
                addView(row);
            }
            // Copied into a final local so each click lambda keeps its own key value.
            final int key = KEYS[i];
            TextView keyView = new TextView(context);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(24f);
            keyView.setMinHeight((int) (56 * density));
            if (key == KEY_DELETE) {
                // The delete key shows a symbol instead of a number, and only keys of 0 or more
                // get their digit as text.
                keyView.setText("\u232B");
            } else if (key >= 0) {
                keyView.setText(String.valueOf(key));
            }
            if (key != Integer.MIN_VALUE) {
                keyView.setClickable(true);
                keyView.setOnClickListener(v -> onKey(key));
            }
            row.addView(keyView);
        }
    }

    private void onKey(int key) {
        // Keys stay clickable while untouchable; the press is simply not passed on.
        if (touchable && keyboardClickListener != null) {
            keyboardClickListener.onKeyboardClick(key);
        }
    }

    public void setOnKeyboardClickListener(OnKeyboardClickListener listener) {
        this.keyboardClickListener = listener;
    }

    public void setTouchable(boolean touchable) {
        this.touchable = touchable;
    }
}
