package nc.renaelcrepus.appmanager;

/** A pair (as kotlin.Pair) under its obfuscated name: Ꮆ = first, ㅛ = second. */
public final class yo1<A, B> extends ValuePair<A, B> {

    public final A Ꮆ;
    public final B ㅛ;

    public yo1(A first, B second) {
        super(first, second);
        this.Ꮆ = first;
        this.ㅛ = second;
    }
}
