package nc.renaelcrepus.appmanager;

import java.util.Map;

/** Whether the page is scrolled on while a rule's node is not on screen (AcquireTask). */
public class UiConfig {
    public boolean scroll;

    public UiConfig(Map<String, ?> map) {
        scroll = DimenUtils.getBoolean(map, false, "scroll");
    }
}
