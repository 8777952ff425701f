package app.sqlite;

import android.database.sqlite.SQLiteStatement;

/**
 * Keeps a typed SQLiteStatement next to the base program so update and delete statements can run,
 * and executeUpdate returns the number of affected rows.
 */
public class SqliteStatementWrapper extends SqliteProgramWrapper {
    public final SQLiteStatement statement;

    public SqliteStatementWrapper(SQLiteStatement statement) {
        super(statement);
        this.statement = statement;
    }

    public int executeUpdate() {
        return statement.executeUpdateDelete();
    }
}
