/*
 * Decodes a single resource chunk header at the buffer's current position and returns a typed
 * header object. It reads the common 8-byte prefix of type, header size and chunk size, then the
 * fields for that chunk type. It then moves to chunkStart + headerSize, so the next read begins at
 * the chunk's body. Callers loop over readChunk and use the returned sizes to walk or skip bodies.
 * An unknown type code raises ParserException.
 */
package xml.binary;

import apk.parser.res.chunk.ChunkHeader;
import apk.parser.res.chunk.StringPool;
import apk.parser.res.chunk.StringPoolHeader;
import apk.parser.res.error.ParserException;
import apk.parser.res.table.LibraryHeader;
import apk.parser.res.table.NullHeader;
import apk.parser.res.table.PackageHeader;
import apk.parser.res.table.ResourceTable;
import apk.parser.res.table.TableConfig;
import apk.parser.res.table.TableHeader;
import apk.parser.res.table.TypeHeader;
import apk.parser.res.table.TypeSpecHeader;
import apk.parser.res.text.TextEncoding;
import apk.parser.res.util.Buffers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

/**
 * Parse ByteBuffer for the actual Chunks present
 */
public class BinaryXmlChunkReader {

    public ByteBuffer buffer;
    public ByteOrder byteOrder = ByteOrder.LITTLE_ENDIAN;
    public ResourceTable chunkTable;
    public StringPool stringPool;
    public Set<Locale> locales;

    public BinaryXmlChunkReader(ByteBuffer buffer) {
        // duplicate() shares content but has its own position and starts big-endian. Setting the
        // order afterwards gives little-endian reads without moving the caller's buffer.
        this.buffer = buffer.duplicate();
        this.buffer.order(byteOrder);
        this.locales = new HashSet<Locale>();
    }


    public final ChunkHeader readChunk() {

        // Each case seeks back to chunkStart + headerSize however many bytes it read. For example,
        // a chunk at 256 with headerSize 28 leaves the position at 284.
        final long chunkStart = buffer.position();

        int chunkType = Buffers.readUShort(buffer);
        int headerSize = Buffers.readUShort(buffer);
        int chunkSize = (int) Buffers.readUInt(buffer);


        switch (chunkType) {
            // null chunk
            case 0:
                NullHeader chunk = new NullHeader(headerSize, chunkSize);
                // For the null chunk only the sizes are kept.
                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return chunk;
            // string pool
            case 1:
                StringPoolHeader df = new StringPoolHeader(headerSize, chunkSize);
                df.stringCount = Buffers.toInt(Buffers.readUInt(buffer));
                df.styleCount = Buffers.toInt(Buffers.readUInt(buffer));
                df.flags = Buffers.readUInt(buffer);
                df.stringsStart = Buffers.readUInt(buffer);
                // The fifth header word is read and dropped; string count, style count, flags and
                // strings start are kept.
                Buffers.readUInt(buffer);


                // The pool's strings are not read here; the position is left at the start of the
                // pool body.
                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return df;

            // resource table
            case 2:
                TableHeader th = new TableHeader(headerSize, chunkSize);
                // Only the package count follows the common header.
                th.packageCount = (int) Buffers.readUInt(buffer);
                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return th;

            // package
            case 512:

                PackageHeader sp = new PackageHeader(headerSize, chunkSize);
                sp.id = (int) Buffers.readUInt(buffer);
                Charset charset = TextEncoding.CHARSET;
                /** Name is stored in 128 chars, padded with zeros **/
                StringBuilder nameBuilder = new StringBuilder(128);
                // Reads 128 UTF-16 chars (256 bytes) with getChar, which follows the little-endian
                // order set in the constructor.
                for (int i = 0; i < 128; i++) {
                    nameBuilder.append(buffer.getChar());
                }
                String name = nameBuilder.toString();
                // Cuts the name at the first NUL, so "app" followed by padding becomes "app". A
                // name with no NUL keeps all 128 chars.
                for (int i = 0; i < name.length(); i++) {
                    if (name.charAt(i) == '\0') {
                        name = name.substring(0, i);
                        break;
                    }
                }
                sp.name = name;
                sp.typeStrings = Buffers.toInt(Buffers.readUInt(buffer));
                // The second and fourth words after the name are read and discarded to keep the
                // offsets aligned.
                Buffers.toInt(Buffers.readUInt(buffer));
                sp.keyStrings = Buffers.toInt(Buffers.readUInt(buffer));
                Buffers.toInt(Buffers.readUInt(buffer));

                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return sp;

            // type
            case 513:
                TypeHeader ld = new TypeHeader(headerSize, chunkSize);

                // One id byte, then one byte and a short that are skipped, then the entry count
                // and the offset of the entries.
                ld.id = (byte) Buffers.readUByte(buffer);
                Buffers.readUByte(buffer); //skip
                Buffers.readUShort(buffer); //skip
                ld.entryCount = Buffers.toInt(Buffers.readUInt(buffer));
                ld.entriesStart = Buffers.toInt(Buffers.readUInt(buffer));

                // Marks where the config starts. Its first word is the config's size in bytes,
                // which includes that word itself.
                long start = buffer.position();

                TableConfig de = new TableConfig();

                long someSize = Buffers.readUInt(buffer);
                buffer.getShort();
                buffer.getShort();
                byte[] locBytes = new byte[2];
                buffer.get(locBytes);
                // Two raw bytes with NULs stripped, so a single letter padded with NUL gives a
                // one-character string.
                de.language = new String(locBytes).replace("\0", "");
                locBytes = new byte[2];
                buffer.get(locBytes);
                de.country = new String(locBytes).replace("\0", "");
                Buffers.readUByte(buffer);
                Buffers.readUByte(buffer);
                de.density = (short) Buffers.readUShort(buffer);

                long finished = buffer.position();
                /** Skip the rest of the config structure **/
                Buffers.skip(buffer, (int) (someSize - (finished - start)));

                ld.config = de;
                // The final seek puts the reader at the first byte after the declared header,
                // whatever the config skip reached.
                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return ld;
            // type spec
            case 514:
                TypeSpecHeader ele = new TypeSpecHeader(headerSize, chunkSize);

                ele.id = (byte) Buffers.readUByte(buffer);
                Buffers.readUByte(buffer); //skip
                Buffers.readUShort(buffer); //skip
                // A type-spec header holds only the id and entry count; the two padding fields are
                // skipped.
                ele.entryCount = Buffers.toInt(Buffers.readUInt(buffer));

                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return ele;

            // library
            case 515:
                LibraryHeader rm = new LibraryHeader(headerSize, chunkSize);
                // Only the entry count of the library chunk is read.
                rm.count = Buffers.toInt(Buffers.readUInt(buffer));
                buffer.position(Buffers.toInt(chunkStart + headerSize));
                return rm;

            default:
                // Any other type code throws, and the position is left just past the 8-byte common
                // prefix.
                throw new ParserException("Unexpected chunk Type: 0x" + Integer.toHexString(chunkType));
        }
    }
}
