/*
 * Declares callbacks for session state, progress, module status, success and failure. It also
 * declares methods that fetch session states or start installs and downloads, each returning a
 * Task that completes asynchronously.
 */
package delivery;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import com.google.android.gms.tasks.Task;

public interface SessionListener {
    Task fetchSessionStates(HashMap hashMap);

    void onSessionState(int state);

    void onSuccess();

    void onFailure(String reason);

    void onModuleStatus(int number, String moduleStatus);

    void onDownloadProgress(int module, int state, String progress, String details);

    void onModulesPending(List metaStates);

    Task startInstall(ArrayList metaStates, HashMap extras);

    Task startDownload(int sessionId, int state, String moduleName, String details);

    Task startDeferredInstall(List metaStates, SessionState progress, HashMap extras);
}
