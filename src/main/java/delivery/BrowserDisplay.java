package delivery;

/**
 * Whether a download confirmation may be shown in a browser.
 */
public final class BrowserDisplay {
}
