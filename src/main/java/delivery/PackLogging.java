package delivery;

import androidx.emoji2.text.p_2;

/**
 * The asset pack logger, shared by the delivery classes.
 */
public final class PackLogging {

    public static final p_2 logger = new p_2("AssetPackManager");

    private PackLogging() {
    }
}
