package nc.renaelcrepus.appmanager;

/** A mutable int shared with a lambda (as kotlin.jvm.internal.Ref.IntRef); Ꮆ = element. */
public final class sr1 {

    public int Ꮆ;
}
