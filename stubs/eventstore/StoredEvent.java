// Stands in for the transport runtime's PersistedEvent: an event with its row id and context.
package eventstore;

import transport.EventContext;
import transport.TransportEvent;

public final class StoredEvent {
    public final long id;
    public final EventContext context;
    public final TransportEvent event;

    public StoredEvent(long id, EventContext context, TransportEvent event) {
        this.id = id;
        this.context = context;
        this.event = event;
    }
}
