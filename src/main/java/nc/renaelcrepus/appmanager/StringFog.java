package nc.renaelcrepus.appmanager;

/** Hidden-string runtime under another name; the hidden data is not decoded: answers "" (see StringDecoder). */
public final class StringFog {

    private StringFog() {
    }

    public static String decrypt(byte[] data, byte[] key) {
        return "";
    }
}
