/*
 * Holds one file record with its path, size, type, selection flag and three file times. A value of
 * -1 marks a time that is not known, and -1 also marks a type that has not been set. The BaseModel
 * overrides expose these fields, and toString prints every field on one line.
 */
package nc.renaelcrepus.appmanager;

public final class FileEntry extends BaseModel {
    public boolean selected;

    public long size;

    public int type = -1;

    public String path = "";

    public long timestamp;

    public long createdTime = -1L;

    public long modifiedTime = -1L;

    public long accessedTime = -1L;

    public FileEntry() {
    }

    public @Override
    String getPath() {
        return path;
    }

    public @Override
    long getTimestamp() {
        return timestamp;
    }

    /**
     * getDateAdded below returns this same field.
     */
    public @Override
    long getSize() {
        return size;
    }

    // MediaLoader stores the date column in size (and the byte size in timestamp).
    public @Override
    long getDateAdded() {
        return size;
    }


    public final boolean hasMissingTimes() {
        // The non-short-circuit & evaluates all three tests, and the method returns true if any
        // time is still -1. For example, createdTime 5, modifiedTime -1 and accessedTime 7 give
        // true.
        if ((createdTime != -1L) & (modifiedTime != -1L) & (accessedTime != -1L)) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        String prefix = StringDecoder.decode(new byte[]{}, new byte[]{});
        StringBuilder builder = new StringBuilder().append(prefix)
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(type).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(timestamp).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(size).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(path).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(selected).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(createdTime).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(modifiedTime).append(" ")
                .append(StringDecoder.decode(new byte[]{}, new byte[]{})).append(accessedTime).append("]");
        String result = builder.toString();
        Preconditions.checkNotNullExpressionValue(result,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        return result;
    }

    /**
     * Null is rejected, so path stays non-null from its empty-string start.
     */
    public void setPath(String s) {
        Preconditions.checkNotNullParameter(s,
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        path = s;
    }
}
