/*
 * A ViewPager whose touch interception catches IllegalArgumentException from the base
 * implementation, prints its stack trace and declines to intercept, instead of letting the
 * exception propagate.
 */
package com.oh.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import java.util.LinkedHashMap;

import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class SafeViewPager extends ViewPager {
    public SafeViewPager(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        Preconditions.checkNotNull(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        new LinkedHashMap();
    }

    @Override // androidx.viewpager.widget.ViewPager
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        try {
            return super.onInterceptTouchEvent(motionEvent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            // Returning false means the pager does not take over this gesture, so the event keeps
            // flowing to the child views.
            return false;
        }
    }
}
