/*
 * Builds and reads the messages of a provisioning exchange. createBlob turns a credential and
 * identifier into JSON, encrypts it with two caller keys through the instance CryptoEngine, and
 * wraps the ciphertext in a KeyBlob tagged with the PROVISIONING_PROTOCOL_V5 version. provision
 * and processRequest check that version on the request, decrypt the challenge secret through the
 * same engine, reset it, and pass the plaintext to parseResponse, which validates the JSON and
 * fills a ProvisioningResult; for one algorithm it also calls downloadUrl, which stores a
 * gzip-compressed download as a file named after the endpoint. Member names, messages and
 * reflective class and method names are rebuilt at run time from static tables by decodeText,
 * decodeChars and decodeName, while two static counters are advanced along most paths to steer
 * parity branches. Caught codec, JSON and I/O failures are rethrown as the declared exception
 * types, and every throwable leaves through rethrow unchanged.
 */
package util.provisioning;

import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.Base64;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import util.channel2.Checksum;
import util.channel2.ConfigHolder;
import util.channel2.CryptoEngine;
import util.channel2.DeviceException;
import util.credential.SessionCredential;
import util.device2.CodecUtils;
import util.errors.FormattedException;
import util.failure.CodecException;
import util.json.JsonObject;
import util.json.ValueArray;
import util.json.WrappedException;
import util.device.BitHelper;
import util.device.SecureTokenSource;
import util.mobile.sdk.network.CookieLoader;
import util.validation.Checker;

public class ProvisioningClient extends ProvisioningFactory {
    /**
     * Byte table that decodeName reads as running increments; every class and method name used
     * reflectively in this class is rebuilt from it, so moving an entry changes every lookup that
     * reads it. initTables assigns it during static initialisation.
     */
    public static byte[] lookupTable = null;
    /**
     * Set to 0 in the static block and then to 120 by initTables, so methods see 120: tableOffset
     * & 0x1e0 is 96, tableOffset - 1 is 119 and tableOffset + 3 is 123.
     */
    public static int tableOffset;
    /**
     * Characters that decodeChars slices by a caller-computed offset and length, so entries must
     * keep their positions.
     */
    private static char[] charTable;
    /**
     * Multiplied by the character index in decodeChars; only the low 16 bits of each XOR survive
     * the char cast.
     */
    private static long mixKey;
    /**
     * XORed into every character that decodeText produces, next to the per-index key product.
     */
    private static long maskKey;
    // Counters driving the branch predicates spread through this class.
    private static int phaseA;
    /**
     * Partner of phaseA; most updates read one counter and write the other, reduced with % 128, so
     * results stay between -127 and 127.
     */
    private static int phaseB;
    /**
     * When non-null it replaces the loader given to the constructor; the static block sets it to
     * null.
     */
    private static CookieLoader sharedTransport;
    /**
     * One engine per client: createBlob encrypts through it, and processRequest decrypts through
     * it and then calls reset on it.
     */
    private CryptoEngine cryptoEngine = new CryptoEngine();
    /**
     * Used by downloadUrl both for the load itself and for reading the response headers
     * afterwards.
     */
    private CookieLoader transport;
    /**
     * Base of getEndpointUrl, whose result names the downloaded file, feeds BitHelper.derive and
     * gives the endpoint length stored in each result.
     */
    private String endpoint;

    static {
        // tableOffset is set to 0 and then overwritten with 120 by initTables, so 120 is the value
        // every method sees; lookupTable and the keys are both assigned before any decoding method
        // of the class can run.
        tableOffset = 0;
        initTables();
        phaseA = 0;
        phaseB = 1;
        initKeys();
        sharedTransport = null;
        // These lines compute phaseB + 0x4d: common holds the shared bits, differing the XOR, and
        // the last line adds the XOR to the doubled carry. With phaseB = 1: common = 1, differing
        // = 76, carry = 2, sum = 78, so phaseA becomes 78.
        int current = phaseB;
        int common = current & 0x4d;
        int differing = (current | 0x4d) & ~common;
        int carry = -(-(common << 1));
        int sum = (differing ^ carry) + ((differing & carry) << 1);
        phaseA = sum % 128;
        int parity = sum % 2;
    }

