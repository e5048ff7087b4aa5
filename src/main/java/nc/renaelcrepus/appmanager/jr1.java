package nc.renaelcrepus.appmanager;

/** A method reference used as a function (as kotlin.jvm.internal.FunctionReferenceImpl) under its obfuscated name. */
public abstract class jr1 extends FunctionReference {

    public jr1(int arity, Object receiver, Class owner, String name, String signature, int flags) {
        super(arity, receiver, owner, name, signature, flags);
    }
}
