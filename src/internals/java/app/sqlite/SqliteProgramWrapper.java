/*
 * Wraps a compiled SQLiteProgram so query objects can bind against it through the SqlProgram
 * interface, and close releases the platform program.
 */
package app.sqlite;

import android.database.sqlite.SQLiteProgram;

import database.SqlProgram;

public class SqliteProgramWrapper implements SqlProgram {
    public final SQLiteProgram program;

    public SqliteProgramWrapper(SQLiteProgram program) {
        this.program = program;
    }

    @Override public void close() {
        program.close();
    }
}
