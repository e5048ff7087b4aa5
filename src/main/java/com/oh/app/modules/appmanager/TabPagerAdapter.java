/*
 * Supplies pager pages straight from the owning activity's fragments array. The pager therefore
 * shows as many pages as that array holds, and position n maps to the fragment stored under key n.
 */
package com.oh.app.modules.appmanager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class TabPagerAdapter extends FragmentPagerAdapter {
    public final AppManagerActivity activity;

    @Override
    public BaseFragment getItem(int position) {
        Object fragment = activity.fragments.get(position);
        // A position with no stored fragment fails this check instead of returning null to the
        // pager.
        Preconditions.checkNotNull(fragment, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return (BaseFragment) fragment;
    }

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    public TabPagerAdapter(FragmentManager fragmentManager, AppManagerActivity appManagerActivity) {
        // Behavior value 1 is FragmentPagerAdapter's resume-only-current-fragment mode, so only
        // the visible page reaches the resumed state.
        super(fragmentManager, 1);
        this.activity = appManagerActivity;
    }
}
