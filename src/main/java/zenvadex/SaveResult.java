package zenvadex;

/**
 * The outcome reported to the engine: a result status, the service status code and a message.
 */
public final class SaveResult {

    public final int status;
    public final int statusCode;
    public final String message;

    public SaveResult() {
        this(1, 0, "");
    }

    public SaveResult(int status, int statusCode, String message) {
        this.status = status;
        this.statusCode = statusCode;
        this.message = message;
    }
}
