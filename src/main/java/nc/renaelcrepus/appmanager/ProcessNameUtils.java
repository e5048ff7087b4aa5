/*
 * Returns the current process's name and caches it in a static field after the first lookup. API
 * 28 and later ask Application.getProcessName(). Older releases read the name from a file whose
 * path is decoded at runtime, stopping at the first zero byte.
 */
package nc.renaelcrepus.appmanager;

import android.app.Application;
import android.os.Build;

import java.io.FileInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

public class ProcessNameUtils {

    public static String processName;

    public static String getProcessName() {
        // A cached empty string is non-null, so after a failed read on an old release, later calls
        // return "" without retrying.
        if (processName != null) {
            return processName;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            processName = Application.getProcessName();
        } else {
            // Shadows the static field inside this branch. It stays empty if the read fails or
            // yields no bytes.
            String processName = "";
            FileInputStream in = null;
            try {
                String fileName = StringDecoder.decode(new byte[]{}, new byte[]{});
                in = new FileInputStream(fileName);
                byte[] buffer = new byte[256];
                int len = 0;
                int b;
                // Read bytes until a zero byte, end of stream or a full buffer
                while ((b = in.read()) > 0 && len < buffer.length) {
                    buffer[len++] = (byte) b;
                }
                if (len > 0) {
                    processName = new String(buffer, 0, len, StandardCharsets.UTF_8);
                }
            } catch (Throwable e) {
                e.printStackTrace();
            } finally {
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Stores the result, possibly empty, in the static cache that the final return reads.
            ProcessNameUtils.processName = processName;
        }
        return processName;
    }
}
