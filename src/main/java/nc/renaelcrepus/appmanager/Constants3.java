package nc.renaelcrepus.appmanager;

/** Where the weekly clean card keeps the time it was last shown (WeeklyCleanTask shows it once a day at most). */
public final class Constants3 {
    public static final String LOG_TAG = "last_show_time";
    public static final KeyValueStore PATTERN = KeyValueStore.factory.get("weekly_clean_card");
}
