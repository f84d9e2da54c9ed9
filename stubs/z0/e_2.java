// Stands in for the Play Billing BillingFlowParams (R8 name): c is the list of ProductDetailsParams.
package z0;

import java.util.ArrayList;
import java.util.List;

public final class e_2 {
    public boolean a;
    public q2.g b;
    public List c;
    public ArrayList d;
}
