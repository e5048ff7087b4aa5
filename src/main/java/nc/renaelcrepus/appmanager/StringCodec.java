package nc.renaelcrepus.appmanager;

/** Hidden-string runtime under another name: the hidden data is emptied, so nothing is decoded. */
public final class StringCodec {

    private StringCodec() {
    }

    public static String decode(byte[] data, byte[] key) {
        return StringDecoder.decode(data, key);
    }
}
