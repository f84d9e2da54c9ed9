// Stands in for the AndroidX ProfileInstaller's diagnostics relay: hands each result to the callback on its executor.
package callbacks;

import java.util.concurrent.Executor;

import profile.ProfileDiagnostics;

import ui.PreferenceWriter;

public final class CallbackRelay {
    public final Executor executor;
    public final ProfileDiagnostics callback;

    public CallbackRelay(Executor executor, ProfileDiagnostics callback) {
        this.executor = executor;
        this.callback = callback;
    }

    public void onResultReceived(int code, Object data) {
        executor.execute(new PreferenceWriter(this, code, data));
    }
}
