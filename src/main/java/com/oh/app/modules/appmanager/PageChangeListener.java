/*
 * Logs a decoded string through TaskPool.log each time the pager selects page 0 or page 1. The
 * scroll callbacks do nothing.
 */
package com.oh.app.modules.appmanager;

import androidx.viewpager.widget.ViewPager;

import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class PageChangeListener implements ViewPager.OnPageChangeListener {
    @Override
    public void onPageScrollStateChanged(int i) {
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        String a2;
        switch (i) {
            case 0:
                a2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            case 1:
                a2 = StringDecoder.decode(new byte[]{}, new byte[]{});
                break;
            // Positions other than 0 and 1 return without logging anything.
            default:
                return;
        }
        TaskPool.log(a2);
    }
}
