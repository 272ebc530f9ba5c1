// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the library chunk header.
package apk.parser.res.table;

import apk.parser.res.chunk.ChunkHeader;

public class LibraryHeader extends ChunkHeader {
    public int count;

    public LibraryHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
