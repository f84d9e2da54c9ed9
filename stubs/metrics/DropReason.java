// Stands in for the transport runtime's LogEventDropped.Reason.
package metrics;

public enum DropReason {
    INVALID_PAYLOD
}
