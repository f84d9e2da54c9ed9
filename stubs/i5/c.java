// Stands in for the Samsung IAP OnGetOwnedListListener (R8 name).
package i5;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;

import java.util.ArrayList;

public interface c {
    void onGetOwnedProducts(ErrorVo error, ArrayList<OwnedProductVo> owned);
}
