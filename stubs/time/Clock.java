// Stands in for the transport runtime's Clock.
package time;

public interface Clock {
    long elapsedRealtime();
}
