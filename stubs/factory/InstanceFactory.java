// Stands in for a library factory of new instances.
package factory;

public interface InstanceFactory {
    Object create();
}
