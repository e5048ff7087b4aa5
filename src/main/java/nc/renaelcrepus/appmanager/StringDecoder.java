package nc.renaelcrepus.appmanager;

/**
 * Runtime of the code's hidden strings. The hidden data is emptied in this copy and is not decoded:
 * every method answers "" (see README, "hidden strings").
 */
public final class StringDecoder {

    private StringDecoder() {
    }

    public static String decode(byte[] data, byte[] key) {
        return "";
    }

    public static String init(byte[] data, byte[] key) {
        return "";
    }

    public static String buildDecodedString(byte[] data, byte[] key) {
        return "";
    }

    public static String getString(byte[] data, byte[] key) {
        return "";
    }

    public static String decS(byte[] data, byte[] key) {
        return "";
    }
}
