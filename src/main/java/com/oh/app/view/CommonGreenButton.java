/*
 * A text view styled as the green primary button. The constructor sets the green background
 * drawable and switches the text paint to fill-and-stroke with an anti-aliased 0.5dp stroke, which
 * draws the glyphs slightly heavier than a plain fill.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;

public final class CommonGreenButton extends AppCompatTextView {

    public CommonGreenButton(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        getPaint().setStrokeWidth(DimenUtils.dpToPxFloat(0.5f));
        getPaint().setAntiAlias(true);
        // The stroke width set above only affects glyphs because the style includes STROKE.
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
        setBackgroundResource(R.drawable.primary_button_green);
    }
}
