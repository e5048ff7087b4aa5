package nc.renaelcrepus.appmanager;

// What a finished clean hands to the lite result pages: its source, title and description, and whether the
// work was already done earlier in this session (the pages then show the description instead of a size).
public abstract class BaseSizeItem {
    public final String source;
    public final String title;
    public final String description;
    public boolean inSession;

    // defaults: bit 8 leaves inSession false
    public BaseSizeItem(String source, String title, String description, boolean inSession, int defaults) {
        this.source = source;
        this.title = title;
        this.description = description;
        this.inSession = (defaults & 8) == 0 && inSession;
    }
}
