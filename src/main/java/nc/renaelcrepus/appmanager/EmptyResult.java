package nc.renaelcrepus.appmanager;

/** The "no value" result of a callback (as kotlin.Unit), under the name the code uses. */
public final class EmptyResult {

    public static final EmptyResult INSTANCE = new EmptyResult();

    private EmptyResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
