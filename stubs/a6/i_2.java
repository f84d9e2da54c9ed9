// Stands in for the Kotlin Intrinsics (R8 names): d checks that a value is not null.
package a6;

public final class i_2 {
    private i_2() {
    }

    public static void d(Object value, String expression) {
        if (value == null) {
            throw new NullPointerException(expression + " must not be null");
        }
    }
}
