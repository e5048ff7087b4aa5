package nc.renaelcrepus.appmanager;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;

/**
 * Game boost's data: the stored game list (package names joined by {@link #separator}), the "shortcut added" flag,
 * and the network delay, measured by running ping and reading the "time=" of its reply.
 */
public final class ShellOutputParser {
    public static final ShellOutputParser INSTANCE = new ShellOutputParser();
    public static final KeyValueStore settings = KeyValueStore.factory.create("game_boost");
    public static final String settingsKey = "games";
    public static final String offset = "shortcut_added";
    /** What CollectionUtils.joinToString puts between the games when the list is stored. */
    public static final String separator = ", ";
    /** The host the delay is measured to: a setting, empty until set. */
    public static String pingHost = "";
    public static String pingCommand = "ping -c 1 -w 3 ";

    private ShellOutputParser() {
    }

    /** The stored games, newest first, without blanks. */
    public final List<String> readSettingList() {
        List<String> games = new ArrayList<>();
        for (String name : StringUtils.split(settings.getString(settingsKey, ""), new String[]{separator}, false, 0, 6)) {
            if (!name.trim().isEmpty()) {
                games.add(name.trim());
            }
        }
        return games;
    }

    /** The stored games that are still installed and launchable. */
    public final List<String> getGames() {
        List<String> launchable = AppCache.INSTANCE.getLaunchablePackages();
        List<String> games = new ArrayList<>();
        for (String name : readSettingList()) {
            if (launchable.contains(name) && !games.contains(name)) {
                games.add(name);
            }
        }
        return games;
    }

    /** Pings {@link #pingHost} once and hands the delay in ms to the callback, or -1 when there is no reply. */
    public static final void measureNetworkDelay(Callback<? super Integer, Unit> callback) {
        int delay = -1;
        try {
            Process process = Runtime.getRuntime().exec(pingCommand + pingHost);
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()))) {
                String line;
                while (delay < 0 && (line = reader.readLine()) != null) {
                    delay = parseDelay(line);
                }
            }
            process.destroy();
        } catch (Exception e) {
            delay = -1;
        }
        callback.invoke(delay);
    }

    /** The ms of a ping reply line ("... time=12.3 ms"), rounded; -1 for any other line. */
    public static final int parseDelay(String line) {
        int start = line.indexOf("time=");
        if (start < 0) {
            return -1;
        }
        int end = line.indexOf(" ms", start);
        try {
            return Math.round(Float.parseFloat(line.substring(start + 5, end < 0 ? line.length() : end).trim()));
        } catch (NumberFormatException e) {
            return -1;
        }
    }
}
