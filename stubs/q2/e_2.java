// Stands in for the Play services availability constants (R8 names): a is the minimum service version.
package q2;

public final class e_2 {
    public static final int a = 12451000;

    private e_2() {
    }
}
