/*
 * A FragmentPagerAdapter base whose constructor passes the fragment manager and behavior straight
 * to the superclass.
 */
package nc.renaelcrepus.appmanager;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    public BasePagerAdapter(FragmentManager fragmentManager, int behavior) {
        super(fragmentManager, behavior);
    }
}
