// Stands in for the Play Games SnapshotsClient type.
package games;

public interface SnapshotsClient {
}
