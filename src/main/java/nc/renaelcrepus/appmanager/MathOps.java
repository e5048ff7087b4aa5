package nc.renaelcrepus.appmanager;

/** Float helpers for the Bezier evaluators. */
public final class MathOps {
    private MathOps() {
    }

    // a * b * c * d * e + f: one weighted control-point term of a cubic Bezier added to the sum so far.
    public static float multiplyAdd(float a, float b, float c, float d, float e, float f) {
        return a * b * c * d * e + f;
    }
}
