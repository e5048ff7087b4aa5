package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function0;

/** The texts of a page's back-press prompt, and what its positive button does. */
public final class ItemInfo {
    public final String title;
    public final CharSequence subtitle;
    public final CharSequence summary;
    public final String path;
    public final String url;
    public final Function0<?> action;

    public ItemInfo(String title, CharSequence subtitle, CharSequence summary, String path, String url, Function0<?> action) {
        this.title = title;
        this.subtitle = subtitle;
        this.summary = summary;
        this.path = path;
        this.url = url;
        this.action = action;
    }
}
