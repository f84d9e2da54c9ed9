// Stands in for the Play Core lazy value supplier.
package core;

public interface DependencySupplier {
    Object supply();
}
