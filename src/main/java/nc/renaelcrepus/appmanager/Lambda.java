package nc.renaelcrepus.appmanager;

import java.io.Serializable;

/** Base of the code's function objects, which states their number of arguments (as kotlin.jvm.internal.Lambda). */
public abstract class Lambda implements Serializable {

    private final int arity;

    public Lambda(int arity) {
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
