// Stands in for Room's generated WorkDatabase implementation.
package androidx.work.impl;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;

import sqlite.QueryStatement;

import work.Dispatcher;

public final class WorkDatabase_Impl extends WorkDatabase {
    private Dispatcher dependencyDao;

    @Override
    public synchronized Dispatcher dependencyDao() {
        if (dependencyDao == null) {
            dependencyDao = new Dispatcher(this);
        }
        return dependencyDao;
    }

    /**
     * Checks nothing in this stub, unlike Room's RoomDatabase, which can throw
     * IllegalStateException from this call.
     */
    public void assertNotSuspendingTransaction() {
    }

    public Cursor query(QueryStatement statement) {
        return db.rawQueryWithFactory((database, driver, table, query) -> {
            statement.bindTo(query);
            return new SQLiteCursor(driver, table, query);
        }, statement.sql, null, null);
    }
}
