package nc.renaelcrepus.appmanager;

/** Kotlin-runtime null checks (kotlin.jvm.internal.Intrinsics) under another name: the checks of Preconditions. */
public final class NullChecks extends Preconditions {

    private NullChecks() {
    }
}
