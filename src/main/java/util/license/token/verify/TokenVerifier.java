/*
 * Verifies a fixed-size signed token with DSA and exposes flag bits from it. parse splits the
 * 77-byte input into a 13-byte header, a 32-byte r and a 32-byte s. It digests the header and
 * checks (r, s) against a public key built from the static byte arrays. When the signature is
 * valid and the first byte is 1, it keeps bytes 9 to 12 as flags, which matches reads through
 * bitAt, so matches returns true only after such a parse. Error messages come from decodeString,
 * using the alphabet and offset set up when the class loads.
 */
package util.license.token.verify;

import android.os.SystemClock;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

import java.math.BigInteger;

import org.bouncycastle.crypto.params.DSAParameters;
import org.bouncycastle.crypto.params.DSAPublicKeyParameters;
import org.bouncycastle.crypto.signers.DSASigner;
import org.bouncycastle.util.Arrays;
import util.cipher.CharGrid;
import util.digest.Digests;

public final class TokenVerifier {
    /**
     * Passed to DSAPublicKeyParameters as the public value y.
     */
    private final static byte[] modulusBytes = new byte[]{};

    private final static byte[] primeBytes = new byte[]{};

    /**
     * Goes into the q slot of DSAParameters(p, q, g); orderBytes goes into the g slot.
     */
    private final static byte[] generatorBytes = new byte[]{};

    private final static byte[] orderBytes = new byte[]{};

    /**
     * Set to the first token byte once the signature verifies; cleared to null when the signature
     * fails.
     */
    private byte[] prefixBytes = null;

    /**
     * Token bytes 9 to 12, the flags read by matches; null until a parse gets past both checks.
     */
    private byte[] signatureBytes = null;

    private static char offset;
    private static char[] alphabet;

    static {
        // Runs once at class load so decodeString never sees unset alphabet or offset.
        initTables();
    }

    static void initTables() {
        offset = 6;
        alphabet = new char[]{};
    }

    /**
     * Decodes symbols two characters at a time using grid positions from CharGrid. The offset
     * parameter shadows the static field, and the grid lookups use the static one.
     */
    private static String decodeString(int length, byte offset, String symbols) {
        char[] enc = symbols == null ? null : symbols.toCharArray();
        char[] alphabet = TokenVerifier.alphabet;
        char aOffset = TokenVerifier.offset;
        char[] dec = new char[length];
        boolean even = length % 2 == 0;
        if (!even) {
            // For an odd length the last character is only shifted by offset, and length shrinks
            // so the pair loop below never reads past the end.
            dec[--length] = (char) (enc[length] - offset);
        }
        if (length > 1) {
            for (int i1 = 0; i1 < length; i1 += 2) {
                char c0 = enc[i1];
                char c1 = enc[i1 + 1];
                // Two equal characters are each shifted by offset instead of using the grid.
                if (c0 == c1) {
                    dec[i1] = (char) (c0 - offset);
                    dec[i1 + 1] = (char) (c1 - offset);
                } else {
                    int r0 = CharGrid.rowOf(c0, aOffset);
                    int r1 = CharGrid.columnOf(c0, aOffset);
                    int r2 = CharGrid.rowOf(c1, aOffset);
                    int r3 = CharGrid.columnOf(c1, aOffset);
                    // When both columnOf values match, each character moves to the CharGrid.next
                    // of its row.
                    if (r1 == r3) {
                        int idx0 = CharGrid.next(r0, aOffset);
                        int idx1 = CharGrid.next(r2, aOffset);
                        r0 = CharGrid.cellIndex(idx0, r1, aOffset);
                        r2 = CharGrid.cellIndex(idx1, r3, aOffset);
                        dec[i1] = alphabet[r0];
                        dec[i1 + 1] = alphabet[r2];
                    } else if (r0 == r2) {
                        r1 = CharGrid.next(r1, aOffset);
                        r3 = CharGrid.next(r3, aOffset);
                        r0 = CharGrid.cellIndex(r0, r1, aOffset);
                        r2 = CharGrid.cellIndex(r2, r3, aOffset);
                        dec[i1] = alphabet[r0];
                        dec[i1 + 1] = alphabet[r2];
                    } else {
                        // Otherwise the pair swaps columns and keeps its own rows.
                        r0 = CharGrid.cellIndex(r0, r3, aOffset);
                        r2 = CharGrid.cellIndex(r2, r1, aOffset);
                        dec[i1] = alphabet[r0];
                        dec[i1 + 1] = alphabet[r2];
                    }
                }
            }
        }
        return new String(dec);
    }

