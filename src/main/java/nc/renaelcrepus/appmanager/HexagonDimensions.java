package nc.renaelcrepus.appmanager;

/** Sizes used to draw the battery-saver hexagon: the radius of the shine circle and the bar cut out of the border. */
public final class HexagonDimensions {
    public static final float circleRadius = DimenUtils.dpFloat(150f);
    public static final float rectTopOffset = DimenUtils.dpFloat(4f);
    public static final float rectBottomOffset = DimenUtils.dpFloat(4f);

    private HexagonDimensions() {
    }
}
