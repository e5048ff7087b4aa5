/*
 * Holds one mutable scan entry: its source, priority, path, label, junk category and tag. Only the
 * category has a setter.
 */
package nc.renaelcrepus.appmanager;

public final class ScanTarget {
    public StorageTypes.StorageType source;
    public int priority;
    public String path;
    public String label;
    public PermissionContract.JunkCategory category;
    public String tag;

    public ScanTarget(final StorageTypes.StorageType source, final int priority, final String path, final String label, final PermissionContract.JunkCategory category, final String tag) {
        // Every reference argument must be non-null; priority is stored as given, with no range
        // check.
        Preconditions.checkNotNull(source, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(path, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(label, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(category, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNull(tag, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.source = source;
        this.priority = priority;
        this.path = path;
        this.label = label;
        this.category = category;
        this.tag = tag;
    }

    /**
     * This setter repeats the null check on category; assigning the public field directly skips
     * that check.
     */
    public final void setCategory(final PermissionContract.JunkCategory category) {
        Preconditions.checkNotNull(category, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.category = category;
    }
}
