package nc.renaelcrepus.appmanager;

/** Kotlin-runtime null checks and helpers (kotlin.jvm.internal.Intrinsics) under another name: those of Preconditions. */
public final class RuntimeChecks extends Preconditions {

    private RuntimeChecks() {
    }

    public static boolean valuesEqual(Object first, Object second) {
        return areEqual(first, second);
    }
}
