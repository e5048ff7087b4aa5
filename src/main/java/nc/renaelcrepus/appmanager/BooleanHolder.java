package nc.renaelcrepus.appmanager;

/** A mutable boolean shared with a callback (as kotlin.jvm.internal.Ref.BooleanRef). */
public final class BooleanHolder {

    public boolean value;
}
