// Stands in for the Play Billing ProductDetailsParams (R8 name): a is the product.
package z1;

public final class e_2 {
    public final i_2 a;

    public e_2(u1.c builder) {
        this.a = (i_2) builder.k_3;
    }
}
