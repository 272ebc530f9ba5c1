// Stand-in for a binary Android XML / resource-table parser library (apk.parser.res), not served by any registry: the string pool chunk header.
package apk.parser.res.chunk;

public class StringPoolHeader extends ChunkHeader {
    public static final int SORTED_FLAG = 1;
    public static final int UTF8_FLAG = 1 << 8;

    public int stringCount;
    public int styleCount;
    public long flags;
    public long stringsStart;

    public StringPoolHeader(int headerSize, int chunkSize) {
        super(headerSize, chunkSize);
    }
}
