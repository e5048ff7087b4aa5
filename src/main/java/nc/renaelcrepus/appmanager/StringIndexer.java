package nc.renaelcrepus.appmanager;

/** Hidden-string runtime under another name; the hidden data is not decoded: answers "" (see StringDecoder). */
public final class StringIndexer {

    private StringIndexer() {
    }

    public static String wrap(byte[] data, byte[] key) {
        return "";
    }
}
