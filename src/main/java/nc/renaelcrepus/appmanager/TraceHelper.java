/*
 * Opens a named system trace section, which must be closed with Trace.endSection on the same
 * thread.
 */
package nc.renaelcrepus.appmanager;

import android.os.Trace;

public final class TraceHelper {

    public static void beginSection(String sectionName) {
        Trace.beginSection(sectionName);
    }
}
