// Stands in for Room's generated WorkDatabase implementation.
package androidx.work.impl;

import android.database.Cursor;

import sqlite.QueryStatement;

public final class WorkDatabase_Impl extends WorkDatabase {
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(QueryStatement statement) {
        return db.rawQueryWithFactory(null, statement.sql, statement.args, null);
    }
}
