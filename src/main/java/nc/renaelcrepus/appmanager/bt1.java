package nc.renaelcrepus.appmanager;

/** Kotlin string helper under its obfuscated name: ዣ = startsWith with Kotlin's default-argument mask (see StringUtils). */
public final class bt1 {

    private bt1() {
    }

    public static boolean ዣ(String text, String prefix, boolean ignoreCase, int mask) {
        return StringUtils.startsWith(text, prefix, ignoreCase, mask);
    }
}
