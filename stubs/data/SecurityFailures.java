// Stands in for the Play services task error helper: a SecurityException from the service means sign-in required.
package data;

import com.google.android.gms.common.api.ApiException;

import tasks.TaskCompletionSource;

public final class SecurityFailures {
    private SecurityFailures() {
    }

    public static void report(TaskCompletionSource source) {
        source.setException(new ApiException(4, "SIGN_IN_REQUIRED"));
    }
}
