package delivery;

import java.io.File;

/**
 * The folder asset packs are stored in.
 */
public final class PackStore {

    public final File root;

    public PackStore(File root) {
        this.root = root;
    }
}
