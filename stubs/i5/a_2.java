// Stands in for the Samsung IAP OnGetProductsDetailsListener (R8 name).
package i5;

import java.util.ArrayList;

public interface a_2 {
    void onGetProducts(m5.b_2 error, ArrayList<m5.d_2> products);
}
