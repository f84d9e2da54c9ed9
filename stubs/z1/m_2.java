// Stands in for the Play Billing QueryProductDetailsParams.Product (R8 name).
package z1;

import androidx.emoji2.text.p_2;

public final class m_2 {
    public final String productId;

    public m_2(p_2 builder) {
        this.productId = builder.k;
    }
}
