package nc.renaelcrepus.appmanager;

/** The "no value" result of a callback (as kotlin.Unit), under the name the code uses. */
public final class UnitResult {

    public static final UnitResult INSTANCE = new UnitResult();

    private UnitResult() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
