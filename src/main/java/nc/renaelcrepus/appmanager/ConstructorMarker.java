package nc.renaelcrepus.appmanager;

/** Marker type of the synthetic default-argument constructors (as kotlin.jvm.internal.DefaultConstructorMarker); never created. */
public final class ConstructorMarker {

    private ConstructorMarker() {
    }
}
