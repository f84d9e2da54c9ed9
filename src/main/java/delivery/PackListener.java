package delivery;

import java.util.HashSet;
import java.util.Set;

/**
 * Tracks the packs whose state is reported, and which of them were cancelled.
 */
public final class PackListener {

    public final Set<String> tracked = new HashSet<>();
    public final Set<String> cancelled = new HashSet<>();

    public void notifyCancelled(String packName) {
        if (!tracked.contains(packName)) {
            throw new SessionNotFoundException("No pack " + packName);
        }
        cancelled.add(packName);
    }
}
