// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the package chunk header.
package apk.parser.res.table;

import apk.parser.res.chunk.ChunkHeader;

public class PackageHeader extends ChunkHeader {
    public int id;
    public String name;
    /** Offset of the type string pool from the chunk start. */
    public int typeStrings;
    /** Offset of the key string pool from the chunk start. */
    public int keyStrings;

    public PackageHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
