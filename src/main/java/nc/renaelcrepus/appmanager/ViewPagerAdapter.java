/*
 * Pages a list of views, each page's key object being the view itself. instantiateItem adds the
 * view at position i to the container and returns it, isViewFromObject checks identity, and
 * destroyItem removes the view at that position.
 */
package nc.renaelcrepus.appmanager;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public final class ViewPagerAdapter extends PagerAdapterBase {
    public final List<View> views;

    @Override
    public int getCount() {
        return this.views.size();
    }

    @Override
    public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
        viewGroup.removeView(this.views.get(i));
    }

    @Override
    public boolean isViewFromObject(View view, Object obj) {
        return view == obj;
    }

    @Override
    public Object instantiateItem(ViewGroup viewGroup, int i) {
        viewGroup.addView(this.views.get(i));
        return this.views.get(i);
    }

    public ViewPagerAdapter(List<? extends View> list) {
        // Keeps the given list without copying it, so getCount and page lookups see any later
        // changes to it.
        this.views = (List<View>) list;
    }
}
