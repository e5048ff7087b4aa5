package nc.renaelcrepus.appmanager;

/** Base of the code's function objects (see Lambda) under the name the code uses. */
public abstract class LambdaBase extends Lambda {

    public LambdaBase(int arity) {
        super(arity);
    }
}
