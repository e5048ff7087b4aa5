package nc.renaelcrepus.appmanager;

/** Steps of a generated hashCode(): (hash of the value + the hash so far) times the multiplier. */
public final class HashCodes {
    private HashCodes() {
    }

    public static int combine(Object value, int hash, int multiplier) {
        return ((value == null ? 0 : value.hashCode()) + hash) * multiplier;
    }

    public static int accumulate(Object value, int hash, int multiplier) {
        return combine(value, hash, multiplier);
    }
}
