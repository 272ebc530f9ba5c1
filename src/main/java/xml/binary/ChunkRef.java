package xml.binary;

/**
 * Pairs a chunk type, stored in index, with the byte offset where that chunk starts.
 */
public class ChunkRef {
    public ChunkRef(int chunkType, long start) {
        index = chunkType;
        offset = start;
    }

    public int index;
    public long offset;
}
