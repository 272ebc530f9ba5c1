/*
 * Runs one step of token provisioning and turns a provisioning request into a Connection. finish
 * hands off to provisionWith, which refuses to run once ConfigHolder reports ready. Otherwise it
 * asks ProvisioningFactories for a handler matching the request's protocol version, has it build a
 * KeyBlob, posts the blob payload through the CookieLoader to the request URL, turns the reply
 * into a ProvisioningChallenge and lets the handler finish the exchange. The blob, the loaded
 * credential and the challenge are disposed, closed or cleared on both the success and the failure
 * path. Static branchSeed and branchCounter are shared by all calls and rewritten with bit
 * arithmetic that steers between branches, while error tags are produced at run time by
 * decodeString and reported through ErrorReporter.
 */
package util.provisioning;

import android.graphics.Color;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;

import java.net.URL;

import util.device.SecureTokenSource;
import util.app.otp.transport.CookieLoader;
import util.cipher.CharScrambler;
import util.failure.CodecException;
import util.errors.ProvisioningStateException;
import util.protocol.ProvisioningCodec;
import util.channel2.ConfigHolder;
import util.channel2.DeviceException;
import util.channel2.ErrorReporter;
import util.channel2.ResourceLoader;
import util.credential.SessionCredential;
import util.device2.CodecUtils;

public class ProvisioningFetcher implements ProvisioningStep {
    /**
     * Byte deltas that buildName adds, one per character after the first, to form class and method
     * names for reflection.
     */
    public static byte[] lookupTable = null;
    public static int lookupTableSeed = 0;
    /**
     * Byte deltas that buildMethodName reads from position offsetSeed * 4 + 4 onward to form the
     * reflected CodecException method name.
     */
    public static byte[] nameTable = null;
    public static int nameTableSeed = 0;
    /**
     * Branch state shared by every instance and call; each step sets one of the pair from the
     * other plus a constant, reduced mod 128, and the parity of that sum picks a branch.
     */
    private static int branchSeed;
    private static int branchCounter;
    /**
     * keyChar, keyLong and keyInt are XORed into every character decodeString produces; keyLong
     * and keyInt are zero, so only keyChar changes the output.
     */
    private static char keyChar;
    private static long keyLong;
    private static int keyInt;
    /**
     * Supplies protocol version, URL, endpoint name, client id, credentials, first key and modulus
     * for the exchange.
     */
    private ProvisioningRequest config;
    private CookieLoader transport;
    private SecureTokenSource store;
    private String serviceName;

    static {
        // The name table is filled before the lookup table, and both are set before any buildName
        // or buildMethodName call can run.
        initNameTable();
        initLookupTable();
        branchSeed = 0;
        branchCounter = 1;
        keyChar = '\ud35b';
        keyLong = 0L;
        keyInt = 0;
    }

    /**
     * Stores the collaborators; finish passes transport and store into provisionWith, which reads
     * config and serviceName.
     */
    public ProvisioningFetcher(ProvisioningRequest config, CookieLoader transport, SecureTokenSource store, String serviceName) {
        CodecUtils.checkAllNotNull(new Object[]{});
        CodecUtils.checkAllNotNull(new Object[]{});
        CodecUtils.checkAllNotNull(new Object[]{});
        this.config = config;
        this.transport = transport;
        this.store = store;
        this.serviceName = serviceName;
    }

