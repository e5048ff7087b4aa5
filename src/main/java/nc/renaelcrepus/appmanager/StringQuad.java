/*
 * A value type holding four non-null strings. It compares, hashes and prints all four fields in a
 * fixed order. The constructor rejects null for every field, which lets equals and hashCode use
 * the fields without null checks.
 */
package nc.renaelcrepus.appmanager;

import kotlin.jvm.internal.Intrinsics;

public final class StringQuad {
    public final String primary;
    public final String secondary;
    public final String tertiary;
    public final String quaternary;

    public StringQuad(String primary, String secondary, String tertiary, String quaternary) {
        super();
        // Each argument is checked before any field is set, so a quad with a null field can never
        // exist and hashCode can call hashCode on each field directly.
        Intrinsics.checkNotNullParameter(primary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(secondary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(tertiary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Intrinsics.checkNotNullParameter(quaternary, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.primary = primary;
        this.secondary = secondary;
        this.tertiary = tertiary;
        this.quaternary = quaternary;
    }

    @Override
    public boolean equals(Object other) {
        // Same reference returns true at once. After that, the fields are compared in order and
        // the first mismatch returns false, so two quads are equal only when all four strings are
        // equal.
        if (this == other) {
            return true;
        }
        if (!(other instanceof StringQuad)) {
            return false;
        }
        StringQuad quad = (StringQuad) other;
        if (!Intrinsics.areEqual(this.primary, quad.primary)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.secondary, quad.secondary)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.tertiary, quad.tertiary)) {
            return false;
        }
        return Intrinsics.areEqual(this.quaternary, quad.quaternary);
    }

    @Override
    public int hashCode() {
        // Starts from primary's hash times 31; for example, a hash of 2 gives 62. The secondary
        // and tertiary fields are folded in through HashUtils.combine with factor 31. The
        // quaternary hash is added last without a multiplier. All four fields that equals compares
        // are used here.
        int i = this.primary.hashCode() * 31;
        i = HashUtils.combine(this.secondary, i, 31);
        i = HashUtils.combine(this.tertiary, i, 31);
        return i + this.quaternary.hashCode();
    }

    @Override
    public String toString() {
        // The decoded prefix and separators sit between the four fields in declaration order, and
        // a closing parenthesis is appended at the end.
        return StringDecoder.decode(new byte[]{}, new byte[]{}) + this.primary + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.secondary + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.tertiary + StringDecoder.decode(new byte[]{}, new byte[]{}) + this.quaternary + ')';
    }
}
