package nc.renaelcrepus.appmanager;

// A file or time range shown in the photo, download and recycle-bin lists; each model overrides what it has.
public abstract class BaseModel {
    public String getPath() {
        return "";
    }

    public long getSize() {
        return 0L;
    }

    // The value the preview cells sum as the item's size.
    public long getTimestamp() {
        return getSize();
    }

    public long getDateAdded() {
        return 0L;
    }



    public void init() {
    }

    public void load() {
    }
}
