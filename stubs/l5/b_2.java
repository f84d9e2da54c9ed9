// Stands in for the Samsung IAP "request in progress" exception (R8 name).
package l5;

public final class b_2 extends Exception {
}
