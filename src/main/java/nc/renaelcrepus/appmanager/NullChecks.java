package nc.renaelcrepus.appmanager;

import kotlin.UninitializedPropertyAccessException;

/** Kotlin-runtime null checks (kotlin.jvm.internal.Intrinsics) under another name. */
public final class NullChecks {

    private NullChecks() {
    }

    public static <T> T checkNotNullParameter(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    public static <T> T checkParameterNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    public static <T> T checkParameterIsNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNullValue(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkNotNullExpressionValue(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T checkExpressionNotNull(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T checkArgument(T value, String expression) {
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

    public static void fail(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }
}
