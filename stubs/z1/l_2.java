// Stands in for the Play Billing QueryProductDetailsParams (R8 name): a is the product list.
package z1;

import java.util.List;

public final class l_2 {
    public List a;
}
