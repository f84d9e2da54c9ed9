// Stands in for the Play Games authenticator client (R8 name).
package s3;

import android.content.Context;

public final class c {
    public final Context context;

    public c(Context context) {
        this.context = context;
    }
}
