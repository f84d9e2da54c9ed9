package delivery;

/**
 * Loads asset packs from a source into a store.
 */
public final class PackLoader {

    public final PackStore store;
    public final PackSource source;

    public PackLoader(PackStore store, PackSource source) {
        this.store = store;
        this.source = source;
    }
}
