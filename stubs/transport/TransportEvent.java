// Stands in for the transport runtime's EventInternal: a payload with its metadata.
package transport;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Unlike the runtime's EventInternal, this stub carries no event time, uptime or code.
 */
public final class TransportEvent {
    public final String transportName;
    public final byte[] payload;
    public final Map<String, String> metadata;

    public TransportEvent(String transportName, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.metadata = Collections.unmodifiableMap(new HashMap<>(metadata));
    }

    public EventBuilder toBuilder() {
        return new EventBuilder(transportName, payload, metadata);
    }
}
