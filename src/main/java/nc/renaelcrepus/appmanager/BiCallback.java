package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function2;

/** A function of two arguments (kotlin.jvm.functions.Function2) under the name the code uses. */
public interface BiCallback<P1, P2, R> extends Function2<P1, P2, R> {
}
