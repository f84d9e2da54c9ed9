/*
 * Acts as one callback object whose meaning depends on which interface method is called. Execute
 * either deletes stored events by id or records dropped-event counts, depending on kind. Apply
 * loads a batch of events together with their metadata from an open database. Apply fills the
 * batch with the requested priority first, then tops it up from the other priorities, then fetches
 * metadata for every loaded id in one query and attaches it by rebuilding each event. The three
 * fields are set once in the constructor and are shared by all methods, each of which casts them
 * to different types.
 */
package app.zenvadex;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import builder.EventContextBuilder;

import com.google.android.gms.tasks.OnSuccessListener;
import com.hg.coreframework.ZenvaDexManager;

import eventstore.MetadataEntry;
import eventstore.SqlEventStore;
import eventstore.StoreConfig;
import eventstore.StoreFunction;
import eventstore.StoredEvent;

import guard.GuardedWork;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.ListIterator;
import java.util.Map;
import java.util.Set;

import metrics.DropReason;

import priority.EventPriority;

import snapshot.SnapshotMetadata;

import transport.EventBuilder;
import transport.EventContext;

import upload.EventUploader;

/**
 * Kind and the runtime types of owner and arguments decide which method is usable. OnSuccess
 * expects String and SaveRecord, execute an EventUploader, and apply a SqlEventStore and
 * EventContext.
 */
public final class EventQueryTask implements OnSuccessListener, GuardedWork, StoreFunction {

    public final Object owner;
    /**
     * Only execute reads kind; apply and onSuccess ignore it.
     */
    public final int kind;
    /**
     * Holds an Iterable of ids, a HashMap of counts, an EventContext or a SaveRecord, depending on
     * which method consumes it.
     */
    public final Object arguments;

    public EventQueryTask(Object owner, int kind, Object arguments) {
        this.kind = kind;
        this.owner = owner;
        this.arguments = arguments;
    }

    @Override
    public void onSuccess(Object data) {
        // The data passed in must be a SnapshotMetadata, or the cast throws ClassCastException.
        ZenvaDexManager.onCommitSucceeded((String) owner, (SaveRecord) arguments, (SnapshotMetadata) data);
    }

    @Override
    public Object execute() {
        // Kind 1 deletes the given event ids; any other value treats arguments as a map of drop
        // counts.
        switch (kind) {
            case 1:
                EventUploader uploader = (EventUploader) owner;
                Iterable ids = (Iterable) arguments;
                SqlEventStore store = (SqlEventStore) uploader.eventStorage;
                // With no ids, no statement is compiled and nothing is deleted.
                if (ids.iterator().hasNext()) {
                    String sql = "DELETE FROM events WHERE _id in " + SqlEventStore.idList(ids);
                    store.getDatabase().compileStatement(sql).execute();
                }
                break;
            default:
                uploader = (EventUploader) owner;
                HashMap map = (HashMap) arguments;
                // Each entry maps a String key to an Integer count, and each entry is reported
                // separately with the INVALID_PAYLOD reason.
                for (Map.Entry e : (Set<Map.Entry>) map.entrySet()) {
                    ((SqlEventStore) uploader.dropCounter).countDroppedEvents(((Integer) e.getValue()).intValue(), DropReason.INVALID_PAYLOD, (String) e.getKey());
                }
        }
        // Both branches return null, so callers receive no result.
        return null;
    }

    @Override
    public Object apply(Object input) {
        SqlEventStore store = (SqlEventStore) owner;
        EventContext eventContext = (EventContext) arguments;
        SQLiteDatabase db = (SQLiteDatabase) input;
        StoreConfig settings = store.config;
        // The first load is capped at loadBatchSize and holds only the requested priority.
        ArrayList events = store.loadEvents(db, eventContext, settings.loadBatchSize);

        // Fill the rest of the batch with events of the other priorities
        for (EventPriority priority : EventPriority.values()) {
            if (priority == eventContext.priority) {
                continue;
            }

            // For example, with a batch size of 100 and 70 events already loaded, the next
            // priority may add at most 30; once the batch is full the loop stops early.
            int remaining = settings.loadBatchSize - events.size();
            if (remaining <= 0) {
                break;
            }

            // Only the priority changes; the backend name and extras are copied from the original
            // context.
            EventContextBuilder contextBuilder = EventContext.builder();
            contextBuilder.setBackendName(eventContext.backendName);
            if (priority == null) {
                throw new NullPointerException("Null priority");
            }
            contextBuilder.priority = priority;
            contextBuilder.extras = eventContext.extras;
            events.addAll(store.loadEvents(db, contextBuilder.build(), remaining));
        }

        // Maps each event id to the metadata entries found for it.
        HashMap<Long, Set<MetadataEntry>> dataEvents = new HashMap<>();
        // For loaded ids 3, 7 and 9 this produces event_id IN (3,7,9), with a comma only between
        // ids.
        StringBuilder sqlBuilder = new StringBuilder("event_id IN (");
        for (int i = 0; i < events.size(); i++) {
            sqlBuilder.append(((StoredEvent) events.get(i)).id);
            if (i < events.size() - 1) {
                sqlBuilder.append(',');
            }
        }
        sqlBuilder.append(')');

        // The column order here matches the reads below: getLong(0) is event_id, getString(1) is
        // name, and getString(2) is value. Try-with-resources closes the cursor.
        try (Cursor metadata = db.query("event_metadata",
                new String[]{"event_id", "name", "value"},
                sqlBuilder.toString(), null, null, null, null)) {
            while (metadata.moveToNext()) {
                long id = metadata.getLong(0);
                Set<MetadataEntry> set = dataEvents.get(id);
                // The first row for an id creates its set; later rows for that id add to the same
                // set.
                if (set == null) {
                    set = new HashSet<>();
                    dataEvents.put(id, set);
                }
                set.add(new MetadataEntry(metadata.getString(1),
                        metadata.getString(2)));

            }
        }

        // Rebuild each event that has stored metadata with that metadata attached
        for (ListIterator<StoredEvent> iter = events.listIterator(); iter.hasNext(); ) {
            StoredEvent e = iter.next();
            long id = e.id;
            // Events without metadata rows are left exactly as loaded.
            if (!dataEvents.containsKey(id)) {
                continue;
            }
            EventBuilder eventBuilder = e.event.toBuilder();
            for (MetadataEntry entry : dataEvents.get(id)) {
                eventBuilder.addMetadata(entry.name, entry.value);
            }
            // Replaces the event in place, so list order, id and context are kept.
            iter.set(new StoredEvent(id, e.context, eventBuilder.build()));
        }
        // The result is a list of StoredEvent: the requested priority first, then the other
        // priorities in declaration order.
        return events;
    }
}
