/*
 * Scales and fades each card in a discrete scroll view according to its distance from the centre
 * position, so the centred card is full size and opaque and its neighbours are smaller and faint.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;

import com.yarolegovich.discretescrollview.transform.DiscreteScrollItemTransformer;

public final class CardPageTransformer implements DiscreteScrollItemTransformer {

    @Override
    public void transformItem(View view, float f) {
        Preconditions.checkParameterIsNotNull(view, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // For f=0.5, abs is 0.5, which gives a scale of 0.935 and an alpha of 0.575.
        float abs = 1.0f - Math.abs(f);
        float f2 = 0.87f + (abs * 0.13f);
        view.setScaleX(f2);
        view.setScaleY(f2);
        view.setAlpha(0.15f + (abs * 0.85f));
    }
}
