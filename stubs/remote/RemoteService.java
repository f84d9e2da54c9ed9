// Stands in for the Play Core asset service interface.
package remote;

public interface RemoteService {
}
