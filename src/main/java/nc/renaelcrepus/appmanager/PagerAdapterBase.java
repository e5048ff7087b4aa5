/*
 * Empty abstract base over AndroidX PagerAdapter, adding no members.
 */
package nc.renaelcrepus.appmanager;

import androidx.viewpager.widget.PagerAdapter;

public abstract class PagerAdapterBase extends PagerAdapter {
}
