// Stands in for a library null check.
package checks;

public final class Checks {
    private Checks() {
    }

    public static void verify(Object value) {
        if (value == null) {
            throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
        }
    }
}
