/*
 * Holds a pack's session id, name and state. The status field of SessionState is mutable, so the
 * status can change while this reference stays fixed.
 */
package delivery;

/**
 * A pack's download session.
 */
public final class Session {

    public final int sessionId;
    public final String packName;
    public final SessionState state;

    public Session(int sessionId, String packName, SessionState state) {
        this.sessionId = sessionId;
        this.packName = packName;
        this.state = state;
    }
}
