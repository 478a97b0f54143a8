// Stand-in for the B4A SQL library, written from the app's call sites: an SQLite database file opened
// with android.database.sqlite, and CursorWrapper over the Cursor of a query.
package anywheresoftware.b4a.sql;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.objects.collections.List;

/**
 * Unlike the B4A SQL, this stub has no BeginTransaction, TransactionSuccessful, EndTransaction or
 * ExecQuerySingleResult.
 */
public class SQL {
    private SQLiteDatabase db;

    /** Initialize(dir, file, createIfNecessary): opens dir/file read-write. */
    public void Initialize(String dir, String file, boolean createIfNecessary) {
        int flags = SQLiteDatabase.OPEN_READWRITE | (createIfNecessary ? SQLiteDatabase.CREATE_IF_NECESSARY : 0);
        db = SQLiteDatabase.openDatabase(new File(dir, file).getPath(), null, flags);
    }

    public boolean IsInitialized() {
        return db != null && db.isOpen();
    }

    public void ExecNonQuery(String sql) {
        db.execSQL(sql);
    }

    /** Executes a statement with "?" parameters bound from the List's items. */
    public void ExecNonQuery2(String sql, List args) {
        Object[] values = new Object[args == null || !args.IsInitialized() ? 0 : args.getSize()];
        for (int i = 0; i < values.length; i++)
            values[i] = args.Get(i);
        db.execSQL(sql, values);
    }

    public Cursor ExecQuery(String sql) {
        return db.rawQuery(sql, null);
    }

    public Cursor ExecQuery2(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    public void Close() {
        if (db != null)
            db.close();
        db = null;
    }

    public static class CursorWrapper extends AbsObjectWrapper<Cursor> {

        public int getRowCount() {
            return getObject().getCount();
        }

        public void setPosition(int position) {
            getObject().moveToPosition(position);
        }

        public int GetInt(String column) {
            Cursor c = getObject();
            return c.getInt(c.getColumnIndexOrThrow(column));
        }

        public String GetString(String column) {
            Cursor c = getObject();
            return c.getString(c.getColumnIndexOrThrow(column));
        }

        public void Close() {
            getObject().close();
        }
    }
}
