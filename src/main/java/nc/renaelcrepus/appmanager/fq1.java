package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function0;

/** A function of no argument (kotlin.jvm.functions.Function0) under its obfuscated name; 㦡 = invoke. */
public interface fq1<R> extends Function0<R> {

    R 㦡();

    @Override
    default R invoke() {
        return 㦡();
    }
}
