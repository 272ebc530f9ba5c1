// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the header every chunk starts with.
package apk.parser.res.chunk;

public class ChunkHeader {
    public final int headerSize;
    public final int chunkSize;

    public ChunkHeader(int headerSize, int chunkSize) {
        this.headerSize = headerSize;
        this.chunkSize = chunkSize;
    }
}
