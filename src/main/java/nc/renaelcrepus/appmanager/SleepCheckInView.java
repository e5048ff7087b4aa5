/*
 * Builds an Android view that lists people with their ages and the time left until 22:30, lets the
 * user edit that list, and tracks a seven-icon sleep check-in row. Its state lives in
 * SharedPreferences: one stored string holds the people as joined entries, and another holds the
 * check-in dates. The constructor inflates the layout, loads both strings, draws the read-only
 * people rows and the check-in row, and wires the click handlers. Edit, add and save switch
 * llPerson between read-only rows and editable rows, and persons is only rewritten and saved when
 * onSaveClick passes validateInputs. Check-in appends today's date to the stored dates and
 * disables the button.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.oh.minitools.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.NoSuchElementException;

public final class SleepCheckInView extends FrameLayout {
    /**
     * Opened once at construction with mode 0 (MODE_PRIVATE); every read and write in this class
     * goes through this instance.
     */
    public final SharedPreferences preferences = getContext().getSharedPreferences(StringDecoder.decode(new byte[]{}, new byte[]{}), 0);
    /**
     * In-memory copy of the saved people, each pair built from a name text and a birth-year text;
     * renderPersons and toggleEditMode read it, and only the constructor and onSaveClick fill it.
     */
    public final ArrayList<yo1<String, String>> persons = new ArrayList();
    public TextView tvEdit;
    public TextView tvSave;
    public TextView tvAdd;
    public TextView btnCheckIn;
    public LinearLayout llPerson;
    public LinearLayout llCheckIn;
    /**
     * True while llPerson holds editable rows; toggleEditMode flips it and uses the new value to
     * decide whether to inflate edit rows or call renderPersons.
     */
    public boolean editMode;

    /**
     * Order matters here: llPerson and llCheckIn must be looked up before renderPersons and
     * renderCheckIn run, because both write into those layouts.
     */
    public SleepCheckInView(Context context) {
        super(context);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_well, this, true);
        View found = this.findViewById(R.id.tv_edit);
        Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvEdit = (TextView) found;
        found = this.findViewById(R.id.tv_save);
        Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvSave = (TextView) found;
        found = this.findViewById(R.id.tv_add);
        Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvAdd = (TextView) found;
        found = this.findViewById(R.id.btn_check_in);
        Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.btnCheckIn = (TextView) found;
        // Each listener forwards to a static handler with this view as host, so the handlers reach
        // state only through the host's public fields.
        this.tvEdit.setOnClickListener((v) -> onEditClick(this, v));
        this.tvSave.setOnClickListener((v) -> onSaveClick(this, v));
        this.tvAdd.setOnClickListener((v) -> onAddClick(this, v));
        ((TextView) this.findViewById(R.id.tv_datetime)).setText((new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.CHINA)).format(new Date()));
        found = this.findViewById(R.id.ll_persons);
        Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.llPerson = (LinearLayout) found;
        // On first run the people key is absent, so a default entry is written with commit, which
        // blocks until the write lands. One default person is also added to memory directly rather
        // than parsed back from the store.
        if (!this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            this.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})).commit();
            this.persons.add(new yo1(StringDecoder.decode(new byte[]{}, new byte[]{}), StringDecoder.decode(new byte[]{}, new byte[]{})));
        } else {
            String string = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            Preconditions.checkNotNull(string);
            // An empty stored string yields no entries instead of one empty entry, so no blank
            // person is created.
            Iterator entries = (StringUtils.isEmpty(string) ? (List) EmptyReadOnlyList.INSTANCE : StringUtils.split(string, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6)).iterator();

            while (entries.hasNext()) {
                String entry = (String) entries.next();
                // Each entry is split again on an inner separator and parts 0 and 1 form the pair,
                // so every stored entry needs at least two parts.
                this.persons.add(new yo1(StringUtils.split(entry, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).get(0), StringUtils.split(entry, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6).get(1)));
            }
        }

        this.renderPersons();
        found = this.findViewById(R.id.ll_check_in);
        Preconditions.checkNotNullExpressionValue(found, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.llCheckIn = (LinearLayout) found;
        // This counter is captured by the check-in listener below, so the count loaded here is the
        // value checkIn increments later.
        sr1 counter = new sr1();
        // When the check-in key is absent, the counter is left as constructed and the button keeps
        // the state set by the layout.
        if (this.preferences.contains(StringDecoder.decode(new byte[]{}, new byte[]{}))) {
            String string = this.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
            Preconditions.checkNotNull(string);
            List stringList = op1.Ԑ(StringUtils.isEmpty(string) ? (List) EmptyReadOnlyList.INSTANCE : StringUtils.split(string, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
            counter.Ꮆ = stringList.size();
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
            Calendar calendar = Calendar.getInstance();
            Preconditions.checkNotNullParameter(stringList, "<this>");
            // A key that exists but holds an empty string reaches this check with an empty list,
            // and construction fails with this exception.
            if (stringList.isEmpty()) {
                throw new NoSuchElementException("List is empty.");
            }
            // the most recent check-in date is the last entry
            Date date;
            try {
                date = simpleDateFormat.parse((String) stringList.get(ListIndexes.getLastIndex(stringList)));
            } catch (ParseException e) {
                // The checked ParseException is rethrown unwrapped, so an unparseable last date
                // propagates out of the constructor.
                throw sneakyThrow(e);
            }
            Preconditions.checkNotNull(date);
            calendar.setTime(date);
            Calendar now = Calendar.getInstance();
            TextView button;
            // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, so this matches only
            // when the last check-in falls on today's date in the default time zone. The button is
            // then disabled, faded to 0.56 alpha and labelled with a prefix, the count and a fixed
            // character.
            if (calendar.get(1) == now.get(1) && calendar.get(2) == now.get(2) && calendar.get(5) == now.get(5)) {
                this.btnCheckIn.setEnabled(false);
                button = this.btnCheckIn;
                StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                button.setText(builder.append(counter.Ꮆ).append('\u5929').toString());
                this.btnCheckIn.setAlpha(0.56F);
            } else if (counter.Ꮆ == 7) {
                this.btnCheckIn.setEnabled(false);
                button = this.btnCheckIn;
                StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
                button.setText(builder.append(counter.Ꮆ).append('\u5929').toString());
                this.btnCheckIn.setAlpha(0.56F);
            }
        }

        // Runs whether or not dates were loaded, so the check-in row always shows seven icons.
        this.renderCheckIn(counter.Ꮆ);
        this.btnCheckIn.setOnClickListener((v) -> checkIn(counter, this, v));
    }

    /**
     * Rebuilds the read-only rows from persons; the countdown is computed once, so every row shows
     * the same hours and minutes.
     */
    public final void renderPersons() {
        this.llPerson.removeAllViews();
        Calendar now = Calendar.getInstance();
        int currentYear = now.get(1);
        Calendar bedtime = Calendar.getInstance();
        // Fields 11 and 12 are HOUR_OF_DAY and MINUTE. Seconds and milliseconds keep their current
        // values, so the difference is a whole number of minutes.
        bedtime.set(11, 22);
        bedtime.set(12, 30);
        // minutes left until 22:30 today
        double nextSleepTime = Math.rint((bedtime.getTimeInMillis() - now.getTimeInMillis()) / 1000 / 60.0);
        // Example: at 21:05 the gap is 85 minutes, giving 1 hour and 25 minutes. After 22:30 the
        // gap is negative: at 23:00 it is -30, floor gives -1 hour, and the minute becomes -30 +
        // 60 = 30.
        int nextSleepTimeHour = (int) Math.floor(nextSleepTime / 60);
        int nextSleepTimeMinute = (int) (nextSleepTime - (double) (nextSleepTimeHour * 60));
        Iterator iterator = this.persons.iterator();

        while (iterator.hasNext()) {
            // Age is the current year minus the stored birth year, so a birth year that is 30
            // below the current year shows 30. Birth text that is not numeric makes
            // Integer.parseInt throw here.
            yo1 it = (yo1) iterator.next();
            // With a null parent, the item root's layout attributes are not applied when the view
            // is inflated.
            View item = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_item, null, false);
            ((TextView) item.findViewById(R.id.tv_name)).setText((CharSequence) it.Ꮆ);
            ((TextView) item.findViewById(R.id.tv_age)).setText(currentYear - Integer.parseInt((String) it.ㅛ) + "");
            ((TextView) item.findViewById(R.id.tv_hour)).setText(String.valueOf(nextSleepTimeHour));
            ((TextView) item.findViewById(R.id.tv_minute)).setText(String.valueOf(nextSleepTimeMinute));
            this.llPerson.addView(item);
        }

    }

    /**
     * Checks each row of llPerson in order and stops at the first bad field, setting an error on
     * that EditText and returning false. It expects every row to hold et_name and et_birth, as the
     * edit rows from toggleEditMode and onAddClick do. With no rows it returns true.
     */
    public final boolean validateInputs() {
        int index = 0;

        for (int childCount = this.llPerson.getChildCount(); index < childCount; ++index) {
            View item = this.llPerson.getChildAt(index);
            EditText nameView = (EditText) item.findViewById(R.id.et_name);
            EditText birthView = (EditText) item.findViewById(R.id.et_birth);
            Editable text = nameView.getEditableText();
            Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.isEmpty(text)) {
                nameView.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            text = birthView.getEditableText();
            Preconditions.checkNotNullExpressionValue(text, StringDecoder.decode(new byte[]{}, new byte[]{}));
            if (StringUtils.isEmpty(text)) {
                birthView.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }

            Editable birth = birthView.getEditableText();
            Preconditions.checkNotNullExpressionValue(birth, StringDecoder.decode(new byte[]{}, new byte[]{}));
            // a birth year needs four digits, a known prefix and must not lie in the future
            if (birth.length() != 4 || !StringUtils.startsWith(birth, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) && !StringUtils.startsWith(birth, StringDecoder.decode(new byte[]{}, new byte[]{}), false, 2) || Integer.parseInt(birth.toString()) > Calendar.getInstance().get(1)) {
                birthView.setError(StringDecoder.decode(new byte[]{}, new byte[]{}));
                return false;
            }
        }

        return true;
    }

    /**
     * The assignment flips editMode and tests the new value. Entering edit mode refills llPerson
     * with one prefilled edit row per person; leaving it redraws read-only rows from persons,
     * which onSaveClick must have updated first.
     */
    public final void toggleEditMode() {
        if ((this.editMode = !this.editMode)) {
            this.llPerson.removeAllViews();
            Iterator iterator = this.persons.iterator();

            while (iterator.hasNext()) {
                yo1<String, String> pair = (yo1) iterator.next();
                View item = LayoutInflater.from(this.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
                ((EditText) item.findViewById(R.id.et_name)).setText(pair.Ꮆ);
                ((EditText) item.findViewById(R.id.et_birth)).setText(pair.ㅛ);
                ((ImageView) item.findViewById(R.id.iv_delete)).setOnClickListener((v) -> removeEditRow(this, item, v));
                // The delete icon removes only this row view; persons and the stored string change
                // only when a save succeeds.
                this.llPerson.addView(item);
            }
        } else {
            this.renderPersons();
        }

    }

    /**
     * Adds seven icons, the first count of them checked, each followed by a divider of width 0,
     * weight 1 and height 2 px, so the dividers split the leftover width evenly. Example: count 3
     * shows three checked and four unchecked icons, and any count of 7 or more fills all seven.
     */
    public final void renderCheckIn(int count) {
        this.llCheckIn.removeAllViews();

        for (int idx = 0; idx < 7; ++idx) {
            boolean checked = idx < count;
            ImageView imageView = new ImageView(this.getContext());
            int icon = checked ? R.mipmap.ic_sleep_checkedin : R.mipmap.ic_sleep_checkin;
            imageView.setImageResource(icon);
            this.llCheckIn.addView(imageView);
            View divider = new View(this.getContext());
            divider.setBackgroundColor(Color.parseColor(StringDecoder.decode(new byte[]{}, new byte[]{})));
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, 2);
            layoutParams.weight = 1.0F;
            divider.setLayoutParams(layoutParams);
            // The loop leaves 14 children, and the final removal drops the last divider, leaving
            // 13.
            this.llCheckIn.addView(divider);
        }

        // no divider after the last day
        this.llCheckIn.removeViewAt(this.llCheckIn.getChildCount() - 1);
    }

    /**
     * Increments the shared counter before redrawing, then appends today's date to the stored
     * dates and saves with apply, which writes in the background. The button is then disabled as
     * in the constructor, so another check-in is blocked until the view is rebuilt on a later day.
     */
    public static final void checkIn(sr1 counter, SleepCheckInView host, View it) {
        Preconditions.checkNotNullParameter(counter, StringDecoder.decode(new byte[]{}, new byte[]{}));
        host.renderCheckIn(++counter.Ꮆ);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(StringDecoder.decode(new byte[]{}, new byte[]{}), Locale.getDefault());
        String string = host.preferences.getString(StringDecoder.decode(new byte[]{}, new byte[]{}), "");
        Preconditions.checkNotNull(string);
        // The dates are re-read from preferences rather than kept in memory, so today's date is
        // appended to whatever was last stored.
        List stringList = op1.Ԑ(StringUtils.isEmpty(string) ? (List) EmptyReadOnlyList.INSTANCE : StringUtils.split(string, new String[]{StringDecoder.decode(new byte[]{}, new byte[]{})}, false, 0, 6));
        Calendar calendar = Calendar.getInstance();
        String today = simpleDateFormat.format(calendar.getTime());
        Preconditions.checkNotNullExpressionValue(today, StringDecoder.decode(new byte[]{}, new byte[]{}));
        stringList.add(today);
        String joined = op1.ㅛ(stringList, StringDecoder.decode(new byte[]{}, new byte[]{}), null, null, 0, null, null, 62);
        host.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), joined).apply();
        host.btnCheckIn.setEnabled(false);
        host.btnCheckIn.setAlpha(0.56F);
        StringBuilder builder = (new StringBuilder()).append(StringDecoder.decode(new byte[]{}, new byte[]{}));
        host.btnCheckIn.setText(builder.append(counter.Ꮆ).append("").toString());
    }

    /**
     * If validation fails, a toast is shown, the rows stay editable and persons is untouched. On
     * success, persons is rebuilt from the rows in display order with trimmed names and birth
     * years, then joined and stored with apply.
     */
    public static final void onSaveClick(SleepCheckInView host, View it) {
        boolean saved = false;
        if (!host.validateInputs()) {
            Toast.makeText(host.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
        } else {
            saved = true;
            // Clearing first means rows removed with the delete icon drop out of persons; if no
            // rows are left, persons ends up empty.
            host.persons.clear();
            int index = 0;

            for (int childCount = host.llPerson.getChildCount(); index < childCount; ++index) {
                View item = host.llPerson.getChildAt(index);
                Editable name = ((EditText) item.findViewById(R.id.et_name)).getEditableText();
                Editable birth = ((EditText) item.findViewById(R.id.et_birth)).getEditableText();
                ArrayList list = host.persons;
                String nameText = name.toString();
                if (nameText == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                String trimmedName = StringUtils.trim((CharSequence) nameText).toString();
                String birthText = birth.toString();
                if (birthText == null) {
                    throw new NullPointerException(StringDecoder.decode(new byte[]{}, new byte[]{}));
                }

                String trimmedBirth = StringUtils.trim((CharSequence) birthText).toString();
                list.add(new yo1(trimmedName, trimmedBirth));
            }

            String persons = op1.ㅛ(host.persons, null, null, null, 0, null, PairFormatter.INSTANCE, 31);
            host.preferences.edit().putString(StringDecoder.decode(new byte[]{}, new byte[]{}), persons).apply();
        }

        // persons must be rebuilt before toggleEditMode runs, because leaving edit mode redraws
        // the rows from persons.
        if (saved) {
            host.tvEdit.setVisibility(View.VISIBLE);
            host.tvSave.setVisibility(View.GONE);
            host.tvAdd.setVisibility(View.GONE);
            host.toggleEditMode();
        }

    }

    /**
     * Shows Save and Add in place of Edit and enters edit mode; a successful onSaveClick reverses
     * both.
     */
    public static final void onEditClick(SleepCheckInView host, View it) {
        host.tvEdit.setVisibility(View.GONE);
        host.tvSave.setVisibility(View.VISIBLE);
        host.tvAdd.setVisibility(View.VISIBLE);
        host.toggleEditMode();
    }

    /**
     * A blank row is added only when all current rows pass validateInputs and the row count is not
     * exactly 3; at 3 rows a toast is shown instead.
     */
    public static final void onAddClick(SleepCheckInView host, View it) {
        if (host.validateInputs()) {
            if (host.llPerson.getChildCount() == 3) {
                Toast.makeText(host.getContext(), StringDecoder.decode(new byte[]{}, new byte[]{}), Toast.LENGTH_SHORT).show();
            } else {
                View item = LayoutInflater.from(host.getContext()).inflate(R.layout.layout_sleep_item_edit, null, false);
                ((ImageView) item.findViewById(R.id.iv_delete)).setOnClickListener((v) -> removeRow(host, item, v));
                host.llPerson.addView(item);
            }
        }

    }

    /**
     * Removes only the row view; persons changes the next time onSaveClick succeeds.
     */
    public static final void removeRow(SleepCheckInView host, View item, View it) {
        host.llPerson.removeView(item);
    }

    /**
     * Same effect as removeRow, used for the rows that toggleEditMode creates from persons.
     */
    public static final void removeEditRow(SleepCheckInView host, View item, View it) {
        host.llPerson.removeView(item);
    }

    public final SharedPreferences getPreferences() {
        return this.preferences;
    }

    public final ArrayList<yo1<String, String>> getPersons() {
        return this.persons;
    }

    public final TextView getTvEdit() {
        return this.tvEdit;
    }

    /**
     * Setters reject null through checkNotNullParameter. A replacement view does not receive the
     * click listener that the constructor attached to the original view.
     */
    public final void setTvEdit(TextView textView) {
        Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvEdit = textView;
    }

    public final TextView getTvSave() {
        return this.tvSave;
    }

    public final void setTvSave(TextView textView) {
        Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvSave = textView;
    }

    public final TextView getTvAdd() {
        return this.tvAdd;
    }

    public final void setTvAdd(TextView textView) {
        Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.tvAdd = textView;
    }

    public final TextView getBtnCheckIn() {
        return this.btnCheckIn;
    }

    public final void setBtnCheckIn(TextView textView) {
        Preconditions.checkNotNullParameter(textView, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.btnCheckIn = textView;
    }

    public final LinearLayout getLlPerson() {
        return this.llPerson;
    }

    public final void setLlPerson(LinearLayout layout) {
        Preconditions.checkNotNullParameter(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.llPerson = layout;
    }

    public final LinearLayout getLlCheckIn() {
        return this.llCheckIn;
    }

    public final void setLlCheckIn(LinearLayout layout) {
        Preconditions.checkNotNullParameter(layout, StringDecoder.decode(new byte[]{}, new byte[]{}));
        this.llCheckIn = layout;
    }

    public final boolean getEditMode() {
        return this.editMode;
    }

    /**
     * Setting the flag directly does not rebuild llPerson, so the next toggleEditMode flips from
     * this value regardless of which rows are shown.
     */
    public final void setEditMode(boolean value) {
        this.editMode = value;
    }

    // Rethrows a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at runtime, so the original exception is thrown unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(e), so the compiler
        // treats that branch as ending.
        throw (T) thrown;
    }
}
