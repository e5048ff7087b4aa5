/*
 * Holds two values as an immutable pair with value equality. equals compares both sides through
 * Preconditions.areEqual, and hashCode is first * 31 + second with null counted as 0, so (null, x)
 * hashes to x.hashCode().
 */
package nc.renaelcrepus.appmanager;

/** A pair of two values (as kotlin.Pair). */
public class ValuePair<A, B> {

    public final A first;
    public final B second;

    public ValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ValuePair)) {
            return false;
        }
        ValuePair<?, ?> other = (ValuePair<?, ?>) o;
        return Preconditions.areEqual(first, other.first) && Preconditions.areEqual(second, other.second);
    }

    @Override
    public int hashCode() {
        return (first == null ? 0 : first.hashCode()) * 31 + (second == null ? 0 : second.hashCode());
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
