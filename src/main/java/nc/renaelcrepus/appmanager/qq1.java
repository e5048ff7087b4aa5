package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function1;

/** A function of one argument (kotlin.jvm.functions.Function1) under its obfuscated name; 㬼 = invoke. */
public interface qq1<P1, R> extends Function1<P1, R> {

    R 㬼(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return 㬼(p1);
    }
}
