package nc.renaelcrepus.appmanager;

/** Settings of the exit animation's GraphicsLayer (a stand-in: the defaults are all it has). */
public final class GraphicsConfig {
}
