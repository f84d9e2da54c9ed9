// Stands in for the Play Core deferred task (kind 22): drops a cancelled session from its manager.
package games;

import delivery.Session;
import delivery.SessionManager;

public final class DeferredTask implements Runnable {
    public final Object owner;
    public final int kind;
    public final Object argument;

    public DeferredTask(Object owner, int kind, Object argument) {
        this.owner = owner;
        this.kind = kind;
        this.argument = argument;
    }

    @Override
    public void run() {
        SessionManager manager = (SessionManager) owner;
        synchronized (manager) {
            manager.sessions.remove(((Session) argument).packName);
        }
    }
}
