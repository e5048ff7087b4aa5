package nc.renaelcrepus.appmanager;

/** Base of the code's function objects (see Lambda) under the name the code uses. */
public abstract class BaseLambda extends Lambda {

    public BaseLambda(int arity) {
        super(arity);
    }
}
