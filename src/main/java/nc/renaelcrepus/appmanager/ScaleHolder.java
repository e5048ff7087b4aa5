package nc.renaelcrepus.appmanager;

/** The scale that an animator's update listener last computed. */
public final class ScaleHolder {
    public float scale;
}
