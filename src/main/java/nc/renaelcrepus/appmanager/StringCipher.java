package nc.renaelcrepus.appmanager;

/** Hidden-string runtime under another name; the hidden data is not decoded: answers "" (see StringDecoder). */
public final class StringCipher {

    private StringCipher() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }
}