    /**
     * Verifies the signature of a 77-byte token and keeps its prefix and flag bytes.
     */
    public TokenVerifier parse(byte[] licenseTokenBytes) {

        // nothing to parse
        if (licenseTokenBytes == null) {
            return this;
        }

        // expected length
        if (licenseTokenBytes.length != 77) {
            // Any length other than 77 is rejected before any key is built.
            throw new com.welrotec.idp.mobile.core.a(decodeString(
                    26 - TextUtils.getOffsetBefore("", 0),
                    (byte) (124 + TextUtils.getOffsetAfter("", 0)),
                    "").intern());
        }

        byte[] r = null;
        byte[] s = null;
        byte[] prefixSignedBytes = null;
        byte[] signaturePart = null;
        byte[] headerBytes = null;
        try {

            final BigInteger r1 = new BigInteger(1, modulusBytes);
            final BigInteger r2 = new BigInteger(1, primeBytes);
            final BigInteger r3 = new BigInteger(1, generatorBytes);
            final BigInteger r4 = new BigInteger(1, orderBytes);
            final DSAParameters dsg = new DSAParameters(r2, r3, r4);
            DSAPublicKeyParameters publicKey = new DSAPublicKeyParameters(r1, dsg);

            // Layout: bytes 0 to 12 are the signed header, 13 to 44 are r and 45 to 76 are s.
            prefixSignedBytes = Arrays.copyOfRange(licenseTokenBytes, 13, 45);
            signaturePart = Arrays.copyOfRange(licenseTokenBytes, 45, 77);
            headerBytes = Arrays.copyOfRange(licenseTokenBytes, 0, 13);
            // Only the 13 header bytes are digested, so the flags and prefix byte are covered by
            // the signature.
            r = Digests.compute(decodeString(
                    7 + View.MeasureSpec.makeMeasureSpec(0, 0),
                    (byte) (33 - Long.signum(SystemClock.elapsedRealtime())), "").intern(), headerBytes, 0, headerBytes.length);

            BigInteger bigIntegerR = new BigInteger(1, prefixSignedBytes);
            BigInteger bigIntegerS = new BigInteger(1, signaturePart);
            DSASigner signer = new DSASigner();
            signer.init(false, publicKey);

            // verifySignature uses the public key and needs the signer to be initialised with
            // false first.
            boolean isValid = signer.verifySignature(r, bigIntegerR, bigIntegerS);

            if (!isValid) {
                this.prefixBytes = null;
                this.signatureBytes = null;
                throw new com.welrotec.idp.mobile.core.a(decodeString(
                        AndroidCharacter.getMirror('0') - 30,
                        (byte) (55 - View.getDefaultSize(0, 0)),
                        "").intern());
            }

            this.prefixBytes = Arrays.copyOfRange(licenseTokenBytes, 0, 1);
            // A valid signature is still rejected unless the first byte is 1.
            if (this.prefixBytes[0] != 1) {

                throw new com.welrotec.idp.mobile.core.a(decodeString(
                        (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 32,
                        (byte) (9 - TextUtils.getCapsMode("", 0, 0)),
                        "").intern());
            }

            this.signatureBytes = Arrays.copyOfRange(licenseTokenBytes, 9, 13);

        } finally {
            // Wipes the temporary copies and the digest whether parse returns or throws.
            Arrays.clear(prefixSignedBytes);
            Arrays.clear(signaturePart);
            Arrays.clear(headerBytes);
            Arrays.clear(s);
            Arrays.clear(r);
        }

        return this;
    }

    public boolean matches(TokenFlag c) {

        // A null signatureBytes makes bitAt return 0, so matches is false when no token has been
        // parsed.
        boolean result = bitAt(signatureBytes, c.bitIndex()) == 1;
        return result;
    }

    // bit 0 is the lowest bit of the last byte
    private int bitAt(byte[] signature, int bitOffset) {
        if (signature != null) {
            int bitLength = signature.length * 8;
            // With 4 flag bytes, bitOffset 0 gives bitIndex 31, which is byte 3 shifted right by
            // 0. bitOffset 9 gives bitIndex 22, which is byte 2 shifted right by 1.
            int bitIndex = bitLength - 1 - bitOffset;
            // An offset that is negative or 32 or more falls outside the flags and returns 0.
            if (bitIndex <= bitLength - 1 && bitIndex >= 0) {
                int byteOffset = bitIndex / 8;
                int bitRemainder = bitIndex % 8;
                byte currentByte = signature[byteOffset];
                return currentByte >> (7 - bitRemainder) & 1;
            }
        }

        return 0;
    }
}
