/*
 * Static helpers that read and write 32-bit and 64-bit integers in a byte array with the most
 * significant byte first, plus one 32-bit read with the least significant byte first. A long is
 * handled as two ints, with the high half at the offset.
 */
package util.bytes3;

public abstract class BigEndian {
   public static int readInt(byte[] bytes, int offset) {
      // The first byte needs no 255 mask, because its sign-extended bits are shifted out above bit
      // 31.
      return bytes[offset] << 24 | (bytes[offset+1] & 255) << 16 | (bytes[offset+2] & 255) << 8 | bytes[offset+3] & 255;
   }

   public static void writeInt(int value, byte[] bytes, int offset) {
      bytes[offset] = (byte)(value >>> 24);
      bytes[offset+1] = (byte)(value >>> 16);
      bytes[offset+2] = (byte)(value >>> 8);
      bytes[offset+3] = (byte)value;
   }

   public static long readLong(byte[] bytes, int offset) {
      // Each half is masked with 4294967295L so the low int's sign bits cannot fill the high word;
      // for example, bytes 00 00 00 01 FF FF FF FF give 0x1FFFFFFFF rather than -1.
      return ((long)readInt(bytes, offset) & 4294967295L) << 32 | (long)readInt(bytes, offset + 4) & 4294967295L;
   }

   public static void writeLong(long value, byte[] bytes, int offset) {
      writeInt((int)(value >>> 32), bytes, offset);
      writeInt((int)(value & 4294967295L), bytes, offset + 4);
   }

   public static int readIntLittleEndian(byte[] bytes, int offset) {
      // The byte order is reversed from readInt, so bytes 01 00 00 00 give 1.
      return bytes[offset] & 255 | (bytes[offset+1] & 255) << 8 | (bytes[offset+2] & 255) << 16 | bytes[offset+3] << 24;
   }
}
