package nc.renaelcrepus.appmanager;

/** The point that an animator's update listener last computed. */
public final class PointHolder<T> {
    public T point;
}
