package nc.renaelcrepus.appmanager;

/** The "no value" result of a callback (as kotlin.Unit), under the name the code uses. */
public final class dp1 {

    public static final dp1 㦡 = new dp1();

    private dp1() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
