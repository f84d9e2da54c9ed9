package delivery;

/**
 * The folder asset packs are stored in.
 */
public final class PackStore {
}
