package delivery;

/**
 * One local file header of a ZIP archive. complete is false for a header that was cut short;
 * endOfArchive is set once the central directory starts.
 */
public final class ZipEntryInfo {

    public final String name;
    public final long compressedSize;
    public final boolean endOfArchive;
    public final boolean complete;
    public final byte[] extra;

    public ZipEntryInfo(String name, long compressedSize, int method, boolean endOfArchive, boolean complete, byte[] extra) {
        this.name = name;
        this.compressedSize = compressedSize;
        this.endOfArchive = endOfArchive;
        this.complete = complete;
        this.extra = extra;
    }
}
