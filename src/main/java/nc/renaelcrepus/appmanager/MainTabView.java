/*
 * Tab view that inflates main_tab_layout into itself and switches between two icon resources and
 * two title colours as its selected state changes. setTabIconRes shows the normal icon at once.
 * setSelectedTabIconRes only stores the selected icon, which appears after setUserSelected(true).
 * Both resource fields stay 0 until they are set.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.oh.app.R;

/**
 * 主页的 Tab 控件
 */
public final class MainTabView extends RelativeLayout {
    public final TextView titleView;
    public final ViewGroup iconContainer;

    public int tabIconRes;
    public int selectedTabIconRes;
    public ImageView tabIconView;

    public MainTabView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // attrs 不会传给父类；defaultsMask 含 4 时使用默认样式 0
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        // Inflating with this as root and attach true is what lets the findViewById calls below
        // find the child views.
        LayoutInflater.from(context).inflate(R.layout.main_tab_layout, this, true);
        titleView = findViewById(R.id.title_label);
        iconContainer = findViewById(R.id.icon_container_view);
        tabIconView = findViewById(R.id.tabIconView);
    }

    public final void setTitle(String tabTitle) {
        titleView.setText(tabTitle);
    }

    public final void setTabIconRes(int tabIconRes) {
        this.tabIconRes = tabIconRes;
        tabIconView.setImageResource(tabIconRes);
    }

    public final void setSelectedTabIconRes(int selctedTabIconRes) {
        // Only stored; the icon shown does not change until setUserSelected is called.
        selectedTabIconRes = selctedTabIconRes;
    }

    /**
     * Selected uses the selected title colour and selectedTabIconRes; unselected uses the
     * unselected colour and tabIconRes; alpha is 1 either way.
     */
    public final void setUserSelected(boolean userSelected) {
        int tabIconRes;
        if (userSelected) {
            titleView.setTextColor(ContextColors.getColor(getContext(), R.color.main_tab_title_selected));
            titleView.setAlpha(1);
            tabIconRes = selectedTabIconRes;
        } else {
            titleView.setTextColor(ContextColors.getColor(getContext(), R.color.main_tab_title_unselected));
            titleView.setAlpha(1);
            tabIconRes = this.tabIconRes;
        }

        tabIconView.setImageResource(tabIconRes);
    }
}
