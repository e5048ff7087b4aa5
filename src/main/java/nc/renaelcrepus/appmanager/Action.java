package nc.renaelcrepus.appmanager;

import kotlin.jvm.functions.Function0;

/** A function of no argument (kotlin.jvm.functions.Function0) under the name the code uses. */
public interface Action<R> extends Function0<R> {
}
