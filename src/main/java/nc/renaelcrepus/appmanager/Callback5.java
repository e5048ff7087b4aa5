package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function5;

/** A function of five arguments (kotlin.jvm.functions.Function5) under the name the code uses. */
public interface Callback5<P1, P2, P3, P4, P5, R> extends Function5<P1, P2, P3, P4, P5, R> {
}
