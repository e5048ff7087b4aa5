/*
 * Card action that is offered only when three things hold. A decoded package name must be among
 * AppCache's package names, the action must not already have run on the current calendar day, and
 * a stored junk size must be non-zero. execute opens WXCleanContentActivity with this action's
 * name as an extra and stores the current time, which the same-day check reads next time.
 */
package nc.renaelcrepus.appmanager;

import android.content.Intent;

import com.oh.app.modules.specialclean.content.WXCleanContentActivity;

import java.util.Calendar;

public final class WeeklyCleanTask extends NamedAction {
    
    public WeeklyCleanTask(String titleContent) {
        super(titleContent);
        Preconditions.checkNotNull(titleContent,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
    }
    
    @Override
    public boolean shouldShow() {
        if (!AppCache.INSTANCE.getPackageNames().contains(
                StringDecoder.decode(new byte[] {}, new byte[] {}))) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }
        long l = System.currentTimeMillis();
        // If nothing has been stored, the default of 0 is the epoch, which never falls on today's
        // date.
        long originalTime = Constants3.PATTERN.getLong(Constants3.LOG_TAG, 0L);
        Calendar calendarObj = Calendar.getInstance();
        calendarObj.setTimeInMillis(l);
        Calendar calendarObj2 = Calendar.getInstance();
        calendarObj2.setTimeInMillis(originalTime);
        // This compares calendar days in the default time zone, not a 24-hour window, so running
        // at 23:50 lets the card show again at 00:10.
        if (calendarObj.get(Calendar.YEAR) == calendarObj2.get(Calendar.YEAR)
                && calendarObj.get(Calendar.MONTH) == calendarObj2.get(Calendar.MONTH)
                && calendarObj.get(Calendar.DAY_OF_MONTH) == calendarObj2.get(Calendar.DAY_OF_MONTH)) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }
        if (SpecialCleanNavigator.INSTANCE == null) {
            throw null;
        }
        // A stored size of 0, which includes a missing key, hides the card.
        if (KeyValueStore.factory.open(SpecialCleanNavigator.PREF_NAME)
                .getLong(SpecialCleanNavigator.KEY_WX_JUNK_SIZE, 0L) == 0L) {
            StringDecoder.decode(new byte[] {}, new byte[] {});
            return false;
        }
        return true;
    }
    
    @Override
    public void execute(DialogActivity activity) {
        Preconditions.checkNotNull(activity,
                StringDecoder.decode(new byte[] {}, new byte[] {}));
        activity.startActivity(((new Intent(activity, WXCleanContentActivity.class))
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP))
                .putExtra(StringDecoder.decode(new byte[] {}, new byte[] {}),
                        name));
        // The time is stored after the activity is started, so shouldShow returns false for the
        // rest of today.
        Constants3.PATTERN.putLong(Constants3.LOG_TAG, System.currentTimeMillis());
    }
    
    @Override
    public String getTitle() {
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }
    
    public final String contentKey = StringDecoder.decode(new byte[] {}, new byte[] {});
    
    @Override
    public String getDescription() {
        return StringDecoder.decode(new byte[] {}, new byte[] {});
    }
}
