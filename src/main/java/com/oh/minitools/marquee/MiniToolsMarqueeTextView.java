/*
 * A TextView that always reports focus, so the framework's marquee scrolling, which needs focus or
 * selection, runs without the view actually taking focus.
 */
package com.oh.minitools.marquee;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public final class MiniToolsMarqueeTextView extends AppCompatTextView {
    public MiniToolsMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // always report focus so the marquee keeps scrolling
    @Override
    public boolean isFocused() {
        return true;
    }
}
