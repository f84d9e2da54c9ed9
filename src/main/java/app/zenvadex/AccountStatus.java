/*
 * Lists account states, each carrying a fixed integer code from 0 to 3.
 */
package app.zenvadex;

public enum AccountStatus {
    COULD_NOT_DETERMINE(0),
    AVAILABLE(1),
    RESTRICTED(2),
    NO_ACCOUNT(3);

    public final int code;

    AccountStatus(int code) {
        this.code = code;
    }
}
