package delivery;

/**
 * Thrown for a pack that has no session.
 */
public final class SessionNotFoundException extends RuntimeException {

    public SessionNotFoundException(String message) {
        super(message);
    }
}
