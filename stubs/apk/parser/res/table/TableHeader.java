// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the resource table chunk header.
package apk.parser.res.table;

import apk.parser.res.chunk.ChunkHeader;

public class TableHeader extends ChunkHeader {
    public int packageCount;

    public TableHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
