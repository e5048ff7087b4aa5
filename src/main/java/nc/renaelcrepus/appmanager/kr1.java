/*
 * Null guards that hand their argument back unchanged, so a call can wrap an expression in place.
 * Each one throws on null, and the exception type and message differ by guard.
 */
package nc.renaelcrepus.appmanager;

/** Kotlin-runtime null checks under obfuscated names: 㬼 = checkNotNullParameter, ࠁ = checkNotNullExpressionValue, ㅛ = checkNotNull. */
public final class kr1 {

    private kr1() {
    }

    public static <T> T 㬼(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    public static <T> T ࠁ(T value, String expression) {
        if (value == null) {
            // The message puts the expression first, so a null intent reported under "getIntent()"
            // reads "getIntent() must not be null".
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T ㅛ(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
