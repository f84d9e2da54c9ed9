// Stands in for the transport runtime's EventStore type.
package eventstore;

public interface EventStorage {
}
