/*
 * Stores file-path records in a single SQLite table through one shared instance, and removes
 * records together with the files they point to. deleteRecordsAndFiles first reads the path column
 * of the matching rows through queryRecords. It then deletes each of those files that exists on
 * disk, and finally deletes the same rows using the same where clause and arguments. onCreate
 * builds the table from the column-name constants, and onUpgrade leaves the schema untouched.
 */
package nc.renaelcrepus.appmanager;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public final class JunkRecordDatabase extends BaseDatabaseHelper {
    /**
     * Shared instance, so every caller goes through the same helper and its open database.
     */
    public static final JunkRecordDatabase INSTANCE = new JunkRecordDatabase();
    public static final String TABLE_NAME = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String FIFTH_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String THIRD_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FOURTH_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SEVENTH_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SECOND_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String SIXTH_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});

    public static final String FIRST_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public static final String PATH_COLUMN = StringDecoder.decode(new byte[]{}, new byte[]{});
    public JunkRecordDatabase() {
        // Uses the application-wide context held by CleanApplication, so the helper can be built
        // before any activity exists.
        super(CleanApplication.appContext, StringDecoder.decode(new byte[]{}, new byte[]{}), null, 1, null, 16);
    }
    /**
     * Returns the number of rows removed. If the query throws, the exception is only printed and
     * no files are touched, but the row delete at the end still runs with the same arguments.
     */
    public final int deleteRecordsAndFiles(String where, String[] selection) {
        List<String> filePaths = new ArrayList<>();
        Cursor cursor = null;
        try {
            cursor = queryRecords(new String[]{PATH_COLUMN}, where, selection, null, null,
                    null, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String filePath = cursor.getString(cursor.getColumnIndex(PATH_COLUMN));
                    filePaths.add(filePath);
                }
            } finally {
                // Closing in finally releases the cursor even if reading a row throws.
                cursor.close();
            }
        }
        // Paths are collected first and files are deleted only after the cursor is closed.
        for (String filePath : filePaths) {
            // Skips null or empty paths, since new File(null) throws NullPointerException.
            if (TextUtils.isEmpty(filePath)) {
                continue;
            }
            File file = new File(filePath);
            if (file.exists()) {
                // The delete result is not checked, so the row is removed below even when the file
                // stays on disk.
                file.delete();
            }
        }
        return getWritableDatabase().delete(TABLE_NAME, where, selection);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Concatenates the table name and the columns in the order FIRST to SEVENTH, then PATH,
        // with decoded SQL fragments between them.
        db.execSQL(StringDecoder.decode(new byte[]{}, new byte[]{}) + TABLE_NAME 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + FIRST_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + SECOND_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + THIRD_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + FOURTH_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + FIFTH_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + SIXTH_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + SEVENTH_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}) + PATH_COLUMN 
            + StringDecoder.decode(new byte[]{}, new byte[]{}));
    }
    /**
     * Does nothing, so a version change keeps the existing table and its rows.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    /**
     * Thin wrapper over SQLiteDatabase.query on this table; any optional argument may be null, and
     * the caller owns the returned cursor and must close it.
     */
    public final Cursor queryRecords(String[] columns, String selection, String[] selectionArgs,
                                    String groupBy, String having,
                                    String orderBy, String limit) {
        SQLiteDatabase database = getWritableDatabase();
        Cursor cursor = database.query(TABLE_NAME, columns, selection, selectionArgs, groupBy,
                having, orderBy, limit);
        return cursor;
    }
}
