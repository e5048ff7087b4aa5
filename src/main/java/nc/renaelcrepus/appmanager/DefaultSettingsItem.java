/*
 * Creates a package alert with fixed content: six strings decoded at construction and null for the
 * last argument.
 */
package nc.renaelcrepus.appmanager;

public final class DefaultSettingsItem extends PackageAlert {

    public DefaultSettingsItem() {
        super(StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                null);
    }
}
