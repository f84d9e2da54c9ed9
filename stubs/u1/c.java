// Stands in for the Play Billing ProductDetailsParams builder (R8 name): k_3 the product, l the offer token.
package u1;

public final class c {
    public Object k_3;
    public String l;

    public c(int kind) {
    }
}
