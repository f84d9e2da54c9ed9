/*
 * Provides a PlayerSession implementation that declares no members of its own.
 */
package app.zenvadex;

public final class EmptyPlayerListener implements PlayerSession {
}
