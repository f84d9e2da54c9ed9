package delivery;

/**
 * Where asset packs are fetched from.
 */
public final class PackSource {

    public final SplitInstallService service;

    public PackSource(SplitInstallService service) {
        this.service = service;
    }
}
