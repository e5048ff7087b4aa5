package nc.renaelcrepus.appmanager;

import android.widget.GridView;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Class names of the scrolling containers whose scroll event, in the window of a held-back
 * window change, lets that change through at once (AccessibilityEventHandler).
 */
public final class NodeFinder {
    public static final String[] fallbackTexts = {
            ListView.class.getName(), GridView.class.getName(), ScrollView.class.getName(), RecyclerView.class.getName()};

    private NodeFinder() {
    }
}
