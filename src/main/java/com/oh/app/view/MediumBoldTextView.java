/*
 * Text view that draws its glyphs slightly heavier than normal by giving its paint FILL_AND_STROKE
 * style with a thin stroke from DimenUtils.dp(0.5F). The paint changes are applied once in the
 * constructor.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.DimenUtils;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

/**
 * 可加粗文字格式
 */
public final class MediumBoldTextView extends AppCompatTextView {

    public MediumBoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(context,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        // With FILL_AND_STROKE the stroke is added around each glyph's fill, so this width
        // controls how much bolder the text looks.
        getPaint().setStrokeWidth(DimenUtils.dp(0.5F));
        getPaint().setAntiAlias(true);
        getPaint().setStyle(Paint.Style.FILL_AND_STROKE);
    }
}
