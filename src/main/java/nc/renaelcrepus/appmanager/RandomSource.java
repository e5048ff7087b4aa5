/*
 * Gives one shared Kotlin Random under three static names, Default, DEFAULT and INSTANCE. They all
 * hold the same object, whose nextBits hands every draw to Random.Default, so all callers share
 * Kotlin's default generator.
 */
package nc.renaelcrepus.appmanager;

import kotlin.random.Random;

/** A kotlin Random whose shared instance draws from Random.Default. */
public abstract class RandomSource extends Random {
    public static final DefaultRandom Default = new DefaultRandom();
    public static final DefaultRandom DEFAULT = Default;
    public static final DefaultRandom INSTANCE = Default;

    public static final class DefaultRandom extends RandomSource {
        @Override
        public int nextBits(int bitCount) {
            return Random.Default.nextBits(bitCount);
        }
    }
}
