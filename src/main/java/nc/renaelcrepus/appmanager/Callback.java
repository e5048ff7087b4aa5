package nc.renaelcrepus.appmanager;

/** A function of one argument (kotlin.jvm.functions.Function1) under the name the code uses; also usable as qq1. */
public interface Callback<P1, R> extends qq1<P1, R> {

    @Override
    R invoke(P1 p1);

    @Override
    default R 㬼(P1 p1) {
        return invoke(p1);
    }
}
