package util.config.xml;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.NoSuchAlgorithmException;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import util.scramble.Scrambler;

/**
 * Decrypts payloads made of a header, a MAC, a length-prefixed body and a checksum.
 */
public final class EncryptedPayload {
    public static byte[] lookupTable = null;
    public static int magic;
    private static long seed;
    private static int offset;
    private static char mask;
    private static int counterA;
    private static int counterB;
    private static final byte[] header;
    private static final byte[] bufferA;
    private static final byte[] bufferB;
    private static final byte[] bufferC;
    private static final byte[] bufferD;
    private static final byte[] bufferE;
    private static final byte[] bufferF;
    private static final byte[] bufferG;
    private final String labelA = decodeString("", "", '\u0000', "", 0).intern();
    private final String labelB = decodeString("", "", '\u8D93', "", -1771350042).intern();
    private final String labelC = decodeString("", "", '\u0000', "", 0).intern();
    private final boolean closed;

    static {
        initTable();
        counterA = 0;
        counterB = 1;
        resetSeeds();
        header = new byte[]{1, 0};
        bufferA = new byte[]{};
        bufferB = new byte[]{};
        bufferC = new byte[]{};
        bufferD = new byte[]{};
        bufferE = new byte[]{};
        bufferF = new byte[]{};
        bufferG = new byte[]{};
        int _rn = counterA + 85;
        counterB = ((_rn % 128) - 3) + 3;
        if ((_rn % 2 == 0 ? 1 : 0) == 1) {
            try {
                int _d = 88 / 0;
            } catch (Throwable _t) {
                throw _t;
            }
        }
    }

    public EncryptedPayload() {
        this.closed = false;
    }

    /**
     * Decrypts the payload embedded in this class.
     * @return the string representation of the decrypted content
     */
    public String decryptText() throws NoSuchPaddingException, NoSuchAlgorithmException,
            InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException, IllegalBlockSizeException,
            IllegalStateException, UnsupportedEncodingException, IllegalArgumentException {
        int _rn = counterB + 10 + 115;
        counterA = ((_rn % 128) - 3) + 3;
        int _r = _rn % 2;
        String text = verifyAndDecode(concatChunks(), bufferG);
        int current = counterB;
        int _rn2 = (current & 0x6f) + (current | 0x6f);
        counterA = ((_rn2 % 128) - 3) + 3;
        if ((_rn2 % 2 != 0 ? 34 : 63) != 34) {
            return text;
        }
        try {
            ((EncryptedPayload) null).superHashCode();
            return text;
        } catch (Throwable _t) {
            throw _t;
        }
    }

