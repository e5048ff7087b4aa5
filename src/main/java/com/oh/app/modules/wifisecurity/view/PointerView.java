/*
 * Declares an image view that inherits image loading from AppCompatImageView and holds a fixed
 * alpha value of 224.
 */
package com.oh.app.modules.wifisecurity.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class PointerView extends AppCompatImageView {
    /**
     * Read as an 8-bit alpha, 224 out of 255 is about 88 percent opacity.
     */
    public final int alpha;

    public PointerView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkParameterIsNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap<>();
        this.alpha = 224;
    }
}
