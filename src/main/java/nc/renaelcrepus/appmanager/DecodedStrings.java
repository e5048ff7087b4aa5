package nc.renaelcrepus.appmanager;

/** Hidden-string runtime: appends the hidden part (not decoded, so nothing) and answers the builder's text. */
public final class DecodedStrings {

    private DecodedStrings() {
    }

    public static String appendTo(byte[] data, byte[] key, StringBuilder builder) {
        return StringAppender.appendDecoded(data, key, builder);
    }

    public static String appendAndBuild(byte[] data, byte[] key, StringBuilder builder) {
        return StringAppender.appendDecoded(data, key, builder);
    }
}
