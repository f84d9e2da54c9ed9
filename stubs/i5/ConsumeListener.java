// Stands in for the Samsung IAP OnConsumePurchasedItemsListener.
package i5;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;

import java.util.ArrayList;

public interface ConsumeListener {
    void onConsume(ErrorVo error, ArrayList results);
}
