// Stands in for the library's lazy provider (javax.inject.Provider).
package inject;

public interface ObjectProvider {
    Object get();
}
