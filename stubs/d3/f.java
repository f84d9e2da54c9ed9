// Stands in for the Play Games Player interface (R8 names): F valid, b0 id, j icon Uri, k display name.
package d3;

import android.net.Uri;

public interface f {
    boolean F();

    String b0();

    Uri j();

    String k();
}
