// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the type chunk header.
package apk.parser.res.table;

import apk.parser.res.chunk.ChunkHeader;

public class TypeHeader extends ChunkHeader {
    public short id;
    public int entryCount;
    public int entriesStart;
    public TableConfig config;

    public TypeHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
