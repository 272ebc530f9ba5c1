/*
 * Static helpers for symmetric encryption and decryption, RSA public-key operations, message
 * digests, HMACs and Triple DES key generation, mostly thin wrappers over Bouncy Castle. Algorithm
 * names, the symmetric mode name and exception texts are rebuilt at run time by decodeString or
 * decodeIndexed from tables set in the static initializer. createEngine maps a digest name to a
 * SHA-1, SHA-256 or SHA-512 engine and is shared by hashWithAlgorithm and computeMac. Library
 * failures become CodecException, DeviceException or ClientException. The counters state and
 * nextState advance modulo 128 as the methods run.
 */
package util.cipher3;

import android.graphics.ImageFormat;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.math.BigInteger;
import java.security.SecureRandom;

import util.app.model.crypto.CipherParams;
import org.bouncycastle.crypto.AsymmetricBlockCipher;
import org.bouncycastle.crypto.Digest;
import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.KeyGenerationParameters;
import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;
import org.bouncycastle.crypto.digests.SHA512Digest;
import org.bouncycastle.crypto.encodings.OAEPEncoding;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.generators.DESedeKeyGenerator;
import org.bouncycastle.crypto.macs.HMac;
import org.bouncycastle.crypto.params.AsymmetricKeyParameter;
import org.bouncycastle.crypto.params.KeyParameter;
import org.bouncycastle.crypto.params.ParametersWithRandom;
import org.bouncycastle.crypto.params.RSAKeyParameters;
import org.bouncycastle.crypto.util.PublicKeyFactory;
import util.channel2.ClientException;
import util.channel2.DeviceException;
import util.channel2.StatusException;
import util.codec5.Base64Encoder;
import util.crypto4.KeyedBlockCipher;
import util.device2.CodecUtils;
import util.failure.CodecException;
import util.symmetric.SymmetricCipher;

public class CryptoUtils {

    /**
     * Their parity picks between branches in several methods.
     */
    private static int state = 0, nextState = 1;
    /**
     * Key for KeyedBlockCipher.transformBlock; it is set in the static initializer.
     */
    private static int[] decodeKey;

    /**
     * Splits each pair of ints into four chars, taking the high then the low 16 bits of each int.
     * It runs the chars through KeyedBlockCipher.transformBlock and keeps the first i chars of the
     * result. values must have an even length and i must not exceed twice that length, or the
     * array access or the String constructor throws.
     */
    private static String decodeString(final int[] values, final int i) {
        nextState = (state + 23) % 128;
        final char[] dest = new char[4];
        final char[] finalData = new char[values.length << 1];
        // Because of the clone, transformBlock never receives the static array itself.
        final int[] key = decodeKey.clone();
        for (int sourceIndex = 0; sourceIndex < values.length; sourceIndex += 2) {
            state = (nextState + 25) % 128;
            dest[0] = (char) (values[sourceIndex] >> 16);
            dest[1] = (char) values[sourceIndex];
            dest[2] = (char) (values[sourceIndex + 1] >> 16);
            dest[3] = (char) values[sourceIndex + 1];
            KeyedBlockCipher.transformBlock(dest, key, false);
            final int offset = sourceIndex << 1;
            finalData[offset] = dest[0];
            finalData[offset + 1] = dest[1];
            finalData[offset + 2] = dest[2];
            finalData[offset + 3] = dest[3];
        }
        final String obj = new String(finalData, 0, i);
        nextState = (state + 65) % 128;
        return obj;
    }

    /**
     * Encrypts through SymmetricCipher(3), passing the IV together with a mode name decoded at run
     * time; the key goes to process separately.
     */
    public static byte[] encrypt(final byte[] data, final byte[] iv, final byte[] key) {
        final CipherParams cipherParams = new CipherParams(
                iv, decodeString(new int[] {}, -TextUtils.getOffsetAfter("", 0) + 3).intern());
        final byte[] all = new SymmetricCipher(3).process(cipherParams, data, key);
        final int currState = state + 19;
        nextState = currState % 128;
        if (currState % 2 == 0) {
            ((Object[]) null).hashCode();
        }
        return all;
    }

