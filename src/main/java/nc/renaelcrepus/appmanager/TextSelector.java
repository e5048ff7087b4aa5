package nc.renaelcrepus.appmanager;

import java.util.Map;

/** Finds a rule's node by the text it shows (AcquireTask). */
public class TextSelector {
    public String text;

    public TextSelector(Map<String, ?> map) {
        text = DimenUtils.getString(map, null, "text");
    }
}
