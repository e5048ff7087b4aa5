/*
 * A PackageAlert subclass that carries a start offset. The no-argument constructor yields an
 * offset of zero.
 */
package nc.renaelcrepus.appmanager;

public final class DefaultTimedConfig extends PackageAlert {
    public long startOffset;
    public DefaultTimedConfig(long offset, int mask) {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{}), null);
        // Bit 0 of mask forces the offset to zero and ignores the value passed in. For example,
        // mask 1 with offset 500 stores 0, while mask 0 stores 500.
        long resolvedOffset = (mask & 1) != 0 ? 0 : offset;
        this.startOffset = resolvedOffset;
    }
    public DefaultTimedConfig() {
        // Because mask is 1, the first argument is ignored.
        this(0, 1);
    }
}
