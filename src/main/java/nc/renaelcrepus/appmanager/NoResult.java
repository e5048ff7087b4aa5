package nc.renaelcrepus.appmanager;

/** The "no value" result of a callback (as kotlin.Unit), under the name the code uses. */
public final class NoResult {

    public static final NoResult INSTANCE = new NoResult();

    private NoResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
