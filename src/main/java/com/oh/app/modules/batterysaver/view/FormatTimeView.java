/*
 * Shows a duration given in minutes as separate hour and minute labels in an inflated layout, and
 * setMinute stores the value and rewrites both labels.
 */
package com.oh.app.modules.batterysaver.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.oh.app.R;
import com.oh.app.view.TypefaceTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class FormatTimeView extends ConstraintLayout {
    public int minute;
    public View contentView;

    public FormatTimeView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParamNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParamNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // With attachToRoot true, inflate returns the root, which is this view itself, so
        // contentView.findViewById searches the inflated children.
        View viewInflate = LayoutInflater.from(context).inflate(R.layout.layout_format_time_view, this, true);
        Preconditions.checkValueNotNull(viewInflate, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.contentView = viewInflate;
    }

    public final void setMinute(int i) {
        this.minute = i;
        // Integer division splits the total, so 125 gives hours 2 and minutes 5. Hours are not
        // wrapped at 24, so 1500 shows 25. Values of 9 or less, including negatives such as -5
        // from minute -5, get the decoded prefix put before them, and larger values appear as
        // plain digits.
        int i2 = i % 60;
        int i3 = i / 60;
        ((TypefaceTextView) this.contentView.findViewById(R.id.hourLabel)).setText(i3 > 9 ? String.valueOf(i3) : Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(i3)));
        ((TypefaceTextView) this.contentView.findViewById(R.id.minuteLabel)).setText(i2 > 9 ? String.valueOf(i2) : Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), Integer.valueOf(i2)));
    }

    public final int getMinute() {
        return this.minute;
    }
}
