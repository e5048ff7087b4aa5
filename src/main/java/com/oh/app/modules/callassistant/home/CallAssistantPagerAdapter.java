/*
 * Feeds the call assistant's ViewPager straight from CallAssistantActivity.fragments, so the page
 * count and order are whatever the activity put into that array, two pages as filled in its
 * onCreate. The adapter holds a reference to the activity, and getItem maps position i to key i.
 */
package com.oh.app.modules.callassistant.home;

import androidx.fragment.app.FragmentManager;

import nc.renaelcrepus.appmanager.BaseFragment;
import nc.renaelcrepus.appmanager.BasePagerAdapter;
import nc.renaelcrepus.appmanager.Preconditions;
import nc.renaelcrepus.appmanager.StringDecoder;

public final class CallAssistantPagerAdapter extends BasePagerAdapter {

    @Override
    public int getCount() {
        return activity.fragments.size();
    }

    @Override
    public BaseFragment getItem(int i) {
        // SparseArray.get returns null for a key that was never put, and the result is checked
        // before the cast.
        Object baseFragment = activity.fragments.get(i);
        Preconditions.checkExpressionNotNull(baseFragment, StringDecoder.decode(new byte[]{},
                new byte[]{}));
        return (BaseFragment) baseFragment;
    }

    public CallAssistantPagerAdapter(FragmentManager fragmentManager, CallAssistantActivity callAssistantActivity) {
        super(fragmentManager, 1);
        this.activity = callAssistantActivity;
    }

    public final CallAssistantActivity activity;
}
