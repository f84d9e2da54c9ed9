package util;

/**
 * Turns a SaveResult status into the engine's integer code; the two use the same numbers.
 */
public final class SaveStatusUtil {

    private SaveStatusUtil() {
    }

    public static int toCode(int status) {
        return status;
    }
}
