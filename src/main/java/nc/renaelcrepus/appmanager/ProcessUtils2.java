/*
 * Collects running app processes by listing a directory and trying each numeric subdirectory name
 * as a pid. Each pid becomes an AndroidAppProcess. Pids whose constructor rejects them as invalid
 * are dropped silently, and pids whose reading fails with an IOException are passed to log and
 * skipped. The result holds only the processes that were built.
 */
package nc.renaelcrepus.appmanager;

import com.oh.memory.process.models.AndroidAppProcess;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class ProcessUtils2 {

    public static final String logTag = StringIndexer.wrap(new byte[]{}, new byte[]{});

    public static void log(String format, Object... args) {
    }

    public static List<AndroidAppProcess> getRunningProcesses() {
        List<AndroidAppProcess> processes = new ArrayList<>();

        File procDir = new File(StringIndexer.wrap(new byte[]{}, new byte[]{}));
        for (File file : procDir.listFiles()) {
            if (file.isDirectory()) {
                int pid;
                try {
                    // Directories whose names are not integers are not process entries and are
                    // skipped.
                    pid = Integer.parseInt(file.getName());
                } catch (NumberFormatException e) {
                    // not a process directory
                    continue;
                }
                try {
                    // Every exception path leaves the list unchanged, so one unreadable process
                    // never aborts the scan.
                    processes.add(new AndroidAppProcess(pid));
                } catch (AndroidAppProcess.InvalidProcessException e) {
                    // not an app process, skipped
                } catch (IOException e) {
                    log(StringIndexer.wrap(new byte[]{}, new byte[]{}));
                }
            }
        }

        return processes;
    }
}
