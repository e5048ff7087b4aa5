package nc.renaelcrepus.appmanager;

/** Hidden-string runtime: appends the hidden part (not decoded, so nothing) and answers the builder's text. */
public final class TextJoiner {

    private TextJoiner() {
    }

    public static String appendDecoded(byte[] data, byte[] key, StringBuilder builder) {
        return StringAppender.appendDecoded(data, key, builder);
    }
}
