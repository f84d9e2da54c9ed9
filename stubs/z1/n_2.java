// Stands in for the Play Billing product details result (R8 name): a is the list of ProductDetails.
package z1;

import java.util.List;

public final class n_2 {
    public final List a;

    public n_2(List a) {
        this.a = a;
    }
}
