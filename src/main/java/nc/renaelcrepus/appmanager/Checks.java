package nc.renaelcrepus.appmanager;

import kotlin.UninitializedPropertyAccessException;

/** Kotlin-runtime null checks and helpers (kotlin.jvm.internal.Intrinsics) under another name; trace/checkState join their arguments (stringPlus). */
public final class Checks {

    private Checks() {
    }

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkExpressionNotNull(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T assertNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void fail(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static String trace(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String checkState(Object first, Object second) {
        return String.valueOf(first) + second;
    }
}
