/*
 * A TextView that, at construction, replaces its typeface with one created from a decoded family
 * name at style 0, which is Typeface.NORMAL.
 */
package com.oh.app.view;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class RobotoMediumTextView extends AppCompatTextView {
    public RobotoMediumTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Runs after the super constructor, so it overrides any typeface that the XML attributes
        // applied.
        setTypeface(Typeface.create(StringDecoder.decode(new byte[]{}, new byte[]{}), 0));
    }
}
