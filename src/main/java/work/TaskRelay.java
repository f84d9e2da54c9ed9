/*
 * Serves two kinds of relay: supply gathers the sessions of the named packs from a SessionManager,
 * and track records a task source with its value and hands its completion to a Dispatcher.
 */
package work;

import core.DependencySupplier;

import delivery.Session;
import delivery.SessionManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tasks.TaskCompletionSource;

/**
 * Kind 8 supplies the sessions of the named packs. Kind 7 keeps task sources in its map (secondary)
 * until their tasks complete.
 */
public final class TaskRelay implements DependencySupplier {

    public final Object primary;
    public final Object secondary;

    public TaskRelay(Object primary, int kind, Object secondary) {
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public Object supply() {
        Map<String, Session> found = new HashMap<>();
        // Here primary must be a SessionManager and secondary a List of pack names, or the casts
        // throw; names with no session are skipped, so an empty list gives an empty map.
        for (Object name : (List) secondary) {
            Session session = ((SessionManager) primary).sessions.get(name);
            if (session != null) {
                found.put((String) name, session);
            }
        }
        return found;
    }

    public void track(TaskCompletionSource source, Object value) {
        ((Map) secondary).put(source, value);
        source.getTask().addOnCompleteListener(new Dispatcher(this, source));
    }
}
