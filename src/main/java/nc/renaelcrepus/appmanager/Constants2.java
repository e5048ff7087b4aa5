package nc.renaelcrepus.appmanager;

public final class Constants2 {
    public static final String KEY_NAME;
    public static final KeyValueStore PREFS;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        KEY_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
        PREFS = KeyValueStore.factory.forName(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
