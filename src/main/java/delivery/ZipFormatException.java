package delivery;

import java.util.zip.ZipException;

/**
 * A ZIP archive this reader cannot handle.
 */
public final class ZipFormatException extends ZipException {

    public ZipFormatException(String message) {
        super(message);
    }
}
