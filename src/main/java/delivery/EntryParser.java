package delivery;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Collects the bytes of one local file header as they are fed and parses what has arrived.
 */
public final class EntryParser {

    private byte[] header = new byte[30];
    private int length;
    /** Feeds into the current header: its fixed part, then its name and extra field. */
    private int feeds;
    /** 30 fixed bytes plus the name and extra field, known once the fixed part has arrived. */
    public int headerLength;

    public void feed(byte[] bytes, int offset, int count) {
        // A header comes in two feeds; a third, even an empty one at the stream's end, starts a new one.
        if (feeds == 2) {
            length = 0;
            feeds = 0;
        }
        feeds++;
        if (length + count > header.length) {
            header = Arrays.copyOf(header, Math.max(length + count, 2 * header.length));
        }
        System.arraycopy(bytes, offset, header, length, count);
        length += count;
    }

    private int shortAt(int i) {
        return (header[i] & 0xff) | (header[i + 1] & 0xff) << 8;
    }

    private long intAt(int i) {
        return shortAt(i) | (long) shortAt(i + 2) << 16;
    }

    public ZipEntryInfo parseEntry() throws IOException {
        if (length < 4) {
            return new ZipEntryInfo(null, -1L, -1, false, false, null);
        }
        long signature = intAt(0);
        // A central directory or end of central directory record follows the last entry.
        if (signature == 0x02014b50L || signature == 0x06054b50L) {
            return new ZipEntryInfo(null, -1L, -1, true, true, null);
        }
        if (signature != 0x04034b50L) {
            throw new ZipFormatException("Unexpected ZIP signature 0x" + Long.toHexString(signature));
        }
        if (length < 30) {
            return new ZipEntryInfo(null, -1L, -1, false, false, null);
        }
        int method = shortAt(8);
        long compressedSize = intAt(18);
        int nameLength = shortAt(26);
        headerLength = 30 + nameLength + shortAt(28);
        if (length < headerLength) {
            return new ZipEntryInfo(null, compressedSize, method, false, false, null);
        }
        String name = new String(header, 30, nameLength, StandardCharsets.UTF_8);
        return new ZipEntryInfo(name, compressedSize, method, false, true, Arrays.copyOfRange(header, 30 + nameLength, headerLength));
    }
}
