/*
 * Gives the finished state a fixed gradient background. The constructor builds a GradientDrawable
 * that runs from top-right to bottom-left, with the dark colour first and the light colour second.
 * Both colours are read once from color resources.
 */
package com.oh.app.modules.junkclean.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.oh.app.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class JunkDoneBackgroundView extends View {

    public final int lightColor;
    public final int darkColor;
    public final GradientDrawable gradientDrawable;

    public JunkDoneBackgroundView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.TR_BL);
        this.gradientDrawable = gradientDrawable;
        this.lightColor = DimenUtils.getColor(R.color.main_no_garbage_color_light);
        this.darkColor = DimenUtils.getColor(R.color.main_no_garbage_color_dark);
        // Uses the same resources and the same dark-first order that JunkScanBackgroundView ends
        // on. This view therefore matches the last frame of that view's colour sequence.
        this.gradientDrawable.setColors(new int[]{this.darkColor, this.lightColor});
        setBackground(this.gradientDrawable);
    }

}
