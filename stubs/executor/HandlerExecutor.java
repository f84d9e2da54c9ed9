// Stands in for AndroidX arch DefaultTaskExecutor: a lazily created main-thread handler.
package executor;

import android.os.Handler;

public final class HandlerExecutor {
    public final Object lock = new Object();
    public volatile Handler mainHandler;
}
