// Stands in for the Samsung IAP OnGetProductsDetailsListener (R8 name).
package i5;

import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;

public interface a_2 {
    void onGetProducts(ErrorVo error, ArrayList<ProductVo> products);
}
