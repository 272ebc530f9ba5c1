// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the type spec chunk header.
package apk.parser.res.table;

import apk.parser.res.chunk.ChunkHeader;

public class TypeSpecHeader extends ChunkHeader {
    public short id;
    public int entryCount;

    public TypeSpecHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
