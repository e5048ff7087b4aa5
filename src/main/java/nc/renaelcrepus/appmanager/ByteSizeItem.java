/*
 * Wraps a raw byte count in a size item whose base fields are three decoded strings, a false flag
 * and the value 8.
 */
package nc.renaelcrepus.appmanager;

public final class ByteSizeItem extends BaseSizeItem {

    public final long size;

    public ByteSizeItem(long size) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                false, 8);
        this.size = size;
    }
}
