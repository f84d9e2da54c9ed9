// Stands in for the Samsung IAP OnConsumePurchasedItemsListener.
package i5;

import java.util.ArrayList;

public interface ConsumeListener {
    void onConsume(m5.b_2 error, ArrayList results);
}
