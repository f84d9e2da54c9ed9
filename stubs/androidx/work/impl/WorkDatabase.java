// Stands in for WorkManager's WorkDatabase: an SQLite database with the work and dependency tables.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import work.Dependency;
import work.DependencyInsertAdapter;
import work.Dispatcher;

public abstract class WorkDatabase {
    /**
     * Each instance gets a fresh in-memory SQLite database that stores only id and state per
     * WorkSpec, whereas WorkManager's Room schema has many more columns.
     */
    public final SQLiteDatabase db = SQLiteDatabase.create(null);

    protected WorkDatabase() {
        db.execSQL("CREATE TABLE WorkSpec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE dependency (work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL, PRIMARY KEY(work_spec_id, prerequisite_id))");
    }

    public abstract Dispatcher dependencyDao();

    /** Adds a work spec, ENQUEUED (0) or, while it waits on prerequisites, BLOCKED (4). */
    public void enqueue(String id, String... prerequisiteIds) {
        db.beginTransaction();
        try {
            db.execSQL("INSERT INTO WorkSpec (id, state) VALUES (?, ?)", new Object[]{id, prerequisiteIds.length == 0 ? 0 : 4});
            for (String prerequisiteId : prerequisiteIds) {
                ((DependencyInsertAdapter) dependencyDao().secondary).insert(new Dependency(id, prerequisiteId));
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public List<String> enqueuedWorkIds() {
        List<String> ids = new ArrayList<>();
        try (android.database.Cursor cursor = db.rawQuery("SELECT id FROM WorkSpec WHERE state = 0", null)) {
            while (cursor.moveToNext()) {
                ids.add(cursor.getString(0));
            }
        }
        return ids;
    }
}
