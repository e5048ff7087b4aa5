/*
 * Gives Lottie a font delegate that ignores the requested font name and always answers
 * Typeface.DEFAULT.
 */
package nc.renaelcrepus.appmanager;

import android.graphics.Typeface;

import com.airbnb.lottie.FontAssetDelegate;

public final class DefaultTypefaceLoader extends FontAssetDelegate {
    @Override
    public Typeface fetchFont(String str) {
        Typeface typeface = Typeface.DEFAULT;
        Preconditions.checkNotNullExpressionValue(typeface, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return typeface;
    }
}
