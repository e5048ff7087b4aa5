package nc.renaelcrepus.appmanager;

/** The index of the step an animation sequence is on; shared by the listeners that advance it. */
public final class RetryState {
    public int index;
}
