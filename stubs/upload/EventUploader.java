// Stands in for the transport runtime's Uploader: records what a backend did with an uploaded batch.
package upload;

import app.zenvadex.EventQueryTask;

import eventstore.DroppedEventCounter;
import eventstore.EventStorage;
import eventstore.SqlEventStore;

import java.util.HashMap;

public final class EventUploader {
    public final EventStorage eventStorage;
    public final DroppedEventCounter dropCounter;

    public EventUploader(EventStorage eventStorage, DroppedEventCounter dropCounter) {
        this.eventStorage = eventStorage;
        this.dropCounter = dropCounter;
    }

    /** The backend took the batch: its events are deleted. */
    public void onUploaded(Iterable events) {
        ((SqlEventStore) eventStorage).runGuarded(new EventQueryTask(this, 1, events));
    }

    /** The backend refused payloads: their counts, by log source, are added up. */
    public void onInvalidPayloads(HashMap<String, Integer> countsByLogSource) {
        ((SqlEventStore) eventStorage).runGuarded(new EventQueryTask(this, 2, countsByLogSource));
    }
}
