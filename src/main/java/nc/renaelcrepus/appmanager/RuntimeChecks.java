package nc.renaelcrepus.appmanager;

/** Kotlin-runtime null checks and helpers (kotlin.jvm.internal.Intrinsics) under another name. */
public final class RuntimeChecks {

    private RuntimeChecks() {
    }

    public static <T> T checkParameterNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    public static <T> T checkExpressionNotNull(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static boolean valuesEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
