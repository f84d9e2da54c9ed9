// Stands in for the Samsung IAP OnPaymentListener (R8 name).
package i5;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.PurchaseVo;

public interface b_2 {
    void onPayment(ErrorVo error, PurchaseVo purchase);
}
