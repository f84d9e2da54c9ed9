// Stands in for the Samsung IAP OnGetOwnedListListener (R8 name).
package i5;

import java.util.ArrayList;

public interface c {
    void onGetOwnedProducts(m5.b_2 error, ArrayList<m5.c> owned);
}
