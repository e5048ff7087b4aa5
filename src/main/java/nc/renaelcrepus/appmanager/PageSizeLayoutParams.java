/*
 * Builds a PackageAlert from six fixed strings and a null last argument, and keeps a margin that
 * bit 0 of a mask forces to zero.
 */
package nc.renaelcrepus.appmanager;

public final class PageSizeLayoutParams extends PackageAlert {

    public int margin;

    public PageSizeLayoutParams(int margin, int mask) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // Mask 3 with margin 8 gives 0; mask 2 keeps 8.
        margin = (mask & 1) != 0 ? 0 : margin;
        this.margin = margin;
    }

    public PageSizeLayoutParams() {
        this(0, 1);
    }
}
