/*
 * Holds a named path entry with a size, a selection flag, an optional list of child indices and an
 * index. Entries sort largest size first, and toString writes all fields, showing the child count
 * rather than the list itself.
 */
package nc.renaelcrepus.appmanager;

import java.util.List;

public class ItemEntry implements Comparable {
    public String path;
    public String name;
    public List<Integer> children;
    public boolean selected;
    public int size;
    /**
     * -1 until an index is assigned.
     */
    public int index = -1;

    @Override
    public int compareTo(Object obj) {
        // Descending by size: comparing an entry of size 10 with one of size 30 gives 30 - 10 =
        // 20, so the larger entry sorts first. Passing anything but an ItemEntry throws
        // ClassCastException.
        return ((ItemEntry) obj).size - size; // Sorting in descending order
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(name);
        sb.append('\'');
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(index);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(selected);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(path);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        sb.append(size);
        sb.append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        List<Integer> list = children;
        // Prints only how many children there are, with a fixed placeholder when the list is null.
        sb.append(list == null ? (Object) StringDecoder.decode(new byte[]{}, new byte[]{}) : Integer.valueOf(list.size()));
        sb.append('}');
        return sb.toString();
    }
}
