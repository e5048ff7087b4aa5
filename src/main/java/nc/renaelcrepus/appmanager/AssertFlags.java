package nc.renaelcrepus.appmanager;

public final class AssertFlags {
    public static final boolean ENABLED = AssertFlags.class.desiredAssertionStatus();
}
