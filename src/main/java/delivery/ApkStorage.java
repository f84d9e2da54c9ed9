package delivery;

import androidx.emoji2.text.p_2;

/**
 * Where downloaded APKs are kept.
 */
public final class ApkStorage {

    public static final p_2 LOGGER = PackLogging.logger;

    private ApkStorage() {
    }
}
