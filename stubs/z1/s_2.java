// Stands in for the Play Billing query timeout (R8 name): answers the listener with SERVICE_TIMEOUT and no purchases.
package z1;

import java.util.Collections;

public final class s_2 implements Runnable {
    public final c client;
    public final j_2 listener;

    public s_2(c client, int kind, j_2 listener) {
        this.client = client;
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.b(new f(-3, "Timeout"), Collections.emptyList());
    }
}
