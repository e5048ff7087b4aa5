/*
 * Keeps one shared RankedItemStore of Executable items and writes start and stop messages to
 * TaskPool.log. All setup happens in the static initializer when the class is first used: it
 * creates the singleton, registers with EventTracker, loads a score map from ConfigReader into a
 * new store and only then publishes it as executables. Because of that order, register always sees
 * a store whose scores are already set. logStart and logStop differ only in the text they put
 * around the given string.
 */
package nc.renaelcrepus.tna.moc;

import java.util.HashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;
import nc.renaelcrepus.appmanager.ConfigReader;
import nc.renaelcrepus.appmanager.EventTracker;
import nc.renaelcrepus.appmanager.Executable;
import nc.renaelcrepus.appmanager.RankedItemStore;
import nc.renaelcrepus.appmanager.StringDecoder;
import nc.renaelcrepus.appmanager.TaskPool;

public final class ExecutableRegistry {
    public static final ExecutableRegistry INSTANCE;
    public static final RankedItemStore<Executable> executables;

    public final void logStart(String str) {
        // Kotlin's parameter check throws right away on null, before anything is logged.
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public final void logStop(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
        TaskPool.log(StringDecoder.decode(new byte[]{}, new byte[]{}) + str
                + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        StringDecoder.decode(new byte[]{}, new byte[]{});
        INSTANCE = new ExecutableRegistry();
        // Runs before the store is built, so registration does not depend on the scores loading.
        EventTracker.INSTANCE.register(StringDecoder.decode(new byte[]{}, new byte[]{}));
        RankedItemStore<Executable> rankedItemStore = new RankedItemStore<>(StringDecoder.decode(new byte[]{}, new byte[]{}));
        // The scores come back from ConfigReader.getMap, which is given an empty HashMap and six
        // keys.
        Map map = ConfigReader.getMap(new HashMap<>(),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}),
                StringDecoder.decode(new byte[]{}, new byte[]{}));
        // A null map throws inside the static initializer, so the class fails to initialise and
        // every later use of it fails too.
        if (map == null) {
            throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
        }
        // The cast needs a HashMap; any other Map type throws ClassCastException here.
        rankedItemStore.setScores((HashMap) map);
        // The field is assigned only once scores are set, so the store is never seen without them.
        executables = rankedItemStore;
    }

    public final void register(Executable executable) {
        Intrinsics.checkNotNullParameter(executable, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Every caller adds to the same static store, which the whole process shares.
        executables.addItem(executable);
    }

    public final void checkName(String str) {
        Intrinsics.checkNotNullParameter(str, StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
}
