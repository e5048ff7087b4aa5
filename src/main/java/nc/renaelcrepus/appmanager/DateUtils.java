/*
 * Computes the epoch-millisecond timestamp of 23:59:59, in the default time zone, on the day lying
 * a given number of days before the current one.
 */
package nc.renaelcrepus.appmanager;

import java.util.Calendar;
import java.util.Date;

public final class DateUtils {
    // Time of 23:59:59 on the day that lies the given number of days before today
    public static final long getEndOfDayMillisDaysAgo(int daysAgo) {
        Date now = new Date();
        RuntimeChecks.checkParameterNotNull(now, StringCipher.decode(new byte[]{}, new byte[]{}));
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(now);
        // Field 6 is Calendar.DAY_OF_YEAR, so the date rolls across month and year boundaries;
        // daysAgo 0 keeps today and a negative value moves into the future.
        calendar.add(6, -daysAgo);
        Date time = calendar.getTime();
        RuntimeChecks.checkExpressionNotNull(time, StringCipher.decode(new byte[]{}, new byte[]{}));
        RuntimeChecks.checkParameterNotNull(time, StringCipher.decode(new byte[]{}, new byte[]{}));
        Calendar dayCalendar = Calendar.getInstance();
        Calendar endOfDayCalendar = Calendar.getInstance();
        dayCalendar.setTime(time);
        // Fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH; set leaves the millisecond field
        // from getInstance untouched, so the result carries the current time's milliseconds.
        endOfDayCalendar.set(dayCalendar.get(1), dayCalendar.get(2), dayCalendar.get(5), 23, 59, 59);
        Date endOfDay = endOfDayCalendar.getTime();
        RuntimeChecks.checkExpressionNotNull(endOfDay, StringCipher.decode(new byte[]{}, new byte[]{}));
        return endOfDay.getTime();
    }
}
