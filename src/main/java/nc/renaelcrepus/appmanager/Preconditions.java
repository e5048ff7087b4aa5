/*
 * Null checks that throw with Kotlin's messages and return the value so calls can be nested,
 * lateinit failures, null-safe equality, two-value text joining and int comparison. Each name
 * within a group behaves exactly like the others in it, so the group, not the name, decides the
 * exception and its message.
 */
package nc.renaelcrepus.appmanager;

import kotlin.UninitializedPropertyAccessException;

/** Null checks and small helpers of the Kotlin runtime (kotlin.jvm.internal.Intrinsics) under the names the code uses.
 * The two-argument log/format/record style members join their arguments into one text (Kotlin's stringPlus). */
public class Preconditions {

    protected Preconditions() {
    }

    /**
     * Throws NullPointerException with "Parameter specified as non-null is null: " plus the name,
     * e.g. "view" ends the message with ": view"; returns the value unchanged so the check can
     * wrap an argument.
     */
    public static <T> T checkNotNullParameter(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    /**
     * Same behaviour and message as checkNotNullParameter.
     */
    public static <T> T checkParameterIsNotNull(T value, String name) {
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

    public static <T> T checkParamNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    public static <T> T checkParameter(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    /**
     * Last of the six parameter checks that share one message.
     */
    public static <T> T checkArgumentNotNull(T value, String name) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
        return value;
    }

    /**
     * The message is used as given, with no prefix; a null message gives an exception with a null
     * message.
     */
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

    /**
     * Same as checkNotNull(value, message).
     */
    public static <T> T requireNonNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    public static <T> T checkValueNotNull(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /**
     * Throws IllegalStateException rather than NullPointerException, e.g. an expression
     * "getIntent()" gives "getIntent() must not be null".
     */
    public static <T> T checkNotNullExpressionValue(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T checkExpressionValueIsNotNull(T value, String expression) {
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

    /**
     * All these expression checks share the same IllegalStateException message form.
     */
    public static <T> T checkNotNullExpression(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    public static <T> T checkExpression(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    /**
     * Same message form as checkNotNullExpressionValue.
     */
    public static <T> T checkFound(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    /**
     * The expression is any object joined by string concatenation, so a null expression yields
     * "null must not be null".
     */
    public static <T> T checkArgument(T value, Object expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    /**
     * Only null fails; an empty string or collection passes.
     */
    public static <T> T checkNotEmpty(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    /**
     * Throws IllegalStateException like the expression checks above.
     */
    public static <T> T require(T value, String expression) {
        if (value == null) {
            throw new IllegalStateException(expression + " must not be null");
        }
        return value;
    }

    /**
     * Bare NullPointerException with no message.
     */
    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T checkNotNullValue(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T requireNonNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * An ordinary check, so it throws whatever the JVM assertion settings are.
     */
    public static <T> T assertNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    public static <T> T requireNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Last of the six message-less checks.
     */
    public static <T> T notNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }

    /**
     * Always throws UninitializedPropertyAccessException, e.g. "lateinit property adapter has not
     * been initialized" for "adapter"; declared void, so a caller still needs its own return or
     * throw after the call.
     */
    public static void fail(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * Same lateinit failure as fail.
     */
    public static void throwUninitializedPropertyAccessException(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitialized(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    public static void throwUninitializedProperty(String propertyName) {
        throw new UninitializedPropertyAccessException("lateinit property " + propertyName + " has not been initialized");
    }

    /**
     * NullPointerException carrying the message as given.
     */
    public static void throwNpe(String message) {
        throw new NullPointerException(message);
    }

    public static void reportNull(String message) {
        throw new NullPointerException(message);
    }

    /**
     * Null-safe equality: two nulls are equal, one null is not, otherwise first.equals(second)
     * decides, so an asymmetric equals depends on argument order.
     */
    public static boolean areEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Same rule as areEqual.
     */
    public static boolean isEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean equalsValue(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    public static boolean checkEquals(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Plain null-safe equality like areEqual; no pattern matching takes place.
     */
    public static boolean isWildcard(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Compares with equals, not by class.
     */
    public static boolean areClassesEqual(Object first, Object second) {
        return first == null ? second == null : first.equals(second);
    }

    /**
     * Joins the two values as text, with null becoming "null": concat(null, 3) gives "null3" and
     * concat("a", null) gives "anull".
     */
    public static String concat(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * The Kotlin runtime's name for the same join; the other join names below match it.
     */
    public static String stringPlus(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String join(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * No format specifiers are read; the values are only concatenated.
     */
    public static String format(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String formatTag(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String formatString(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * Returns the joined text only; nothing is written to a log.
     */
    public static String log(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String logValue(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String logDebug(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String logError(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String logFailure(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String logRemoval(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String logPermissions(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * Same joining; no time is measured.
     */
    public static String reportElapsed(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * Same joining; nothing is checked or thrown.
     */
    public static String checkCount(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String checkOrientation(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String record(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * Unlike the null checks, this never throws; it only joins its arguments.
     */
    public static String checkState(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    public static String checkValue(Object first, Object second) {
        return String.valueOf(first) + second;
    }

    /**
     * Integer.compare gives a negative, zero or positive result without overflow, where first -
     * second would overflow for MIN_VALUE and 1.
     */
    public static int compare(int first, int second) {
        return Integer.compare(first, second);
    }
}