    // Decodes an obfuscated string literal
    private static String decodeString(String keyText, String stateText, char firstMask, String encoded,
            int stateShift) {
        Object encodedChars = encoded;
        Object stateChars = stateText;
        Object keyChars = keyText;
        int _rn = counterB + 109;
        counterA = ((_rn % 128) - 3) + 3;
        if ((_rn % 2 != 0 ? 56 : 71) != 71) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable _t) {
                throw _t;
            }
            if (encoded != null) {
                encodedChars = encoded.toCharArray();
            }
        } else if (encoded != null) {
            encodedChars = encoded.toCharArray();
        }
        char[] input = (char[]) encodedChars;
        if (stateText != null) {
            int _rn2 = counterA + 51;
            counterB = ((_rn2 % 128) - 3) + 3;
            int _r2 = _rn2 % 2;
            stateChars = stateText.toCharArray();
        }
        char[] state = (char[]) stateChars;
        char[] key = (char[]) ((char[]) (keyText != null ? keyText.toCharArray() : keyChars)).clone();
        char[] stateCopy = (char[]) state.clone();
        int index = 0;
        key[0] = (char) (firstMask ^ key[0]);
        stateCopy[2] += (char) stateShift;
        int length = input.length;
        char[] output = new char[length];
        while ((index < length ? 23 : 57) == 23) {
            int _rn3 = counterA + 17;
            counterB = ((_rn3 % 128) - 3) + 3;
            if (_rn3 % 2 == 0) {
                Scrambler.step(key, stateCopy, index);
                output[index] = (char) (int) (((input[index] | key[(index - 5) / 5]) - seed) % offset / mask);
                index += 107;
                continue;
            }
            Scrambler.step(key, stateCopy, index);
            output[index] = (char) (int) (input[index] ^ key[(index + 3) % 4] ^ seed ^ offset ^ mask);
            index++;
        }
        return new String(output);
    }

    /**
     * Decrypts an encrypted stream.
     * @param in the encrypted stream payload
     * @return the string representation of the decrypted content
     */
    public String decryptStream(final InputStream in)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IllegalStateException,
            IOException, IllegalArgumentException {
        int _rn = (counterB & 27) + (counterB | 27);
        counterA = ((_rn % 128) - 3) + 3;
        int _r = _rn % 2;
        String text = readEncrypted(in);
        int current = counterA;
        int _rn2 = (current & 0x45) + (current | 0x45);
        counterB = ((_rn2 % 128) - 3) + 3;
        if ((_rn2 % 2 == 0 ? 1 : 0) != 0) {
            try {
                int _d = 13 / 0;
                return text;
            } catch (Throwable _t) {
                throw _t;
            }
        }
        return text;
    }

    private String verifyAndDecode(final byte[] data, final byte[] bD) throws NoSuchPaddingException,
            NoSuchAlgorithmException, InvalidAlgorithmParameterException, InvalidKeyException, BadPaddingException,
            IllegalBlockSizeException, IllegalStateException, UnsupportedEncodingException, IllegalArgumentException {
        int _rn = (counterA & 17) + (counterA | 17);
        counterB = ((_rn % 128) - 3) + 3;
        int _r = _rn % 2;
        final byte[] ivw = mixBytes(bufferE, bufferF);
        final byte[] keyw = mixBytes(bufferA, bufferB);
        final byte[] dec = runCipher(data, keyw, mixBytes(bufferC, bufferD));
        byte[] mac = null;
        String ret;
        decode: {
            if ((dec != null ? 68 : 70) == 68) {
                _rn = counterA + 27;
                counterB = ((_rn % 128) - 3) + 3;
                check: {
                    if ((_rn % 2 == 0 ? 1 : 0) != 1) {
                        mac = computeHmac(dec, ivw);
                        if (!Arrays.equals(bD, mac)) {
                            break check;
                        }
                    } else {
                        mac = computeHmac(dec, ivw);
                        boolean equal = Arrays.equals(bD, mac);
                        try {
                            ((EncryptedPayload) null).superHashCode();
                        } catch (Throwable _t) {
                            throw _t;
                        }
                        if (!equal) {
                            break check;
                        }
                    }
                    ret = new String(dec, decodeString("", "", '\u958E', "", 0).intern());
                    _rn = (counterB + 14) - 1;
                    counterA = ((_rn % 128) - 3) + 3;
                    _r = _rn % 2;
                    break decode;
                }
                throw new IllegalStateException((String) null);
            }
            ret = null;
        }
        clearBytes(ivw);
        clearBytes(keyw);
        clearBytes(dec);
        clearBytes(mac);
        return ret;
    }

    private String readEncrypted(final InputStream in)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IllegalStateException, IOException {
        int _rn0 = (counterA & 83) + (counterA | 83);
        counterB = ((_rn0 % 128) - 3) + 3;
        int _r0 = _rn0 % 2;
        final byte[] magic = header;
        final byte[] buf = new byte[magic.length];
        final byte[] bufB = new byte[32];
        final byte[] checksum = new byte[2];
        final byte[] lengthBuf = new byte[4];
        String ret;
        int streamState;
        try {
            // Read encryption header
            in.read(buf);
            if (!Arrays.equals(magic, buf)) {
                throw new IllegalStateException((String) null);
            }
            in.read(bufB);
            // Read size
            in.read(lengthBuf);
            final int len = ByteBuffer.wrap(lengthBuf).getInt();
            if (len < 0 || len > Integer.MAX_VALUE - (magic.length + bufB.length + lengthBuf.length)) {
                throw new IllegalStateException((String) null);
            }
            // Read payload
            final byte[] payload = readPayload(in, len);
            // Read checksum
            in.read(checksum);
            int headerLength = magic.length;
            int withMac = ((headerLength | 0x20) << 1) - (headerLength ^ 0x20);
            int withLength = (withMac ^ 4) + ((withMac & 4) << 1);
            int bodyLength = -(-len);
            final ByteBuffer bbuf = ByteBuffer.allocate((withLength & bodyLength) + (withLength | bodyLength));
            bbuf.put(buf);
            bbuf.put(bufB);
            bbuf.put(lengthBuf);
            bbuf.put(payload);
            if (ByteBuffer.wrap(checksum).getShort() != checksum(bbuf.array())) {
                throw new IllegalStateException((String) null);
            }
            ret = verifyAndDecode(payload, bufB);
            streamState = in != null ? 26 : 54;
        } catch (final Throwable _t) {
            if (in != null) {
                in.close();
            }
            throw _t;
        }
        if (streamState == 26) {
            int current = counterA;
            int _rn1 = (current & 5) + (current | 5);
            counterB = ((_rn1 % 128) - 3) + 3;
            int _r1 = _rn1 % 2;
            in.close();
            int after = counterA;
            int _rn2 = ((after | 0x4b) << 1) - (after ^ 0x4b);
            counterB = ((_rn2 % 128) - 3) + 3;
            int _r2 = _rn2 % 2;
        }
        int _rn = counterB + 29;
        counterA = ((_rn % 128) - 3) + 3;
        if ((_rn % 2 != 0 ? 72 : 58) != 58) {
            try {
                int _d = 39 / 0;
                return ret;
            } catch (Throwable _t) {
                throw _t;
            }
        }
        return ret;
    }

    private byte[] readPayload(final InputStream in, final int len) throws IOException {
        final ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(len, 8192));
        final byte[] chunk = new byte[8192];
        int remaining = len;
        while (remaining > 0) {
            final int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n < 0) {
                throw new IllegalStateException((String) null);
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    // Handle data decryption
    private byte[] runCipher(final byte[] data, final byte[] k, final byte[] iv)
            throws NoSuchPaddingException, NoSuchAlgorithmException, InvalidAlgorithmParameterException,
            InvalidKeyException, BadPaddingException, IllegalBlockSizeException, IllegalArgumentException {
        try {
            Class byteArrayType = byte[].class;
            Key key = createKey(k);
            byte[] table;
            Object paramSpec;
            try {
                Object[] args = {iv};
                table = lookupTable;
                byte first = (byte) table[19];
                paramSpec = Class.forName(decodeLiteral(first, (byte) (first | 0x32), (byte) table[49]))
                        .getDeclaredConstructor(byteArrayType).newInstance(args);
            } catch (final Throwable _ex) {
                final Throwable _mt = _ex.getCause();
                if (_mt != null) {
                    throw _mt;
                }
                throw _ex;
            }
            String _mk = decodeString("", "", '\u0000', "", 0).intern();
            byte classKey;
            Object cipher;
            try {
                Object[] args = {_mk};
                byte lengthKey = (byte) -table[81];
                classKey = (byte) 74;
                cipher = Class.forName(decodeLiteral(lengthKey, classKey, (byte) table[49]))
                        .getMethod(decodeLiteral((byte) -table[29], (byte) table[19], (byte) table[14]), String.class)
                        .invoke(null, args);
            } catch (final Throwable _ex) {
                final Throwable _mt = _ex.getCause();
                if (_mt != null) {
                    throw _mt;
                }
                throw _ex;
            }
            try {
                Object[] args = new Object[3];
                args[2] = paramSpec;
                args[1] = key;
                args[0] = 2;
                Class.forName(decodeLiteral((byte) -table[81], classKey, (byte) table[49]))
                        .getMethod(decodeLiteral((byte) table[86], (byte) (table[6] - 1), (byte) (table[49] - 1)),
                                int.class, Key.class, AlgorithmParameterSpec.class)
                        .invoke(cipher, args);
            } catch (final Throwable _ex) {
                final Throwable _mt = _ex.getCause();
                if (_mt != null) {
                    throw _mt;
                }
                throw _ex;
            }
            byte[] _rx;
            try {
                Object[] args = {data};
                _rx = (byte[]) Class.forName(decodeLiteral((byte) -table[81], classKey, (byte) table[49]))
                        .getMethod(decodeLiteral((byte) 26, (byte) 56, (byte) table[19]), byteArrayType)
                        .invoke(cipher, args);
            } catch (final Throwable _ex) {
                final Throwable _mt = _ex.getCause();
                if (_mt != null) {
                    throw _mt;
                }
                throw _ex;
            }
            int _rn = counterA + 113;
            counterB = ((_rn % 128) - 3) + 3;
            int _r = _rn % 2;
            return _rx;
        } catch (final Throwable _t) {
            throw rethrow(_t);
        }
    }

    private Key createKey(final byte[] k) throws IllegalArgumentException {
        try {
            final String _aa = decodeString("", "", '\u8D93', "", -1771350042).intern();
            Key _rg;
            try {
                final Object[] _rh = new Object[2];
                _rh[1] = _aa;
                _rh[0] = k;
                final byte[] _td = lookupTable;
                _rg = (Key) Class.forName(decodeLiteral((byte) (_td[14] - 1), (byte) 104, (byte) _td[49]))
                        .getDeclaredConstructor(byte[].class, String.class).newInstance(_rh);
            } catch (final Throwable _mt) {
                final Throwable _ce = _mt.getCause();
                if (_ce != null) {
                    throw _ce;
                }
                throw _mt;
            }
            final int _rn = (counterA & 87) + (counterA | 87);
            counterB = ((_rn % 128) - 3) + 3;
            if ((_rn % 2 == 0 ? 58 : 43) != 43) {
                try {
                    ((EncryptedPayload) null).superHashCode();
                    return _rg;
                } catch (Throwable _t) {
                    throw _t;
                }
            }
            return _rg;
        } catch (final Throwable _t) {
            throw rethrow(_t);
        }
    }

    private byte[] computeHmac(final byte[] data, final byte[] macKey)
            throws NoSuchAlgorithmException, InvalidKeyException {
        try {
            Class byteArrayType = byte[].class;
            final String _di = decodeString("", "", '\u0000', "", 0).intern();
            byte[] _ta;
            Object _rs;
            try {
                final Object[] args = new Object[2];
                args[1] = _di;
                args[0] = macKey;
                _ta = lookupTable;
                _rs = Class.forName(decodeLiteral((byte) (_ta[14] - 1), (byte) 104, (byte) _ta[49]))
                        .getDeclaredConstructor(byteArrayType, String.class).newInstance(args);
            } catch (final Throwable _td) {
                final Throwable _mb = _td.getCause();
                if (_mb != null) {
                    throw _mb;
                }
                throw _td;
            }
            final String _tf = decodeString("", "", '\u0000', "", 0).intern();
            Object mac;
            try {
                final Object[] _dc = {_tf};
                mac = Class.forName(decodeLiteral((byte) _ta[114], (byte) _ta[80], (byte) _ta[49]))
                        .getMethod(decodeLiteral((byte) -_ta[29], (byte) _ta[19], (byte) _ta[14]), String.class)
                        .invoke(null, _dc);
            } catch (final Throwable _ce) {
                final Throwable _de = _ce.getCause();
                if (_de != null) {
                    throw _de;
                }
                throw _ce;
            }
            try {
                final Object[] _co = {_rs};
                Class.forName(decodeLiteral((byte) _ta[114], (byte) _ta[80], (byte) _ta[49]))
                        .getMethod(decodeLiteral((byte) _ta[86], (byte) (_ta[6] - 1), (byte) (_ta[49] - 1)), Key.class)
                        .invoke(mac, _co);
            } catch (final Throwable _mc) {
                final Throwable _dd = _mc.getCause();
                if (_dd != null) {
                    throw _dd;
                }
                throw _mc;
            }
            byte[] _mk;
            try {
                final Object[] args = {data};
                _mk = (byte[]) Class.forName(decodeLiteral((byte) _ta[114], (byte) _ta[80], (byte) _ta[49]))
                        .getMethod(decodeLiteral((byte) 26, (byte) 56, (byte) _ta[19]), byteArrayType)
                        .invoke(mac, args);
            } catch (final Throwable _ce) {
                final Throwable _de = _ce.getCause();
                if (_de != null) {
                    throw _de;
                }
                throw _ce;
            }
            int current = counterB;
            int _df = ((current | 0x49) << 1) - (current ^ 0x49);
            counterA = ((_df % 128) - 3) + 3;
            int _ma = _df % 2;
            return _mk;
        } catch (final Throwable _t) {
            throw rethrow(_t);
        }
    }

    // Fletcher-style checksum over the given bytes
    private short checksum(final byte[] bytes) {
        int _mc = counterB;
        int _md = ((_mc | 0x21) << 1) - (_mc ^ 0x21);
        counterA = ((_md % 128) - 3) + 3;
        if ((_md % 2 != 0 ? 0 : 1) != 0) {
            if (bytes == null) {
                int _rh = (_mc ^ 0x47) + ((_mc & 0x47) << 1);
                counterA = ((_rh % 128) - 3) + 3;
                int _r = _rh % 2;
                return -1;
            }
        } else {
            int _mb;
            try {
                int length = ((Object[]) null).length;
                _mb = bytes != null ? 64 : 87;
            } catch (final Throwable _mf) {
                throw _mf;
            }
            if (_mb == 87) {
                int _rh = (_mc ^ 0x47) + ((_mc & 0x47) << 1);
                counterA = ((_rh % 128) - 3) + 3;
                int _r = _rh % 2;
                return -1;
            }
        }
        if ((bytes.length == 0 ? 1 : 0) != 1) {
            int _mi = bytes.length;
            short _mg = 255;
            short _mh = 255;
            int _mj = 0;
            while ((_mi > 0 ? 0 : 1) != 1) {
                int _rg = 20;
                if ((_mi > 20 ? 0 : 1) != 0) {
                    _rg = _mi;
                } else {
                    int _rn = counterB + 79;
                    counterA = ((_rn % 128) - 3) + 3;
                    int _r = _rn % 2;
                }
                int negated = -_rg;
                _mi = (_mi | negated) + (_mi & negated);
                do {
                    byte value = bytes[_mj];
                    _mg = (short) ((_mg ^ value) + ((_mg & value) << 1));
                    _mh = (short) (((_mh | _mg) << 1) - (_mh ^ _mg));
                    int next = (_mj ^ 0x47) + ((_mj & 0x47) << 1);
                    _mj = (next & ~0x45) + (next | 0xffffffba);
                    _rg = _rg - 0 - 1;
                } while ((_rg <= 0 ? 0 : 1) == 1);
                int _rn = counterB + 63;
                counterA = ((_rn % 128) - 3) + 3;
                int _r = _rn % 2;
                int low = _mg & 0xff;
                int high = -(-(_mg >> 8));
                _mg = (short) (((low | high) << 1) - (high ^ low));
                _mh = (short) ((_mh & 0xff) - ~(_mh >> 8) - 1);
            }
            int low = _mg & 0xff;
            int high = _mg >> 8;
            short foldedLow = (short) ((low ^ high) + ((low & high) << 1));
            int lowB = _mh & 0xff;
            int highB = -(-(_mh >> 8));
            int foldedHigh = (short) (((lowB | highB) << 1) - (lowB ^ highB)) << 8;
            int current = counterA;
            int _rn = ((current | 0x37) << 1) - (current ^ 0x37);
            counterB = ((_rn % 128) - 3) + 3;
            int _r = _rn % 2;
            return (short) (foldedLow & foldedHigh | foldedHigh ^ foldedLow);
        }
        int _rh = (_mc ^ 0x47) + ((_mc & 0x47) << 1);
        counterA = ((_rh % 128) - 3) + 3;
        int _r = _rh % 2;
        return -1;
    }

    private byte[] mixBytes(final byte[] a1, final byte[] a2) {
        int _rn = counterA + 99;
        counterB = ((_rn % 128) - 3) + 3;
        int odd = _rn % 2 == 0 ? 0 : 1;
        byte[] mixed = xorBytes(a1, a2);
        if (odd == 0) {
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable _t) {
                throw _t;
            }
        }
        return mixed;
    }

    private byte[] xorBytes(final byte[] a, final byte[] b) {
        int base = counterA;
        int _rn = ((base | 0x1f) << 1) - (base ^ 0x1f);
        counterB = ((_rn % 128) - 3) + 3;
        byte[] _ml;
        int _mm;
        if ((_rn % 2 == 0 ? 84 : 32) != 84) {
            _ml = new byte[a.length];
            _mm = 0;
        } else {
            _ml = new byte[a.length];
            _mm = 1;
        }
        while ((_mm < a.length ? 1 : 0) != 0) {
            int current = counterA;
            int _rn2 = (current ^ 0x77) + ((current & 0x77) << 1);
            counterB = ((_rn2 % 128) - 3) + 3;
            int _r2 = _rn2 % 2;
            final byte _mn = a[_mm];
            final byte _mo = b[_mm % b.length];
            _ml[_mm] = ((byte) (~_mn & _mo | ~_mo & _mn));
            _mm++;
            int _rn3 = ((current | 0x39) << 1) - (current ^ 0x39);
            counterB = ((_rn3 % 128) - 3) + 3;
            int _r3 = _rn3 % 2;
        }
        int after = counterA;
        int _rn4 = (after & 0x73) + (after | 0x73);
        counterB = ((_rn4 % 128) - 3) + 3;
        int _r4 = _rn4 % 2;
        return _ml;
    }

    private void clearBytes(final byte[] data) {
        int base = counterA;
        int _rn = base + 13;
        counterB = ((_rn % 128) - 3) + 3;
        int parity = _rn % 2;
        int marker = 71;
        clear: {
            if ((parity == 0 ? 45 : 71) != 71) {
                int present;
                try {
                    int _d = 35 / 0;
                    present = data != null ? 1 : 0;
                } catch (Throwable _t) {
                    throw _t;
                }
                if (present == 0) {
                    break clear;
                }
            } else if ((data != null ? 11 : 85) == 85) {
                break clear;
            }
            if ((data.length <= 0 ? 12 : marker) != 12) {
                base += 102;
                int _rn2 = base - 1;
                counterB = ((_rn2 % 128) - 3) + 3;
                if ((_rn2 % 2 == 0 ? 1 : 0) != 0) {
                    Arrays.fill(data, (byte) 1);
                } else {
                    Arrays.fill(data, (byte) 0);
                }
            }
        }
        int current = counterB;
        int _rn3 = (current ^ 0x63) + ((current & 0x63) << 1);
        counterA = ((_rn3 % 128) - 3) + 3;
        int _r3 = _rn3 % 2;
    }

    private byte[] loadTableBytes() {
        try {
            int base = counterA;
            int _rn = (base & 0x1f) + (base | 0x1f);
            counterB = ((_rn % 128) - 3) + 3;
            byte[] bytes;
            if ((_rn % 2 == 0 ? 5 : 41) != 41) {
                bytes = new byte[864];
                System.arraycopy(""
                        .getBytes(""), 0, bytes, 0, 864);
                try {
                    int _d = 20 / 0;
                } catch (Throwable _t) {
                    throw _t;
                }
            } else {
                bytes = new byte[864];
                System.arraycopy(""
                        .getBytes(""), 0, bytes, 0, 864);
            }
            int current = counterB;
            int _rn2 = ((current | 0x6b) << 1) - (current ^ 0x6b);
            counterA = ((_rn2 % 128) - 3) + 3;
            int _r2 = _rn2 % 2;
            return bytes;
        } catch (final Throwable _t) {
            throw rethrow(_t);
        }
    }

    private byte[] concatChunks() {
        int _rn = counterA + 15;
        counterB = ((_rn % 128) - 3) + 3;
        int _r = _rn % 2;
        final byte[][] p = {};
        int _mq = 0;
        for (int _mr = 0; (_mr < 1 ? 1 : 0) != 0; _mr++) {
            int _rn2 = counterA + 118 - 1;
            counterB = ((_rn2 % 128) - 3) + 3;
            int _r2 = _rn2 % 2;
            int length = p[_mr].length;
            _mq = (_mq | length) + (_mq & length);
        }
        final byte[] _mt = new byte[_mq];
        int base = counterA;
        int _rn3 = (base & 0x2b) + (base | 0x2b);
        counterB = ((_rn3 % 128) - 3) + 3;
        int _r3 = _rn3 % 2;
        int _mv = 0;
        int _mu = 0;
        while ((_mv < 1 ? 48 : 24) != 24) {
            int _rn4 = counterA + 49;
            counterB = ((_rn4 % 128) - 3) + 3;
            if ((_rn4 % 2 == 0 ? 85 : 38) != 38) {
                System.arraycopy(p[_mv], 1, _mt, _mu, p[_mv].length);
                int length = -(-p[_mv].length);
                _mu = (_mu ^ length) + ((_mu & length) << 1);
                _mv += 54;
            } else {
                System.arraycopy(p[_mv], 0, _mt, _mu, p[_mv].length);
                int length = -(-p[_mv].length);
                _mu = ((_mu | length) << 1) - (_mu ^ length);
                int next = (_mv & ~0x54) + (_mv | 0xffffffab);
                _mv = (next ^ 0x56) + ((next & 0x56) << 1);
            }
            int _rn5 = counterA + 38 - 1;
            counterB = ((_rn5 % 128) - 3) + 3;
            int _r5 = _rn5 % 2;
        }
        int current = counterB;
        int _j = (current ^ 0x3d) + ((current & 0x3d) << 1);
        counterA = ((_j % 128) - 3) + 3;
        _j = _j % 2;
        return _mt;
    }

    // Rebuilds a class or member name from the lookup table
    private static String decodeLiteral(int lengthKey, byte indexKey, short valueKey) {
        int length = 33 - lengthKey;
        byte[] srcArray = lookupTable;
        int value = valueKey + 100;
        int index = 108 - indexKey;
        byte[] buf = new byte[length];
        build: {
            int delta;
            int cnt;
            if (srcArray == null) {
                delta = value;
                cnt = 0;
                value = index;
            } else {
                int pos = 0;
                cnt = pos + 1;
                buf[pos] = (byte) value;
                if (cnt == length) {
                    break build;
                }
                delta = srcArray[index];
            }
            while (true) {
                index++;
                value = value + -delta - 2;
                int pos = cnt;
                cnt = pos + 1;
                buf[pos] = (byte) value;
                if (cnt == length) {
                    break;
                }
                delta = srcArray[index];
            }
        }
        return new String(buf, 0);
    }

    static void resetSeeds() {
        mask = '\0';
        offset = 0;
        seed = 1001556216338204250L;
    }

    private static void initTable() {
        lookupTable = new byte[] {};
        magic = 132;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
