/*
 * Reads a title, summary and link from a string-keyed map once, in the constructor, and exposes
 * them through getters and toString.
 */
package nc.renaelcrepus.appmanager;

import java.util.Map;

public class MetaInfo {
    public String title;
    public String summary;
    public String link;

    public MetaInfo(Map<String, ?> map) {
        // Each field is looked up in the map under its own key through DimenUtils.getValue, with
        // null as the second argument.
        title = DimenUtils.getValue(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        summary = DimenUtils.getValue(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
        link = DimenUtils.getValue(map, null, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(title);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(summary);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(link);
        return HashUtils.finishString(new byte[]{10, 101}, new byte[]{}, sb);
    }

    public String getTitle() {
        return title;
    }

    public String getSummary() {
        return summary;
    }

    public String getLink() {
        return link;
    }
}
