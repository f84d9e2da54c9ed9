// Stands in for the transport event store's database function, run inside a transaction.
package eventstore;

public interface StoreFunction {
    Object apply(Object database);
}
