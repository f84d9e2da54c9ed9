package delivery;

import tasks.TaskCompletionSource;

/**
 * Receives the service's reply to a module-completed notice.
 */
public final class ModuleCompletedStub extends CallbackStub {

    public ModuleCompletedStub(SplitInstallService service, TaskCompletionSource source, int sessionId, String moduleName, int resultCode) {
        super(service, source, 4);
    }
}
