/*
 * Backs the main ViewPager with MainActivity's fragments array: page i is the fragment at key i
 * and the count is the array's size, so onCreate must fill keys 0–3 before the adapter is set.
 */
package com.oh.app.main;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.BasePagerAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class MainPagerAdapter extends BasePagerAdapter {

    public final MainActivity activity;

    public MainPagerAdapter(FragmentManager fragmentManager, MainActivity mainActivity) {
        super(fragmentManager, 1);
        this.activity = mainActivity;
    }

    @Override
    public BaseFragment getItem(int i) {
        // Reads the shared array at call time; a missing key gives null, which checkNotNullValue
        // rejects.
        Object baseFragment = this.activity.fragments.get(i);
        Preconditions.checkNotNullValue(baseFragment, StringDecoder.init(new byte[]{}, new byte[]{}));
        return (BaseFragment) baseFragment;
    }

    @Override
    public int getCount() {
        return this.activity.fragments.size();
    }
}
