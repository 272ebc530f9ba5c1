// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the null chunk header.
package apk.parser.res.table;

import apk.parser.res.chunk.ChunkHeader;

public class NullHeader extends ChunkHeader {
    public NullHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
