// Stands in for the Samsung IAP request queue (R8 names): a holds the requests waiting for the service.
package j5;

import java.util.ArrayList;
import java.util.List;

public final class c {
    public static final List<a_2> a = new ArrayList<>();

    private c() {
    }
}
