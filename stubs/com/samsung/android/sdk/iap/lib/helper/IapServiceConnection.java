// Stands in for the Samsung IAP service connection: binding answers the queued requests on the main looper.
package com.samsung.android.sdk.iap.lib.helper;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.samsung.android.sdk.iap.lib.listener.ConsumeListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetOwnedListListener;
import com.samsung.android.sdk.iap.lib.listener.OnGetProductsDetailsListener;
import com.samsung.android.sdk.iap.lib.service.IapRequest;
import com.samsung.android.sdk.iap.lib.service.IapRequestQueue;
import com.samsung.android.sdk.iap.lib.vo.ErrorVo;
import com.samsung.android.sdk.iap.lib.vo.OwnedProductVo;
import com.samsung.android.sdk.iap.lib.vo.ProductVo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public final class IapServiceConnection {
    private IapServiceConnection() {
    }

    public static void bindIapService(Context context) {
        // Nothing is bound and the context is ignored: the queued requests are answered on the
        // main looper from GalaxyStoreStandIn's in-memory data, whereas the Samsung library binds
        // the Galaxy Store IAP service.
        new Handler(Looper.getMainLooper()).post(IapServiceConnection::process);
    }

    private static void process() {
        List<IapRequest> requests = new ArrayList<>(IapRequestQueue.requests);
        IapRequestQueue.requests.clear();
        for (IapRequest request : requests) {
            switch (request.kind) {
                case 1:
                    ArrayList<ProductVo> products = new ArrayList<>();
                    for (Map.Entry<String, Object[]> e : GalaxyStoreStandIn.catalogue.entrySet()) {
                        products.add(new ProductVo(e.getKey(), (String) e.getValue()[0], (Double) e.getValue()[1]));
                    }
                    ((OnGetProductsDetailsListener) request.listener).onGetProducts(new ErrorVo(0, "", ""), products);
                    break;
                case 0:
                    ArrayList<OwnedProductVo> owned = new ArrayList<>();
                    for (Map.Entry<String, String> e : GalaxyStoreStandIn.owned.entrySet()) {
                        owned.add(new OwnedProductVo(e.getKey(), e.getValue()));
                    }
                    ((OnGetOwnedListListener) request.listener).onGetOwnedProducts(new ErrorVo(0, "", ""), owned);
                    break;
                default:
                    boolean held = GalaxyStoreStandIn.owned.values().remove(request.argument);
                    if (held) {
                        GalaxyStoreStandIn.consumed.add(request.argument);
                    }
                    ((ConsumeListener) request.listener).onConsume(new ErrorVo(held ? 0 : -1, "", ""), new ArrayList());
            }
        }
    }
}
