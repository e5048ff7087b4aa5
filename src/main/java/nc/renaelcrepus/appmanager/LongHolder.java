package nc.renaelcrepus.appmanager;

/** A mutable long shared with a callback (as kotlin.jvm.internal.Ref.LongRef). */
public final class LongHolder {

    public long value;
}
