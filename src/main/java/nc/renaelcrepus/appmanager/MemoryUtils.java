/*
 * Computes how much device memory is in use. readMemoryInfo scans a text file whose path and line
 * keys are decoded when the class loads. It multiplies each number by 1024 and returns {total,
 * free}, where free is the sum of two keys. If either value stays zero, both are taken from
 * ActivityManager instead. getUsedMemoryPercent turns the pair into a whole percentage clamped to
 * 0 to 100.
 */
package nc.renaelcrepus.appmanager;

import android.app.ActivityManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MemoryUtils {
    public static final String MEMINFO_PATH;
    /**
     * Only the first match in a line is used, and it must parse as a long. Otherwise parseLong
     * throws, and the catch below keeps whatever was read up to that point.
     */
    public static final Pattern NUMBER_PATTERN;

    static {
        StringDecoder.decode(new byte[]{}, new byte[]{});
        MEMINFO_PATH = StringDecoder.decode(new byte[]{}, new byte[]{});
        NUMBER_PATTERN = Pattern.compile(StringDecoder.decode(new byte[]{}, new byte[]{}));
    }

    public static int getUsedMemoryPercent() {
        long[] meminfo = readMemoryInfo();
        // A zero total returns 0 before the division, so there is no divide by zero.
        if (meminfo[0] == 0) {
            return 0;
        }
        float f = (float) (meminfo[0] - meminfo[1]);
        float f2 = (float) meminfo[0];
        // The cast truncates. For example, a total of 4e9 and 1e9 free gives 3e9 * 100 / 4e9 = 75.
        // Free memory larger than the total gives a negative value, which the clamp below turns
        // into 0.
        int percent = (int) ((f * 100.0f) / f2);
        if (percent < 0) {
            return 0;
        }
        if (percent > 100) {
            return 100;
        }
        return percent;
    }

    public static long[] readMemoryInfo() {
        // Index 0 holds the total in bytes and index 1 holds the free memory in bytes.
        long[] result = {0, 0};
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader(MEMINFO_PATH), 4096);
            // Counts only the lines that matched one of the keys
            int i = 0;
            while (true) {
                String line = reader.readLine();
                if (line == null) {
                    break;
                } else if (line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Matcher mem = NUMBER_PATTERN.matcher(line);
                    if (mem.find()) {
                        // The total is overwritten rather than summed, so if its key appears twice
                        // the last value wins.
                        result[0] = Long.parseLong(mem.group()) * 1024;
                    }
                    i++;
                } else if (line.contains(StringDecoder.decode(new byte[]{}, new byte[]{})) || line.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
                    Matcher mem_ = NUMBER_PATTERN.matcher(line);
                    if (mem_.find()) {
                        result[1] = result[1] + (Long.parseLong(mem_.group()) * 1024);
                    }
                    i++;
                }
                // Matched lines are counted even when no number was found in them. The scan stops
                // after three such lines, and later lines are never read.
                if (i >= 3) {
                    break;
                }
            }
            try {
                reader.close();
            } catch (IOException closeError) {
                closeError.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e2) {
                    e2.printStackTrace();
                }
            }
        } catch (Throwable th) {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e3) {
                    e3.printStackTrace();
                }
            }
            throw th;
        }
        // Fall back to the system's memory info when the file gave no values
        if (result[0] == 0 || result[1] == 0) {
            // The fallback replaces both values, including one that was read from the file
            // successfully. availMem becomes the free value.
            ActivityManager activityManager = (ActivityManager) CleanApplication.appContext.getSystemService(StringDecoder.decode(new byte[]{}, new byte[]{}));
            ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
            activityManager.getMemoryInfo(memoryInfo);
            result[0] = memoryInfo.totalMem;
            result[1] = memoryInfo.availMem;
        }
        return result;
    }
}
