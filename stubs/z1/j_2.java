// Stands in for the Play Billing purchases and product details listeners (R8 name): b receives purchases, handleResult product details.
package z1;

import java.util.List;

public interface j_2 {
    void b(f billingResult, List purchases);

    default void handleResult(f billingResult, n_2 details) {
    }
}
