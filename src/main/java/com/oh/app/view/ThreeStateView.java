/*
 * A three-state checkbox image like ThreeStateLargeView but with no click handling, so its state
 * changes only through setState. The is_white_unchecked XML attribute, read once at construction,
 * chooses a white variant of the unselected drawable.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class ThreeStateView extends AppCompatImageView {
    public int state = 1;
    public boolean whiteUnchecked;

    public final int getState() {
        return this.state;
    }

    public ThreeStateView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Sets the plain unselected drawable directly; whiteUnchecked has not been read yet, so
        // the white variant appears only after setState runs.
        setImageResource(R.drawable.svg_check_box_unselected);
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.ThreeStateView);
        this.whiteUnchecked = obtainStyledAttributes.getBoolean(R.styleable.ThreeStateView_is_white_unchecked, false);
        obtainStyledAttributes.recycle();
    }

    public final void setState(int i) {
        int i2 = R.drawable.svg_check_box_selected;
        this.state = i;
        if (i != 0) {
            // State 0 keeps the selected default, 2 gives the middle box, and any other value
            // gives the unselected box, white or plain according to whiteUnchecked.
            i2 = i != 2 ? this.whiteUnchecked ? R.drawable.svg_check_box_unselected_white : R.drawable.svg_check_box_unselected : R.drawable.svg_check_box_middle;
        }
        setImageResource(i2);
    }
}
