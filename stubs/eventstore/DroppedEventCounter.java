// Stands in for the transport runtime's ClientHealthMetricsStore type.
package eventstore;

public interface DroppedEventCounter {
}
