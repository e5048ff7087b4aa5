package nc.renaelcrepus.appmanager;

/** Base of the code's function objects (see Lambda) under its obfuscated name. */
public abstract class lr1 extends Lambda {

    public lr1(int arity) {
        super(arity);
    }
}
