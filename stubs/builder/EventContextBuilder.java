// Stands in for the transport runtime's TransportContext builder.
package builder;

import priority.EventPriority;

import transport.EventContext;

public final class EventContextBuilder {
    public String backendName;
    public EventPriority priority = EventPriority.DEFAULT;
    public byte[] extras;

    public EventContextBuilder setBackendName(String backendName) {
        if (backendName == null) {
            throw new NullPointerException("Null backendName");
        }
        this.backendName = backendName;
        return this;
    }

    public EventContext build() {
        // Builds even with a null backend name; the transport runtime's builder throws
        // IllegalStateException instead.
        return new EventContext(backendName, priority, extras);
    }
}
