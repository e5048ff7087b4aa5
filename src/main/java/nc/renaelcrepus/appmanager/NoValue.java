package nc.renaelcrepus.appmanager;

/** The "no value" result of a callback (as kotlin.Unit), under the name the code uses. */
public final class NoValue {

    public static final NoValue INSTANCE = new NoValue();

    private NoValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
