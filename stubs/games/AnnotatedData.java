// Stands in for the Play Games AnnotatedData: a loaded value and whether it came from a stale cache.
package games;

public final class AnnotatedData {
    public final Object data;
    public final boolean stale;

    public AnnotatedData(Object data, boolean stale) {
        this.data = data;
        this.stale = stale;
    }
}
