package nc.renaelcrepus.appmanager;

import java.util.Map;

/** Finds a rule's node by its view id (AcquireTask). */
public class ViewIdSelector {
    public String viewId;

    public ViewIdSelector(Map<String, ?> map) {
        viewId = DimenUtils.getString(map, null, "id");
    }
}
