package nc.renaelcrepus.appmanager;

/** Base of the code's function objects (see Lambda) under the name the code uses. */
public abstract class ArityLambda extends Lambda {

    public ArityLambda(int arity) {
        super(arity);
    }
}
