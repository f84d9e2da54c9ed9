// Stands in for WorkManager's WorkDatabase: an SQLite database with the work and dependency tables.
package androidx.work.impl;

import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public abstract class WorkDatabase {
    public final SQLiteDatabase db = SQLiteDatabase.create(null);

    protected WorkDatabase() {
        db.execSQL("CREATE TABLE WorkSpec (id TEXT NOT NULL PRIMARY KEY, state INTEGER NOT NULL)");
        db.execSQL("CREATE TABLE dependency (work_spec_id TEXT NOT NULL, prerequisite_id TEXT NOT NULL, PRIMARY KEY(work_spec_id, prerequisite_id))");
    }

    /** Adds a work spec in the ENQUEUED state (0). */
    public void enqueue(String id) {
        db.execSQL("INSERT INTO WorkSpec (id, state) VALUES (?, 0)", new Object[]{id});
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
