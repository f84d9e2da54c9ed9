// Stands in for the Play Billing owned-purchases query task (R8 name).
package z1;

import java.util.concurrent.Callable;

public final class r_2 implements Callable {
    public final c client;
    public final j_2 listener;

    public r_2(c client, j_2 listener, String productType) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public Object call() throws Exception {
        client.queryOwned(listener);
        return null;
    }
}
