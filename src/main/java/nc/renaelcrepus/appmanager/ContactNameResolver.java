/*
 * Finds the display name of the contact that owns a phone number by querying the contacts provider
 * in two steps. First, the number is stripped of spaces and turned into a '%'-separated pattern
 * for a query on phone data. Each returned row whose number, without spaces, equals the input
 * exactly then leads to a second query on the contacts table by that row's contact id. The first
 * name found ends the search; with no match, or when the outer query throws, null is returned.
 */
package nc.renaelcrepus.appmanager;

import android.database.Cursor;
import android.provider.ContactsContract;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class ContactNameResolver {
    public static final ContactNameResolver INSTANCE = new ContactNameResolver();
    public static final String logTag = StringDecoder.decode(new byte[]{}, new byte[]{});

    public final String lookupContactName(String phoneNumber) {
        Preconditions.checkParameter(phoneNumber, StringDecoder.decode(new byte[]{}, new byte[]{}));
        // Spaces are removed here and from each stored number later, so "555 123" and "555123"
        // compare equal.
        phoneNumber = phoneNumber.replace(" ", "");
        char[] numberChars = phoneNumber.toCharArray();
        Preconditions.checkExpression(numberChars, StringDecoder.decode(new byte[]{}, new byte[]{}));
        boolean isEmpty = numberChars.length == 0;
        // An input made only of spaces is empty at this point and returns null without any query.
        if (isEmpty)
            return null;

        // Put a '%' before, between and after every character of the number
        List<Character> list = new ArrayList<>();
        char[] chars = numberChars;
        int length = numberChars.length;

        // Example: "123" yields % 1 % 2 % 3, and the closing '%' added next makes the pattern
        // "%1%2%3%".
        for (int i = 0; i < length; ++i) {
            char ch = chars[i];
            list.add(Character.valueOf('%'));
            list.add(Character.valueOf(ch));
        }

        list.add(Character.valueOf('%'));
        String regex = ListFormatter.join(list, "", null, null, 0, null, null, 62);
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), regex);
        Cursor cursor = null;
        String result = null;
        try {
            // The pattern is the only selection argument. Column 0 of each row is read as the
            // contact id and column 1 as the number.
            cursor = CleanApplication.appContext.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, new String[]{}, StringDecoder.decode(new byte[]{}, new byte[]{}), new String[]{regex}, null);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    long contactId = cursor.getLong(0);
                    String cursorNumber = cursor.getString(1);
                    if (cursorNumber == null)
                        continue;
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    StringDecoder.decode(new byte[]{}, new byte[]{});
                    // The provider query only narrows the rows; this exact comparison decides
                    // whether a row matches.
                    if (!TextUtils.equals(cursorNumber.replace(" ", ""), phoneNumber))
                        continue;
                    Cursor subQueryResult = null;
                    try {
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), contactId);
                        // The selection is built from the contact id of the matching row, and
                        // column 0 of the first returned row is taken as the name.
                        subQueryResult = CleanApplication.appContext.getContentResolver().query(ContactsContract.Contacts.CONTENT_URI, new String[]{}, Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), Long.valueOf(contactId)), null, null);
                        if (subQueryResult != null) {
                            if (subQueryResult.moveToNext()) {
                                result = subQueryResult.getString(0);
                                // A row with a null name still counts as found: it becomes "" so
                                // the loop stops, and callers can tell it apart from null, which
                                // means no contact.
                                if (result == null)
                                    result = "";
                            }
                        }
                    } catch (Exception e) {
                        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
                    } finally {
                        if (subQueryResult != null)
                            subQueryResult.close();
                    }
                    // If the sub-query returned no row, result stays null and the remaining phone
                    // rows are tried.
                    if (result != null)
                        break;
                }
            }
        } catch (Exception e) {
            Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), e);
        } finally {
            if (cursor != null)
                cursor.close();
        }
        Preconditions.stringPlus(StringDecoder.decode(new byte[]{}, new byte[]{}), result);
        return result;
    }
}
