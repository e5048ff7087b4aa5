package nc.renaelcrepus.appmanager;

/** A function of one argument (kotlin.jvm.functions.Function1) under another name; usable as Callback. */
public interface Callback1<P1, R> extends Callback<P1, R> {
}
