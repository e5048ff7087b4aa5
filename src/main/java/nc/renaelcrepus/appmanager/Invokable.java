package nc.renaelcrepus.appmanager;

/** A function of no argument (kotlin.jvm.functions.Function0) under the name the code uses; also usable as fq1. */
public interface Invokable<R> extends fq1<R> {

    @Override
    R invoke();

    @Override
    default R 㦡() {
        return invoke();
    }
}
