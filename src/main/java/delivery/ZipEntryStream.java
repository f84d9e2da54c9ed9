/*
 * Reads a ZIP archive in order, one local entry at a time. nextEntry parses the next local file
 * header, and the read methods then deliver exactly that entry's compressed data. remainingBytes
 * caps every read at the current entry's end. Unread data is drained before the next header is
 * parsed, and parsing stops for good at a truncated header or once the parser reports the end of
 * the local entries.
 */
package delivery;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public final class ZipEntryStream extends FilterInputStream {
    public final EntryParser entryParser = new EntryParser();
    public byte[] buffer = new byte[4096];
    public long remainingBytes;
    public boolean reachedEnd = false;
    public boolean centralDirectoryReached = false;

    @Override
    public final int read() throws IOException {
        byte[] one = new byte[1];
        // Masking with 0xff keeps byte values 128 to 255 from turning negative and clashing with
        // -1 as end of stream.
        return this.read(one, 0, 1) > 0 ? one[0] & 0xff : -1;
    }

    @Override
    public final int read(byte[] byteArray) throws IOException {
        return this.read(byteArray, 0, byteArray.length);
    }

    @Override
    public final int read(byte[] byteArray, int off, int max) throws IOException {
        if (remainingBytes <= 0 || reachedEnd) {
            return -1;
        }
        // A -1 from the wrapped stream becomes 0 here.
        int readBytes = Math.max(0, super.read(byteArray, off, (int) Math.min(remainingBytes, max)));
        remainingBytes -= readBytes;
        if (readBytes == 0) {
            // When the wrapped stream gives nothing, this call returns 0 and every later read
            // returns -1.
            reachedEnd = true;
            return 0;
        } else {
            return readBytes;
        }
    }

    public ZipEntryStream(InputStream stream) {
        super(stream);
    }

    public final ZipEntryInfo nextEntry() throws IOException {
        // Skips the rest of the current entry's data so the wrapped stream sits at the next
        // header.
        if (remainingBytes > 0) {
            while (this.read(this.buffer, 0, this.buffer.length) != -1) ;
        }
        if (reachedEnd || centralDirectoryReached) {
            return new ZipEntryInfo(null, -1L, -1, false, false, null);
        }
        ZipEntryInfo localFileHeader;
        // 30 bytes: fixed part of a local file header
        if (!fillBuffer(30)) {
            reachedEnd = true;
            return this.entryParser.parseEntry();
        }
        localFileHeader = this.entryParser.parseEntry();
        if (localFileHeader.endOfArchive) {
            centralDirectoryReached = true;
            return localFileHeader;
        }
        // 0xFFFFFFFF is the ZIP marker for a size held in a ZIP64 extra field instead.
        if (localFileHeader.compressedSize == 4294967295L) {
            throw new ZipFormatException("Files bigger than 4GiB are not supported.");
        }
        int extraLength = this.entryParser.headerLength - 30;
        if (extraLength > buffer.length) {
            // Header does not fit: extend it
            int length = buffer.length;
            // Doubling: with 10000 header bytes left and a 4096 buffer, length goes to 8192 and
            // then 16384.
            while (length < extraLength) {
                length += length;
            }
            buffer = Arrays.copyOf(buffer, length);
        }
        if (!fillBuffer(extraLength)) {
            reachedEnd = true;
            return this.entryParser.parseEntry();
        }

        // Parsed again now that the parser holds the whole header.
        localFileHeader = this.entryParser.parseEntry();
        remainingBytes = localFileHeader.compressedSize;
        return localFileHeader;
    }

    /**
     * Reads until the header is whole or the stream ends. If it ends first, only the bytes
     * received are fed and false reports a truncated header.
     */
    public final boolean fillBuffer(int totalSize) throws IOException {
        int i = Math.max(0, super.read(buffer, 0, totalSize));

        if (i != totalSize) {
            // Stops once the header is full or a read returns 0 or -1.
            for (int j; i != totalSize && (j = super.read(buffer, i, totalSize - i)) > 0; ) {
                i += j;
            }
            if (i != totalSize) {
                entryParser.feed(buffer, 0, i);
                return false;
            }
        }
        entryParser.feed(buffer, 0, totalSize);
        return true;
    }
}
