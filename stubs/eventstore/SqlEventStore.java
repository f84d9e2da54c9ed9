// Stands in for the transport runtime's SQLiteEventStore: events, their metadata and dropped-event counts in SQLite.
package eventstore;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import app.zenvadex.EventQueryTask;

import guard.GuardedWork;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import metrics.DropReason;

import transport.EventContext;
import transport.TransportEvent;

public final class SqlEventStore implements EventStorage, DroppedEventCounter {
    public final StoreConfig config;
    /**
     * SQLiteDatabase.create(null) opens an in-memory database, so stored events last only as long
     * as this object, unlike the real store's database file.
     */
    private final SQLiteDatabase database = SQLiteDatabase.create(null);

    public SqlEventStore(StoreConfig config) {
        this.config = config;
        database.setForeignKeyConstraintsEnabled(true);
        database.execSQL("CREATE TABLE events (_id INTEGER PRIMARY KEY, backend_name TEXT NOT NULL, priority INTEGER NOT NULL, transport_name TEXT NOT NULL, payload BLOB NOT NULL)");
        database.execSQL("CREATE TABLE event_metadata (_id INTEGER PRIMARY KEY, event_id INTEGER NOT NULL REFERENCES events(_id) ON DELETE CASCADE, name TEXT NOT NULL, value TEXT NOT NULL)");
        database.execSQL("CREATE TABLE log_event_dropped (log_source TEXT NOT NULL, reason INTEGER NOT NULL, events_dropped_count INTEGER NOT NULL, PRIMARY KEY(log_source, reason))");
    }

    public SQLiteDatabase getDatabase() {
        return database;
    }

    /** "(1,2,3)" for the ids 1, 2 and 3. */
    public static String idList(Iterable ids) {
        StringBuilder list = new StringBuilder("(");
        for (Iterator it = ids.iterator(); it.hasNext(); ) {
            list.append(((StoredEvent) it.next()).id);
            if (it.hasNext()) {
                list.append(',');
            }
        }
        return list.append(')').toString();
    }

    /**
     * Inserts with no storage-limit check, whereas the real store drops the event as cache-full
     * once its database reaches its size limit.
     */
    public long persist(EventContext context, TransportEvent event) {
        ContentValues values = new ContentValues();
        values.put("backend_name", context.backendName);
        values.put("priority", context.priority.ordinal());
        values.put("transport_name", event.transportName);
        values.put("payload", event.payload);
        return database.insert("events", null, values);
    }

    public void addMetadata(long eventId, String name, String value) {
        ContentValues values = new ContentValues();
        values.put("event_id", eventId);
        values.put("name", name);
        values.put("value", value);
        database.insert("event_metadata", null, values);
    }

    public ArrayList<StoredEvent> loadEvents(SQLiteDatabase db, EventContext context, int limit) {
        ArrayList<StoredEvent> events = new ArrayList<>();
        try (Cursor cursor = db.rawQuery("SELECT _id, transport_name, payload FROM events WHERE backend_name = ? AND priority = ? ORDER BY _id LIMIT ?",
                new String[]{context.backendName, String.valueOf(context.priority.ordinal()), String.valueOf(limit)})) {
            while (cursor.moveToNext()) {
                // Each loaded event gets empty metadata, whereas the real store reads the
                // event_metadata rows back and joins them onto the events.
                events.add(new StoredEvent(cursor.getLong(0), context, new TransportEvent(cursor.getString(1), cursor.getBlob(2), Collections.emptyMap())));
            }
        }
        return events;
    }

    /** The next batch for a context: its own priority first, then the others. */
    public List<StoredEvent> loadBatch(EventContext context) {
        return (List<StoredEvent>) inTransaction(new EventQueryTask(this, 0, context));
    }

    public Object inTransaction(StoreFunction function) {
        database.beginTransaction();
        try {
            Object result = function.apply(database);
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }

    /** Runs the work inside the store's guarded section, one transaction. */
    public Object runGuarded(GuardedWork work) {
        return inTransaction(db -> work.execute());
    }

    public void countDroppedEvents(int count, DropReason reason, String logSource) {
        String[] key = {logSource, String.valueOf(reason.ordinal())};
        try (Cursor cursor = database.rawQuery("SELECT events_dropped_count FROM log_event_dropped WHERE log_source = ? AND reason = ?", key)) {
            if (cursor.moveToFirst()) {
                database.execSQL("UPDATE log_event_dropped SET events_dropped_count = ? WHERE log_source = ? AND reason = ?",
                        new Object[]{cursor.getLong(0) + count, logSource, reason.ordinal()});
                return;
            }
        }
        database.execSQL("INSERT INTO log_event_dropped (log_source, reason, events_dropped_count) VALUES (?, ?, ?)",
                new Object[]{logSource, reason.ordinal(), count});
    }
}
