package nc.renaelcrepus.appmanager;

/** A mutable int shared with the lambdas that poll for the install permission (milliseconds waited). */
public final class CheckInCounter {
    public int value;
}
