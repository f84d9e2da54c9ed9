package delivery;

/**
 * Where asset packs are fetched from.
 */
public final class PackSource {
}
