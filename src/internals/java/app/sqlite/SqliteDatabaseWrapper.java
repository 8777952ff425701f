/*
 * Adapts a platform SQLiteDatabase to the SqlDatabase interface, forwarding path and close and
 * running every query through a cursor factory.
 */
package app.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

import database.SimpleSqlQuery;
import database.SqlDatabase;
import database.SqlQuery;

public class SqliteDatabaseWrapper implements SqlDatabase {
    /**
     * This shared empty array stands in for selection arguments, because real arguments are bound
     * by the query object instead.
     */
    public static final String[] NO_ARGS = new String[0];
    public final SQLiteDatabase database;

    public SqliteDatabaseWrapper(SQLiteDatabase database) {
        this.database = database;
    }

    public String getPath() {
        return database.getPath();
    }

 @Override public void close() {
        database.close();
    }

    // Lets the query bind its arguments to the compiled program before the cursor is created.
    public Cursor query(SqlQuery sqlQuery) {
        // Arguments are bound inside the factory callback, after the SQL is compiled into an
        // SQLiteQuery and before the cursor reads from it, which is why no selection args are
        // passed; the final null means there is no edit table.
        return database.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver,
                                              String sql, SQLiteQuery query) {
                sqlQuery.bindTo(new SqliteProgramWrapper(query));
                return new SQLiteCursor(driver, sql, query);
            }
        }, sqlQuery.getSql(), NO_ARGS, null);
    }

    public Cursor rawQuery(String sql) {
        // Plain SQL without arguments is wrapped so it takes the same binding path.
        return query(new SimpleSqlQuery(sql));
    }
}
