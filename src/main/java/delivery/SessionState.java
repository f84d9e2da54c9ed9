package delivery;

/**
 * The status of a pack's download session.
 */
public final class SessionState {

    public int status;

    public SessionState(int status) {
        this.status = status;
    }
}
