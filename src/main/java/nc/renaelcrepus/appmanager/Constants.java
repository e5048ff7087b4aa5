/*
 * Builds a channel id string and a key-value store once, at class load, from decoded strings.
 */
package nc.renaelcrepus.appmanager;

public final class Constants {
    public static final String channelId;
    public static final KeyValueStore prefs;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        channelId = StringDecoder.decode(new byte[]{}, new byte[]{});
        prefs = KeyValueStore.factory.create(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
