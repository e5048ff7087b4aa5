/*
 * A TextView that looks up a typeface through TypefaceCache, using a key that Preconditions.concat
 * builds from a decoded string and the typeface_name XML attribute. If the attribute is absent or
 * the cache returns null, the default typeface stays.
 */
package com.oh.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.oh.app.common.R;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TypefaceCache;

public final class TypefaceTextView extends AppCompatTextView {
    public TypefaceTextView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet, 0);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
        // Skipped in the layout editor's preview and when the view is created without attributes,
        // which leaves the default typeface.
        if (!isInEditMode() && attributeSet != null) {
            TypedArray obtainStyledAttributes = context.obtainStyledAttributes(attributeSet, R.styleable.TypefaceTextView);
            String string = obtainStyledAttributes.getString(R.styleable.TypefaceTextView_typeface_name);
            // The TypedArray is recycled once the string is read and before the typeface is
            // loaded, since nothing else is needed from it.
            obtainStyledAttributes.recycle();
            if (string != null) {
                Typeface loadTypeface = TypefaceCache.INSTANCE.loadTypeface(Preconditions.concat(StringDecoder.decode(new byte[]{}, new byte[]{}), string));
                if (loadTypeface != null) {
                    setTypeface(loadTypeface);
                }
            }
        }
    }
}
