/*
 * A card action that offers an antivirus scan, gated by two stored timestamps: the last scan time
 * in CleanSettings and the last time the card was opened in CleanPrefConstants. execute opens
 * AntivirusContentActivity with the card's name as an extra and writes the current time as that
 * second timestamp, so shouldShow returns false for the rest of that calendar day. The description
 * is picked by a RandomValueProvider from a fixed set of four titles and one subtitle.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.antivirus.content.AntivirusContentActivity;

import java.util.ArrayList;
import java.util.Calendar;

public final class AntivirusCard extends NamedAction {
    public final String cardKey;

    @Override
    public boolean shouldShow() {
        // Hidden for two days (in milliseconds) after the time stored in CleanSettings.
        if (System.currentTimeMillis() - CleanSettings.prefs.getLong(CleanSettings.KEY_LAST_SCAN_TIME, 0L) <= 172800000L) {
            StringDecoder.decode(new byte[0], new byte[0]);
            return false;
        }
        // Default 0 is the epoch, never today, so a card never opened passes this check.
        long lastShownTime = CleanPrefConstants.prefs.getLong(CleanPrefConstants.KEY, 0L);
        long currentTimeMillis = System.currentTimeMillis();
        // Calendar.getInstance uses the default time zone and locale, so the day boundary is local
        // midnight.
        Calendar lastShown = Calendar.getInstance();
        lastShown.setTimeInMillis(lastShownTime);
        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(currentTimeMillis);
        // Shown at most once per calendar day.
        if (lastShown.get(Calendar.YEAR) == now.get(Calendar.YEAR) && lastShown.get(Calendar.MONTH) == now.get(Calendar.MONTH)
                && lastShown.get(Calendar.DAY_OF_MONTH) == now.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[0], new byte[0]);
            return false;
        }
        return true;
    }

    @Override
    public void execute(DialogActivity activityContext) {
        Preconditions.checkNotNullParameter(activityContext, StringDecoder.decode(new byte[0], new byte[0]));
        // SINGLE_TOP with CLEAR_TOP reuses a running AntivirusContentActivity and drops activities
        // above it instead of stacking a second copy.
        activityContext.startActivity(new Intent(activityContext, AntivirusContentActivity.class).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP).putExtra(StringDecoder.decode(new byte[0], new byte[0]), this.name));
        // This write feeds the same-day check in shouldShow, hiding the card until the next local
        // day.
        CleanPrefConstants.prefs.putLong(CleanPrefConstants.KEY, System.currentTimeMillis());
    }

    public String getTrackingId() {
        return StringDecoder.decode(new byte[0], new byte[0]);
    }

    public AntivirusCard(String str) {
        super(str);
        Preconditions.checkNotNullParameter(str, StringDecoder.decode(new byte[0], new byte[0]));
        this.cardKey = StringDecoder.decode(new byte[0], new byte[0]);
    }

    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[0], new byte[0]);
    }

    @Override
    public String getDescription() {
        // A new provider and source are built on every call, and the returned text is whatever
        // resolveValue chooses from them.
        return new RandomValueProvider(new ItemSource() {
            @Override
            public ArrayList<String> getTitles() {
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add(StringDecoder.decode(new byte[0], new byte[0]));
                arrayList.add(StringDecoder.decode(new byte[0], new byte[0]));
                arrayList.add(StringDecoder.decode(new byte[0], new byte[0]));
                arrayList.add(StringDecoder.decode(new byte[0], new byte[0]));
                return arrayList;
            }

            @Override
            public String getSubtitle() {
                return StringDecoder.decode(new byte[0], new byte[0]);
            }
        }).resolveValue();
    }
}
