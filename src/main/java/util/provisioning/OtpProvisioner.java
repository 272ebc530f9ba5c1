package util.provisioning;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.media.AudioTrack;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.security.MessageDigest;

import util.credential.KeyUtil;
import util.credential.SessionCredential;
import util.cipher.GridMath;
import util.failure.CodecException;
import util.derivation.KeyDerivation;
import util.errors.FormattedException;
import util.mac.MacUtil;
import util.sdk.otp.crypto.BlobCipher;
import util.sdk.otp.crypto.Padding;
import util.device.SecureTokenSource;
import util.sdk.otp.spec.CipherParams;
import util.secure.Bytes;
import util.secure.SecretHolder;
import util.secure.SecretValue;
import util.secure.SecureBuffer;
import util.channel2.ErrorReporter;
import util.security.IntegrityException;
import util.security.IntegrityMonitor;

public class OtpProvisioner extends ProvisioningFactory {

    public static byte[] seedBytes = null;

    public static int selector;

    private static char[] dawn;

    private static char beast;

    // Opaque state toggled by every method to obscure control flow.
    private static int stateA;

    private static int stateB;

    private static final int[] tags;

    static {
        try {
            selector = 0;
            initSeed();
            stateA = 0;
            stateB = 1;
            initAlphabet();
            tags = new int[]{};
            int state = stateB;
            int diff = state ^ 0x51;
            int carry = (state & 0x51) << 1;
            int next = (diff ^ carry) + ((carry & diff) << 1);
            stateA = next % 128;
            if ((next % 2 != 0 ? 1 : 0) == 1) {
                try {
                    Class<Object> objectClass = Object.class;
                    byte probe = seedBytes[21];
                    byte probeKey = probe;
                    ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null).invoke(null, null)).intValue();
                } catch (Throwable caught) {
                    try {
                        Throwable cause = caught.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw caught;
                    } catch (Throwable rethrown) {
                        throw rethrown;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Connection provision(final KeyBlob blob, final ProvisioningChallenge challenge) throws CodecException,
            com.welrotec.idp.mobile.otp.provisioning.f, IntegrityException {
        int state = stateB;
        int doubled = (state ^ 0x75 | state & 0x75) << 1;
        int negated = -(~state & 0x75 | state & ~0x75);
        int next = (doubled & negated) + (negated | doubled);
        stateA = next % 128;
        int even = next % 2 != 0 ? 0 : 1;
        ParsedRecord record = parseRecord(blob, challenge);
        if (even != 1) {
            try {
                int trap = 59 / 0;
            } catch (Throwable trapped) {
                throw trapped;
            }
        }
        return record;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public KeyBlob createBlob(final SessionCredential credential,
                              final String otpRingName,
                              final byte[] metaDataBlob,
                              final byte[] userDbRecord,
                              final SecureTokenSource tokenSource) throws CodecException, IntegrityException {
        try {
            int state = stateB;
            int both = state & 0x2b;
            int next = both - ~(state ^ 0x2b | both) - 1;
            stateA = next % 128;
            invalid:
            {
                if ((next % 2 != 0 ? 0 : 1) != 1) {
                    int present;
                    try {
                        Class<Object> objectClass = Object.class;
                        byte probe = seedBytes[21];
                        byte probeKey = probe;
                        ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null).invoke(null, null)).intValue();
                        present = credential != null ? 1 : 0;
                    } catch (Throwable caught) {
                        try {
                            Throwable cause = caught.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw caught;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    if (present != 1) {
                        break invalid;
                    }
                } else if ((credential != null ? 37 : 75) == 75) {
                    break invalid;
                }
                int metaSum = stateA + 27 - 1;
                int metaNext = ((metaSum | 0xffffffff) << 1) - ~metaSum;
                stateB = metaNext % 128;
                if ((metaNext % 2 == 0 ? 44 : 83) != 83) {
                    int marker;
                    try {
                        Class<Object> objectClass = Object.class;
                        byte probe = seedBytes[21];
                        byte probeKey = probe;
                        ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null).invoke(null, null)).intValue();
                        marker = metaDataBlob != null ? 59 : 47;
                    } catch (Throwable caught) {
                        try {
                            Throwable cause = caught.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw caught;
                        } catch (Throwable rethrown) {
                            throw rethrown;
                        }
                    }
                    if (marker == 47) {
                        break invalid;
                    }
                } else if ((metaDataBlob != null ? 13 : 96) != 13) {
                    break invalid;
                }
                if ((userDbRecord != null ? 67 : 5) == 67) {
                    int recordState = stateB;
                    int recordBoth = recordState & 0x65;
                    int recordAny = -(-(recordState ^ 0x65 | recordBoth));
                    int recordNext = (recordBoth ^ recordAny) + ((recordAny & recordBoth) << 1);
                    stateA = recordNext % 128;
                    if ((recordNext % 2 != 0 ? 15 : 72) != 15) {
                        if (tokenSource == null) {
                            break invalid;
                        }
                    } else {
                        try {
                            int trap = 97 / 0;
                        } catch (Throwable trapped) {
                            throw trapped;
                        }
                        if (tokenSource == null) {
                            break invalid;
                        }
                    }
                    SecureBuffer encryptBuffer = new SecureBuffer(tokenSource.nextBytes(16), true);
                    SecureBuffer macBuffer = new SecureBuffer(tokenSource.nextBytes(16), true);
                    KeyBlob blob = deriveEnvelope(credential, metaDataBlob, userDbRecord, tokenSource,
                            new SecretValue(encryptBuffer.getValue(), true), new SecretValue(macBuffer.getValue(), true));
                    int exitState = stateA;
                    int exitBoth = exitState & 0x17;
                    int exitNext = exitBoth + (exitState ^ 0x17 | exitBoth);
                    stateB = exitNext % 128;
                    if ((exitNext % 2 == 0 ? 84 : 62) != 62) {
                        try {
                            Class<Object> objectClass = Object.class;
                            byte probe = seedBytes[21];
                            byte probeKey = probe;
                            ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null).invoke(null, null)).intValue();
                            return blob;
                        } catch (Throwable caught) {
                            try {
                                Throwable cause = caught.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw caught;
                            } catch (Throwable rethrown) {
                                throw rethrown;
                            }
                        }
                    }
                    return blob;
                }
            }
            int alpha = -Color.alpha(0);
            int alphaBoth = alpha & 0x17;
            int alphaAny = -(-(alpha ^ 0x17 | alphaBoth));
            int red = -Color.red(0);
            throw new IllegalArgumentException(decodeText((alphaBoth ^ alphaAny) + ((alphaAny & alphaBoth) << 1),
                    (byte) ((red ^ 0x1e) + ((red & 0x1e) << 1)),
                    "").intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public KeyBlob deriveEnvelope(SessionCredential credential, byte[] uidBlob, byte[] key, SecureTokenSource tokenSource,
                                  SecretValue encryptKey, SecretValue hmacKey) throws CodecException, IntegrityException {
        try {
            int state = stateB;
            int both = state & 0x37;
            int any = state ^ 0x37 | both;
            int next = (both ^ any) + ((any & both) << 1);
            stateA = next % 128;
            int parity = next % 2;
            int zero = 0;
            blocked:
            {
                if ((parity != 0 ? 0 : 1) != 1) {
                    boolean compromised = IntegrityMonitor.getInstance().isCompromised();
                    try {
                        int trap = 88 / 0;
                    } catch (Throwable trapped) {
                        throw trapped;
                    }
                    if (compromised) {
                        break blocked;
                    }
                } else if (IntegrityMonitor.getInstance().isCompromised()) {
                    break blocked;
                }
                byte[] plaintext = new byte[48];
                byte[] sessionKey = ((SecretHolder) credential).getBytes();
                byte[] deviceKey = null;
                byte[] uid = null;
                byte[] key1 = null;
                Throwable failure;
                cleanup:
                {
                    try {
                        deviceKey = KeyDerivation.derive(sessionKey, 2, 14, 8, true, tokenSource);
                        key1 = null;
                    } catch (Throwable error) {
                        failure = error;
                        break cleanup;
                    }
                    wipe:
                    {
                        ByteBuffer timeBuffer;
                        try {
                            timeBuffer = ByteBuffer.allocate(8).order(ByteOrder.BIG_ENDIAN).putLong(KeyUtil.getCalendarMillis());
                            uid = encryptKey.getSecret();
                            key1 = null;
                        } catch (Throwable error) {
                            failure = error;
                            uid = null;
                            break wipe;
                        }
                        KeyBlob blob;
                        try {
                            key1 = hmacKey.getSecret();
                            plaintext = Bytes.concat(new byte[][]{});
                            byte[] encrypted = MacUtil.wrap(uidBlob, key, plaintext);
                            blob = new KeyBlob(MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V3.getVersion(), encryptKey,
                                    hmacKey, encrypted);
                        } catch (Throwable error) {
                            failure = error;
                            break wipe;
                        }
                        Bytes.wipe(plaintext);
                        Bytes.wipe(deviceKey);
                        Bytes.wipe(uid);
                        Bytes.wipe(key1);
                        Bytes.wipe(sessionKey);
                        int exitState = stateA;
                        int exitNext = (exitState ^ 0x3f) + ((exitState & 0x3f) << 1);
                        stateB = exitNext % 128;
                        if ((exitNext % 2 != 0 ? 1 : zero) != 1) {
                            try {
                                Class<Object> objectClass = Object.class;
                                byte probe = seedBytes[21];
                                byte probeKey = probe;
                                ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null).invoke(null, null)).intValue();
                                return blob;
                            } catch (Throwable caught) {
                                try {
                                    Throwable cause = caught.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                        }
                        return blob;
                    }
                }
                Bytes.wipe(plaintext);
                Bytes.wipe(deviceKey);
                Bytes.wipe(uid);
                Bytes.wipe(key1);
                Bytes.wipe(sessionKey);
                throw failure;
            }
            int capsMode = -(-TextUtils.getCapsMode("", 0, 0));
            int capsNegated = -(~capsMode & ~0 | capsMode & 0);
            int capsSum = (capsNegated ^ 0x11) + ((capsNegated & 0x11) << 1);
            int alpha = -Color.alpha(0);
            int alphaDiff = ~alpha & 0x76 | alpha & ~0x76;
            int alphaCarry = -(-((alpha & 0x76) << 1));
            throw new FormattedException(decodeText(((capsSum | 0xffffffff) << 1) - ~capsSum,
                    (byte) ((alphaDiff & alphaCarry) + (alphaCarry | alphaDiff)), "")
                    .intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Decodes an obfuscated string by digraph substitution over the {@code dawn} grid of width {@code beast}.
     */
    private static String decodeText(int begin, byte mask, String mask1) {
        Object source = mask1;
        int state = stateA;
        int next = state + 45;
        stateB = next % 128;
        int parity = next % 2;
        if ((mask1 != null ? 1 : 0) == 1) {
            state += 13;
            stateB = state % 128;
            int convertParity = state % 2;
            source = mask1.toCharArray();
        }
        char[] input = (char[]) source;
        char[] alphabet = dawn;
        char width = beast;
        char[] result = new char[begin];
        if (begin % 2 != 0) {
            begin--;
            result[begin] = (char) (input[begin] - mask);
        }
        if (begin > 1) {
            int loopNext = stateB + 113;
            stateA = loopNext % 128;
            int loopParity = loopNext % 2;
            for (int pos = 0; pos < begin; pos += 2) {
                int step = stateA + 101;
                int stepState = step % 128;
                stateB = stepState;
                char first;
                char second;
                pair:
                {
                    if ((step % 2 == 0 ? 56 : 38) != 38) {
                        first = input[pos];
                        second = input[pos % 1];
                        if (first == second) {
                            break pair;
                        }
                    } else {
                        first = input[pos];
                        second = input[pos + 1];
                        if ((first == second ? 1 : 0) == 1) {
                            break pair;
                        }
                    }
                    int firstRow = GridMath.rowOf(first, width);
                    int firstColumn = GridMath.columnOf(first, width);
                    int secondRow = GridMath.rowOf(second, width);
                    int secondColumn = GridMath.columnOf(second, width);
                    if ((firstColumn == secondColumn ? 0 : 1) != 0) {
                        if (firstRow == secondRow) {
                            int nextFirstColumn = GridMath.advance(firstColumn, width);
                            int nextSecondColumn = GridMath.advance(secondColumn, width);
                            int firstIndex = GridMath.cellAt(firstRow, nextFirstColumn, width);
                            int secondIndex = GridMath.cellAt(secondRow, nextSecondColumn, width);
                            result[pos] = alphabet[firstIndex];
                            result[pos + 1] = alphabet[secondIndex];
                            continue;
                        }
                        int firstIndex = GridMath.cellAt(firstRow, secondColumn, width);
                        int secondIndex = GridMath.cellAt(secondRow, firstColumn, width);
                        result[pos] = alphabet[firstIndex];
                        result[pos + 1] = alphabet[secondIndex];
                        continue;
                    }
                    int columnNext = stateA + 73;
                    stateB = columnNext % 128;
                    int columnParity = columnNext % 2;
                    int nextFirstRow = GridMath.advance(firstRow, width);
                    int nextSecondRow = GridMath.advance(secondRow, width);
                    int firstIndex = GridMath.cellAt(nextFirstRow, firstColumn, width);
                    int secondIndex = GridMath.cellAt(nextSecondRow, secondColumn, width);
                    result[pos] = alphabet[firstIndex];
                    result[pos + 1] = alphabet[secondIndex];
                    continue;
                }
                stepState += 47;
                stateA = stepState % 128;
                int equalParity = stepState % 2;
                result[pos] = (char) (first - mask);
                result[pos + 1] = (char) (second - mask);
            }
        }
        return new String(result);
    }

    public ParsedRecord parseRecord(KeyBlob blob, ProvisioningChallenge challenge) {
        try {
            int entryState = stateA;
            int entryDoubled = (entryState ^ 0x6f | entryState & 0x6f) << 1;
            int entryNegated = -(~entryState & 0x6f | entryState & ~0x6f);
            int entryNext = (entryDoubled ^ entryNegated) + ((entryNegated & entryDoubled) << 1);
            stateB = entryNext % 128;
            int entryParity = entryNext % 2;
            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int actionSign = -(-(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1));
            int actionBoth = actionSign & 0x5d;
            int actionAny = actionSign ^ 0x5d | actionBoth;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int zoomSign = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
            int zoomBoth = zoomSign & 3;
            final String errorMessage = decodeText((actionBoth ^ actionAny) + ((actionAny & actionBoth) << 1),
                    (byte) (zoomBoth - ~-(-(zoomSign ^ 3 | zoomBoth)) - 1),
                    "")
                    .intern();
            int emptyIndex = -(-TextUtils.indexOf("", "", 0));
            int offsetAfter = TextUtils.getOffsetAfter("", 0);
            int offsetBoth = offsetAfter & 0x4b;
            final String errorTag = decodeText((emptyIndex & 4) + (emptyIndex | 4),
                    (byte) (((offsetAfter | 0x4b) & ~offsetBoth) + (offsetBoth << 1)),
                    "").intern();
            if (!IntegrityMonitor.getInstance().isCompromised()) {
                invalid:
                {
                    if ((blob != null ? 0 : 1) != 1) {
                        int argState = stateB;
                        int argNext = ((argState | 0xd) << 1) - (argState ^ 0xd);
                        stateA = argNext % 128;
                        if ((argNext % 2 != 0 ? 0 : 1) != 0) {
                            if ((challenge != null ? 0 : 1) != 0) {
                                break invalid;
                            }
                        } else {
                            int marker;
                            try {
                                Class<Object> objectClass = Object.class;
                                byte probe = seedBytes[21];
                                byte probeKey = probe;
                                ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null).invoke(null, null)).intValue();
                                marker = challenge != null ? 28 : 55;
                            } catch (Throwable caught) {
                                try {
                                    Throwable cause = caught.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw caught;
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                            if (marker == 55) {
                                break invalid;
                            }
                        }
                        if (challenge.getPayload() != null) {
                            if (MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V3.getVersion() == blob.getVersion()) {
                                int versionNext = stateA + 23;
                                stateB = versionNext % 128;
                                int versionParity = versionNext % 2;
                                int tagIndex = 0;
                                while (true) {
                                    int[] lengths = tags;
                                    search:
                                    {
                                        if ((tagIndex < lengths.length ? 1 : 0) != 0) {
                                            int loopState = stateB;
                                            int loopNext = ((loopState | 5) << 1) - ~-(loopState ^ 5) - 1;
                                            stateA = loopNext % 128;
                                            mismatch:
                                            {
                                                if ((loopNext % 2 != 0 ? 0 : 1) != 0) {
                                                    if (challenge.getPayload().length != lengths[tagIndex]) {
                                                        break mismatch;
                                                    }
                                                } else {
                                                    int payloadLength = challenge.getPayload().length;
                                                    int expectedLength = lengths[tagIndex];
                                                    try {
                                                        Class<Object> objectClass = Object.class;
                                                        byte probe = seedBytes[21];
                                                        byte probeKey = probe;
                                                        ((Integer) objectClass.getMethod(decodeLiteral(probe, probeKey, probeKey), null)
                                                                .invoke(null, null)).intValue();
                                                    } catch (Throwable caught) {
                                                        try {
                                                            Throwable cause = caught.getCause();
                                                            if (cause != null) {
                                                                throw cause;
                                                            }
                                                            throw caught;
                                                        } catch (Throwable rethrown) {
                                                            throw rethrown;
                                                        }
                                                    }
                                                    if (payloadLength != expectedLength) {
                                                        break mismatch;
                                                    }
                                                }
                                                int matchState = stateB;
                                                int matchBoth = matchState & 0x4d;
                                                int matchNext = matchBoth + (matchState ^ 0x4d | matchBoth);
                                                stateA = matchNext % 128;
                                                int matchParity = matchNext % 2;
                                                break search;
                                            }
                                            int decremented = ((tagIndex | 0xffffffb2) << 1) - (tagIndex ^ 0xffffffb2);
                                            int shifted = ((decremented | 0xffffffff) << 1) - ~decremented;
                                            int shiftedBoth = shifted & 0x50;
                                            int shiftedCarry = (shifted ^ 0x50 | shiftedBoth) << 1;
                                            int shiftedDiff = -((shifted | 0x50) & ~shiftedBoth);
                                            tagIndex = (shiftedDiff | shiftedCarry) + (shiftedCarry & shiftedDiff);
                                            int stepSum = stateA + 34;
                                            int stepNext = ~stepSum + ((stepSum & ~0) << 1);
                                            stateB = stepNext % 128;
                                            int stepParity = stepNext % 2;
                                            continue;
                                        }
                                    }
                                    if (lengths.length == tagIndex) {
                                        long zoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                                        int zoomNegSign = -(zoomTimeout < 0L ? -1 : zoomTimeout == 0L ? 0 : 1);
                                        int pressedShift = -(ViewConfiguration.getPressedStateDuration() >> 16);
                                        String message = decodeText(((zoomNegSign | 0x1c) << 1) - (zoomNegSign ^ 0x1c),
                                                (byte) ((pressedShift & 0x49) + (pressedShift | 0x49)),
                                                "")
                                                .intern();
                                        throw new IllegalArgumentException(message);
                                    }
                                    byte[] extraField = null;
                                    byte[] cipherText = null;
                                    byte[] blobEncryptKey = null;
                                    byte[] blobHmacKey = null;
                                    byte[] encryptedKey = null;
                                    byte[] plainFields = null;
                                    Throwable failure;
                                    byte[] fixedField;
                                    byte[] encryptedFields;
                                    release:
                                    {
                                        clearFixed:
                                        {
                                            try {
                                                encryptedFields = Bytes.copyOfRange(challenge.getPayload(), 0,
                                                        challenge.getPayload().length - 31 - 1);
                                                extraField = null;
                                            } catch (Throwable error) {
                                                failure = error;
                                                encryptedFields = null;
                                                break clearFixed;
                                            }
                                            clearPlain:
                                            {
                                                clearMac:
                                                {
                                                    clearMacKey:
                                                    {
                                                        clearEncryptKey:
                                                        {
                                                            try {
                                                                byte[] payload = challenge.getPayload();
                                                                int length = challenge.getPayload().length;
                                                                int lengthHigh = length & ~0x1f;
                                                                cipherText = Bytes.copyOfRange(payload,
                                                                        ((length | 0xffffffe0) & ~lengthHigh) + (lengthHigh << 1),
                                                                        challenge.getPayload().length);
                                                                extraField = null;
                                                            } catch (Throwable error) {
                                                                failure = error;
                                                                cipherText = null;
                                                                break clearEncryptKey;
                                                            }
                                                            try {
                                                                blobEncryptKey = blob.getEncryptionKey().getSecret();
                                                                extraField = null;
                                                            } catch (Throwable error) {
                                                                failure = error;
                                                                break clearEncryptKey;
                                                            }
                                                            try {
                                                                blobHmacKey = blob.getMacKey().getSecret();
                                                                extraField = null;
                                                            } catch (Throwable error) {
                                                                failure = error;
                                                                break clearMacKey;
                                                            }
                                                            try {
                                                                int bitsPerPixel = -ImageFormat.getBitsPerPixel(0);
                                                                int bitsBoth = bitsPerPixel & 6;
                                                                int bitsDiff = (bitsPerPixel | 6) & ~bitsBoth;
                                                                int bitsCarry = bitsBoth << 1;
                                                                encryptedKey = MacUtil.compute(decodeText(((bitsDiff | bitsCarry) << 1) - (bitsDiff ^ bitsCarry),
                                                                        (byte) (39
                                                                        - ~-(ViewConfiguration.getDoubleTapTimeout()
                                                                        >> 16) - 1),
                                                                        "")
                                                                        .intern(), blobHmacKey, encryptedFields);
                                                                extraField = null;
                                                            } catch (Throwable error) {
                                                                failure = error;
                                                                break clearMac;
                                                            }
                                                            try {
                                                                if (encryptedKey.length != cipherText.length) {
                                                                    Object[] args = new Object[0];
                                                                    com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                            args);
                                                                    ErrorReporter.report(errorTag, rejection);
                                                                    throw rejection;
                                                                }
                                                                if (!MessageDigest.isEqual(encryptedKey, cipherText)) {
                                                                    Object[] args = new Object[0];
                                                                    com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                            args);
                                                                    ErrorReporter.report(errorTag, rejection);
                                                                    throw rejection;
                                                                }
                                                                BlobCipher blobCipher = BlobCipher.getInstance(3);
                                                                float complexToFloat = TypedValue.complexToFloat(0);
                                                                int complexSign = -(complexToFloat > 0.0F ? 1
                                                                        : complexToFloat == 0.0F ? 0 : -1);
                                                                float maxVolume = AudioTrack.getMaxVolume();
                                                                String specText = decodeText(((complexSign | 3) << 1) - (complexSign ^ 3),
                                                                        (byte) (39 - ~-(maxVolume > 0.0F ? 1
                                                                        : maxVolume == 0.0F ? 0 : -1) - 1),
                                                                        "").intern();
                                                                plainFields = blobCipher.decrypt(new CipherParams(blobEncryptKey, specText),
                                                                        encryptedFields, new byte[blobCipher.getBlockSize()]);
                                                            } catch (Throwable error) {
                                                                failure = error;
                                                                break clearPlain;
                                                            }
                                                            rejected:
                                                            {
                                                                extraFailed:
                                                                {
                                                                    byte recordType;
                                                                    typed:
                                                                    {
                                                                        lengthChecked:
                                                                        {
                                                                            try {
                                                                                if (MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V3.getVersion()
                                                                                        != plainFields[0]) {
                                                                                    Object[] args = new Object[0];
                                                                                    com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                                            args);
                                                                                    ErrorReporter.report(errorTag, rejection);
                                                                                    throw rejection;
                                                                                }
                                                                                recordType = plainFields[1];
                                                                                if (recordType == 1) {
                                                                                    if (16 != plainFields[2]) {
                                                                                        Object[] args = new Object[0];
                                                                                        com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                                                args);
                                                                                        ErrorReporter.report(errorTag, rejection);
                                                                                        throw rejection;
                                                                                    }
                                                                                    if (plainFields[3] > 99) {
                                                                                        Object[] args = new Object[0];
                                                                                        com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                                                args);
                                                                                        ErrorReporter.report(errorTag, rejection);
                                                                                        throw rejection;
                                                                                    }
                                                                                    break typed;
                                                                                }
                                                                                if (recordType != 2) {
                                                                                    break typed;
                                                                                }
                                                                                if ((20 != plainFields[2] ? 52 : 10) != 52) {
                                                                                    break lengthChecked;
                                                                                }
                                                                            } catch (Throwable error) {
                                                                                failure = error;
                                                                                break rejected;
                                                                            }
                                                                            int typeState = stateB;
                                                                            int typeBoth = typeState & 0x65;
                                                                            int typeAny = -(-(typeState | 0x65));
                                                                            int typeNext = ((typeBoth | typeAny) << 1) - (typeAny ^ typeBoth);
                                                                            int typeMod = typeNext % 128;
                                                                            stateA = typeMod;
                                                                            int typeParity = typeNext % 2;
                                                                            try {
                                                                                if ((typeParity != 0 ? 1 : 0) != 1) {
                                                                                    if ((32 != plainFields[2] ? 0 : 1) != 0) {
                                                                                        break lengthChecked;
                                                                                    }
                                                                                } else {
                                                                                    int differs;
                                                                                    try {
                                                                                        differs = 77 != plainFields[4] ? 1 : 0;
                                                                                    } catch (Throwable error) {
                                                                                        failure = error;
                                                                                        break extraFailed;
                                                                                    }
                                                                                    if (differs != 1) {
                                                                                        break lengthChecked;
                                                                                    }
                                                                                }
                                                                            } catch (Throwable error) {
                                                                                failure = error;
                                                                                break rejected;
                                                                            }
                                                                            int modBoth = typeMod & 0x5d;
                                                                            int modDiff = (typeMod | 0x5d) & ~modBoth;
                                                                            int modCarry = modBoth << 1;
                                                                            int modNext = ((modDiff | modCarry) << 1) - (modCarry ^ modDiff);
                                                                            stateB = modNext % 128;
                                                                            if ((modNext % 2 == 0 ? 32 : 16) != 32) {
                                                                                try {
                                                                                    if (64 == plainFields[2]) {
                                                                                        break lengthChecked;
                                                                                    }
                                                                                } catch (Throwable error) {
                                                                                    failure = error;
                                                                                    break rejected;
                                                                                }
                                                                            } else {
                                                                                try {
                                                                                    if (35 == plainFields[2]) {
                                                                                        break lengthChecked;
                                                                                    }
                                                                                } catch (Throwable error) {
                                                                                    failure = error;
                                                                                    break rejected;
                                                                                }
                                                                            }
                                                                            try {
                                                                                Object[] args = new Object[0];
                                                                                com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                                        args);
                                                                                ErrorReporter.report(errorTag, rejection);
                                                                                throw rejection;
                                                                            } catch (Throwable error) {
                                                                                failure = error;
                                                                                break rejected;
                                                                            }
                                                                        }
                                                                        try {
                                                                            if (plainFields[3] != -1) {
                                                                                Object[] args = new Object[0];
                                                                                com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                                        args);
                                                                                ErrorReporter.report(errorTag, rejection);
                                                                                throw rejection;
                                                                            }
                                                                        } catch (Throwable error) {
                                                                            failure = error;
                                                                            break rejected;
                                                                        }
                                                                    }
                                                                    byte lengthCode;
                                                                    int index;
                                                                    int customFieldLength;
                                                                    try {
                                                                        lengthCode = plainFields[2];
                                                                        index = plainFields[3] & 0xff;
                                                                        byte customByte;
                                                                        try {
                                                                            customByte = plainFields[4];
                                                                        } catch (Throwable error) {
                                                                            failure = error;
                                                                            break extraFailed;
                                                                        }
                                                                        customFieldLength = customByte & 0xff;
                                                                        int padded = -(-Padding.paddedLength(false, lengthCode, 16));
                                                                        int inverted = ~padded;
                                                                        int paddedNegated = -(padded & 0 | inverted & ~0);
                                                                        if ((paddedNegated ^ 0x15) + ((paddedNegated & 0x15) << 1) + 0 - 1
                                                                                > plainFields.length) {
                                                                            Object[] args = new Object[0];
                                                                            com.welrotec.idp.mobile.core.i rejection = new com.welrotec.idp.mobile.core.i(errorMessage,
                                                                                    args);
                                                                            ErrorReporter.report(errorTag, rejection);
                                                                            throw rejection;
                                                                        }
                                                                        int endDiff = inverted & 0x15 | padded & ~0x15;
                                                                        int endCarry = -(-((padded & 0x15) << 1));
                                                                        extraField = Bytes.copyOfRange(plainFields, 21,
                                                                                (endDiff ^ endCarry) + ((endDiff & endCarry) << 1));
                                                                    } catch (Throwable error) {
                                                                        failure = error;
                                                                        break rejected;
                                                                    }
                                                                    try {
                                                                        fixedField = Bytes.copyOfRange(plainFields, 5, 21);
                                                                    } catch (Throwable error) {
                                                                        failure = error;
                                                                        break clearFixed;
                                                                    }
                                                                    ParsedRecord record;
                                                                    try {
                                                                        record = new ParsedRecord(recordType, lengthCode, index, customFieldLength,
                                                                                fixedField, extraField);
                                                                    } catch (Throwable error) {
                                                                        failure = error;
                                                                        break release;
                                                                    }
                                                                    Bytes.wipe(encryptedFields, cipherText, encryptedKey, plainFields);
                                                                    Bytes.wipe(blobEncryptKey);
                                                                    Bytes.wipe(blobHmacKey);
                                                                    Bytes.wipe(fixedField, extraField);
                                                                    int exitState = stateA;
                                                                    int exitBoth = exitState & 0x2f;
                                                                    int exitCarry = (exitState ^ 0x2f | exitBoth) << 1;
                                                                    int exitDiff = -((exitState | 0x2f) & ~exitBoth);
                                                                    int exitNext = (exitCarry & exitDiff) + (exitDiff | exitCarry);
                                                                    stateB = exitNext % 128;
                                                                    int exitParity = exitNext % 2;
                                                                    return record;
                                                                }
                                                                try {
                                                                    extraField = null;
                                                                    break clearFixed;
                                                                } catch (Throwable error) {
                                                                    failure = error;
                                                                }
                                                            }
                                                            extraField = null;
                                                            break clearFixed;
                                                        }
                                                        blobEncryptKey = null;
                                                    }
                                                    blobHmacKey = null;
                                                }
                                                encryptedKey = null;
                                            }
                                            plainFields = null;
                                        }
                                        fixedField = null;
                                    }
                                    Bytes.wipe(encryptedFields, cipherText, encryptedKey, plainFields);
                                    Bytes.wipe(blobEncryptKey);
                                    Bytes.wipe(blobHmacKey);
                                    Bytes.wipe(fixedField, extraField);
                                    throw failure;
                                }
                            }
                            long lastZoomTimeout = ViewConfiguration.getZoomControlsTimeout();
                            int versionLength = 42 - ~-(lastZoomTimeout < 0L ? -1 : lastZoomTimeout == 0L ? 0 : 1) - 1;
                            int scrollShift = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
                            int scrollBoth = scrollShift & 0x6f;
                            String message = decodeText(versionLength, (byte) (scrollBoth + (scrollShift ^ 0x6f | scrollBoth)),
                                    "")
                                    .intern();
                            throw new IllegalArgumentException(message);
                        }
                    }
                }
                int trailingOffset = TextUtils.getOffsetAfter("", 0);
                int offsetNegated = -(trailingOffset & 0 | ~trailingOffset & ~0);
                int blankIndex = TextUtils.indexOf("", "", 0, 0);
                int blankDiff = blankIndex ^ 0x1e;
                int blankCarry = (blankIndex & 0x1e | blankDiff) << 1;
                int blankNegated = -blankDiff;
                String message = decodeText(((offsetNegated | 0x17) << 1) - (offsetNegated ^ 0x17) - 1,
                        (byte) ((blankCarry & blankNegated) + (blankCarry | blankNegated)),
                        "")
                        .intern();
                throw new IllegalArgumentException(message);
            }
            int lookupValue;
            try {
                Object[] lookupArgs = {""};
                int selectorValue = selector;
                byte[] seed = seedBytes;
                lookupValue = (Integer) Class.forName(decodeLiteral((byte) (selectorValue & 7), (byte) (selectorValue & 0x1d), (byte) -seed[20]))
                        .getMethod(decodeLiteral(seed[7], (byte) (selectorValue & 0xc), seed[7]), String.class).invoke(null, lookupArgs);
            } catch (Throwable caught) {
                Throwable cause = caught.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw caught;
            }
            int lookupSign = -(-lookupValue);
            int defaultSize = -View.getDefaultSize(0, 0);
            int sizeDiff = defaultSize ^ 0x76;
            String message = decodeText((lookupSign ^ 0x12) + ((lookupSign & 0x12) << 1),
                    (byte) (((defaultSize & 0x76 | sizeDiff) << 1) - ~-sizeDiff - 1),
                    "").intern();
            Object[] args = new Object[0];
            throw new FormattedException(message, args);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static byte flagByte() {
        int state = stateA;
        int both = state & 0x35;
        int diff = (state | 0x35) & ~both;
        int carry = both << 1;
        int next = (diff ^ carry) + ((diff & carry) << 1);
        stateB = next % 128;
        return (next % 2 == 0 ? 77 : 34) != 77 ? (byte) 16 : (byte) 19;
    }

    /**
     * Builds a string from running differences over {@code seedBytes}.
     */
    private static String decodeLiteral(short base, byte start, short count) {
        byte[] seed = seedBytes;
        int index = 32 - start;
        int length = count * 5 + 8;
        int value = 104 - base;
        byte[] out = new byte[length];
        int last = length - 1;
        int pos;
        if (seed == null) {
            value = value + -index - 2;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            out[pos] = (byte) value;
            if (pos == last) {
                return new String(out, 0);
            }
            pos++;
            index++;
            value = value + -seed[index] - 2;
        }
    }

    static void initAlphabet() {
        beast = '\u0007';
        dawn = new char[]{};
    }

    private static void initSeed() {
        seedBytes = new byte[]{};
        selector = 127;
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
