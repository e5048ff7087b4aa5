package nc.renaelcrepus.appmanager;

/**
 * A method reference used as a function (as kotlin.jvm.internal.FunctionReference): the function's arity and the
 * bound receiver, the owner class, name and signature of the referenced method.
 */
public abstract class FunctionReference extends Lambda {

    public final Object receiver;
    public final Class owner;
    public final String name;
    public final String signature;
    public final int flags;

    public FunctionReference(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity);
        this.receiver = receiver;
        this.owner = owner;
        this.name = name;
        this.signature = signature;
        this.flags = flags;
    }
}
