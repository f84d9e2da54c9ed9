package app.zenvadex;

/**
 * Marks the caller of a sign-in request.
 */
public interface PlayerSession {
}