    /**
     * Triple DES decryption in CBC mode through a fresh CipherProcessor, so no cipher state is
     * shared between calls.
     */
    public static byte[] decrypt(final byte[] params, final byte[] data) throws CodecException {
        final byte[] decoded = new CipherProcessor(params).process(data);
        nextState = (state + 51) % 128;
        return decoded;
    }

    /**
     * maxIterations and targetSize are used as the offset into data and the number of bytes
     * hashed, which is how Digest.update takes them. The result is 20, 32 or 64 bytes, depending
     * on the digest chosen.
     */
    public static byte[] hashWithAlgorithm(final String str, final byte[] data,
                                           final int maxIterations, final int targetSize) {
        nextState = (state + 67) % 128;
        final Digest engine = createEngine(str);
        engine.update(data, maxIterations, targetSize);
        final byte[] out = new byte[engine.getDigestSize()];
        engine.doFinal(out, 0);
        final int currState = nextState + 83;
        state = currState % 128;
        if (currState % 2 != 0) {
            final int ignored = 93 / 0;
        }
        return out;
    }

    public static byte[] decryptWithKeys(final byte[] key, final byte[] params, final byte[] data) throws CodecException, DeviceException {
        try {
            // params is read as the unsigned modulus and key as the unsigned public exponent;
            // BigInteger(1, ...) stops a leading high bit from making either one negative.
            final RSAKeyParameters p = new RSAKeyParameters(false, new BigInteger(1, params), new BigInteger(1, key));
            final RSAEngine blockEngine = new RSAEngine();
            final AsymmetricBlockCipher engine = new OAEPEncoding(blockEngine);
            // Random bytes for the OAEP padding come from CodecUtils.fillRandom instead of the
            // platform generator.
            final SecureRandom r = new SecureRandom() {
                @Override
                public synchronized void nextBytes(final byte[] bytes) {
                    CodecUtils.fillRandom(bytes);
                }
            };

            byte[] out;
            try {
                // init(true, ...) puts the OAEP cipher in encryption mode with the public key.
                // Bouncy Castle's OAEPEncoding uses SHA-1 by default, and processBlock rejects
                // data longer than the key size allows.
                engine.init(true, new ParametersWithRandom(p, r));
                out = engine.processBlock(data, 0, data.length);

            } catch (final InvalidCipherTextException exc) {
                String text;
                try {
                    final Class<?> type = InvalidCipherTextException.class;
                    final byte seek = (byte) -1;
                    final byte index = (byte) (seek + 1);
                    text = (String) type.getMethod(decodeIndexed(seek, index, (byte) index), (Class<?>[]) null)
                            .invoke(exc, (Object[]) null);
                } catch (final Throwable failure) {
                    final Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new CodecException(text, exc);
            } catch (final StatusException exc) {
                final int code = exc.getCode();
                String text;
                try {
                    final Class<?> type = StatusException.class;
                    final byte seek = (byte) -1;
                    final byte index = (byte) (seek + 1);
                    text = (String) type.getMethod(decodeIndexed(seek, index, (byte) index), (Class<?>[]) null)
                            .invoke(exc, (Object[]) null);
                } catch (final Throwable failure) {
                    final Throwable cause = failure.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw failure;
                }
                throw new DeviceException(code, text);
            }

            nextState = (state + 45) % 128;
            return out;
        } catch (final Throwable undeclared) {
            // Rethrows whatever escaped, checked or not, without wrapping.
            throw sneakyThrow(undeclared);
        }
    }

    public static byte[] decryptWithParams(final byte[] params, final byte[] data) {
        try {
            // Parses params as a DER-encoded public key structure. Any failure in parsing, init or
            // processing is wrapped in a ClientException with a decoded message.
            final AsymmetricKeyParameter prms = PublicKeyFactory.createKey(params);

            // Raw RSA with PKCS#1 v1.5 padding, used in encryption mode.
            final AsymmetricBlockCipher engine = new PKCS1Encoding(new RSAEngine());
            engine.init(true, prms);
            final byte[] out = engine.processBlock(data, 0, data.length);
            nextState = (state + 91) % 128;
            return out;

        } catch (final Exception exc) {
            throw new ClientException(decodeString(new int[] {}, -ImageFormat.getBitsPerPixel(0) + 15).intern(), exc);
        }
    }

    /**
     * With strength 168 (three 56-bit DES keys), the generator returns a 24-byte Triple DES key.
     * The random bytes it requests are written by encoder.accept.
     */
    public static byte[] generateKey(final Base64Encoder encoder) {
        final DESedeKeyGenerator gen = new DESedeKeyGenerator();
        final SecureRandom random = new SecureRandom() {
            // These fields hide the outer counters and change only this anonymous instance.
            private int state = 0, nextState = 1;

            @Override
            public void nextBytes(final byte[] bytes) {
                state = (nextState + 73) % 128;
                encoder.accept(bytes);
                state = (nextState + 23) % 128;
            }
        };

        gen.init(new KeyGenerationParameters(random, 168));
        final byte[] key = gen.generateKey();
        nextState = (state + 81) % 128;
        return key;
    }

    /**
     * Compares str with three names decoded at run time, in order, and maps them to SHA-1, SHA-256
     * and SHA-512. Any other name throws IllegalArgumentException with a decoded message. The
     * parity of entryState only decides which of two expressions gives the length of the first
     * decoded name.
     */
    private static Digest createEngine(final String str) {
        final int entryState = nextState + 67;
        state = entryState % 128;
        Digest engine;
        final boolean matched;
        if (entryState % 2 == 0) {
            final long now = SystemClock.currentThreadTimeMillis();
            final int sign = now < -1L ? -1 : now == -1L ? 0 : 1;
            matched = str.equals(decodeString(new int[] {}, sign + 4).intern());
        } else {
            final long now = SystemClock.currentThreadTimeMillis();
            matched = str.equals(decodeString(new int[] {}, 3 >>> (now < -1L ? -1 : now == -1L ? 0 : 1)).intern());
        }
        if (matched) {
            engine = new SHA1Digest();
            nextState = (state + 99) % 128;
        } else {
            int currState;
            if (str.equals(decodeString(new int[] {}, -(ViewConfiguration.getTapTimeout() >> 16) + 7).intern())) {
                engine = new SHA256Digest();
                currState = nextState + 119;
            } else {
                if (!str.equals(decodeString(new int[] {}, View.getDefaultSize(0, 0) + 7).intern())) {
                    throw new IllegalArgumentException(
                            decodeString(new int[] {}, (ViewConfiguration.getTouchSlop() >> 8) + 22).intern());
                }
                engine = new SHA512Digest();
                currState = nextState + 7;
            }
            state = currState % 128;
        }
        final int exitState = state + 123;
        nextState = exitState % 128;
        if (exitState % 2 == 0) {
            ((Object) null).hashCode();
        }
        return engine;
    }

    /**
     * HMAC over all of data with the named digest; the tag is as long as the digest output, for
     * example 32 bytes for SHA-256. An unknown name fails in createEngine before the key is used.
     */
    public static byte[] computeMac(final String str, final byte[] key, final byte[] data) {
        final Digest engine = createEngine(str);
        final HMac mac = new HMac(engine);
        mac.init(new KeyParameter(key));
        mac.update(data, 0, data.length);
        final byte[] hash = new byte[engine.getDigestSize()];
        mac.doFinal(hash, 0);
        state = (nextState + 99) % 128;
        return hash;
    }

    /**
     * Builds length*4+10 bytes: the first is 103 - seek*2, and each next one adds a decodeBytes
     * entry minus 7, reading from index i+5 onward. Each byte becomes a char with a zero high
     * byte.
     */
    private static String decodeIndexed(final int i, final short length, final byte seek) {
        int buff = 103 - seek * 2;
        int start = i + 4;
        final byte[] finalData = CryptoUtils.decodeBytes;
        final int size = length * 4 + 10;
        final byte[] dest = new byte[size];
        int iter = -1;
        final int end = size - 1;
        if (finalData == null) {
            buff = end + buff - 7;
        }
        while (true) {
            iter++;
            dest[iter] = (byte) buff;
            if (iter == end) {
                return new String(dest, 0);
            }
            start++;
            buff = buff + finalData[start] - 7;
        }
    }

    private static void initialize() {
        decodeBytes = new byte[] {  };
        marker = 91;
    }

    public static byte[] decodeBytes = null;

    public static int marker = 0;


    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable exc) throws T {
        throw (T) exc;
    }

    static {
        // Sets the tables and counters before any static method can decode a string.
        initialize();

        state = 0;
        nextState = 1;
        decodeKey = new int[] {};
    }
}
