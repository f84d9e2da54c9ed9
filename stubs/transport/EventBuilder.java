// Stands in for the transport runtime's EventInternal builder.
package transport;

import java.util.HashMap;
import java.util.Map;

public final class EventBuilder {
    private final String transportName;
    private final byte[] payload;
    private final Map<String, String> metadata;

    public EventBuilder(String transportName, byte[] payload, Map<String, String> metadata) {
        this.transportName = transportName;
        this.payload = payload;
        this.metadata = new HashMap<>(metadata);
    }

    public EventBuilder addMetadata(String name, String value) {
        metadata.put(name, value);
        return this;
    }

    public TransportEvent build() {
        // Builds without checking for missing required fields, unlike the runtime's builder.
        return new TransportEvent(transportName, payload, metadata);
    }
}
