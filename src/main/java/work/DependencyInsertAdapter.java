package work;

import androidx.work.impl.WorkDatabase_Impl;

/**
 * Inserts Dependency rows into the dependency table; a row already there is left as it is.
 */
public final class DependencyInsertAdapter {

    public final WorkDatabase_Impl database;

    public DependencyInsertAdapter(WorkDatabase_Impl database, int kind) {
        this.database = database;
    }

    public void insert(Dependency dependency) {
        database.db.execSQL("INSERT OR IGNORE INTO dependency (work_spec_id, prerequisite_id) VALUES (?, ?)",
                new Object[]{dependency.workSpecId, dependency.prerequisiteId});
    }
}
