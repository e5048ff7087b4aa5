package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function4;

/** A function of four arguments (kotlin.jvm.functions.Function4) under the name the code uses. */
public interface Callback4<P1, P2, P3, P4, R> extends Function4<P1, P2, P3, P4, R> {
}
