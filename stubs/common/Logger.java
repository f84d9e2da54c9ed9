// Stands in for the Play services logger: a tag for Log calls.
package common;

public final class Logger {
    public final String tag;

    public Logger(String tag) {
        this.tag = tag;
    }
}
