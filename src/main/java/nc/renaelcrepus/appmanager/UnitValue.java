package nc.renaelcrepus.appmanager;

/** The "no value" result of a callback (as kotlin.Unit), under the name the code uses. */
public final class UnitValue {

    public static final UnitValue INSTANCE = new UnitValue();

    private UnitValue() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
