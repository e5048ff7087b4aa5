// Stand-in for the outside antivirus engine (not served by any registry). It does no malware analysis: it checks the
// installed packages against a local list of known-bad package names read from a file, which is empty by default.
// The list file holds one entry a line: "<package name>" or "<package name>=<threat name>"; '#' starts a comment.
package com.example.libsecurity;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class OHAVLEngine {
    /** The list's file name in the app's files folder. */
    public static final String LIST_FILE = "known_bad_packages.txt";

    private OHAVLEngine() {
    }

    public static File listFile(Context context) {
        return new File(context.getFilesDir(), LIST_FILE);
    }

    /** Known-bad package name to threat name, from the list file; empty when the file is absent. */
    public static Map<String, String> readList(File file) throws IOException {
        Map<String, String> list = new LinkedHashMap<>();
        if (!file.isFile()) {
            return list;
        }
        try (BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                int hash = line.indexOf('#');
                line = (hash >= 0 ? line.substring(0, hash) : line).trim();
                if (line.isEmpty()) {
                    continue;
                }
                int eq = line.indexOf('=');
                String name = (eq >= 0 ? line.substring(0, eq) : line).trim();
                list.put(name, eq >= 0 ? line.substring(eq + 1).trim() : name);
            }
        }
        return list;
    }

    /** Scans the installed packages and returns those on the list. */
    public static List<OHAVLAppInfo> scanInstalledApps(Context context) throws IOException {
        Map<String, String> list = readList(listFile(context));
        List<OHAVLAppInfo> found = new ArrayList<>();
        if (list.isEmpty()) {
            return found;
        }
        PackageManager packageManager = context.getPackageManager();
        String date = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (ApplicationInfo app : packageManager.getInstalledApplications(0)) {
            String threat = list.get(app.packageName);
            if (threat != null) {
                found.add(new OHAVLAppInfo(app.packageName, app.loadLabel(packageManager), threat,
                        "On the list of known-bad packages", date));
            }
        }
        return found;
    }
}
