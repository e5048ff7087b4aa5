/*
 * Wraps SQLiteOpenHelper so that, in debug builds, opening the database from the main thread fails
 * at once with a RuntimeException, while other builds open it from any thread. Both getters then
 * defer to the framework and null-check the result before returning it. Subclasses supply the
 * schema through the usual SQLiteOpenHelper callbacks.
 */
package nc.renaelcrepus.appmanager;

import android.content.Context;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Looper;

public abstract class BaseDatabaseHelper extends SQLiteOpenHelper {

    @Override
    public SQLiteDatabase getReadableDatabase() {
        // The main-thread test runs only when BuildFlags reports a debug build. It compares the
        // calling thread's Looper with the main Looper, so a call from the UI thread throws before
        // any disk work starts.
        if (BuildFlags.isDebug()) {
            if (Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        SQLiteDatabase readableDatabase = super.getReadableDatabase();
        Preconditions.checkNotNullExpressionValue(readableDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return readableDatabase;
    }

    @Override
    public SQLiteDatabase getWritableDatabase() {
        // Same debug-only main-thread guard as the readable getter.
        if (BuildFlags.isDebug()) {
            if (Preconditions.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
                throw new RuntimeException(StringDecoder.decode(new byte[]{}, new byte[]{}));
            }
        }
        SQLiteDatabase writableDatabase = super.getWritableDatabase();
        Preconditions.checkNotNullExpressionValue(writableDatabase, StringDecoder.decode(new byte[]{}, new byte[]{}));
        return writableDatabase;
    }

    public BaseDatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version, DatabaseErrorHandler errorHandler, int flags) {
        // The superclass gets a null cursor factory and a null error handler, so the framework
        // defaults apply whatever factory and errorHandler are passed.
        super(context, name, null, version, null);
        Preconditions.checkNotNullParameter(context, StringDecoder.decode(new byte[]{}, new byte[]{}));
        Preconditions.checkNotNullParameter(name, StringDecoder.decode(new byte[]{}, new byte[]{}));
        int maskedFlags = flags & 0x10;
    }
}
