package nc.renaelcrepus.appmanager;

/** Kotlin-runtime null checks and helpers (kotlin.jvm.internal.Intrinsics) under another name: those of Preconditions; trace joins its arguments (stringPlus). */
public final class Checks extends Preconditions {

    private Checks() {
    }

    public static String trace(Object first, Object second) {
        return stringPlus(first, second);
    }
}
