package nc.renaelcrepus.appmanager;

/** Base of the code's function objects (see Lambda) under the name the code uses. */
public abstract class FunctionBase extends Lambda {

    public FunctionBase(int arity) {
        super(arity);
    }
}
