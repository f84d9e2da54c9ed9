/*
 * Talks to the asset delivery service behind the given binder. Each public call creates a
 * TaskCompletionSource and wraps it, with the call's arguments, in a task object. run records that
 * object in requests, sends it through the connection and returns the source's task for the caller
 * to wait on. The two chunk calls share ChunkNotifier and differ only in its last argument, 0 to
 * notify and 1 to fetch a descriptor.
 */
package delivery;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;

import androidx.emoji2.text.p_2;

import core.ServiceConnector;

import remote.BaseTask;
import remote.RemoteServiceProxy;

import tasks.TaskCompletionSource;
import tasks.TaskImpl;

import java.util.concurrent.ConcurrentHashMap;

import work.TaskRelay;

/**
 * The client of the asset delivery service: one method per call, each run through the
 * connection and answered through its task.
 */
public final class SplitInstallService {

    public static final p_2 LOGGER = PackLogging.logger;

    public final ServiceConnector connection;
    /** The app's package name, sent ahead of each request. */
    public final String descriptor;
    /** The calls still waiting for their answer, by task source. */
    public final TaskRelay requests = new TaskRelay(this, 7, new ConcurrentHashMap<>());

    public SplitInstallService(Context context, IBinder binder) {
        this.descriptor = context.getPackageName();
        this.connection = new ServiceConnector(new RemoteServiceProxy(binder));
    }

    /**
     * Each call builds a fresh Bundle holding playcore_version_code 20002.
     */
    public static Bundle createExtras() {
        Bundle extras = new Bundle();
        extras.putInt("playcore_version_code", 20002);
        return extras;
    }

    private TaskImpl run(BaseTask task) {
        // The entry is recorded before connection.run, so it is in place before the call goes out.
        requests.track(task.source, task);
        connection.run(task, task.source);
        return task.source.getTask();
    }

    public TaskImpl notifyChunkTransferred(int sessionId, String moduleName, String sliceId, int chunkNumber) {
        TaskCompletionSource source = new TaskCompletionSource();
        return run(new ChunkNotifier(this, source, sessionId, moduleName, sliceId, chunkNumber, source, 0));
    }

    public TaskImpl getChunkFileDescriptor(int sessionId, String moduleName, String sliceId, int chunkNumber) {
        TaskCompletionSource source = new TaskCompletionSource();
        // The last argument is 1 here, where notifyChunkTransferred passes 0. All other arguments
        // are the same.
        return run(new ChunkNotifier(this, source, sessionId, moduleName, sliceId, chunkNumber, source, 1));
    }

    public TaskImpl notifyModuleCompleted(int sessionId, String moduleName) {
        TaskCompletionSource source = new TaskCompletionSource();
        return run(new ModuleCompletedTask(this, source, sessionId, moduleName, source, 0));
    }

    public TaskImpl notifySessionFailed(int sessionId) {
        TaskCompletionSource source = new TaskCompletionSource();
        return run(new SessionFailedTask(this, source, sessionId, source));
    }
}
