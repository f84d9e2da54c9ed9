// Stands in for the Play Games logging helper.
package playgames;

import common.Logger;

public final class SnapshotLog {
    public static final Logger LOGGER = new Logger("Games");

    private SnapshotLog() {
    }

    public static String prefixTag(String tag) {
        return "Games:" + tag;
    }
}