    // Decodes a string whose first character is the XOR key for the rest.
    private static String decodeText(String text) {
        try {
            Object source = text;
            int next = phaseB + 125;
            phaseA = next % 128;
            int branch = next % 2 != 0 ? 36 : 88;
            // index starts at 1 because position 0 holds the key, so the result is one character
            // shorter than the input.
            int index = 1;
            // Both parity branches end in the same conversion of text to a char array; leaving the
            // block by break skips that conversion.
            convert: {
                if (branch != 88) {
                    int present;
                    try {
                        byte[] table = lookupTable;
                        ((Integer) Object.class.getMethod(decodeName((byte) table[4], (byte) table[37], (short) (tableOffset & 0x1e0)), null)
                                .invoke(null, null)).intValue();
                        present = text != null ? 1 : 0;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (present != 1) {
                        break convert;
                    }
                } else if ((text != null ? 0 : 1) != 0) {
                    break convert;
                }
                int parityCheck = phaseB + 51;
                phaseA = parityCheck % 128;
                if ((parityCheck % 2 != 0 ? 0 : 1) != 0) {
                    source = text.toCharArray();
                } else {
                    source = text.toCharArray();
                    int trap = 10 / 0;
                }
            }
            char[] chars = (char[]) source;
            char key = chars[0];
            char[] decoded = new char[chars.length - 1];
            while (index < chars.length) {
                // index * key is an int that is widened to long for the XOR with maskKey; the int
                // and char casts keep only the low 16 bits. For index 1 and key 3, the input
                // character is XORed with 3 and with maskKey.
                decoded[index - 1] = (char) (int) (chars[index] ^ index * key ^ maskKey);
                index++;
                // phaseB becomes (phaseA + 39) % 128 once per decoded character, so longer strings
                // advance the counters more times.
                int step = phaseA + 39;
                phaseB = step % 128;
                int stepParity = step % 2;
            }
            return new String(decoded);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Override
    public ProvisioningResponse provision(KeyBlob request, ProvisioningChallenge challenge)
            throws CodecException, com.welrotec.idp.mobile.otp.provisioning.f, DeviceException {
        try {
            // Adds 0x1d to phaseB through XOR and doubled carry: for phaseB 1, differing is 28,
            // carry is 2, sum is 30, so phaseA becomes 30 and odd is 0.
            int current = phaseB;
            int differing = current & ~0x1d | ~current & 0x1d;
            int carry = (current & 0x1d) << 1;
            int sum = (differing ^ carry) + ((carry & differing) << 1);
            phaseA = sum % 128;
            int odd = sum % 2 == 0 ? 0 : 1;
            // All the work is done by processRequest; its result is returned unchanged, and its
            // exceptions reach the caller through rethrow.
            ProvisioningResult result = processRequest(request, challenge);
            if (odd != 0) {
                try {
                    byte[] table = lookupTable;
                    ((Integer) Object.class.getMethod(decodeName((byte) table[4], (byte) table[37], (short) (tableOffset & 0x1e0)), null)
                            .invoke(null, null)).intValue();
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    // Decodes a slice of charTable.
    private static String decodeChars(char key, int length, int offset) {
        // Each output char is charTable[offset + index] ^ index * mixKey ^ key, cut to 16 bits, so
        // offset + length must stay within charTable. At index 0 the mixKey term is 0 and the
        // first char is charTable[offset] ^ key.
        char[] decoded = new char[length];
        // The ternary is a plain index < length test; a length of 0 returns an empty string
        // without reading charTable.
        for (int index = 0; (index < length ? 35 : 15) != 15; index++) {
            int step = phaseA + 31;
            phaseB = step % 128;
            int stepParity = step % 2;
            decoded[index] = (char) (int) (charTable[offset + index] ^ index * mixKey ^ key);
        }
        String text = new String(decoded);
        int next = phaseB + 63;
        phaseA = next % 128;
        int nextParity = next % 2;
        return text;
    }

    /**
     * A non-null sharedTransport takes precedence, so loader is used only while that static field
     * is null; endpoint is stored as given and extended later by getEndpointUrl.
     */
    ProvisioningClient(CookieLoader loader, String endpoint) {
        CookieLoader shared = sharedTransport;
        transport = shared != null ? shared : loader;
        this.endpoint = endpoint;
    }

    @Override
    public KeyBlob createBlob(SessionCredential credential, String identifier, byte[] firstKey, byte[] secondKey,
            SecureTokenSource tokenSource) throws com.welrotec.idp.mobile.otp.provisioning.f {
        try {
            // (a & c) + (a | c) equals a + c, and the -1 makes the step 0x45: from phaseA 78, 78 &
            // 70 is 70, 78 | 70 is 78, sum is 147 and phaseB becomes 19, which is odd, so the else
            // branch asks ConfigHolder.
            int current = phaseA;
            int sum = (current & 0x46) + (current | 0x46) - 1;
            phaseB = sum % 128;
            // Leaving this block by break, when ConfigHolder reports disabled, skips all
            // validation and encryption and ends at the FormattedException below; both parity
            // branches ask ConfigHolder the same question.
            disabledCheck: {
                if ((sum % 2 == 0 ? 1 : 0) != 0) {
                    boolean disabled = ConfigHolder.getInstance().isDisabled();
                    try {
                        byte[] table = lookupTable;
                        ((Integer) Object.class.getMethod(decodeName((byte) table[4], (byte) table[37], (short) (tableOffset & 0x1e0)), null)
                                .invoke(null, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (disabled) {
                        break disabledCheck;
                    }
                } else if (ConfigHolder.getInstance().isDisabled()) {
                    break disabledCheck;
                }
                // Checks run in this order: the credential must have items, both key arrays must
                // be non-empty, and the credential length must lie in 6..32 inclusive. Lengths 6
                // and 32 pass, while 5 or 33 fall through to the IllegalArgumentException after
                // the inner block.
                CodecUtils.checkHasItemsDefault(credential);
                CodecUtils.checkAllStringsNotEmpty(new String[]{});
                CodecUtils.checkBytesNotEmpty(firstKey, decodeText("").intern());
                CodecUtils.checkBytesNotEmpty(secondKey, decodeText("").intern());
                if ((credential.length() >= 6 ? 1 : 0) != 0) {
                    int value = phaseB;
                    int next = (value & 0x51) + (value | 0x51);
                    phaseA = next % 128;
                    int parity = next % 2;
                    if (credential.length() <= 32) {
                        // The JSON text from buildRequestBody is encrypted with both caller keys
                        // through cryptoEngine, the same instance that processRequest decrypts
                        // with afterwards.
                        String body = buildRequestBody(credential, identifier);
                        byte[] encrypted;
                        try {
                            encrypted = cryptoEngine.encrypt(body, decodeText("").intern(), firstKey, secondKey);
                        } catch (CodecException e) {
                            // A CodecException is turned into the declared exception; its text
                            // comes from a no-argument method that decodeName names and that is
                            // invoked reflectively on the caught exception.
                            String reason;
                            try {
                                byte[] table = lookupTable;
                                reason = (String) CodecException.class.getMethod(decodeName((byte) table[151], (byte) table[40], (short) (table[94] - 1)),
                                        null).invoke(e, null);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            throw new com.welrotec.idp.mobile.otp.provisioning.f(reason);
                        }
                        int afterValue = phaseB;
                        int afterSum = (afterValue ^ 0x2d) + ((afterValue & 0x2d) << 1);
                        phaseA = afterSum % 128;
                        int afterParity = afterSum % 2;
                        // The blob carries the V5 version number and the ciphertext, with null for
                        // the two middle arguments; processRequest later compares this version
                        // with request.getLength().
                        int version = MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion();
                        KeyBlob blob = new KeyBlob(version, null, null, encrypted);
                        int step = phaseB + 35;
                        phaseA = step % 128;
                        if ((step % 2 != 0 ? 87 : 98) != 98) {
                            int trap = 59 / 0;
                            return blob;
                        }
                        return blob;
                    }
                }
                String invalid = decodeText("").intern();
                throw new IllegalArgumentException(invalid);
            }
            char key = (char) TextUtils.indexOf("", "", 0, 0);
            // Reached only when the client is disabled. Color.argb(0, 0, 0, 0) is 0, so negated is
            // 0, inverted is 1, and the length is (1 ^ 0x11) + ((1 & 0x11) << 1) - 1 = 16 + 2 - 1
            // = 17 characters of charTable.
            int negated = -Color.argb(0, 0, 0, 0);
            int inverted = -(~negated & ~0 | negated & 0);
            String message = decodeChars(key, (inverted ^ 0x11) + ((inverted & 0x11) << 1) - 0 - 1, TextUtils.indexOf("", "", 0, 0)).intern();
            Object[] args = new Object[0];
            // FormattedException receives the decoded text and an empty argument array.
            throw new FormattedException(message, args);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Public entry that checks, decrypts and parses the server reply; provision delegates here and
     * adds only counter updates.
     */
    public ProvisioningResult processRequest(KeyBlob request, ProvisioningChallenge challenge)
            throws com.welrotec.idp.mobile.otp.provisioning.f {
        try {
            int current = phaseB;
            // ((a | c) << 1) - (a ^ c) equals a + c, so phaseA becomes (phaseB + 0x13) % 128;
            // phaseB 19 gives 38, which is even, so the else branch asks ConfigHolder.
            int sum = ((current | 0x13) << 1) - (current ^ 0x13);
            phaseA = sum % 128;
            disabledCheck: {
                if ((sum % 2 != 0 ? 1 : 0) != 0) {
                    boolean disabled = ConfigHolder.getInstance().isDisabled();
                    int trap = 7 / 0;
                    if (disabled) {
                        break disabledCheck;
                    }
                } else if (ConfigHolder.getInstance().isDisabled()) {
                    break disabledCheck;
                }
                // request must be non-null and then challenge must be non-null; either null ends
                // at the IllegalArgumentException after the block, and an empty challenge secret
                // fails in checkBytesNotEmpty before any decryption.
                if ((request != null ? 0 : 1) == 0) {
                    int value = phaseB;
                    int next = (value & ~0x47 | ~value & 0x47) - ~-(-((value & 0x47) << 1)) - 1;
                    phaseA = next % 128;
                    int parity = next % 2;
                    if (challenge != null) {
                        CodecUtils.checkBytesNotEmpty(challenge.getSecret(), decodeText("").intern());
                        int version = MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion();
                        int requestVersion = request.getLength();
                        byte[] decrypted = null;
                        // request.getLength() is compared with the V5 version that createBlob
                        // stores in each KeyBlob it builds; a mismatch skips decryption and throws
                        // the IllegalArgumentException below.
                        if (version == requestVersion) {
                            ProvisioningResult result;
                            try {
                                // The secret is decrypted by the engine that createBlob encrypted
                                // with, the engine is reset right afterwards, and the plaintext
                                // goes to parseResponse; if decrypt throws, decrypted is still
                                // null when the finally block runs.
                                decrypted = cryptoEngine.decrypt(challenge.getSecret());
                                cryptoEngine.reset();
                                result = parseResponse(decrypted);
                            } catch (CodecException e) {
                                String reason;
                                try {
                                    byte[] table = lookupTable;
                                    reason = (String) CodecException.class.getMethod(decodeName((byte) table[151], (byte) table[40], (short) (table[94] - 1)),
                                            null).invoke(e, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                throw new com.welrotec.idp.mobile.otp.provisioning.f(reason);
                            } finally {
                                // Runs on success and on failure, so the decrypted plaintext
                                // reaches mixBytes before either the result or an exception
                                // leaves.
                                CodecUtils.mixBytes(decrypted);
                            }
                            int afterValue = phaseB;
                            int first = (afterValue & 0x39) + (afterValue | 0x39);
                            phaseA = first % 128;
                            int firstParity = first % 2;
                            int second = (afterValue ^ 0x40) + ((afterValue & 0x40) << 1);
                            int adjusted = (second & ~0) + (second | 0xffffffff);
                            phaseA = adjusted % 128;
                            if ((adjusted % 2 != 0 ? 10 : 1) != 10) {
                                return result;
                            }
                            int trap = 9 / 0;
                            return result;
                        }
                        // Version mismatch path: the message's length and offset are derived from
                        // a static int method resolved by name and called with an empty string, so
                        // the text taken from charTable depends on that method's result.
                        char key = (char) View.MeasureSpec.getMode(0);
                        byte[] table;
                        short nameOffset;
                        int length;
                        try {
                            Object[] args = {""};
                            table = lookupTable;
                            byte classStart = (byte) table[32];
                            byte classShift = (byte) table[26];
                            Class<?> helper = Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)));
                            byte methodStart = (byte) -table[73];
                            byte methodShift = (byte) table[40];
                            nameOffset = (short) 84;
                            int negated = -((Integer) helper.getMethod(decodeName(methodStart, methodShift, nameOffset), String.class)
                                    .invoke(null, args)).intValue();
                            int common = negated & 0x28;
                            int differing = (negated | 0x28) & ~common;
                            int carry = common << 1;
                            // (differing & carry) + (differing | carry) equals differing + carry,
                            // so length is the negated helper result plus 0x28.
                            length = (differing & carry) + (differing | carry);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int helperValue;
                        try {
                            Object[] args = {""};
                            byte classStart = (byte) table[32];
                            byte classShift = (byte) table[26];
                            helperValue = (Integer) Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)))
                                    .getMethod(decodeName((byte) -table[73], (byte) table[40], nameOffset), String.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int negated = -helperValue;
                        int flipped = negated ^ 0x10;
                        // The offset works out to negated + 0x10, next to the length of negated +
                        // 0x28; with a helper result of 0 the message is 40 characters starting at
                        // index 16.
                        String mismatch = decodeChars(key, length, ((negated & 0x10 | flipped) << 1) - ~-flipped - 1).intern();
                        throw new IllegalArgumentException(mismatch);
                    }
                }
                String invalid = decodeText("").intern();
                throw new IllegalArgumentException(invalid);
            }
            // Disabled path. For any scroll delay below 65536 the shift yields 0, so length is 17
            // - ~0 - 1 = 17; with a positive zoom timeout sign is -1, low is 1, and the offset
            // ((-1 ^ 1 | 1) << 1) - ((1 | -1) & ~1) is -2 + 2 = 0.
            char key = (char) TextUtils.getTrimmedLength("");
            int length = 17 - ~-(-(ViewConfiguration.getScrollDefaultDelay() >> 16)) - 1;
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            int sign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
            int low = sign & 1;
            String message = decodeChars(key, length, ((sign ^ 1 | low) << 1) - ((1 | sign) & ~low)).intern();
            Object[] args = new Object[0];
            throw new FormattedException(message, args);
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    String buildRequestBody(SessionCredential credential, String identifier) throws com.welrotec.idp.mobile.otp.provisioning.f {
        try {
            // The credential is checked for items first, so an empty credential fails before any
            // JSON is built.
            CodecUtils.checkHasItems(credential, decodeText("").intern());
            String body;
            try {
                // Layout built below: root gets one fixed pair, then an identity object with a
                // value from charTable, the identifier and credential.toString(), then a payload
                // object with the current time and a wrapper that holds checksums, which hold
                // counters, which hold counterValues.
                JsonObject root = new JsonObject();
                root.put(decodeText("").intern(), decodeText("").intern());
                JsonObject identity = new JsonObject();
                String identityKey = decodeText("").intern();
                // getSize(0) is 0, so invertedSize is 1, keyBase is 1 + 0x851f, and adding
                // 0xffffffff (that is, -1) gives the key 0x851f; Color.red(0) is 0, so the value
                // is 17 characters long, read from offset 58 when the edge slop is below 65536.
                int size = -View.MeasureSpec.getSize(0);
                int invertedSize = -((size | 0xffffffff) & ~(size & ~0));
                int keyBase = (invertedSize & 0x851f) + (0x851f | invertedSize);
                int red = Color.red(0);
                int offsetBase = 58 - ~-(-(ViewConfiguration.getEdgeSlop() >> 16));
                identity.put(identityKey,
                        decodeChars((char) ((keyBase & ~0) + (keyBase | 0xffffffff)),
                        (~red & 0x11 | red & ~0x11) - ~((red & 0x11) << 1) - 1, ~offsetBase + ((offsetBase & ~0) << 1)).intern());
                int opacity = Drawable.resolveOpacity(0, 0);
                int invertedOpacity = -((opacity | 0xffffffff) & ~(opacity & ~0));
                // getMode(0) is 0, so the name under which the identifier is stored is 6
                // characters long; the identifier itself is stored unchanged.
                int nameLength = 6 - View.MeasureSpec.getMode(0);
                int zeroIndex = -TextUtils.indexOf("", '0', 0, 0);
                int merged = zeroIndex | 0x4a;
                identity.put(decodeChars((char) ((invertedOpacity ^ 0x1fab) + ((invertedOpacity & 0x1fab) << 1) - 0 - 1), nameLength,
                        (merged << 1) - ~-(~(zeroIndex & 0x4a) & merged) - 1).intern(), identifier);
                // The credential enters the JSON through its toString(), so that method's format
                // is what the receiver gets.
                identity.put(decodeText("").intern(), credential.toString());
                int fading = ViewConfiguration.getFadingEdgeLength() >> 16;
                int invertedFading = -((fading | 0xffffffff) & ~(fading & ~0));
                int fadingKey = (invertedFading ^ 0x8a0c) + ((0x8a0c & invertedFading) << 1);
                int secondOpacity = Drawable.resolveOpacity(0, 0);
                int opacityAnd = secondOpacity & 0xd;
                int opacityOr = secondOpacity | 0xd;
                int secondFading = ViewConfiguration.getFadingEdgeLength() >> 16;
                int fadingAnd = secondFading & 0x51;
                int fadingOr = -(-(secondFading | 0x51));
                root.put(decodeChars((char) ((fadingKey & ~0) + (fadingKey | 0xffffffff)), (opacityAnd & opacityOr) + (opacityOr | opacityAnd),
                        (fadingAnd & fadingOr) + (fadingOr | fadingAnd)).intern(), identity);
                JsonObject payload = new JsonObject();
                char dateKey = (char) TextUtils.indexOf("", "", 0, 0);
                int offsetAfter = TextUtils.getOffsetAfter("", 0);
                int cacheSize = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                int cacheXor = cacheSize ^ 0x5e;
                int cacheCarry = -(-((cacheSize & 0x5e) << 1));
                // The date pattern is taken from charTable and applied with Locale.US, so month
                // and day names do not follow the device locale; the timestamp is the moment the
                // body is built.
                String pattern = decodeChars(dateKey, (offsetAfter ^ 0x18) + ((offsetAfter & 0x18) << 1),
                        ((cacheXor | cacheCarry) << 1) - (cacheCarry ^ cacheXor)).intern();
                Locale locale = Locale.US;
                DateFormat format = new SimpleDateFormat(pattern, locale);
                payload.put(decodeText("").intern(), format.format(new Date()));
                JsonObject counters = new JsonObject();
                JsonObject counterValues = new JsonObject();
                // Both checksums are sent as decimal strings from Long.toString, so negative
                // values keep their minus sign.
                counterValues.put(decodeText("").intern(), Long.toString(Checksum.computeChecksumFromSeed()));
                counters.put(decodeText("").intern(), counterValues);
                JsonObject checksums = new JsonObject();
                char checksumKey = (char) View.MeasureSpec.getMode(0);
                // getMirror('0') returns '0' (48) because the digit has no mirrored form, which
                // leaves a 7-character name.
                int checksumLength = 55 - AndroidCharacter.getMirror('0');
                int black = -Color.rgb(0, 0, 0);
                // Color.rgb(0, 0, 0) is 0xff000000, so black is 0x01000000; the expression adds it
                // to 0xff000076, which wraps to 0x76, so the name starts at offset 118.
                checksums.put(decodeChars(checksumKey, checksumLength, ((black | 0xff000076) << 1) - (0xff000076 ^ black)).intern(),
                        Long.toString(Checksum.computeChecksum()));
                checksums.put(decodeText("").intern(), counters);
                JsonObject wrapper = new JsonObject();
                wrapper.put(decodeText("").intern(), checksums);
                int helperValue;
                try {
                    Object[] args = {0};
                    byte[] table = lookupTable;
                    byte classStart = (byte) table[32];
                    byte classShift = (byte) table[26];
                    Class<?> helper = Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)));
                    byte methodShift = (byte) table[40];
                    // The static int method resolved here is called with 0, and the wrapper's key
                    // below is (helperValue + 0x14) >> 6, because + binds tighter than >>.
                    helperValue = (Integer) helper.getMethod(decodeName(methodShift, (byte) methodShift, (short) 133), int.class).invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int common = helperValue & 0x14;
                int differing = (helperValue | 0x14) & ~common;
                int carry = common << 1;
                int wrapperLength = 7 - TextUtils.indexOf("", "", 0);
                int fling = -(ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int flingAnd = fling & 0x7d;
                int flingXor = (fling | 0x7d) & ~flingAnd;
                int flingCarry = flingAnd << 1;
                // The offset is fling + 0x7d, so with a maximum fling velocity below 65536 the
                // wrapper's name starts at offset 125.
                payload.put(decodeChars((char) ((differing & carry) + (differing | carry) >> 6), wrapperLength,
                        (flingXor & flingCarry) + (flingXor | flingCarry)).intern(), wrapper);
                root.put(decodeText("").intern(), payload);
                // root.toString() is the request body; a WrappedException from any JSON call above
                // becomes the declared exception, carrying the text read reflectively from it.
                body = root.toString();
            } catch (WrappedException e) {
                String reason;
                try {
                    byte[] table = lookupTable;
                    reason = (String) WrappedException.class.getMethod(decodeName((byte) table[151], (byte) table[40], (short) (table[94] - 1)), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new com.welrotec.idp.mobile.otp.provisioning.f(reason);
            }
            // Only the counters change after this point, and both parity outcomes return the same
            // body.
            int current = phaseA;
            int differing = current & ~0x39 | ~current & 0x39;
            int carry = -(-((current & 0x39) << 1));
            int sum = ((differing | carry) << 1) - (carry ^ differing);
            int next = sum % 128;
            phaseB = next;
            int parity = sum % 2;
            int common = next & 0x4f;
            int merged = -(-(next ^ 0x4f | common));
            int second = ((common | merged) << 1) - (common ^ merged);
            phaseA = second % 128;
            int secondParity = second % 2;
            int third = next & 0x5b;
            int thirdSum = ((next | 0x5b) & ~third) + (third << 1);
            phaseA = thirdSum % 128;
            if ((thirdSum % 2 != 0 ? 79 : 97) != 97) {
                try {
                    byte[] table = lookupTable;
                    ((Integer) Object.class.getMethod(decodeName((byte) table[4], (byte) table[37], (short) (tableOffset & 0x1e0)), null)
                            .invoke(null, null)).intValue();
                    return body;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return body;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * processRequest calls this with the decrypted plaintext, which must be non-empty.
     */
    ProvisioningResult parseResponse(byte[] data) throws com.welrotec.idp.mobile.otp.provisioning.f {
        try {
            // message is the one text used for nearly every validation failure below, so those
            // failures differ only in where they are thrown; the two status checks build their own
            // texts.
            String message = decodeText("").intern();
            CodecUtils.checkBytesNotEmpty(data, decodeText("").intern());
            // Five bytes: a one-byte type code followed by a four-byte version, filled only when
            // the key entry's type matches; otherwise it is passed to the result as allocated.
            byte[] keyHeader = new byte[5];
            // A fresh map on each call that collects prefixed extras and is handed to the result.
            Map<String, String> attributes = new HashMap<>();
            // Whatever has been decoded by the time parsing ends is wiped.
            byte[] keyBytes = null;
            byte[] payloadBytes = null;
            byte[] largeBytes = null;
            byte[] derivedBytes = null;
            byte[] blockBytes = null;
            ProvisioningResult result;
            try {
                // new String(data) uses the platform default charset; JSON, number, Base64 and
                // enum-name errors raised anywhere in this block are Exceptions handled by the
                // catch at its end.
                JsonObject response = new JsonObject(new String(data));
                JsonObject header = Checker.get(response, decodeText("").intern(), JsonObject.class);
                int statusNegated = -View.MeasureSpec.getMode(0);
                float scrollFriction = ViewConfiguration.getScrollFriction();
                int frictionSign = -(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
                int statusIndex = -~-TextUtils.indexOf("", "", 0);
                Integer status = Checker.get(header,
                        decodeChars((char) ((statusNegated & 0xe52) + (statusNegated | 0xe52)), (frictionSign & 3) + (frictionSign | 3),
                        ((statusIndex | 0x84) << 1) - (statusIndex ^ 0x84) - 0 - 1).intern(), Integer.class);
                // A non-zero status ends parsing at once; the thrown text is the status number, a
                // separator and a fixed phrase, so status 3 gives a text that begins with "3".
                if (status.intValue() != 0) {
                    String code = String.valueOf(status);
                    String separator = decodeText("").intern();
                    char codeKey = (char) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                    int zoomSign = -(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1);
                    int edgeSlop = -(ViewConfiguration.getEdgeSlop() >> 16);
                    int edgeAnd = edgeSlop & 0x88;
                    String text = code + separator + decodeChars(codeKey, (zoomSign & 0x5f) + (zoomSign | 0x5f),
                            edgeAnd - ~-(-(edgeSlop ^ 0x88 | edgeAnd)) - 1).intern();
                    throw new com.welrotec.idp.mobile.otp.provisioning.f(text);
                }
                // After the status check, a string member of the response must equal a fixed
                // value; on a mismatch the text again starts with the status, which is always 0 at
                // this point.
                if (!Checker.get(response, decodeText("").intern(), String.class).equals(decodeText("").intern())) {
                    String code = String.valueOf(status);
                    String separator = decodeText("").intern();
                    char codeKey = (char) (KeyEvent.getMaxKeyCode() >> 16);
                    int lastZero = -TextUtils.lastIndexOf("", '0', 0, 0);
                    int lastZeroAnd = lastZero & 0x5d;
                    int group = -(-ExpandableListView.getPackedPositionGroup(0L));
                    String text = code + separator + decodeChars(codeKey, lastZeroAnd - ~(lastZero ^ 0x5d | lastZeroAnd) - 1,
                            (group & 0x88) + (group | 0x88)).intern();
                    throw new com.welrotec.idp.mobile.otp.provisioning.f(text);
                }
                JsonObject body = Checker.get(response, decodeText("").intern(), JsonObject.class);
                // Only element 0 of the array is read; any further elements are ignored.
                JsonObject item = (JsonObject) Checker.get(body, decodeText("").intern(), ValueArray.class).getElement(0);
                String kind = Checker.get(item, decodeText("").intern(), String.class);
                // Dispatch on the kind string: the hash is compared first and equals confirms it,
                // giving kindIndex 0 or 1; an unknown kind, or a matching hash that fails equals,
                // gives -1.
                int kindHash = kind.hashCode();
                int kindIndex;
                if (kindHash == 66482) {
                    if (kind.equals(decodeText("").intern())) {
                        int value = phaseA;
                        int doubled = (value ^ 0x2d | value & 0x2d) << 1;
                        int negated = -(value & ~0x2d | ~value & 0x2d);
                        int sum = (doubled & negated) + (doubled | negated);
                        phaseB = sum % 128;
                        int parity = sum % 2;
                        int next = ((value | 1) << 1) - (value ^ 1);
                        phaseB = next % 128;
                        int nextParity = next % 2;
                        kindIndex = 0;
                    } else {
                        kindIndex = -1;
                    }
                } else if (kindHash == 2418630) {
                    char kindKey = (char) Drawable.resolveOpacity(0, 0);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int packedSign = -(packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                    float minVolume = AudioTrack.getMinVolume();
                    int volumeSign = -(-(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
                    int merged = volumeSign | 0xe6;
                    int doubled = merged << 1;
                    int cleared = -(merged & ~(volumeSign & 0xe6));
                    if (kind.equals(decodeChars(kindKey, 4 - (packedSign & 0 | ~packedSign & ~0) - 0 - 1, (doubled & cleared) + (cleared | doubled)).intern())) {
                        int value = phaseA;
                        int common = value & 0x3d;
                        int combined = value ^ 0x3d | common;
                        int sum = (common & combined) + (combined | common);
                        int next = sum % 128;
                        phaseB = next;
                        int parity = sum % 2;
                        int shifted = ((next | 0x42) << 1) - (next ^ 0x42);
                        int adjusted = ((shifted | 0xffffffff) << 1) - ~shifted;
                        phaseA = adjusted % 128;
                        int adjustedParity = adjusted % 2;
                        kindIndex = 1;
                    } else {
                        kindIndex = -1;
                    }
                } else {
                    kindIndex = -1;
                }
                int keyKind;
                int keySize;
                int level;
                // Outcomes: kindIndex 0 yields keyKind 1, keySize 16 and the parsed level and
                // leaves through break select; every other kind falls through to keyKind 2 with
                // level -1, and keySize is read from the item for kindIndex 1 or set to 0 for an
                // unknown kind.
                select: {
                    if (kindIndex == 0) {
                        // Integer.valueOf throws NumberFormatException for non-numeric text.
                        // Negative levels throw message; the upper bound is 99 when step is even
                        // and 69 when it is odd, so 50 always passes while 80 passes only under
                        // the 99 bound.
                        level = Integer.valueOf(Checker.get(item, decodeText("").intern(), String.class));
                        if (level >= 0) {
                            int step = phaseB + 24 - 1;
                            phaseA = step % 128;
                            if ((step % 2 != 0 ? 0 : 1) != 1 ? level <= 69 : level <= 99) {
                                keyKind = 1;
                                keySize = 16;
                                break select;
                            }
                        }
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    if (kindIndex != 1) {
                        keySize = 0;
                    } else {
                        int lastZero = -(-TextUtils.lastIndexOf("", '0', 0, 0));
                        int zeroAnd = lastZero & 0x8c23;
                        int zeroOr = -(-(0x8c23 | lastZero));
                        int defaultSize = View.getDefaultSize(0, 0);
                        int scrollBar = -(ViewConfiguration.getScrollBarSize() >> 8);
                        int scrollAnd = scrollBar & 0xea;
                        int scrollOr = scrollBar | 0xea;
                        keySize = Checker.get(item,
                                decodeChars((char) ((zeroAnd & zeroOr) + (zeroOr | zeroAnd)),
                                ((defaultSize ^ 6 | defaultSize & 6) << 1) - (defaultSize & ~6 | ~defaultSize & 6),
                                ((scrollAnd | scrollOr) << 1) - (scrollOr ^ scrollAnd)).intern(), Integer.class).intValue();
                        int value = phaseB;
                        int sum = (value & 0x3a) + (value | 0x3a) - 1;
                        phaseA = sum % 128;
                        int parity = sum % 2;
                    }
                    keyKind = 2;
                    level = -1;
                }
                char limitKey = (char) (ViewConfiguration.getLongPressTimeout() >> 16);
                float maxVolume = AudioTrack.getMaxVolume();
                int maxVolumeSign = maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1;
                int maxVolumeAnd = maxVolumeSign & 0xa;
                int maxVolumeXor = ~maxVolumeAnd & (maxVolumeSign | 0xa);
                int maxVolumeCarry = maxVolumeAnd << 1;
                int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                int groupAnd = packedPositionGroup & 0xf0;
                int groupOr = packedPositionGroup ^ 0xf0 | groupAnd;
                // limit is a required integer member of the item and is copied to the result
                // without any range check.
                int limit = Checker.get(item,
                        decodeChars(limitKey, ((maxVolumeXor | maxVolumeCarry) << 1) - (maxVolumeCarry ^ maxVolumeXor),
                        (groupAnd & groupOr) + (groupAnd | groupOr)).intern(), Integer.class).intValue();
                char flagKey = (char) (ViewConfiguration.getMaximumFlingVelocity() >> 16);
                int blue = Color.blue(0);
                int invertedBlue = -((blue | 0xffffffff) & ~(blue & ~0));
                int flagLength = (invertedBlue ^ 0x13) + ((invertedBlue & 0x13) << 1);
                int flagIndex = TextUtils.indexOf("", '0', 0, 0);
                // A true flag selects mode 2 and false selects mode 1; mode 2 is rejected later
                // when the algorithm index is 0.
                int flagChoice = Checker.get(item,
                        decodeChars(flagKey, ~flagLength + ((flagLength & ~0) << 1),
                        (flagIndex & ~0xfc | ~flagIndex & 0xfc) + ((flagIndex & 0xfc) << 1)).intern(),
                        Boolean.class).booleanValue() ? 94 : 23;
                int mode;
                if (flagChoice != 23) {
                    int value = phaseB;
                    int common = value & 0x1d;
                    int sum = common + (value ^ 0x1d | common);
                    int next = sum % 128;
                    phaseA = next;
                    int parity = sum % 2;
                    int doubled = (next | 0x4f) << 1;
                    int negated = -(~next & 0x4f | next & ~0x4f);
                    int total = (doubled & negated) + (negated | doubled);
                    phaseB = total % 128;
                    int totalParity = total % 2;
                    mode = 2;
                } else {
                    mode = 1;
                }
                int entryScroll = ViewConfiguration.getScrollBarSize() >> 8;
                int entryScrollAnd = entryScroll & 0xbc1f;
                // With a scroll bar size below 256 the shift is 0 and the key is 0xbc1f;
                // resolveOpacity(0, 0) returns 0, so the entry's name is 3 characters long.
                char entryKey = (char) (((0xbc1f | entryScroll) & ~entryScrollAnd) + (entryScrollAnd << 1));
                int entryOpacity = -Drawable.resolveOpacity(0, 0);
                int entryOpacityAnd = entryOpacity & 3;
                int entryLength = ((entryOpacity | 3) & ~entryOpacityAnd) + (entryOpacityAnd << 1);
                byte[] table = lookupTable;
                int entryOffset;
                try {
                    byte classStart = (byte) table[32];
                    byte classShift = (byte) table[26];
                    Class<?> helper = Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)));
                    byte methodShift = (byte) table[40];
                    String methodName = decodeName(methodShift, (byte) methodShift, (short) table[140]);
                    Object value = helper.getMethod(methodName, null).invoke(null, null);
                    long longValue = (Long) value;
                    int sign = -(longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
                    int doubled = (sign | 0x10f) << 1;
                    int negated = -(sign ^ 0x10f);
                    // entryOffset is 0x10f plus sign, the negated signum of the reflectively read
                    // long; for a positive long that is 271 - 1 = 270.
                    entryOffset = (doubled ^ negated) + ((negated & doubled) << 1);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                JsonObject entry = Checker.get(item, decodeChars(entryKey, entryLength, entryOffset).intern(), JsonObject.class);
                char detailsKey = (char) (62888 - ~-TextUtils.indexOf("", '0', 0) - 1);
                int capsMode = -(-TextUtils.getCapsMode("", 0, 0));
                JsonObject details = Checker.get(entry,
                        decodeChars(detailsKey, (capsMode ^ 0xa) + ((capsMode & 0xa) << 1),
                        (ViewConfiguration.getLongPressTimeout() >> 16) + 273).intern(), JsonObject.class);
                String algorithm = Checker.get(details, decodeText("").intern(), String.class);
                // Same hash-then-equals dispatch as for the kind, giving algorithmIndex 1 or 0,
                // with -1 for anything else.
                int algorithmHash = algorithm.hashCode();
                int algorithmIndex;
                if (algorithmHash == -157767835) {
                    char algorithmKey = (char) (ViewConfiguration.getJumpTapTimeout() >> 16);
                    int negatedBlue = -Color.blue(0);
                    int blueXor = ~negatedBlue & 0xb | negatedBlue & ~0xb;
                    int blueCarry = -(-((negatedBlue & 0xb) << 1));
                    int algorithmLength = ((blueXor | blueCarry) << 1) - (blueCarry ^ blueXor);
                    int algorithmOffset;
                    try {
                        byte classStart = (byte) table[32];
                        byte classShift = (byte) table[26];
                        Class<?> helper = Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)));
                        String methodName = decodeName((byte) -table[145], (byte) table[120], (short) (table[135] - 1));
                        Object value = helper.getMethod(methodName, null).invoke(null, null);
                        int shifted = -(((Integer) value).intValue() >> 22);
                        int shiftedXor = shifted ^ 0x11b;
                        int shiftedCarry = -(-((shifted & 0x11b) << 1));
                        algorithmOffset = ((shiftedXor | shiftedCarry) << 1) - (shiftedCarry ^ shiftedXor);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    if (algorithm.equals(decodeChars(algorithmKey, algorithmLength, algorithmOffset).intern())) {
                        int value = phaseB;
                        int common = value & 0x53;
                        int sum = common - ~-(-(value ^ 0x53 | common)) - 1;
                        int next = sum % 128;
                        phaseA = next;
                        int parity = sum % 2;
                        int nextCommon = next & 0x57;
                        int nextMerged = -(-(next ^ 0x57 | nextCommon));
                        int total = (nextCommon & nextMerged) + (nextMerged | nextCommon);
                        phaseB = total % 128;
                        int totalParity = total % 2;
                        algorithmIndex = 1;
                    } else {
                        algorithmIndex = -1;
                    }
                } else if (algorithmHash == -67713662) {
                    if (algorithm.equals(decodeText("").intern())) {
                        int step = phaseB + 8 - 1;
                        int next = step % 128;
                        phaseA = next;
                        int parity = step % 2;
                        int merged = next | 0x4f;
                        int total = (merged << 1) - ~-(merged & ~(next & 0x4f)) - 1;
                        phaseB = total % 128;
                        int totalParity = total % 2;
                        algorithmIndex = 0;
                    } else {
                        algorithmIndex = -1;
                    }
                } else {
                    algorithmIndex = -1;
                }
                // Algorithm 0 accepts only keyKind 2 with mode 1, so a level-based kind or a true
                // flag throws message. Its material has fixed sizes: 16 bytes, then 256 bytes,
                // then a declared size that must be exactly 250, then a payload that is
                // length-checked only when the URL is present.
                if (algorithmIndex == 0) {
                    if (keyKind != 2) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    if (mode == 2) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    int cacheSize = ViewConfiguration.getMaximumDrawingCacheSize() >> 24;
                    int cacheDoubled = (cacheSize | 0x43d) << 1;
                    int cacheNegated = -(cacheSize & ~0x43d | ~cacheSize & 0x43d);
                    int lastZero = -TextUtils.lastIndexOf("", '0');
                    long elapsedRealtime = SystemClock.elapsedRealtime();
                    int elapsedSign = -(-(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1));
                    // Base64 flag 0 is DEFAULT; malformed text makes Base64.decode throw
                    // IllegalArgumentException, which the Exception handler at the end catches.
                    blockBytes = Base64.decode(Checker.get(details,
                            decodeChars((char) (((cacheDoubled | cacheNegated) << 1) - (cacheNegated ^ cacheDoubled)),
                            (~lastZero & 0xa | lastZero & ~0xa) + ((lastZero & 0xa) << 1),
                            (elapsedSign & 0x125) + (elapsedSign | 0x125)).intern(), String.class), 0);
                    if (blockBytes.length != 16) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    char largeKey;
                    try {
                        Object[] args = new Object[1];
                        args[0] = 0;
                        byte classStart = (byte) table[32];
                        byte classShift = (byte) table[26];
                        Class<?> helper = Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)));
                        byte methodShift = (byte) table[40];
                        String methodName = decodeName(methodShift, (byte) methodShift, (short) 133);
                        Class<?>[] parameterTypes = new Class<?>[1];
                        parameterTypes[0] = int.class;
                        Object value = helper.getMethod(methodName, parameterTypes).invoke(null, args);
                        int helperValue = (Integer) value;
                        largeKey = (char) (((helperValue ^ 0x14 | helperValue & 0x14) << 1) - (~helperValue & 0x14 | helperValue & ~0x14) >> 6);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int longPress = -(ViewConfiguration.getLongPressTimeout() >> 16);
                    int emptyIndex = -TextUtils.indexOf("", "", 0, 0);
                    largeBytes = Base64.decode(Checker.get(details,
                            decodeChars(largeKey, (longPress & 0xe) + (longPress | 0xe),
                            305 - ~-(~emptyIndex & ~0 | emptyIndex & 0) - 1 - 1).intern(), String.class), 0);
                    if (largeBytes.length != 256) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    // This keySize from details replaces the value chosen in the select block, and
                    // only 250 is accepted.
                    keySize = Checker.get(details, decodeText("").intern(), Integer.class).intValue();
                    if (keySize != 250) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    int touchSlop = -~-(ViewConfiguration.getWindowTouchSlop() >> 8);
                    int defaultSize = -View.getDefaultSize(0, 0);
                    payloadBytes = Base64.decode(Checker.get(details,
                            decodeChars((char) ((touchSlop ^ 0xa028) + ((0xa028 & touchSlop) << 1) - 1),
                            (defaultSize & 0x10) + (defaultSize | 0x10), 319 - View.resolveSize(0, 0)).intern(), String.class), 0);
                    char urlKey = (char) Color.argb(0, 0, 0, 0);
                    // getDefaultSize(0, 0) is 0, so the URL member's name is 5 - ~0 - 1 = 5
                    // characters long.
                    int urlLength = 5 - ~-View.getDefaultSize(0, 0) - 1;
                    int urlOffset = 335 - ~-(ViewConfiguration.getMaximumDrawingCacheSize() >> 24) - 1;
                    String url = Checker.get(details, decodeChars(urlKey, urlLength, urlOffset).intern(), String.class);
                    // downloadUrl runs before url is tested for null; it rejects an empty URL
                    // itself, and its returned path is not stored. The null test after it only
                    // guards the 8-byte minimum on payloadBytes.
                    downloadUrl(url);
                    // derivedBytes is 16 bytes derived in PRIMARY mode from the endpoint URL's
                    // bytes; the same string later gives the result's endpoint length.
                    derivedBytes = BitHelper.derive(BitHelper.CodecMode.PRIMARY, getEndpointUrl().getBytes(decodeText("").intern()), 16);
                    int missing = url != null ? 0 : 1;
                    if (missing != 1) {
                        int value = phaseA;
                        int next = ((value | 0x57) << 1) - (value ^ 0x57);
                        phaseB = next % 128;
                        int parity = next % 2;
                        if (payloadBytes.length < 8) {
                            throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                        }
                    }
                } else {
                    // Any algorithm other than indices 0 and 1 throws message.
                    if (algorithmIndex != 1) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    // For keyKind 2, size 32 is always accepted, and the first parity adds one
                    // more accepted size (47 when adjusted, which equals phaseA + 7, is even, and
                    // 20 when it is odd); any other size must equal 64 or 7, as the second parity
                    // picks, or message is thrown. keyKind 1 keeps its fixed 16 without this
                    // check.
                    if ((2 == keyKind ? 1 : 0) == 1) {
                        int step = phaseA + 8;
                        int adjusted = ((step | 0xffffffff) << 1) - ~step;
                        int next = adjusted % 128;
                        phaseB = next;
                        if (((adjusted % 2 == 0 ? 74 : 89) != 89 ? (keySize != 47 ? 51 : 22) == 51 : (keySize != 20 ? 58 : 84) == 58)
                                && (keySize != 32 ? 1 : 0) == 1) {
                            next += 71;
                            phaseA = next % 128;
                            if ((next % 2 != 0 ? 76 : 93) != 93 ? keySize != 7 : keySize != 64) {
                                throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                            }
                        }
                    }
                    char largeKey = (char) TextUtils.getOffsetAfter("", 0);
                    int lastZero = -TextUtils.lastIndexOf("", '0', 0);
                    int shifted = 11 - ((lastZero | 0xffffffff) & ~(lastZero & ~0));
                    // lastIndexOf on an empty string returns -1, so lastZero is 1, shifted is 11 -
                    // (-2) = 13, and the name is 13 - 1 = 12 characters long.
                    int largeLength = (shifted & ~0) + (shifted | 0xffffffff);
                    int largeOffset;
                    try {
                        byte classStart = (byte) table[32];
                        byte classShift = (byte) table[26];
                        largeOffset = (((Integer) Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)))
                                .getMethod(decodeName((byte) -table[145], (byte) table[120], (short) (tableOffset - 1)), null)
                                .invoke(null, null)).intValue() >> 22) + 340;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // Algorithm 1 decodes the large and payload material without length checks,
                    // and blockBytes and derivedBytes stay null for it.
                    largeBytes = Base64.decode(Checker.get(details, decodeChars(largeKey, largeLength, largeOffset).intern(), String.class), 0);
                    payloadBytes = Base64.decode(Checker.get(details, decodeText("").intern(), String.class), 0);
                    int value = phaseA;
                    int sum = (value & 0x15) + (value | 0x15);
                    phaseB = sum % 128;
                    int parity = sum % 2;
                }
                char itemsKey = (char) (ViewConfiguration.getScrollBarSize() >> 8);
                int mirror = -(-AndroidCharacter.getMirror('0'));
                int itemsPress = ViewConfiguration.getLongPressTimeout() >> 16;
                int itemsPressOr = itemsPress | 0x160;
                // The key entry is element 0 of a second array under the response body; later
                // elements are ignored.
                JsonObject keyEntry = (JsonObject) Checker.get(body,
                        decodeChars(itemsKey, (~mirror & ~0x21 | mirror & 0x21) + ((mirror & ~0x21) << 1),
                        (itemsPressOr << 1) - (~(itemsPress & 0x160) & itemsPressOr)).intern(), ValueArray.class).getElement(0);
                int eastAsianWidth = -AndroidCharacter.getEastAsianWidth('0');
                int invertedWidth = -((eastAsianWidth | 0xffffffff) & ~(eastAsianWidth & ~0));
                int widthSum = (invertedWidth ^ 4) + ((invertedWidth & 4) << 1);
                int toa = -PhoneNumberUtils.toaFromString("");
                int toaAnd = toa & 0x91;
                int idIndex = -TextUtils.indexOf("", "", 0, 0);
                int idXor = idIndex ^ 0x16e;
                String expectedId = Checker.get(details,
                        decodeChars((char) ((widthSum & ~0) + (widthSum | 0xffffffff)), ((toa | 0x91) & ~toaAnd) + (toaAnd << 1),
                        ((idIndex & 0x16e | idXor) << 1) - ~-idXor - 1).intern(), String.class);
                long uptimeMillis = SystemClock.uptimeMillis();
                int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
                int negatedUptime = -(~uptimeSign & ~0 | uptimeSign & 0);
                char mirrorChar = AndroidCharacter.getMirror('0');
                int idLastZero = -TextUtils.lastIndexOf("", '0', 0);
                int idLastZeroAnd = idLastZero & 0x17d;
                // The identifier given in details must equal the one in the key entry, or message
                // is thrown.
                if (!expectedId.equals(Checker.get(keyEntry,
                        decodeChars((char) (((negatedUptime | 0x11d8) << 1) - (negatedUptime ^ 0x11d8) - 1),
                        ((mirrorChar | 0xffffffd4) << 1) - (mirrorChar ^ 0xffffffd4),
                        idLastZeroAnd + (idLastZero ^ 0x17d | idLastZeroAnd)).intern(), String.class))) {
                    throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                }
                String keyType = Checker.get(keyEntry, decodeText("").intern(), String.class);
                int keyIndex;
                // Only one key type is accepted; for any other type keyBytes stays null and
                // keyHeader unfilled, and the result is still built.
                if (keyType.hashCode() != 150717543) {
                    keyIndex = -1;
                } else if (keyType.equals(decodeText("").intern())) {
                    int step = phaseB + 112 - 0 - 1;
                    int next = step % 128;
                    phaseA = next;
                    int parity = step % 2;
                    int total = ((next | 0x76) << 1) - (next ^ 0x76) - 1;
                    phaseB = total % 128;
                    int totalParity = total % 2;
                    keyIndex = 0;
                } else {
                    keyIndex = -1;
                }
                if (keyIndex == 0) {
                    int jumpTap = -(-(ViewConfiguration.getJumpTapTimeout() >> 16));
                    char keyKey = (char) (((jumpTap ^ 0x5db5 | jumpTap & 0x5db5) << 1) - (jumpTap & ~0x5db5 | ~jumpTap & 0x5db5));
                    int keyPosition = -TextUtils.indexOf("", "", 0);
                    int keyAnd = keyPosition & 0x11;
                    int keyDoubled = (keyPosition ^ 0x11 | keyAnd) << 1;
                    int keyNegated = -((keyPosition | 0x11) & ~keyAnd);
                    int keyLength = (keyDoubled ^ keyNegated) + ((keyNegated & keyDoubled) << 1);
                    int keyOffset;
                    try {
                        Object[] args = new Object[1];
                        args[0] = "";
                        byte classStart = (byte) table[32];
                        byte classShift = (byte) table[26];
                        Class<?> helper = Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)));
                        String methodName = decodeName((byte) -table[73], (byte) table[40], (short) 84);
                        Class<?>[] parameterTypes = new Class<?>[1];
                        parameterTypes[0] = String.class;
                        Object value = helper.getMethod(methodName, parameterTypes).invoke(null, args);
                        keyOffset = 385 - ~-((Integer) value).intValue() - 1;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    keyBytes = Base64.decode(Checker.get(keyEntry, decodeChars(keyKey, keyLength, keyOffset).intern(), String.class), 0);
                    if (keyBytes == null) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    int value = phaseB;
                    int common = value & 0x1f;
                    int merged = value ^ 0x1f | common;
                    int sum = ((common | merged) << 1) - (merged ^ common);
                    phaseA = sum % 128;
                    int parity = sum % 2;
                    // Key material shorter than 8 bytes throws message.
                    if (keyBytes.length < 8) {
                        throw new com.welrotec.idp.mobile.otp.provisioning.f(message);
                    }
                    // Type.valueOf throws IllegalArgumentException for an unknown name; keyHeader
                    // receives the type code as 1 byte at index 0 and keyVersion as 4 bytes at
                    // indices 1 to 4, both produced by Checker.toBytes.
                    ProvisioningResponse.Type type = ProvisioningResponse.Type.valueOf(Checker.get(keyEntry, decodeText("").intern(), String.class));
                    int keyVersion = Checker.get(keyEntry, decodeText("").intern(), Integer.class).intValue();
                    System.arraycopy(Checker.toBytes(type.code(), 1), 0, keyHeader, 0, 1);
                    System.arraycopy(Checker.toBytes(keyVersion, 4), 0, keyHeader, 1, 4);
                    int after = phaseB;
                    int afterSum = (after ^ 9) + ((after & 9) << 1);
                    phaseA = afterSum % 128;
                    int afterParity = afterSum % 2;
                }
                int charIndex = -TextUtils.indexOf("", '0');
                long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                int extrasLength = 10 - ~-~-(-(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1)) - 1 - 1;
                int bitsPerPixel = -(-ImageFormat.getBitsPerPixel(0));
                int bitsXor = ~bitsPerPixel & 0x194 | bitsPerPixel & ~0x194;
                int bitsCarry = -(-((bitsPerPixel & 0x194) << 1));
                JsonObject extras = Checker.get(item,
                        decodeChars((char) (~charIndex + ((charIndex & ~0) << 1)), extrasLength,
                        (bitsXor ^ bitsCarry) + ((bitsCarry & bitsXor) << 1)).intern(), JsonObject.class);
                // Each key of extras is visited once, and a key is copied only when its trimmed
                // form starts with the prefix and is longer than it. With a four-character prefix,
                // a key equal to the prefix is dropped, a five-character key that begins with it
                // is kept, and surrounding spaces count toward neither test.
                Enumeration enumeration = extras.keys();
                int loopStart = phaseB + 58;
                int loopPhase = (loopStart & ~0) + (loopStart | 0xffffffff);
                phaseA = loopPhase % 128;
                int loopParity = loopPhase % 2;
                while (true) {
                    if ((enumeration.hasMoreElements() ? 82 : 19) == 19) {
                        // When the keys run out, the result is assembled with keyKind narrowed to
                        // a byte and the endpoint URL's encoded length; blockBytes and
                        // derivedBytes are null for algorithm 1, and keyBytes is null when the key
                        // type did not match.
                        int endpointLength = getEndpointUrl().getBytes(decodeText("").intern()).length;
                        result = new ProvisioningResult((byte) keyKind, keySize, level, limit, endpointLength, keyBytes, keyHeader,
                                payloadBytes, largeBytes, blockBytes, derivedBytes, attributes, mode);
                        break;
                    }
                    int current = phaseB;
                    int differing = current & ~0x21 | ~current & 0x21;
                    int carry = (current & 0x21) << 1;
                    int sum = (differing & carry) + (carry | differing);
                    phaseA = sum % 128;
                    filter: {
                        String name;
                        String trimmed;
                        if ((sum % 2 != 0 ? 0 : 1) != 1) {
                            name = (String) enumeration.nextElement();
                            trimmed = name.trim();
                            boolean prefixed = trimmed.startsWith(decodeText("").intern());
                            int prefixChoice;
                            try {
                                byte[] trapTable = lookupTable;
                                String trapName = decodeName((byte) trapTable[4], (byte) trapTable[37], (short) (tableOffset & 0x1e0));
                                ((Integer) Object.class.getMethod(trapName, null).invoke(null, null)).intValue();
                                prefixChoice = prefixed ? 81 : 38;
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (prefixChoice != 81) {
                                break filter;
                            }
                        } else {
                            name = (String) enumeration.nextElement();
                            trimmed = name.trim();
                            if (!trimmed.startsWith(decodeText("").intern())) {
                                break filter;
                            }
                        }
                        if (trimmed.length() > decodeText("").intern().length()) {
                            int before = phaseA;
                            int beforeSum = (before ^ 0x79) + ((before & 0x79) << 1);
                            phaseB = beforeSum % 128;
                            int beforeParity = beforeSum % 2;
                            // The map keeps the original, untrimmed name as its key, and the value
                            // comes from extras.getString for that name.
                            attributes.put(name, extras.getString(name));
                            int after = phaseA;
                            int afterSum = (after ^ 0x55) + ((after & 0x55) << 1);
                            phaseB = afterSum % 128;
                            int afterParity = afterSum % 2;
                        }
                    }
                    int end = phaseB;
                    int endXor = end ^ 0x37;
                    int endDoubled = (end & 0x37 | endXor) << 1;
                    int endNegated = -endXor;
                    int endSum = ((endDoubled | endNegated) << 1) - (endDoubled ^ endNegated);
                    phaseA = endSum % 128;
                    int endParity = endSum % 2;
                }
            } catch (Exception e) {
                // Any Exception from parsing, such as a number, Base64 or enum-name error, is
                // rethrown as the declared exception with the text of a method that is called
                // reflectively on the caught exception.
                String reason;
                try {
                    byte[] table = lookupTable;
                    reason = (String) Exception.class.getMethod(decodeName((byte) table[151], (byte) table[40], (short) (table[94] - 1)), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new com.welrotec.idp.mobile.otp.provisioning.f(reason);
            } finally {
                // Every decoded array and keyHeader reach mixBytes on each exit, including arrays
                // that were just placed into the result and any still null.
                CodecUtils.mixBytes(payloadBytes);
                CodecUtils.mixBytes(keyBytes);
                CodecUtils.mixBytes(largeBytes);
                CodecUtils.mixBytes(derivedBytes);
                CodecUtils.mixBytes(blockBytes);
                CodecUtils.mixBytes(keyHeader);
            }
            int current = phaseB;
            int merged = current | 0x6f;
            int doubled = merged << 1;
            int cleared = -(merged & ~(current & 0x6f));
            int sum = (doubled ^ cleared) + ((cleared & doubled) << 1);
            phaseA = sum % 128;
            int parity = sum % 2;
            int next = (current ^ 0x49) + ((current & 0x49) << 1);
            phaseA = next % 128;
            if ((next % 2 != 0 ? 13 : 61) != 61) {
                int length = ((Object[]) null).length;
            }
            return result;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private String getEndpointUrl() {
        try {
            // A null endpoint becomes the text "null" through string concatenation; the suffix is
            // appended on every call, so repeated calls give equal strings.
            String url = endpoint + decodeText("").intern();
            int current = phaseA;
            int sum = (current ^ 0x63) + ((current & 0x63) << 1);
            phaseB = sum % 128;
            if ((sum % 2 == 0 ? 38 : 2) != 2) {
                try {
                    byte[] table = lookupTable;
                    ((Integer) Object.class.getMethod(decodeName((byte) table[4], (byte) table[37], (short) (tableOffset & 0x1e0)), null)
                            .invoke(null, null)).intValue();
                    return url;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
            }
            return url;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    String downloadUrl(String url) throws com.welrotec.idp.mobile.core.g, DeviceException {
        try {
            // parseResponse calls this only for algorithm 0, with the URL read from details.
            CodecUtils.checkStringNotEmpty(url, this.transport);
            ByteArrayInputStream input = null;
            FileOutputStream output = null;
            GZIPInputStream unzipped = null;
            String path;
            try {
                Map<String, String> headers = new HashMap<>();
                // One request header is sent with the download, and both its name and its value
                // come from the decoded tables.
                String headerName = decodeText("").intern();
                int blue = Color.blue(0);
                int blueAnd = blue & 0x27f4;
                int blueOr = -(-(blue | 0x27f4));
                int jumpTap = -(-(ViewConfiguration.getJumpTapTimeout() >> 16));
                int fade = -(ViewConfiguration.getScrollBarFadeDuration() >> 16);
                int fadeAnd = fade & 0x19c;
                int fadeOr = fade ^ 0x19c | fadeAnd;
                headers.put(headerName,
                        decodeChars((char) ((blueAnd & blueOr) + (blueOr | blueAnd)), (jumpTap & 4) + (jumpTap | 4),
                        (fadeAnd & fadeOr) + (fadeOr | fadeAnd)).intern());
                // The Context comes from a static accessor; a method named by decodeName is
                // invoked on it reflectively, and its result becomes the parent directory of the
                // folder built next.
                Context context = com.welrotec.idp.mobile.core.b.a();
                byte[] table = lookupTable;
                Object directory;
                try {
                    byte contextShift = (byte) table[26];
                    byte contextOffset = (byte) contextShift;
                    directory = Class.forName(decodeName(contextShift, contextOffset, (short) contextOffset))
                            .getMethod(decodeName((byte) table[120], (byte) table[40], (short) (tableOffset + 3)), null)
                            .invoke(context, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String folderName = decodeText("").intern();
                Object folder;
                try {
                    // Arguments go parent first and folder name second, matching the two-argument
                    // constructor whose first parameter type is resolved by name and whose second
                    // is String.
                    Object[] args = new Object[2];
                    args[1] = folderName;
                    args[0] = directory;
                    byte fileStart = (byte) table[16];
                    byte fileShift = (byte) table[56];
                    Class<?> fileClass = Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)));
                    Class<?>[] parameterTypes = new Class<?>[2];
                    byte typeStart = (byte) table[16];
                    byte typeShift = (byte) table[56];
                    parameterTypes[0] = Class.forName(decodeName(typeStart, typeShift, (short) (typeShift | 0x40)));
                    parameterTypes[1] = String.class;
                    folder = fileClass.getDeclaredConstructor(parameterTypes).newInstance(args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // folderMissing is the negation of a boolean method called on the folder; when it
                // is 1, a second boolean method is called on the folder and its result is ignored.
                int folderMissing;
                try {
                    byte fileStart = (byte) table[16];
                    byte fileShift = (byte) table[56];
                    folderMissing = !((Boolean) Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)))
                            .getMethod(decodeName((byte) table[27], (byte) table[74], (short) (table[2] - 1)), null)
                            .invoke(folder, null)).booleanValue() ? 1 : 0;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (folderMissing == 1) {
                    int current = phaseB;
                    int next = ((current | 0x3c) << 1) - (current ^ 0x3c) - 1;
                    phaseA = next % 128;
                    int parity = next % 2;
                    try {
                        byte fileStart = (byte) table[16];
                        byte fileShift = (byte) table[56];
                        ((Boolean) Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)))
                                .getMethod(decodeName((byte) table[27], (byte) table[120], (short) 103), null)
                                .invoke(folder, null)).booleanValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int value = phaseA;
                    int sum = (value & ~0x29 | ~value & 0x29) - ~((value & 0x29) << 1) - 1;
                    phaseB = sum % 128;
                    int sumParity = sum % 2;
                }
                // The file in the folder is named by getEndpointUrl, so every download for one
                // endpoint uses the same file name.
                String fileName = getEndpointUrl();
                File file;
                try {
                    Object[] args = new Object[2];
                    args[1] = fileName;
                    args[0] = folder;
                    byte fileStart = (byte) table[16];
                    byte fileShift = (byte) table[56];
                    Class<?> fileClass = Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)));
                    Class<?>[] parameterTypes = new Class<?>[2];
                    byte typeStart = (byte) table[16];
                    byte typeShift = (byte) table[56];
                    parameterTypes[0] = Class.forName(decodeName(typeStart, typeShift, (short) (typeShift | 0x40)));
                    parameterTypes[1] = String.class;
                    file = (File) fileClass.getDeclaredConstructor(parameterTypes).newInstance(args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // fileMissing negates the same boolean test that was used on the folder; when it
                // is 0, another boolean method is invoked on the file before writing, and its
                // result is ignored.
                int fileMissing;
                try {
                    byte fileStart = (byte) table[16];
                    byte fileShift = (byte) table[56];
                    fileMissing = ((Boolean) Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)))
                            .getMethod(decodeName((byte) table[27], (byte) table[74], (short) (table[2] - 1)), null)
                            .invoke(file, null)).booleanValue() ? 0 : 1;
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                if (fileMissing != 1) {
                    int current = phaseA;
                    int next = ((current | 0x45) << 1) - (current ^ 0x45);
                    phaseB = next % 128;
                    int parity = next % 2;
                    try {
                        byte fileStart = (byte) table[16];
                        byte fileShift = (byte) table[56];
                        Class<?> fileClass = Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)));
                        byte deleteStart = (byte) table[27];
                        byte deleteShift = (byte) table[55];
                        ((Boolean) fileClass.getMethod(decodeName(deleteStart, deleteShift, (short) (deleteShift | 0x30)), null)
                                .invoke(file, null)).booleanValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int value = phaseB;
                    int sum = (value & 0x4d) + (value | 0x4d);
                    phaseA = sum % 128;
                    int sumParity = sum % 2;
                }
                // Opening FileOutputStream creates or truncates the file before the transport is
                // asked for the URL; a failure from either step is an IOException handled below.
                output = new FileOutputStream(file);
                // load gets the URL and the header map, and the response headers are read from the
                // transport right afterwards.
                input = this.transport.load(new URL(url), headers);
                Map<String, List<String>> responseHeaders = this.transport.getResponseHeaders();
                // Null or empty response headers throw IOException before any byte is
                // decompressed.
                if ((responseHeaders != null ? 19 : 30) == 30) {
                    throw new IOException(decodeText("").intern());
                }
                int headersValue = phaseB;
                int headersAnd = headersValue & 0x7d;
                int headersMerged = headersValue ^ 0x7d | headersAnd;
                int headersSum = (headersAnd ^ headersMerged) + ((headersMerged & headersAnd) << 1);
                phaseA = headersSum % 128;
                int headersParity = headersSum % 2;
                if (responseHeaders.isEmpty()) {
                    throw new IOException(decodeText("").intern());
                }
                char encodingKey;
                try {
                    Object[] args = {""};
                    byte classStart = (byte) table[32];
                    byte classShift = (byte) table[26];
                    int helperValue = (Integer) Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)))
                            .getMethod(decodeName((byte) -table[73], (byte) table[40], (short) 84), String.class).invoke(null, args);
                    int common = helperValue & 0x8fdb;
                    int differing = (helperValue | 0x8fdb) & ~common;
                    int carry = -(-(common << 1));
                    // The helper's result plus 0x8fdb, cut to 16 bits, is the key for the header
                    // name looked up below.
                    encodingKey = (char) (((differing | carry) << 1) - (differing ^ carry));
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int encodingValue;
                try {
                    byte classStart = (byte) table[32];
                    byte classShift = (byte) table[26];
                    encodingValue = (Integer) Class.forName(decodeName(classStart, classShift, (short) (classShift | 0x38)))
                            .getMethod(decodeName((byte) -table[145], (byte) table[120], (short) (table[135] - 1)), null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int child = -ExpandableListView.getPackedPositionChild(0L);
                int invertedChild = -((child | 0xffffffff) & ~(child & ~0));
                int childSum = ((invertedChild | 0x19f) << 1) - (invertedChild ^ 0x19f);
                // ~-~-x equals x - 2, so the name length is 16 - (encodingValue >> 22);
                // getPackedPositionChild(0L) is -1, so invertedChild is 2, childSum is 2 + 0x19f =
                // 417, and the name starts at offset 416.
                List<String> encodings = responseHeaders.get(decodeChars(encodingKey, 16 - ~-~-(encodingValue >> 22) - 1 - 0 - 1,
                        (childSum & ~0) + (childSum | 0xffffffff)).intern());
                // compressed becomes true only when the header list exists, is non-empty and its
                // first value equals the expected encoding name exactly (String.equals is
                // case-sensitive); any other response is refused with IOException.
                boolean compressed = false;
                if ((encodings != null ? 75 : 92) != 92) {
                    int listValue = phaseB;
                    int listSum = (listValue ^ 0x29) + ((listValue & 0x29) << 1);
                    phaseA = listSum % 128;
                    int listParity = listSum % 2;
                    if ((!encodings.isEmpty() ? 0 : 1) != 1) {
                        int step = phaseB + 4 - 1;
                        phaseA = step % 128;
                        int stepParity = step % 2;
                        float complexToFloat = TypedValue.complexToFloat(0);
                        int floatSign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                        int floatAnd = floatSign & 0x27f4;
                        int floatXor = (floatSign | 0x27f4) & ~floatAnd;
                        int floatCarry = floatAnd << 1;
                        int trimmedLength = -~-TextUtils.getTrimmedLength("");
                        int lengthSum = (trimmedLength & 4) + (trimmedLength | 4);
                        int size = View.MeasureSpec.getSize(0);
                        int invertedSize = -((size | 0xffffffff) & ~(size & ~0));
                        int sizeSum = ((invertedSize | 0x19c) << 1) - (invertedSize ^ 0x19c);
                        compressed = decodeChars((char) ((floatXor ^ floatCarry) + ((floatXor & floatCarry) << 1)),
                                ~lengthSum + ((lengthSum & ~0) << 1), ~sizeSum + ((sizeSum & ~0) << 1))
                                .intern().equals(encodings.get(0));
                    }
                }
                if (!compressed) {
                    char errorKey = (char) (ViewConfiguration.getFadingEdgeLength() >> 16);
                    int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                    int lastAnd = lastIndexOf & 0x26;
                    int lastMerged = -(-(lastIndexOf ^ 0x26 | lastAnd));
                    int eastAsianWidth = AndroidCharacter.getEastAsianWidth('0');
                    int widthXor = eastAsianWidth ^ 0x1ac;
                    int widthDoubled = (eastAsianWidth & 0x1ac | widthXor) << 1;
                    int widthNegated = -widthXor;
                    String error = decodeChars(errorKey, ((lastAnd | lastMerged) << 1) - (lastMerged ^ lastAnd),
                            (widthDoubled ^ widthNegated) + ((widthDoubled & widthNegated) << 1)).intern();
                    throw new IOException(error);
                }
                // The body is read through GZIPInputStream in 1024-byte chunks, and each read's
                // count, not the buffer size, is written, so a partial last chunk is copied
                // exactly; read returning -1 ends the loop.
                unzipped = new GZIPInputStream(input);
                byte[] buffer = new byte[1024];
                int readValue = phaseA;
                int readSum = (readValue & 0x2d) - ~-(-(readValue | 0x2d)) - 1;
                phaseB = readSum % 128;
                int readParity = readSum % 2;
                while (true) {
                    int read = unzipped.read(buffer);
                    if ((read != -1 ? 96 : 48) == 48) {
                        // After the last chunk the stream is flushed, and the returned path is
                        // obtained from a String method invoked reflectively on the file.
                        output.flush();
                        try {
                            byte fileStart = (byte) table[16];
                            byte fileShift = (byte) table[56];
                            path = (String) Class.forName(decodeName(fileStart, fileShift, (short) (fileShift | 0x40)))
                                    .getMethod(decodeName((byte) table[6], (byte) table[40], (short) 108), null)
                                    .invoke(file, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        break;
                    }
                    int writeValue = phaseA;
                    int writeSum = (writeValue & 0x2d) + (writeValue | 0x2d);
                    phaseB = writeSum % 128;
                    int writeParity = writeSum % 2;
                    output.write(buffer, 0, read);
                }
            } catch (FileNotFoundException e) {
                String reason;
                try {
                    byte[] table = lookupTable;
                    reason = (String) FileNotFoundException.class.getMethod(decodeName((byte) table[151], (byte) table[40], (short) (table[94] - 1)),
                            null).invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new com.welrotec.idp.mobile.core.g(e, reason);
            } catch (IOException e) {
                String reason;
                try {
                    byte[] table = lookupTable;
                    reason = (String) IOException.class.getMethod(decodeName((byte) table[151], (byte) table[40], (short) (table[94] - 1)), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new com.welrotec.idp.mobile.core.g(e, reason);
            } finally {
                // Runs on success and on failure; null streams, such as unzipped when the body was
                // refused, are skipped.
                closeQuietly(input, output, unzipped);
            }
            int current = phaseA;
            int common = current & 0x77;
            int first = common - ~-(-(current ^ 0x77 | common)) - 1;
            phaseB = first % 128;
            int firstParity = first % 2;
            int second = current & 0x75;
            int secondSum = ((current | 0x75) & ~second) + (second << 1);
            int next = phaseB = secondSum % 128;
            int secondParity = secondSum % 2;
            int step = next + 97;
            phaseA = step % 128;
            if ((step % 2 != 0 ? 44 : 9) != 44) {
                return path;
            }
            int trap = 4 / 0;
            return path;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    private void closeQuietly(Closeable... closeables) {
        // Closes the arguments in array order, skipping null elements; an Exception from one close
        // is swallowed and the next one is still closed, while a null or empty array closes
        // nothing.
        int next = phaseB + 124 - 1;
        int current = next % 128;
        phaseA = current;
        check: {
            if ((next % 2 != 0 ? 67 : 13) != 13) {
                int trap = 43 / 0;
                int missing = closeables != null ? 0 : 1;
                if (missing != 0) {
                    break check;
                }
            } else if ((closeables != null ? 1 : 0) == 0) {
                break check;
            }
            if (closeables.length != 0) {
                int length = closeables.length;
                int common = current & 0x67;
                int merged = current ^ 0x67 | common;
                int sum = (common & merged) + (merged | common);
                phaseB = sum % 128;
                int parity = sum % 2;
                int index = 0;
                while ((index < length ? 0 : 1) != 1) {
                    int value = phaseA;
                    int step = value + 61;
                    phaseB = step % 128;
                    int stepParity = step % 2;
                    Closeable closeable = closeables[index];
                    closing: {
                        if (closeable == null) {
                            int skip = (value & 0x19) + (value | 0x19);
                            phaseB = skip % 128;
                            int skipParity = skip % 2;
                        } else {
                            try {
                                closeable.close();
                            } catch (Exception e) {
                                break closing;
                            }
                            int closed = phaseB;
                            int closedAnd = closed & 0x59;
                            int closedSum = ((closed ^ 0x59 | closedAnd) << 1) - ~-((closed | 0x59) & ~closedAnd) - 1;
                            phaseA = closedSum % 128;
                            int closedParity = closedSum % 2;
                        }
                    }
                    index++;
                    int after = phaseB;
                    int afterXor = after ^ 0x53;
                    int afterCarry = -(-((after & 0x53) << 1));
                    int afterSum = ((afterXor | afterCarry) << 1) - (afterCarry ^ afterXor);
                    phaseA = afterSum % 128;
                    int afterParity = afterSum % 2;
                }
                int done = phaseB;
                int doneSum = (done & 0x52) + (done | 0x52) - 1;
                phaseA = doneSum % 128;
                int doneParity = doneSum % 2;
                return;
            }
        }
        int flipped = current ^ 1;
        int doubled = (current & 1 | flipped) << 1;
        int negated = -flipped;
        int total = (doubled & negated) + (negated | doubled);
        phaseB = total % 128;
        int totalParity = total % 2;
    }

    // Rebuilds an ASCII name from running offsets stored in lookupTable.
    private static String decodeName(short length, short start, short offset) {
        // count = 23 - length bytes are produced: the first is start + 97 and each next one adds
        // table[position] - 2, walking forward from offset + 4. For length 20, start 3 and table
        // entries 5 and 4 at offset + 4 and offset + 5, the bytes are 100, 103 and 105.
        int count = 23 - length;
        int position = offset + 4;
        byte[] table = lookupTable;
        int value = start + 97;
        byte[] bytes = new byte[count];
        int index = -1;
        int last = count - 1;
        if (table == null) {
            value = position + value - 2;
            position++;
            index = -1;
        }
        while (true) {
            index++;
            bytes[index] = (byte) value;
            if (index == last) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte to the char with the
                // same low 8 bits, so every char lies in 0..255.
                return new String(bytes, 0);
            }
            value = value + table[position] - 2;
            position++;
        }
    }

    static void initKeys() {
        // Assigns the character table and both XOR keys; the static block calls this after
        // initTables.
        charTable = new char[]{};
        mixKey = 503861619250252078L;
        maskKey = -311974264654807270L;
    }

    private static void initTables() {
        // Sets lookupTable and a tableOffset of 120, which replaces the 0 that the static block
        // assigned just before.
        lookupTable = new byte[]{};
        tableOffset = 120;
    }

    /**
     * The unchecked cast to T is erased, so any Throwable, checked or not, is thrown as is,
     * without wrapping and without a throws clause at the caller. The RuntimeException return type
     * only lets callers write throw rethrow(...) so the compiler sees the path end; no value is
     * ever returned.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