    /**
     * Produces the Connection from provisionWith. A CodecException is rewrapped with a reflected
     * message and reported, and any other throwable, checked or not, passes out unchanged through
     * sneakyThrow.
     */
    @Override
    public Connection finish() throws com.welrotec.idp.mobile.core.g, com.welrotec.idp.mobile.otp.provisioning.f,
            DeviceException {
        try {
            int counter = branchCounter;
            int common = counter & 0x11;
            // Both marker branches call provisionWith with the same arguments. Example: with
            // branchCounter at its initial 1, next = (1 & 17) + ((1 ^ 17) | 1) = 1 + 17 = 18, so
            // branchSeed becomes 18 and marker is 51.
            int next = common + (counter ^ 0x11 | common);
            branchSeed = next % 128;
            int marker = next % 2 != 0 ? 75 : 51;
            Connection connection;
            done: {
                try {
                    if (marker != 75) {
                        connection = provisionWith(this.transport, this.store);
                        break done;
                    }
                    connection = provisionWith(this.transport, this.store);
                } catch (CodecException codecException) {
                    String message;
                    try {
                        // Calls, by reflection, a no-argument method on CodecException whose name
                        // buildMethodName builds from nameTable with all seeds zero, giving a
                        // 10-character name; its String result becomes the wrapper's message.
                        Class exceptionClass = CodecException.class;
                        byte zero = (byte) 0;
                        byte zeroCopy = (byte) zero;
                        message = (String) exceptionClass.getMethod(
                                buildMethodName((short) zero, (int) zeroCopy, (int) (byte) zeroCopy), null)
                                .invoke(codecException, null);
                    } catch (Throwable e) {
                        // Reflection wraps a thrown exception in InvocationTargetException, so its
                        // cause is rethrown when present to surface the real failure.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    Object[] noArgs = new Object[0];
                    // The original CodecException stays attached to the wrapper, which is reported
                    // first and then thrown.
                    com.welrotec.idp.mobile.core.i wrapped =
                            new com.welrotec.idp.mobile.core.i(codecException, message, noArgs);
                    long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                    int sign = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
                    int child = -(-ExpandableListView.getPackedPositionChild(0L));
                    // ErrorReporter receives a tag decoded and interned at run time together with
                    // the wrapper.
                    ErrorReporter.report(decodeString("", sign, "",
                            (char) ((child ^ 0x2424) + ((child & 0x2424) << 1)), "").intern(), wrapped);
                    throw wrapped;
                } finally {
                    // ResourceLoader.prepare runs after provisionWith returns or throws, including
                    // after the wrapper is thrown.
                    ResourceLoader.prepare();
                }
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            }
            int after = branchCounter;
            // These lines add 61 to branchCounter: twice the OR minus the XOR of a pair equals its
            // sum. For example, 1 gives doubled 122 and negated -60, and the resulting 62 is
            // stored in branchSeed.
            int doubled = (after ^ 0x3d | after & 0x3d) << 1;
            int negated = -(~after & 0x3d | after & ~0x3d);
            int sum = ((doubled | negated) << 1) - (negated ^ doubled);
            branchSeed = sum % 128;
            int parity = sum % 2;
            return connection;
        } catch (Throwable undeclared) {
            // sneakyThrow lets checked throwables that finish does not declare, such as those from
            // reflection, leave unchanged.
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Performs the network exchange. Any failure after readiness is checked is stored in failure,
     * and control breaks to the release code below, which frees what was acquired and rethrows the
     * same throwable.
     */
    private Connection provisionWith(CookieLoader transport, SecureTokenSource store) throws CodecException,
            com.welrotec.idp.mobile.core.g, com.welrotec.idp.mobile.otp.provisioning.f, DeviceException {
        try {
            int counter = branchCounter;
            // (counter & 31) + (counter | 31) equals counter + 31. From 1 this gives 32, an even
            // value, so marker is 0 and the plain readiness check runs.
            int start = (counter & 0x1f) + (counter | 0x1f);
            branchSeed = start % 128;
            int marker = start % 2 != 0 ? 1 : 0;
            KeyBlob blob = null;
            blocked: {
                if (marker != 1) {
                    // A ready ConfigHolder skips all provisioning and ends in the
                    // ProvisioningStateException thrown at the bottom.
                    if (ConfigHolder.getInstance().isReady()) {
                        break blocked;
                    }
                } else {
                    boolean ready = ConfigHolder.getInstance().isReady();
                    try {
                        ((ProvisioningFetcher) null).superHashCode();
                    } catch (Throwable e) {
                        throw e;
                    }
                    if (ready) {
                        break blocked;
                    }
                }
                ProvisioningChallenge challenge = null;
                SessionCredential credential = null;
                Throwable failure;
                setup: {
                    ProvisioningHandler handler;
                    try {
                        // The handler is chosen by protocol version and builds the KeyBlob from
                        // credentials, client id, first key, modulus and the token store. A
                        // failure here leaves blob null, so the release code has nothing to
                        // dispose.
                        handler = ProvisioningFactories.createWith(this.config.getProtocolVersion(), transport, serviceName);
                        blob = handler.createBlob(this.config.getCredentials(), this.config.getClientId(),
                                this.config.getFirstKey(), this.config.getModulus(), store);
                    } catch (Throwable e) {
                        failure = e;
                        break setup;
                    }
                    attempt: {
                        exchanged: {
                            URL url;
                            encodedExchange: {
                                try {
                                    this.config.getCredentials();
                                    url = this.config.getUrl();
                                    // Requests whose version differs from protocol V5 break out to
                                    // the encoded route. V5 sends the raw blob payload and wraps
                                    // the reply content in a ProvisioningChallenge with status
                                    // 200.
                                    if ((MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion()
                                            != this.config.getProtocolVersion() ? 64 : 12) == 64) {
                                        break encodedExchange;
                                    }
                                    credential = transport.load(url, blob.getPayload());
                                } catch (Throwable e) {
                                    failure = e;
                                    challenge = null;
                                    credential = null;
                                    break attempt;
                                }
                                try {
                                    challenge = new ProvisioningChallenge(200, null, credential.getContent(),
                                            this.config.getProtocolVersion());
                                } catch (Throwable e) {
                                    failure = e;
                                    challenge = null;
                                    break attempt;
                                }
                                // These steps set branchSeed to (branchCounter + 33) mod 128 and
                                // leave the exchange block, so both routes meet at the version
                                // check.
                                int cur = branchCounter;
                                int low = cur & 0x21;
                                int next = ((cur | 0x21) & ~low) - ~(low << 1) - 1;
                                branchSeed = next % 128;
                                int parity = next % 2;
                                break exchanged;
                            }
                            // Start of the non-V5 route; branchCounter becomes (branchSeed + 41)
                            // mod 128.
                            int cur = branchSeed;
                            int sum = (cur & 0x29) + (cur | 0x29);
                            branchCounter = sum % 128;
                            int parity = sum % 2;
                            try {
                                // ProvisioningCodec wraps the payload with the version and
                                // endpoint name, and the reply's string form is decoded back into
                                // a challenge.
                                credential = transport.load(url, ProvisioningCodec.encode(this.config.getProtocolVersion(),
                                        this.config.getEndpointName(), blob.getPayload()));
                            } catch (Throwable e) {
                                failure = e;
                                challenge = null;
                                credential = null;
                                break attempt;
                            }
                            try {
                                challenge = ProvisioningCodec.decode(credential.toString());
                            } catch (Throwable e) {
                                failure = e;
                                challenge = null;
                                break attempt;
                            }
                            int later = branchSeed;
                            int adjusted = ((later | 0x2a) << 1) - (later ^ 0x2a) - 1;
                            branchCounter = adjusted % 128;
                            int adjustedParity = adjusted % 2;
                        }
                        Connection connection;
                        int blobMarker;
                        try {
                            // A challenge whose version differs from the request is refused. The
                            // error is reported and thrown, then caught below like any other
                            // failure, so blob, credential and challenge are still released.
                            if (challenge.getVersion() != this.config.getProtocolVersion()) {
                                int fling;
                                int negated;
                                int mixed;
                                com.welrotec.idp.mobile.core.i mismatch = new com.welrotec.idp.mobile.core.i(decodeString("",
                                        ExpandableListView.getPackedPositionGroup(0L),
                                        "",
                                        (char) ((((mixed = ((negated = -(((fling = -(-(ViewConfiguration.getMinimumFlingVelocity()
                                        >> 16))) | 0xffffffff) & ~(fling & ~0))) & 0xbc0f) + (negated | 0xbc0f)) | 0xffffffff)
                                        << 1) - ~mixed), "").intern());
                                int fade = ViewConfiguration.getScrollBarFadeDuration() >> 16;
                                int parsed;
                                try {
                                    Object[] args = {""};
                                    byte[] table = ProvisioningFetcher.lookupTable;
                                    // buildName forms the reflected class name and its static
                                    // String-taking method name from lookupTable entries 7 and 21;
                                    // the int the method returns feeds the mask of the reported
                                    // tag.
                                    byte classOffset = (byte) -table[7];
                                    byte classLength = (byte) table[21];
                                    Class<?> reflectedClass = Class.forName(buildName(classOffset, classLength, (byte) classLength));
                                    byte methodOffset = (byte) table[21];
                                    byte methodLength = (byte) -table[7];
                                    parsed = (Integer) reflectedClass.getMethod(buildName(methodOffset, methodLength,
                                            (byte) methodLength), String.class).invoke(null, args);
                                } catch (Throwable e) {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                }
                                int negatedParsed = -parsed;
                                int common = negatedParsed & 0x2422;
                                int union = negatedParsed ^ 0x2422 | common;
                                ErrorReporter.report(decodeString("", fade, "",
                                        (char) ((common ^ union) + ((union & common) << 1)), "").intern(), mismatch);
                                throw mismatch;
                            }
                            // The handler turns the blob and the checked challenge into the
                            // Connection; blobMarker records whether there is a blob to dispose.
                            connection = handler.finish(blob, challenge);
                            blobMarker = blob != null ? 44 : 39;
                        } catch (Throwable e) {
                            failure = e;
                            break attempt;
                        }
                        // On success the blob is disposed on either parity branch once finish has
                        // used it.
                        if (blobMarker != 39) {
                            int cur = branchCounter;
                            int low = cur & 0x59;
                            int high = -(-(cur ^ 0x59 | low));
                            int next = ((low | high) << 1) - (high ^ low);
                            branchSeed = next % 128;
                            if ((next % 2 != 0 ? 39 : 83) != 39) {
                                blob.dispose();
                            } else {
                                blob.dispose();
                                try {
                                    int length = ((Object[]) null).length;
                                } catch (Throwable e) {
                                    throw e;
                                }
                            }
                        }
                        // The loaded credential exists only if a transport call succeeded, and it
                        // is closed before the challenge is cleared.
                        if ((credential != null ? 15 : 99) != 99) {
                            int cur = branchCounter;
                            int sum = (cur & ~0x4d | ~cur & 0x4d) + ((cur & 0x4d) << 1);
                            branchSeed = sum % 128;
                            int parity = sum % 2;
                            credential.close();
                            int bumped = branchSeed + 17;
                            branchCounter = bumped % 128;
                            int bumpedParity = bumped % 2;
                        }
                        // The challenge is cleared after finish has consumed it.
                        if ((challenge != null ? 37 : 78) != 78) {
                            int cur = branchSeed;
                            int low = cur & 0x4b;
                            int high = cur | 0x4b;
                            int sum = ((low | high) << 1) - (high ^ low);
                            branchCounter = sum % 128;
                            int parity = sum % 2;
                            challenge.clear();
                            int after = branchCounter;
                            int next = (after ^ 0x31) + ((after & 0x31) << 1);
                            branchSeed = next % 128;
                            int nextParity = next % 2;
                        }
                        this.config.getCredentials();
                        int last = branchSeed;
                        int doubled = (last ^ 0x6b | last & 0x6b) << 1;
                        int negatedLast = -(~last & 0x6b | last & ~0x6b);
                        int total = (doubled & negatedLast) + (negatedLast | doubled);
                        branchCounter = total % 128;
                        if ((total % 2 == 0 ? 9 : 82) != 82) {
                            try {
                                int quotient = 10 / 0;
                                return connection;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        return connection;
                    }
                }
                // Release whatever was acquired before the failure, then rethrow it
                if (blob != null) {
                    blob.dispose();
                    int cur = branchCounter;
                    int low = cur & 0x25;
                    int high = -(-(cur ^ 0x25 | low));
                    int sum = (low ^ high) + ((high & low) << 1);
                    branchSeed = sum % 128;
                    int parity = sum % 2;
                }
                // Same release order as the success path: blob, then credential, then challenge,
                // each only if it was set before the failure.
                if ((credential != null ? 42 : 69) == 42) {
                    int cur = branchSeed;
                    int sum = (cur ^ 0x6d) + ((cur & 0x6d) << 1);
                    branchCounter = sum % 128;
                    int parity = sum % 2;
                    credential.close();
                    int after = branchCounter;
                    int flipped = after & ~0x79 | ~after & 0x79;
                    int doubled = -(-((after & 0x79) << 1));
                    int next = ((flipped | doubled) << 1) - (doubled ^ flipped);
                    branchSeed = next % 128;
                    int nextParity = next % 2;
                }
                if ((challenge != null ? 77 : 64) != 64) {
                    int cur = branchSeed;
                    int low = cur & 9;
                    int sum = low + (cur ^ 9 | low);
                    branchCounter = sum % 128;
                    int parity = sum % 2;
                    challenge.clear();
                    int bumped = branchSeed + 50;
                    int next = ((bumped | 0xffffffff) << 1) - ~bumped;
                    branchCounter = next % 128;
                    int nextParity = next % 2;
                }
                this.config.getCredentials();
                // The stored failure is rethrown as is; the outer catch passes it through
                // sneakyThrow, so checked types keep their identity.
                throw failure;
            }
            int drawingCache;
            int rgb;
            // Reached only when ConfigHolder reported ready; the message is decoded and interned
            // at run time.
            throw new ProvisioningStateException(decodeString("",
                    -1248025327 - (~(drawingCache = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24)) & ~0
                    | drawingCache & 0) - 0 - 1,
                    "",
                    (char) (((rgb = Color.rgb(0, 0, 0)) & 0x1001416) + (0x1001416 | rgb)), "").intern());
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Decodes an encoded string with a rolling character key.
    private static String decodeString(String keyState, int shift, String encoded, char mask, String keySchedule) {
        Object schedule = keySchedule;
        Object data = encoded;
        Object state = keyState;
        // keySchedule is turned into chars on either parity branch; only the counter update
        // differs.
        if (keySchedule != null) {
            int next = branchSeed + 17;
            branchCounter = next % 128;
            if ((next % 2 == 0 ? 99 : 79) != 79) {
                schedule = keySchedule.toCharArray();
                try {
                    int length = ((Object[]) null).length;
                } catch (Throwable e) {
                    throw e;
                }
            } else {
                schedule = keySchedule.toCharArray();
            }
            int after = branchSeed + 99;
            branchCounter = after % 128;
            int parity = after % 2;
        }
        char[] scheduleChars = (char[]) schedule;
        char[] encodedChars = (char[]) (encoded != null ? encoded.toCharArray() : data);
        if (keyState != null) {
            int next = branchSeed + 125;
            branchCounter = next % 128;
            int parity = next % 2;
            state = keyState.toCharArray();
        }
        // Work is done on clones, so each call starts the key stream from the same state.
        char[] stateChars = (char[]) ((char[]) state).clone();
        char[] scheduleCopy = (char[]) scheduleChars.clone();
        int index = 0;
        // The mask seeds the first state char and shift offsets the third schedule char, so state
        // needs at least four chars and schedule at least three for this indexing and for (index +
        // 3) % 4.
        stateChars[0] = (char) (mask ^ stateChars[0]);
        scheduleCopy[2] += (char) shift;
        int length = encodedChars.length;
        char[] decoded = new char[length];
        for (; (index < length ? 63 : 15) == 63; index++) {
            // CharScrambler.step advances the state for each position before its key char is
            // taken. Index 0 uses stateChars[3], index 1 uses stateChars[0], and so on around the
            // four chars.
            CharScrambler.step(stateChars, scheduleCopy, index);
            decoded[index] = (char) (int) (encodedChars[index] ^ stateChars[(index + 3) % 4] ^ keyLong ^ keyInt ^ keyChar);
        }
        return new String(decoded);
    }

    // Builds a reflection name from the lookup table.
    private static String buildName(byte offsetSeed, int valueSeed, byte lengthSeed) {
        // Derives length and start position from the seeds; for example, offsetSeed 0 and
        // lengthSeed 0 give 18 characters read from position 20.
        int length = 18 - lengthSeed * 5;
        int value = valueSeed * 6 + 97;
        int position = 20 - offsetSeed * 17;
        byte[] table = ProvisioningFetcher.lookupTable;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int index;
        if (table == null) {
            value = position + last - 2;
            index = 0;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            // position moves before the next delta is read, so the first delta comes from
            // table[start + 1]. Each following byte is the previous value plus the delta minus 2.
            position++;
            int nextIndex = index + 1;
            if (index == last) {
                // new String(bytes, 0) maps each byte to a char with a zero high byte, so negative
                // bytes become chars 128 to 255.
                return new String(bytes, 0);
            }
            byte delta = table[position];
            index = nextIndex;
            value = value + delta - 2;
        }
    }

    // Builds a reflection method name from the name table.
    private static String buildMethodName(short offsetSeed, int lengthSeed, int valueSeed) {
        // The length is lengthSeed * 4 + 10. Unlike buildName, each delta is read before position
        // moves, and each byte is the previous value plus the delta minus 7.
        int length = lengthSeed * 4 + 10;
        int value = 103 - valueSeed * 3;
        byte[] table = nameTable;
        int position = offsetSeed * 4 + 4;
        byte[] bytes = new byte[length];
        int index;
        if (table == null) {
            int previous = position;
            index = 0;
            position++;
            value = length + previous - 7;
        } else {
            index = 0;
        }
        while (true) {
            bytes[index] = (byte) value;
            if (++index == length) {
                return new String(bytes, 0);
            }
            byte delta = table[position];
            position++;
            value = value + delta - 7;
        }
    }

    /**
     * Sets the table and seed used by buildName; called from the static initializer.
     */
    private static void initLookupTable() {
        lookupTable = new byte[]{};
        lookupTableSeed = 109;
    }

    /**
     * Sets the table and seed used by buildMethodName; called first in the static initializer.
     */
    private static void initNameTable() {
        nameTable = new byte[]{};
        nameTableSeed = 46;
    }

    /**
     * The cast to T is erased, so any Throwable, checked or not, is rethrown without being
     * declared. The RuntimeException return type lets callers write throw sneakyThrow(...).
     */
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
