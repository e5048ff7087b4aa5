/*
 * FrameLayout that reports every layout pass to one listener set through setLayoutAction, passing
 * on the changed flag after the normal layout has run.
 */
package com.oh.app.enter;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Callback;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;
import kotlin.Unit;

public final class SplashAdLayout extends FrameLayout {

    /**
     * Null until setLayoutAction is called; while null, layout passes notify nobody.
     */
    public Callback<? super Boolean, Unit> layoutListener;

    public final void setLayoutAction(Callback<? super Boolean, Unit> listener) {
        layoutListener = listener;
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Copied to a local first so the null check and the call use the same reference.
        Callback<? super Boolean, Unit> localListener = layoutListener;
        if (localListener != null) {
            localListener.invoke(changed);
        }
    }

    public SplashAdLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        Preconditions.checkNotNullParameter(
                context,
                StringDecoder.decode(
                        new byte[]{},
                        new byte[]{}
                )
        );
        new LinkedHashMap<>();
    }
}
