package nc.renaelcrepus.appmanager;

import android.graphics.Typeface;

public final class DefaultTypefaceLoader extends TypefaceProvider {
    @Override
    public Typeface getTypeface(String str) {
        Typeface typeface = Typeface.DEFAULT;
        Preconditions.checkNotNullExpressionValue(typeface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return typeface;
    }
}
