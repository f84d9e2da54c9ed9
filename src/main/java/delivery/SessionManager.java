/*
 * Keeps sessions keyed by pack name, alongside the executor supplier and pack listener it was
 * built with. runLocked runs a supplier while holding this object's monitor, so suppliers passed
 * to it never overlap. cancel hands the pack names to a Dispatcher of kind 8 and returns its
 * result as a map.
 */
package delivery;

import androidx.emoji2.text.p_2;

import core.DependencySupplier;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import work.Dispatcher;

/**
 * Keeps the download sessions by pack name.
 */
public final class SessionManager {

    public static final p_2 LOGGER = PackLogging.logger;

    public final Map<String, Session> sessions = new HashMap<>();
    public final DependencySupplier executorProvider;
    public final PackListener packListener;

    public SessionManager(DependencySupplier executorProvider, PackListener packListener) {
        this.executorProvider = executorProvider;
        this.packListener = packListener;
    }

    public synchronized Object runLocked(DependencySupplier supplier) {
        return supplier.supply();
    }

    /** Cancels the named packs and returns each one's status. */
    public Map cancel(List packNames) {
        return (Map) new Dispatcher(this, 8, packNames).supply();
    }
}
