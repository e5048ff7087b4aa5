/*
 * Shows a calendar card that reads per-day event entries from an app asset, parsed once as JSON in
 * the constructor, and displays the entry for the selected day. The constructor inflates the
 * layout, fills the cover list, binds the child views, selects today and calls showDate for it.
 * Picking another day in the calendar calls showDate again. showDate looks up that day's entry in
 * eventData, fills the title, description, date and a random cover, and makes the card open
 * CalendarDetailActivity with those same values.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.oh.minitools.R;
import com.oh.minitools.calendar.CalendarDetailActivity;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.format.TitleFormatter;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Random;

import org.json.JSONObject;
import kotlin.text.Charsets;

public final class CalendarCardView extends LinearLayout {

    public ImageView coverImage;
    public TextView titleView;
    public TextView descView;
    public CardView card;
    public TextView dateView;
    public MaterialCalendarView calendarView;
    /**
     * Drawable ids from which showDate draws a random cover; filled in the constructor before the
     * first showDate call, so the random index always has at least one entry to pick from.
     */
    public ArrayList<Integer> coverIds = new ArrayList<>();
    /**
     * Starts empty and is replaced by the parsed asset; showDate only reads this object and never
     * changes it.
     */
    public JSONObject eventData = new JSONObject();
    
    public CalendarCardView(Context context) {
        super(context);
        try {
            LayoutInflater.from(getContext()).inflate( R.layout.layout_calendar, this, true);

            final Calendar calendar = Calendar.getInstance();
            final InputStream inputStream = getContext().getAssets().open(StringDecoder.decode(new byte[]{}, new byte[]{}));
            Preconditions.checkNotNull(inputStream, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Read the whole asset as text, closing the reader afterwards
            final InputStreamReader reader = new InputStreamReader(inputStream, Charsets.UTF_8);
            final BufferedReader bufferedReader;
            if ((Object) reader instanceof BufferedReader) {
                bufferedReader = (BufferedReader) (Object) reader;
            } else {
                // An InputStreamReader is not a BufferedReader, so the reader is wrapped here in
                // an 8192-character buffer.
                bufferedReader = new BufferedReader(reader, 8192);
            }
            final String text;
            try {
                text = DimenUtils.readText(bufferedReader);
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    // On failure the reader is closed with the error passed along, and then that
                    // same error propagates.
                    DimenUtils.closeFinally(bufferedReader, e);
                }
            }
            // Success path: the reader is closed with no pending error once the whole text has
            // been read.
            DimenUtils.closeFinally(bufferedReader, null);
            final JSONObject jsonObject = new JSONObject(text);
            eventData = jsonObject;
            coverIds.add(R.mipmap.history_cover_1);
            coverIds.add(R.mipmap.history_cover_2);
            coverIds.add(R.mipmap.history_cover_3);
            coverIds.add(R.mipmap.history_cover_5);
            coverIds.add(R.mipmap.history_cover_6);
            coverIds.add(R.mipmap.history_cover_7);
            coverIds.add(R.mipmap.history_cover_8);
            coverIds.add(R.mipmap.history_cover_9);
            coverIds.add(R.mipmap.history_cover_10);
            coverIds.add(R.mipmap.history_cover_11);
            coverIds.add(R.mipmap.history_cover_12);
            coverIds.add(R.mipmap.history_cover_13);
            coverIds.add(R.mipmap.history_cover_14);
            coverIds.add(R.mipmap.history_cover_15);
            coverIds.add(R.mipmap.history_cover_16);
            coverIds.add(R.mipmap.history_cover_17);

            View findViewById = findViewById(R.id.iv_cover);
            Preconditions.checkNotNull(findViewById, StringDecoder.decode(new byte[]{}, new byte[]{}));
            coverImage = (ImageView) findViewById;
            View findViewById2 = findViewById(R.id.tv_title);
            Preconditions.checkNotNull(findViewById2, StringDecoder.decode(new byte[]{}, new byte[]{}));
            titleView = (TextView) findViewById2;
            View findViewById3 = findViewById(R.id.tv_desc);
            Preconditions.checkNotNull(findViewById3, StringDecoder.decode(new byte[]{}, new byte[]{}));
            descView = (TextView) findViewById3;
            View findViewById4 = findViewById(R.id.card);
            Preconditions.checkNotNull(findViewById4, StringDecoder.decode(new byte[]{}, new byte[]{}));
            card = (CardView) findViewById4;
            View findViewById5 = findViewById(R.id.tv_date);
            Preconditions.checkNotNull(findViewById5, StringDecoder.decode(new byte[]{}, new byte[]{}));
            dateView = (TextView) findViewById5;
            View findViewById6 = findViewById(R.id.calendarView);
            Preconditions.checkNotNull(findViewById6, StringDecoder.decode(new byte[]{}, new byte[]{}));
            calendarView = (MaterialCalendarView) findViewById6;
            // Calendar.get(2) is the zero-based MONTH field, so adding 1 gives 1 to 12; for
            // example, March reads as 2 and is passed as 3.
            calendarView.setSelectedDate(new CalendarDay(calendar.get(Calendar.YEAR), calendar.get(2) + 1, calendar.get(Calendar.DATE)));
            calendarView.setTitleFormatter(new TitleFormatter() {
                @Override
                public CharSequence format(CalendarDay calendarDay) {
                    final int year = calendarDay.getYear();
                    final StringBuilder sb = new StringBuilder();
                    sb.append(year);
                    sb.append("");
                    // The title is the year followed by the month number, with no separator text
                    // between them.
                    sb.append(calendarDay.getMonth());
                    sb.append("");
                    return sb.toString();
                }
            });
            calendarView.setOnDateChangedListener(new OnDateSelectedListener() {

                @Override
                public void onDateSelected(final MaterialCalendarView materialCalendarView, final CalendarDay calendarDay, final boolean selected) {
                    // The month is passed on unchanged, matching the 1-based month this
                    // constructor gives to CalendarDay.
                    CalendarCardView.this.showDate(calendarDay.getYear(), calendarDay.getMonth(), calendarDay.getDay());
                }
            });
            // Renders today's entry straight away, using the same 1-based month as the selected
            // date above.
            showDate(calendar.get(Calendar.YEAR), calendar.get(2) + 1, calendar.get(Calendar.DATE));
        } catch (Throwable e) {
            // Rethrows any checked failure (asset I/O, JSON parsing) unchecked, so the constructor
            // declares no exceptions.
            throw sneakyThrow(e);
        }
    }
    
    public final void showDate(final int year, final int month, final int date) {
        try {
            // Month and day are padded to two digits, so month 3 and day 5 become "03" and "05";
            // both the lookup key and the displayed text use these padded forms.
            final String s = StringUtils.leftPad(String.valueOf(month), 2, '0');
            final String s2 = StringUtils.leftPad(String.valueOf(date), 2, '0');
            // getJSONObject throws if eventData has no entry under the key for this day, and the
            // method then ends before any view is changed.
            final JSONObject jsonObject = eventData.getJSONObject(BuilderDecoder.buildKey(s, s2));
            // nextInt(size) returns an index from 0 to size-1, so with the 16 covers added in the
            // constructor any of them can be chosen.
            final int intValue = coverIds.get(new Random().nextInt(coverIds.size()));
            final String string = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            final String string2 = jsonObject.getString(StringDecoder.decode(new byte[]{}, new byte[]{}));
            // Displayed as year-MM-dd; for example, month 3 and day 5 give the year followed by
            // "-03-05".
            dateView.setText(year + "-" + s + "-" + s2);
            coverImage.setImageResource(intValue);
            titleView.setText( string);
            descView.setText(string2);
            // Each call replaces the previous click listener, so the card always opens the day
            // shown last, with the same cover that was picked for the card.
            card.setOnClickListener((View v)-> {
                Preconditions.checkNotNullValue(this, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullValue(s, StringDecoder.decode(new byte[]{}, new byte[]{}));
                Preconditions.checkNotNullValue(s2, StringDecoder.decode(new byte[]{}, new byte[]{}));
                final Context context = getContext();
                final Intent intent = new Intent(getContext(), CalendarDetailActivity.class);
                // The date extra is year, month and day joined with no separators, for example the
                // year followed by "0305".
                intent.putExtra(CalendarDetailActivity.KEY_DATE, year + "" + s + "" + s2 + "");
                intent.putExtra(CalendarDetailActivity.KEY_COVER, intValue);
                intent.putExtra(CalendarDetailActivity.KEY_TITLE, string);
                intent.putExtra(CalendarDetailActivity.KEY_DESC, string2);
                context.startActivity(intent);
            });
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is unchecked, so the original throwable propagates unchanged; the
        // RuntimeException return type lets callers write throw sneakyThrow(e) so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }
}
