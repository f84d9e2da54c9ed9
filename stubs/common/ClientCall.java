// Stands in for the Play services remote call: runs against the connected service client and completes the source.
package common;

public interface ClientCall {
    void accept(Object client, Object source);
}
