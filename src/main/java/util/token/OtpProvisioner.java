/*
 * Implements an OTP client over a token store: it lists enabled token names, loads a stored token
 * with or without a password, and provisions new tokens through a protocol session. loadToken and
 * fetchFingerprint both run createDevice, which enforces the configured token root policy,
 * upgrades or converts a stored token when needed, and builds a ProvisioningResult from its key
 * material and handle. provisionToken opens a ProvisioningStep and runs provisionDevice, which
 * repeats the root check, provisions a name that is not yet known and then loads it back through
 * loadToken or fetchFingerprint. Static tables filled in the static block feed the helpers
 * decryptChars, decodeString, unpackBytes and unpackShorts, which build log tags, messages,
 * configuration keys and reflected method names at run time. Nearly every step also updates the
 * static counters stateIndex and stateNext, whose parity chooses between branches.
 */
package util.token;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.welrotec.idp.mobile.core.j;
import com.welrotec.idp.mobile.otp.OtpConfiguration;
import com.welrotec.idp.mobile.otp.provisioning.MobileProvisioningProtocol;
import com.thalesgroup.welrotec.securelog.SecureLogLevel;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import util.channel2.ConfigHolder;
import util.channel2.CryptoCipher;
import util.channel2.DeviceException;
import util.channel2.ErrorReporter;
import util.channel2.ResourceLoader;
import util.bytes.ProvisioningResult;
import util.callback4.CallbackException;
import util.codec.CharCipher;
import util.otp.device.DeviceSession;
import util.otp.device.HandleId;
import util.otp.device.KeyMaterial;
import util.otp.device.SessionFactory;
import util.provisioning.BaseProvisioningSession;
import util.provisioning.ProvisioningStep;
import util.device2.CodecUtils;
import util.errors.FormattedException;
import util.fingerprint.FingerprintConfig;
import util.otp.BaseOtpStore;
import util.otp.TokenRootConfig;
import util.provider.ClientResult;
import util.provider.OtpClient;
import util.provisioning2.ProvisioningTask;
import util.session4.ProvisioningSession;

/**
 * Extends BaseOtpStore and inherits the store queries used here, such as containsToken,
 * getTokenState, upgrade, convertLegacy and applyRootPolicy. Implements OtpClient for the public
 * entry points collectEnabledNames, loadToken and provisionToken.
 */
public class OtpProvisioner extends BaseOtpStore implements OtpClient {
    /**
     * Byte table walked by unpackShorts, one byte per character after the first. Several methods
     * also index it at fixed positions to derive the arguments they pass to unpackShorts, so its
     * contents must cover every position those callers read.
     */
    public static byte[] keyBytes;
    public static int keyOffset;
    /**
     * Delta table walked by unpackBytes, one byte per output character after the first. It is set
     * once, in the static block, through initSeedBytes.
     */
    public static byte[] seedBytes;
    public static int seedOffset;
    /**
     * Key table handed to CharCipher.decipher. decryptChars clones it on every call, so the shared
     * array keeps the value set in initStateTables.
     */
    private static int[] intTable;
    /**
     * Added to every table position that decodeString reads, both for a stored length and for
     * character deltas. The offsets that callers pass are therefore relative to this base.
     */
    private static int baseOffset;
    /**
     * Added to decodeString's lengthSeed to give the output length. With the value 38 set in
     * initStateTables, a lengthSeed of -39 gives -1, the value that makes decodeString read the
     * length from its table instead.
     */
    private static int shiftAmount;
    /**
     * Added to decodeString's firstChar argument to give the first output character. The char cast
     * keeps only the low 16 bits of the sum.
     */
    private static int xorSalt;
    /**
     * decodeString reads this table when it is non-null and falls back to shortTable otherwise.
     * That choice applies both to a table-stored length and to the character deltas.
     */
    private static byte[] byteTable;
    private static short[] shortTable;
    /**
     * One of two shared counters updated by nearly every method. Each update stores a sum modulo
     * 128 in one counter, and the parity of that sum chooses between branches. Some branch pairs
     * do the same work, while others differ in a bound or an index, so a different order of
     * updates can change the outcome of a later test.
     */
    private static int stateIndex;
    /**
     * Usually written just after stateIndex is read, and read just before stateIndex is written,
     * so the two counters take turns as source and target of each update.
     */
    private static int stateNext;
    /**
     * Holds the last value returned by ErrorReporter.logChange. Each root-check log call passes
     * the stored value in and stores the new result, so consecutive calls, even from different
     * methods, form one chain.
     */
    private static int lastLogCode;

    static {
        // Fills the tables and counters before any other member can run. A failure here passes
        // through rethrow unchanged; the JVM then reports anything other than an Error as an
        // ExceptionInInitializerError when the class is first used.
        try {
            // The seed and key tables are set first because unpackShorts, which this block may
            // call further down, reads keyBytes. initStateTables then sets the cipher table, the
            // string tables and the decodeString constants.
            initSeedBytes();
            initKeyBytes();
            stateIndex = 0;
            stateNext = 1;
            initStateTables();
            lastLogCode = 0;
            // Adds 0x6f to stateNext. (a & k) | (a | k) is a | k, and 2(a | k) − (a ^ k) equals a
            // + k. With stateNext at the 1 set above: and is 1, or is 111, and 222 − 110 = 112, so
            // stateIndex becomes 112.
            int state = stateNext;
            int andPart = state & 0x6f;
            int orPart = state | 0x6f;
            int sum = ((andPart | orPart) << 1) - (orPart ^ andPart);
            stateIndex = sum % 128;
            // With the sum of 112 from the counters set above, the parity is even and the marker
            // is 27, so the reflective call below is skipped. Class loading therefore calls
            // neither unpackShorts nor Method.invoke.
            if ((sum % 2 != 0 ? 34 : 27) == 34) {
                try {
                    // Looks up a no-argument method on Object by a name built from keyBytes and
                    // invokes it with a null target. The result is unboxed and dropped, so only a
                    // thrown exception has any effect.
                    Class<Object> objectClass = Object.class;
                    byte[] key = keyBytes;
                    ((Integer) objectClass.getMethod(unpackShorts((byte) -key[37], (short) (byte) key[19], (int) (byte) 49), null)
                            .invoke(null, null)).intValue();
                } catch (Throwable e) {
                    try {
                        // Method.invoke wraps exceptions from the invoked method in
                        // InvocationTargetException. Throwing its cause surfaces the original
                        // exception, while lookup failures, which have no cause, are rethrown as
                        // they are. The same unwrapping follows every reflective call in this
                        // class.
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    } catch (Throwable rethrown) {
                        throw rethrown;
                    }
                }
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Returns the names from NameRegistry.loadAll whose token state is 1 and whose legacy state is
     * 0. A DeviceException from any store query becomes a j built from code 1010 and the device
     * error's code, cause and message.
     */
    @Override
    public Set<String> collectEnabledNames() throws j {
        try {
            // Once loaded, allNames is cleared before the method returns or throws, so it must be
            // a mutable set. result is a fresh HashSet, so duplicate names collapse and iteration
            // order is not kept.
            Set<String> allNames = NameRegistry.loadAll();
            Set<String> result = new HashSet<>();
            Throwable failure;
            DeviceException deviceError;
            // Any DeviceException inside this block stores the error and leaves the block. This
            // skips both return paths and lands on the conversion into j below. Every other
            // throwable clears allNames and is rethrown directly.
            failed: {
                int zero;
                Iterator<String> iterator;
                try {
                    try {
                        if (false) {
                            throw (DeviceException) null;
                        }
                        zero = 0;
                        iterator = allNames.iterator();
                    } catch (DeviceException e) {
                        deviceError = e;
                        break failed;
                    }
                } catch (Throwable e) {
                    failure = e;
                    allNames.clear();
                    throw failure;
                }
                // Adds 0x51 to stateIndex. doubled is 2(s | 0x51) and negated is −(s ^ 0x51), and
                // (x ^ y) + 2(x & y) is x + y. From stateIndex 112, the sum is 226 − 33 = 193, so
                // stateNext becomes 65.
                int state = stateIndex;
                int doubled = (state ^ 0x51 | state & 0x51) << 1;
                int negated = -(~state & 0x51 | state & ~0x51);
                int sum = (doubled ^ negated) + ((negated & doubled) << 1);
                stateNext = sum % 128;
                int parity = sum % 2;
                // Each pass either leaves through the iterate label when the iterator is
                // exhausted, or handles one name and continues. The counter parities inside the
                // loop never change which names end up in result.
                while (true) {
                    iterate: {
                        try {
                            try {
                                if (false) {
                                    throw (DeviceException) null;
                                }
                                if ((iterator.hasNext() ? 1 : 0) == 0) {
                                    break iterate;
                                }
                            } catch (DeviceException e) {
                                deviceError = e;
                                break;
                            }
                        } catch (Throwable e) {
                            failure = e;
                            allNames.clear();
                            throw failure;
                        }
                        // Adds 0x29: 2(s | 0x29) − (s ^ 0x29) is s + 0x29, and only the remainder
                        // modulo 128 is kept.
                        int loopState = stateNext;
                        int loopSum = ((loopState ^ 0x29 | loopState & 0x29) << 1) - (~loopState & 0x29 | loopState & ~0x29);
                        stateIndex = loopSum % 128;
                        int loopParity = loopSum % 2;
                        skip: {
                            String name;
                            try {
                                try {
                                    byte legacyState;
                                    // Both arms fetch the next name and query getTokenState before
                                    // getLegacyState. Both skip the name unless its token state is
                                    // exactly 1; only the form of the comparison differs.
                                    if ((loopParity != 0 ? 53 : 55) != 53) {
                                        name = iterator.next();
                                        byte tokenState = getTokenState(name);
                                        legacyState = getLegacyState(name);
                                        if ((tokenState == 1 ? 0 : 1) == 1) {
                                            break skip;
                                        }
                                    } else {
                                        name = iterator.next();
                                        byte tokenState = getTokenState(name);
                                        legacyState = getLegacyState(name);
                                        if ((tokenState == 1 ? 0 : 1) != 0) {
                                            break skip;
                                        }
                                    }
                                    // A name with token state 1 is kept only when its legacy state
                                    // is 0. Any other legacy value skips it, just as any token
                                    // state other than 1 does.
                                    if ((legacyState == 0 ? 96 : 48) != 96) {
                                        break skip;
                                    }
                                } catch (DeviceException e) {
                                    deviceError = e;
                                    break;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                allNames.clear();
                                throw failure;
                            }
                            // addXor is s ^ 0x19 and addCarry is 2(s & 0x19), and 2(x | c) − (x ^
                            // c) is x + c, so stateNext becomes (stateIndex + 25) mod 128. For
                            // stateIndex 10 this is 10 ^ 25 = 19 plus 2·8 = 16, giving 35.
                            int addState = stateIndex;
                            int addAnd = addState & 0x19;
                            int addXor = (addState | 0x19) & ~addAnd;
                            int addCarry = addAnd << 1;
                            int addSum = ((addXor | addCarry) << 1) - (addXor ^ addCarry);
                            stateNext = addSum % 128;
                            int addParity = addSum % 2;
                            try {
                                try {
                                    // Both arms add the name. The even-parity arm also runs the
                                    // reflective Object call; its exceptions are unwrapped and,
                                    // like every other non-device throwable here, clear allNames
                                    // on the way out.
                                    if ((addParity == 0 ? 0 : 1) != 1) {
                                        result.add(name);
                                        try {
                                            Class<Object> objectClass = Object.class;
                                            byte[] key = keyBytes;
                                            ((Integer) objectClass.getMethod(unpackShorts((byte) -key[37], (short) (byte) key[19],
                                                    (int) (byte) 49), null).invoke(null, null)).intValue();
                                        } catch (Throwable e) {
                                            Throwable cause = e.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw e;
                                        }
                                    } else {
                                        result.add(name);
                                    }
                                } catch (DeviceException e) {
                                    deviceError = e;
                                    break;
                                }
                            } catch (Throwable e) {
                                failure = e;
                                allNames.clear();
                                throw failure;
                            }
                            // stateNext becomes (stateIndex + 47) mod 128 after a name has been
                            // added. Skipped names bypass this update and go straight to the tail
                            // update below.
                            int countSum = stateIndex + 47;
                            stateNext = countSum % 128;
                            int countParity = countSum % 2;
                        }
                        // tailAnd is s & 0x1b and tailOr works out to s | 0x1b. Since the AND bits
                        // are a subset of the OR bits, (and & or) + (or | and) is and + or, which
                        // equals s + 27. For s = 5 this is 1 + 31 = 32.
                        int tailState = stateNext;
                        int tailAnd = tailState & 0x1b;
                        int tailOr = tailState ^ 0x1b | tailAnd;
                        int tailSum = (tailAnd & tailOr) + (tailOr | tailAnd);
                        stateIndex = tailSum % 128;
                        int tailParity = tailSum % 2;
                        continue;
                    }
                    // Reached only when the iterator is exhausted. allNames is emptied before
                    // either return, so the caller receives only result.
                    allNames.clear();
                    int doneState = stateIndex;
                    int doneSum = doneState + 30 - 1;
                    stateNext = doneSum % 128;
                    int doneParity = doneSum % 2;
                    // finalBase is s + 56, and ((b | −1) << 1) − ~b is −2 + b + 1, so finalSum is
                    // s + 55. An odd sum returns at once, while an even sum first runs the
                    // reflective Object call; both paths return the same set.
                    int finalBase = doneState + 57 - 1;
                    int finalSum = ((finalBase | 0xffffffff) << 1) - ~finalBase;
                    stateNext = finalSum % 128;
                    if ((finalSum % 2 != 0 ? 1 : zero) != 1) {
                        try {
                            Class<Object> objectClass = Object.class;
                            byte[] key = keyBytes;
                            ((Integer) objectClass.getMethod(unpackShorts((byte) -key[37], (short) (byte) key[19], (int) (byte) 49), null)
                                    .invoke(null, null)).intValue();
                            return result;
                        } catch (Throwable e) {
                            try {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            } catch (Throwable rethrown) {
                                throw rethrown;
                            }
                        }
                    }
                    return result;
                }
            }
            // Device-error path. The message comes from a no-argument method on DeviceException,
            // found by a name from unpackBytes and invoked on the caught error. The resulting j is
            // caught just below, so allNames can be cleared before it propagates.
            try {
                int errorCode = deviceError.getErrorCode();
                String message;
                try {
                    Class exceptionClass = DeviceException.class;
                    byte zeroByte = (byte) 0;
                    byte sameByte = (byte) zeroByte;
                    message = (String) exceptionClass.getMethod(unpackBytes(zeroByte, sameByte, (byte) sameByte), null)
                            .invoke(deviceError, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The j carries 1010 first, then the code from the device error, the error itself
                // as cause and the reflected message, in that order.
                throw new j(1010, errorCode, deviceError, message);
            } catch (Throwable e) {
                failure = e;
            }
            allNames.clear();
            throw failure;
        } catch (Throwable thrown) {
            // rethrow lets checked throwables such as j leave this method unchanged, without
            // wrapping.
            throw rethrow(thrown);
        }
    }

    /**
     * Loads a stored token for name without a password by running createDevice with null. The
     * result is null when no token with that name is stored. Logging and ResourceLoader.release
     * run on both success and failure.
     */
    public <T extends ClientResult> T fetchFingerprint(String name) throws j, CallbackException,
            com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            // Adds 0x61 to stateIndex: xorPart is s ^ 0x61, carry is 2(s & 0x61), and (x ^ c) +
            // 2(x & c) is x + c. From 5 this gives 100 + 2 = 102.
            int state = stateIndex;
            int xorPart = state & ~0x61 | ~state & 0x61;
            int carry = (state & 0x61) << 1;
            int sum = (xorPart ^ carry) + ((carry & xorPart) << 1);
            stateNext = sum % 128;
            int parity = sum % 2;
            CodecUtils.checkAllNotNull(new Object[]{});
            ClientResult result;
            try {
                try {
                    // password is null here, so SessionFactory.openKey and openHandle inside
                    // createDevice receive null as well. So does upgrade, when that step is taken.
                    result = createDevice(name, null);
                } catch (DeviceException deviceError) {
                    int errorCode = deviceError.getErrorCode();
                    String message;
                    try {
                        Class exceptionClass = DeviceException.class;
                        byte zeroByte = (byte) 0;
                        byte sameByte = (byte) zeroByte;
                        message = (String) exceptionClass.getMethod(unpackBytes(zeroByte, sameByte, (byte) sameByte), null)
                                .invoke(deviceError, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    j error = new j(1010, errorCode, deviceError, message);
                    int[] encoded = {};
                    int scrollShift = -(ViewConfiguration.getScrollBarSize() >> 8);
                    int scrollXor = scrollShift ^ 4;
                    ErrorReporter.logError(decryptChars(encoded, ((scrollShift & 4 | scrollXor) << 1) - ~-scrollXor - 1).intern(),
                            error);
                    throw error;
                }
            } catch (Throwable e) {
                int[] encoded = {};
                int jumpShift = -(ViewConfiguration.getJumpTapTimeout() >> 16);
                int jumpXor = jumpShift ^ 4;
                int jumpCarry = (jumpShift & 4) << 1;
                String tag = decryptChars(encoded, (jumpXor ^ jumpCarry) + ((jumpCarry & jumpXor) << 1)).intern();
                int[] encodedMessage = {};
                int colorShift = -Color.argb(0, 0, 0, 0);
                ErrorReporter.logInfo(tag, decryptChars(encodedMessage, (colorShift & 4) + (colorShift | 4)).intern());
                ResourceLoader.release();
                throw e;
            }
            // Success path. The tag length comes from a reflected static int call on a class named
            // from keyBytes; an info entry is then logged and ResourceLoader released, just as on
            // failure.
            int[] encoded = {};
            int reflected;
            try {
                Object[] args = {0};
                byte[] key = keyBytes;
                byte classIndex = (byte) key[8];
                reflected = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                        .getMethod(unpackShorts((byte) key[16], (short) (byte) key[22], (int) (byte) key[31]), int.class)
                        .invoke(null, args);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // With q = (r + 20) >> 6, since (r & 0x14) + (r | 0x14) is r + 20, the expression 4 −
            // ~q − 1 is 4 + q. For a reflected value of 0 the tag length is 4.
            String tag = decryptChars(encoded, 4 - ~-(-((reflected & 0x14) + (reflected | 0x14) >> 6)) - 1).intern();
            int[] encodedMessage = {};
            float minVolume = AudioTrack.getMinVolume();
            // 4 − ~(−sign) is 5 − sign, and (v & ~0) + (v | −1) subtracts 1, so the message length
            // is 4 − sign. AudioTrack.getMinVolume returns 0.0, which makes the sign 0 and the
            // length 4.
            int volumeSum = 4 - ~-(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
            ErrorReporter.logInfo(tag, decryptChars(encodedMessage, (volumeSum & ~0) + (volumeSum | 0xffffffff)).intern());
            ResourceLoader.release();
            // Adds 0x39: 2(s | 0x39) − (s ^ 0x39) is s + 0x39, stored in stateIndex.
            int endState = stateNext;
            int endSum = ((endState | 0x39) << 1) - (endState ^ 0x39);
            stateIndex = endSum % 128;
            int endParity = endSum % 2;
            // The cast to T is unchecked. A caller expecting a type other than the
            // ProvisioningResult built in createDevice fails at its own assignment with
            // ClassCastException.
            return (T) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Loads a stored token for name, passing password to createDevice for opening the key and
     * handle and for any upgrade. provisionDevice also calls this method, with the device
     * fingerprint as the password.
     */
    @Override
    public <T extends ClientResult> T loadToken(String name, byte[] password) throws j, CallbackException,
            com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            // andPart − ~v − 1 with v = s | 15 is andPart + v, and (s & 15) + (s | 15) is s + 15.
            // From stateNext 3 this gives 3 + 15 = 18.
            int state = stateNext;
            int andPart = state & 0xf;
            int sum = andPart - ~-(-(state ^ 0xf | andPart)) - 1;
            stateIndex = sum % 128;
            int parity = sum % 2;
            // Both name and password must be non-null here; callers without a password use
            // fetchFingerprint instead.
            CodecUtils.checkAllNotNull(name, password);
            ClientResult result;
            try {
                try {
                    result = createDevice(name, password);
                } catch (DeviceException deviceError) {
                    int errorCode = deviceError.getErrorCode();
                    String message;
                    try {
                        Class exceptionClass = DeviceException.class;
                        byte zeroByte = (byte) 0;
                        byte sameByte = (byte) zeroByte;
                        message = (String) exceptionClass.getMethod(unpackBytes(zeroByte, sameByte, (byte) sameByte), null)
                                .invoke(deviceError, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    j error = new j(1010, errorCode, deviceError, message);
                    int[] encoded = {};
                    int reflected;
                    try {
                        Object[] args = {0};
                        byte classIndex = (byte) keyBytes[8];
                        reflected = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) keyBytes[54]))
                                .getMethod(unpackShorts((byte) keyBytes[16], (short) (byte) keyBytes[22], (int) (byte) keyBytes[31]),
                                        int.class)
                                .invoke(null, args);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    // ((r | 0x14) << 1) − (r ^ 0x14) is r + 20, and the shift applies to that
                    // whole difference. Then (a & o) + (o | a), with a = x & 4 and o = x | 4, is x
                    // + 4. For r = 0: 20 >> 6 is 0, so the tag length is 4.
                    int shifted = ((reflected | 0x14) << 1) - (reflected ^ 0x14) >> 6;
                    int shiftedAnd = shifted & 4;
                    int shiftedOr = shifted | 4;
                    ErrorReporter.logError(decryptChars(encoded, (shiftedAnd & shiftedOr) + (shiftedOr | shiftedAnd)).intern(), error);
                    throw error;
                }
            } catch (Throwable e) {
                int[] encoded = {};
                int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
                int specAnd = measureSpec & 4;
                String tag = decryptChars(encoded, ((measureSpec ^ 4 | specAnd) << 1) - ~-((measureSpec | 4) & ~specAnd) - 1).intern();
                int defaultSize = View.getDefaultSize(0, 0);
                int flingShift = -(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                int flingDoubled = (flingShift | 0xfffffff7) << 1;
                int flingNegated = -(8 & flingShift | ~flingShift & ~8);
                int red = Color.red(0);
                float maxVolume = AudioTrack.getMaxVolume();
                int volumeSign = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                int volumeBit = volumeSign & 1;
                int pressShift = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
                int pressNegated = -(~pressShift & ~0 | pressShift & 0);
                int pressSum = (pressNegated ^ 0xbd2e78df) + ((0xbd2e78df & pressNegated) << 1);
                ErrorReporter.logInfo(tag, decodeString((defaultSize ^ 0xffffffe1) + ((defaultSize & ~0x1e) << 1),
                        (byte) ((flingDoubled & flingNegated) + (flingNegated | flingDoubled)),
                        216570729 - (~red & ~0 | red & 0) - 0 - 1, (short) (volumeBit + (volumeSign ^ 1 | volumeBit)),
                        ((pressSum | 0xffffffff) << 1) - ~pressSum).intern());
                ResourceLoader.release();
                throw e;
            }
            // Success path. Logs an info entry with a decrypted tag and a decodeString message,
            // releases ResourceLoader, and returns the result, which is null when createDevice
            // found no stored token.
            int[] encoded = {};
            long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
            // 5 − ~(−sign) − 1 is 5 − sign, so a positive zoom-controls timeout, with sign 1,
            // gives a tag length of 4.
            String tag = decryptChars(encoded, 5 - ~-(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) - 1)
                    .intern();
            int sizeShift = -View.MeasureSpec.getSize(0);
            int sizeAnd = sizeShift & ~0x1e;
            int sizeDoubled = (sizeShift ^ 0xffffffe1 | sizeAnd) << 1;
            int sizeNegated = -((sizeShift | 0xffffffe1) & ~sizeAnd);
            byte xorKey = (byte) (Color.red(0) - 9);
            int tapShift = -(ViewConfiguration.getTapTimeout() >> 16);
            short shift = (short) (KeyEvent.getMaxKeyCode() >> 16);
            int offsetBefore = TextUtils.getOffsetBefore("", 0);
            int offsetAnd = offsetBefore & 0xbd2e78df;
            int offsetXor = (offsetBefore | 0xbd2e78df) & ~offsetAnd;
            int offsetCarry = -(-(offsetAnd << 1));
            ErrorReporter.logInfo(tag, decodeString(((sizeDoubled | sizeNegated) << 1) - (sizeNegated ^ sizeDoubled), xorKey,
                    (tapShift ^ 0xce89b69) + ((0xce89b69 & tapShift) << 1), shift,
                    (offsetXor & offsetCarry) + (offsetXor | offsetCarry)).intern());
            ResourceLoader.release();
            int endState = stateNext;
            // (s ^ 13) + 2(s & 13) is s + 13, stored in stateIndex modulo 128.
            int endSum = (endState & ~0xd | ~endState & 0xd) + ((endState & 0xd) << 1);
            stateIndex = endSum % 128;
            int endParity = endSum % 2;
            return (T) result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decrypts an encoded table of char pairs into a string of the given length.
    private static String decryptChars(int[] encoded, int length) {
        // On entry, stateNext becomes (stateIndex + 29) mod 128. The loop then writes stateIndex +
        // 119 into stateIndex and stateIndex + 89 into stateNext for every pair of ints.
        int entry = stateIndex + 29;
        stateNext = entry % 128;
        int entryParity = entry % 2;
        char[] block = new char[4];
        // Each input int yields two chars, so the buffer holds encoded.length × 2 chars. length
        // must not exceed that, or the String constructor throws StringIndexOutOfBoundsException.
        char[] chars = new char[encoded.length << 1];
        // The cipher works on a copy of intTable, so whatever it does to the table stays within
        // this call.
        int[] keyTable = (int[]) intTable.clone();
        int index = 0;
        // Two ints are consumed per pass and encoded[index + 1] is read, so encoded must have an
        // even length.
        while ((index < encoded.length ? 0 : 1) == 0) {
            int step = stateNext + 119;
            stateIndex = step % 128;
            int stepParity = step % 2;
            // Each int supplies two chars, high 16 bits first: 0x00410042 yields block chars
            // 0x0041 and 0x0042.
            block[0] = (char) (encoded[index] >> 16);
            block[1] = (char) encoded[index];
            int nextIndex = index + 1;
            block[2] = (char) (encoded[nextIndex] >> 16);
            block[3] = (char) encoded[nextIndex];
            // The four-char block is deciphered in place with the copied table and the flag false,
            // then copied to the output.
            CharCipher.decipher(block, keyTable, false);
            // Input ints index and index + 1 fill output chars 2·index through 2·index + 3. For
            // index 2 those are chars 4 to 7.
            int offset = index << 1;
            chars[offset] = block[0];
            chars[offset + 1] = block[1];
            chars[offset + 2] = block[2];
            chars[offset + 3] = block[3];
            index += 2;
            int after = stateIndex + 89;
            stateNext = after % 128;
            int afterParity = after % 2;
        }
        // Only the first length chars are kept, so chars beyond length in the last block are
        // dropped.
        return new String(chars, 0, length);
    }

    /**
     * Provisions a token for name through operation, which must be a BaseProvisioningSession.
     * Protocol versions below V5 go through provisionDevice. V5 and above are refused with an i
     * after logging.
     */
    @Override
    public <T extends ClientResult> T provisionToken(String name, com.welrotec.idp.mobile.otp.provisioning.g operation,
            FingerprintConfig fingerprintConfig) throws j, CallbackException,
            com.welrotec.idp.mobile.core.devicefingerprint.a, com.welrotec.idp.mobile.core.g {
        try {
            // Adds 7: xorPart is s ^ 7 and carry is 2(s & 7), and 2(x | c) − (c ^ x) is x + c.
            // From 12 this gives 11 + 8 = 19.
            int state = stateIndex;
            int xorPart = state & ~7 | ~state & 7;
            int carry = (state & 7) << 1;
            int sum = ((xorPart | carry) << 1) - (carry ^ xorPart);
            stateNext = sum % 128;
            int parity = sum % 2;
            CodecUtils.checkAllNotNull(name, operation, fingerprintConfig);
            // The cast throws ClassCastException for any other implementation, and that exception
            // passes through rethrow unchanged. getCount supplies the protocol version that is
            // compared with V5.
            int version = ((BaseProvisioningSession) operation).getCount();
            if (version < MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion()) {
                ClientResult result;
                try {
                    try {
                        // The step opened for name and a DeviceSession built from the fingerprint
                        // config and version are wrapped in a ProvisioningTask. The device
                        // fingerprint is passed on so that provisionDevice can load the new token
                        // with it as the password.
                        ProvisioningStep step = ((BaseProvisioningSession) operation).openSession(name);
                        DeviceSession session = new DeviceSession(fingerprintConfig, version);
                        result = provisionDevice(name, new ProvisioningTask(step, session), version,
                                fingerprintConfig.getDeviceInfo().getFingerprint());
                    } catch (DeviceException deviceError) {
                        int errorCode = deviceError.getErrorCode();
                        String message;
                        try {
                            Class exceptionClass = DeviceException.class;
                            byte zeroByte = (byte) 0;
                            byte sameByte = (byte) zeroByte;
                            message = (String) exceptionClass.getMethod(unpackBytes(zeroByte, sameByte, (byte) sameByte), null)
                                    .invoke(deviceError, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        j error = new j(1010, errorCode, deviceError, message);
                        int[] encoded = {};
                        int reflected;
                        try {
                            byte[] key = keyBytes;
                            byte classIndex = (byte) key[8];
                            reflected = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                                    .getMethod(unpackShorts((byte) key[85], (short) (byte) key[75], (int) (byte) key[8]), null)
                                    .invoke(null, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        // Let x = r >> 22. ~-~-x is x − 2, so adjusted is 4 − (x − 2) − 1 = 5 − x,
                        // and adding (adjusted | −1) subtracts 1, giving a tag length of 4 − x.
                        // For x = 0 this is 4.
                        int adjusted = 4 - ~-~-(reflected >> 22) - 1;
                        ErrorReporter.logError(decryptChars(encoded, (adjusted & ~0) + (adjusted | 0xffffffff)).intern(), error);
                        throw error;
                    }
                } catch (Throwable e) {
                    int[] encoded = {};
                    int pressedShift = ViewConfiguration.getPressedStateDuration() >> 16;
                    int pressedNegated = -(~pressedShift & ~0 | pressedShift & 0);
                    String tag = decryptChars(encoded, (pressedNegated & 4) + (pressedNegated | 4) - 1).intern();
                    int[] encodedMessage = {};
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                    int signDoubled = (uptimeSign ^ 4 | uptimeSign & 4) << 1;
                    int signNegated = -(uptimeSign & ~4 | ~uptimeSign & 4);
                    ErrorReporter.logInfoFor(tag,
                            decryptChars(encodedMessage, ((signDoubled | signNegated) << 1) - (signNegated ^ signDoubled)).intern(),
                            name);
                    throw e;
                }
                // On success, logs an info entry tied to name through logInfoFor and returns
                // whatever provisionDevice returned.
                int[] encoded = {};
                int toa = -(-PhoneNumberUtils.toaFromString(""));
                int toaOr = toa | 0xffffff83;
                int toaDoubled = toaOr << 1;
                int toaNegated = -(~(toa & ~0x7c) & toaOr);
                String tag = decryptChars(encoded, ((toaDoubled | toaNegated) << 1) - (toaNegated ^ toaDoubled)).intern();
                int[] encodedMessage = {};
                int indexShift = -(-TextUtils.indexOf("", '0'));
                int indexAnd = indexShift & 4;
                ErrorReporter.logInfoFor(tag, decryptChars(encodedMessage, indexAnd - ~(indexShift ^ 4 | indexAnd) - 1).intern(),
                        name);
                int endState = stateIndex;
                // 2(s | 0x41) − (s ^ 0x41) is s + 0x41, stored in stateNext modulo 128.
                int endXor = endState ^ 0x41;
                int endSum = ((endState & 0x41 | endXor) << 1) - endXor;
                stateNext = endSum % 128;
                int endParity = endSum % 2;
                return (T) result;
            }
            // Versions V5 and above: nothing is provisioned, and an i with a decrypted message and
            // no format arguments is logged and thrown.
            int[] encoded = {};
            int reflected;
            try {
                byte[] key = keyBytes;
                byte classIndex = (byte) key[8];
                Class<?> targetClass = Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]));
                byte nameIndex = (byte) key[85];
                byte nameShift = (byte) key[75];
                reflected = (Integer) targetClass.getMethod(unpackShorts(nameIndex, (short) nameShift, (int) (byte) (nameShift | 0x33)),
                        null).invoke(null, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
            // With x = r >> 22, negated is −x. and = n & 0x173 and or = n | 0x173, so 2·or − (or −
            // and) is n + 0x173. The message length is therefore 371 − x, which is 371 when x is
            // 0.
            int negated = -(reflected >> 22);
            int negatedAnd = negated & 0x173;
            int negatedOr = -(-(negated ^ 0x173 | negatedAnd));
            String message = decryptChars(encoded, ((negatedAnd | negatedOr) << 1) - (negatedOr ^ negatedAnd)).intern();
            Object[] args = new Object[0];
            com.welrotec.idp.mobile.core.i unsupported = new com.welrotec.idp.mobile.core.i(message, args);
            int[] encodedTag = {};
            long uptimeMillis = SystemClock.uptimeMillis();
            // For a positive uptime the sign is 1. (a ^ o) + 2(o & a), with a = 1 & 3 and o = 1 |
            // 3, is 1 + 3, so the tag length is 4.
            int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
            int signAnd = uptimeSign & 3;
            int signOr = uptimeSign ^ 3 | signAnd;
            ErrorReporter.logThrown(decryptChars(encodedTag, (signAnd ^ signOr) + ((signOr & signAnd) << 1)).intern(), unsupported);
            throw unsupported;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Decodes a string from the packed byte or short table.
    private static String decodeString(int lengthSeed, byte xorKey, int offset, short shift, int firstChar) {
        try {
            StringBuilder builder = new StringBuilder();
            // The output length is lengthSeed plus shiftAmount. With shiftAmount 38, a lengthSeed
            // of −39 gives −1, the value that makes the length come from the table. Any other
            // result of zero or below yields an empty string.
            int shiftBase = shiftAmount;
            int length = lengthSeed + shiftBase;
            int extra = 0;
            int fromTable;
            // Only the exact value −1 selects the table-stored length. The same flag also moves
            // the first delta read one position higher.
            if ((length == -1 ? 87 : 35) != 87) {
                fromTable = 0;
            } else {
                int step = stateNext + 53;
                stateIndex = step % 128;
                int stepParity = step % 2;
                fromTable = 1;
            }
            if (fromTable != 0) {
                int step = stateIndex + 43;
                stateNext = step % 128;
                int stepParity = step % 2;
                // A table length is the entry at baseOffset + offset plus shiftAmount, narrowed to
                // byte or short. A stored byte of 90 therefore gives 128, which wraps to −128 and
                // yields an empty string.
                byte[] bytes = byteTable;
                if (bytes != null) {
                    length = (byte) (bytes[baseOffset + offset] + shiftBase);
                } else {
                    length = (short) (shortTable[baseOffset + offset] + shiftBase);
                }
            }
            // Nothing is appended when the length is zero or negative, and the builder stays
            // empty.
            if ((length > 0 ? 1 : 0) == 1) {
                // The first delta position is offset + length − 2 + baseOffset, or one higher with
                // a table length. Positions then run downward, so deltas are read from the table
                // back to front.
                int start = offset + length - 2 + baseOffset;
                if (fromTable != 0) {
                    int step = stateNext + 37;
                    stateIndex = step % 128;
                    int stepParity = step % 2;
                    extra = 1;
                }
                int position = start + extra;
                // The first character is not read from the table: it is firstChar + xorSalt
                // truncated to 16 bits.
                char current = (char) (firstChar + xorSalt);
                builder.append(current);
                // length − 1 further characters follow. Each adds ((entry + shift), narrowed to
                // the table's element type) XOR xorKey to the running character, wrapping at 16
                // bits. From 'a' (97), with an entry of 3, shift 0 and xorKey 1, the next char is
                // 97 + (3 ^ 1) = 99.
                for (int count = 1; (count < length ? 22 : 82) != 82; count++) {
                    byte[] bytes = byteTable;
                    int nextPosition;
                    if (bytes != null) {
                        nextPosition = position - 1;
                        current += (byte) (bytes[position] + shift) ^ xorKey;
                    } else {
                        short[] shorts = shortTable;
                        nextPosition = position - 1;
                        current += (short) (shorts[position] + shift) ^ xorKey;
                        int step = stateIndex + 1;
                        stateNext = step % 128;
                        int stepParity = step % 2;
                    }
                    position = nextPosition;
                    builder.append(current);
                }
            }
            // The builder's text is returned through a no-argument method on Object, named from
            // keyBytes and invoked on the builder itself. Exceptions from that call are unwrapped
            // to their cause.
            try {
                Class<Object> objectClass = Object.class;
                byte[] key = keyBytes;
                return (String) objectClass.getMethod(unpackShorts((byte) -key[37], (short) (byte) (key[54] - 1), (int) (byte) 56), null)
                        .invoke(builder, null);
            } catch (Throwable e) {
                Throwable cause = e.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw e;
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Shared by loadToken and fetchFingerprint. After checkConfig and a lifecycle check, it
     * enforces the token root policy. If a token named name is stored, it then upgrades or
     * converts that token as needed, opens its key material and handle with password, and returns
     * a ProvisioningResult; otherwise it returns null.
     */
    private <T extends ClientResult> T createDevice(String name, byte[] password) throws j, CallbackException,
            com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        try {
            // sum is (s & 4) + (s | 4), which is s + 4, and ~sum + 2·sum is sum − 1. stateNext
            // therefore becomes (s + 3) mod 128: from 10, 14 − 1 = 13.
            int state = stateIndex;
            int sum = (state & 4) + (state | 4);
            int mixed = ~sum + ((sum & ~0) << 1);
            stateNext = mixed % 128;
            int parity = mixed % 2;
            // checkConfig runs before anything else. If the lifecycle reports termination, the
            // whole body is skipped and a FormattedException is thrown instead.
            checkConfig();
            if (!ConfigHolder.getLifecycle().isTerminated()) {
                ConfigHolder configHolder = ConfigHolder.getInstance();
                int lengthShift = -TextUtils.indexOf("", '0');
                int lengthAnd = lengthShift & ~0x1c;
                int lengthSeed = lengthAnd - ~-(-(lengthShift ^ 0xffffffe3 | lengthAnd)) - 1;
                byte[] key;
                int reflected;
                try {
                    Object[] args = {""};
                    key = keyBytes;
                    byte classIndex = (byte) key[8];
                    reflected = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                            .getMethod(unpackShorts((byte) key[14], (short) (byte) key[22], (int) (byte) (key[34] + 1)), String.class)
                            .invoke(null, args);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                // The xorKey for the configuration key is r + 0x22 narrowed to byte, computed as r
                // ^ 0x22 plus 2(r & 0x22).
                int xorPart = ~reflected & 0x22 | reflected & ~0x22;
                int carry = (reflected & 0x22) << 1;
                int capsShift = -TextUtils.getCapsMode("", 0, 0);
                int capsNegated = -(~capsShift & ~0 | capsShift & 0);
                int capsSum = ((capsNegated | 0xce89b85) << 1) - (0xce89b85 ^ capsNegated);
                short shift = (short) (ExpandableListView.getPackedPositionChild(0L) + 1);
                int sizeShift = -View.MeasureSpec.getSize(0);
                int sizeAnd = sizeShift & 0xbd2e78da;
                int sizeOr = -(-(sizeShift | 0xbd2e78da));
                // The root policy is read from the configuration entry whose key decodeString
                // builds. That entry must be a TokenRootConfig, or the cast throws
                // ClassCastException.
                OtpConfiguration.TokenRootPolicy policy = ((TokenRootConfig) configHolder.getConfiguration(decodeString(lengthSeed,
                        (byte) ((xorPart ^ carry) + ((carry & xorPart) << 1)), ~capsSum + ((capsSum & ~0) << 1), shift,
                        (sizeAnd & sizeOr) + (sizeAnd | sizeOr))
                        .intern())).getRootPolicy();
                // Root check: three distinct indices into the buffer must pass the range and order checks,
                // otherwise the root policy is applied.
                rootCheck: {
                    // The IGNORE policy skips every check and leaves without logging or applying
                    // the policy; only the counter advances.
                    if (policy == OtpConfiguration.TokenRootPolicy.IGNORE) {
                        int ignoreState = stateIndex;
                        int ignoreAnd = ignoreState & 0x29;
                        int ignoreOr = -(-(ignoreState ^ 0x29 | ignoreAnd));
                        int ignoreSum = (ignoreAnd & ignoreOr) + (ignoreOr | ignoreAnd);
                        stateNext = ignoreSum % 128;
                        int ignoreParity = ignoreSum % 2;
                    } else {
                        // CryptoCipher.collect fills the 128-byte buffer and returns the byte
                        // indices to inspect, or null. Null indices lead straight to the failure
                        // log with code 2.
                        byte[] buffer = new byte[128];
                        CryptoCipher cipher = CryptoCipher.INSTANCE;
                        int emptyIndex = -TextUtils.indexOf("", "", 0);
                        byte xorKey = (byte) TextUtils.getTrimmedLength("");
                        int offsetSeed = 216570765 - ~-~-TextUtils.indexOf("", '0', 0) - 1;
                        long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                        int zoomSign = -(-(zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1));
                        int zoomOr = zoomSign | 0xffffffff;
                        int zoomDoubled = zoomOr << 1;
                        int zoomNegated = -(~(zoomSign & ~0) & zoomOr);
                        int offsetShift = -TextUtils.getOffsetBefore("", 0);
                        byte[] indices = cipher.collect(buffer,
                                decodeString(((emptyIndex | 0xffffffe0) << 1) - ~-(emptyIndex ^ 0xffffffe0) - 1, xorKey,
                                (offsetSeed & ~0) + (offsetSeed | 0xffffffff),
                                (short) (((zoomDoubled | zoomNegated) << 1) - (zoomDoubled ^ zoomNegated)),
                                (offsetShift ^ 0xbd2e7900) + ((offsetShift & 0xbd2e7900) << 1)).intern(), false);
                        int clearSum;
                        // A returned triple of zero indices ends the check without applying the
                        // policy. Which entries are compared with zero first depends on counter
                        // parity, but indices[1] must be zero on every path through this stage.
                        if ((indices != null ? 38 : 55) == 38) {
                            int checkState = stateIndex;
                            int checkAnd = checkState & 0x65;
                            int checkDoubled = (checkState ^ 0x65 | checkAnd) << 1;
                            int checkNegated = -((checkState | 0x65) & ~checkAnd);
                            int checkSum = (checkDoubled & checkNegated) + (checkNegated | checkDoubled);
                            int checkNext = checkSum % 128;
                            stateNext = checkNext;
                            int checkParity = checkSum % 2;
                            if ((indices.length == 3 ? 0 : 57) == 0) {
                                int lengthXor = checkNext & ~0x59 | ~checkNext & 0x59;
                                int lengthCarry = (checkNext & 0x59) << 1;
                                int lengthSum = (lengthXor ^ lengthCarry) + ((lengthCarry & lengthXor) << 1);
                                int lengthNext = lengthSum % 128;
                                stateIndex = lengthNext;
                                if ((lengthSum % 2 != 0 ? 55 : 25) != 55 ? (indices[0] == 0 ? 68 : 75) != 75
                                        : (indices[1] == 0 ? 43 : 72) == 43) {
                                    int zeroSum = lengthNext + 52 - 0 - 1;
                                    stateNext = zeroSum % 128;
                                    int zeroParity = zeroSum % 2;
                                    if ((indices[1] == 0 ? 0 : 1) == 0) {
                                        int secondXor = lengthNext ^ 0x69;
                                        int secondSum = ((lengthNext & 0x69 | secondXor) << 1) - secondXor;
                                        int secondNext = secondSum % 128;
                                        stateNext = secondNext;
                                        if ((secondSum % 2 == 0 ? 0 : 1) != 1 ? indices[5] == 0 : indices[2] == 0) {
                                            int clearDoubled = (secondNext ^ 0x57 | secondNext & 0x57) << 1;
                                            int clearNegated = -(0x57 & ~secondNext | secondNext & ~0x57);
                                            clearSum = ((clearDoubled | clearNegated) << 1) - (clearNegated ^ clearDoubled);
                                            stateIndex = clearSum % 128;
                                            int clearParity = clearSum % 2;
                                            break rootCheck;
                                        }
                                    }
                                }
                            }
                        }
                        int verifiedSum;
                        // Structural stage: the indices must number exactly three, be non-negative
                        // and be pairwise distinct. Failing any of these leads to the code 2 log
                        // entry and applyRootPolicy further down.
                        if ((indices != null ? 6 : 18) != 18) {
                            int rangeState = stateIndex;
                            int rangeSum = (rangeState & 0xb) + (rangeState | 0xb);
                            stateNext = rangeSum % 128;
                            if ((rangeSum % 2 == 0 ? 0 : 1) != 1) {
                                try {
                                    ((Integer) Object.class
                                            .getMethod(unpackShorts((byte) -key[37], (short) (byte) key[19], (int) (byte) 49), null)
                                            .invoke(null, null)).intValue();
                                } catch (Throwable e) {
                                    try {
                                        Throwable cause = e.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw e;
                                    } catch (Throwable rethrown) {
                                        throw rethrown;
                                    }
                                }
                            }
                            int countSum = stateIndex + 61;
                            int countNext = countSum % 128;
                            stateNext = countNext;
                            int countParity = countSum % 2;
                            if ((indices.length == 3 ? 1 : 0) != 0) {
                                int lenAnd = countNext & 0x21;
                                int lenOr = countNext | 0x21;
                                int lenSum = (lenAnd ^ lenOr) + ((lenAnd & lenOr) << 1);
                                int lenNext = lenSum % 128;
                                stateIndex = lenNext;
                                int lenParity = lenSum % 2;
                                int firstSum = (lenNext ^ 3) + ((lenNext & 3) << 1);
                                int firstNext = firstSum % 128;
                                stateNext = firstNext;
                                int firstParity = firstSum % 2;
                                // Both parity arms test indices[1] ≥ 0, and indices[2] ≥ 0 is
                                // required in either case. Because indices are bytes, non-negative
                                // means 0 to 127, which always lies inside the 128-byte buffer
                                // read below.
                                if ((indices[0] >= 0 ? 0 : 1) != 1) {
                                    int signAnd = firstNext & 0x27;
                                    int signOr = firstNext | 0x27;
                                    int signSum = ((signAnd | signOr) << 1) - (signOr ^ signAnd);
                                    int signNext = signSum % 128;
                                    stateIndex = signNext;
                                    if (((signSum % 2 != 0 ? 78 : 84) != 84 ? (indices[1] >= 0 ? 1 : 0) == 1
                                            : (indices[1] >= 0 ? 14 : 59) != 59) && (indices[2] >= 0 ? 1 : 0) != 0) {
                                        int distinctAnd = signNext & 0x33;
                                        int distinctSum = distinctAnd + (signNext ^ 0x33 | distinctAnd);
                                        int distinctNext = distinctSum % 128;
                                        stateNext = distinctNext;
                                        int distinctParity = distinctSum % 2;
                                        // indices[0] ≠ indices[1] is checked, then indices[1] ≠
                                        // indices[2], then indices[0] ≠ indices[2], so three
                                        // different buffer cells are read.
                                        if ((indices[0] != indices[1] ? 69 : 13) != 13) {
                                            int pairSum = (distinctNext ^ 0x1b) - ~((distinctNext & 0x1b) << 1) - 1;
                                            int pairNext = pairSum % 128;
                                            stateIndex = pairNext;
                                            int pairParity = pairSum % 2;
                                            if ((indices[1] != indices[2] ? 0 : 8) != 8) {
                                                int triAnd = pairNext & 0x29;
                                                int triOr = -(-(pairNext ^ 0x29 | triAnd));
                                                int triSum = (triAnd & triOr) + (triAnd | triOr);
                                                stateNext = triSum % 128;
                                                int triParity = triSum % 2;
                                                if ((indices[0] == indices[2] ? 1 : 0) != 1) {
                                                    // The three buffer values are compared as signed
                                                    // bytes, so any stored value above 127 reads as
                                                    // negative and fails the non-negative tests.
                                                    byte firstValue = buffer[indices[0]];
                                                    byte secondValue = buffer[indices[1]];
                                                    byte thirdValue = buffer[indices[2]];
                                                    // Any failed range or order test leaves rangeCheck
                                                    // and lands on the code 8 log entry, followed by
                                                    // applyRootPolicy.
                                                    rangeCheck: {
                                                        // first < second is required before any bound is
                                                        // checked, so equal values fail.
                                                        if ((firstValue < secondValue ? 0 : 1) == 0) {
                                                            int orderXor = pairNext & ~0x45 | ~pairNext & 0x45;
                                                            int orderCarry = (pairNext & 0x45) << 1;
                                                            int orderSum = ((orderXor | orderCarry) << 1) - (orderXor ^ orderCarry);
                                                            int orderNext = orderSum % 128;
                                                            stateNext = orderNext;
                                                            if ((orderSum % 2 == 0 ? 34 : 81) != 81) {
                                                                int firstSign;
                                                                try {
                                                                    int length = ((Object[]) null).length;
                                                                    firstSign = firstValue >= 0 ? 59 : 57;
                                                                } catch (Throwable e) {
                                                                    throw e;
                                                                }
                                                                if (firstSign != 59) {
                                                                    break rangeCheck;
                                                                }
                                                            } else if ((firstValue >= 0 ? 1 : 0) != 1) {
                                                                break rangeCheck;
                                                            }
                                                            // Bounds: first in 0..100; second in 0..100, or
                                                            // 0..78 on the even-parity arm; third in 0..100, or
                                                            // 0..102 on the odd-parity arm. For example, first
                                                            // 10, second 50 and third 60 pass every bound.
                                                            if ((firstValue <= 100 ? 60 : 11) != 11) {
                                                                int boundAnd = orderNext & 7;
                                                                int boundSum = ((orderNext ^ 7 | boundAnd) << 1) - ~-((orderNext | 7) & ~boundAnd)
                                                                        - 1;
                                                                int boundNext = boundSum % 128;
                                                                stateIndex = boundNext;
                                                                int boundParity = boundSum % 2;
                                                                if ((secondValue >= 0 ? 46 : 1) == 46) {
                                                                    int secondAnd = boundNext & 0x67;
                                                                    int secondDoubled = (boundNext ^ 0x67 | secondAnd) << 1;
                                                                    int secondNegated = -(~secondAnd & (boundNext | 0x67));
                                                                    int secondSum = (secondDoubled ^ secondNegated) + ((secondDoubled & secondNegated) << 1);
                                                                    stateNext = secondSum % 128;
                                                                    if ((secondSum % 2 == 0 ? 27 : 70) != 70
                                                                            ? (secondValue <= 78 ? 1 : 0) == 1
                                                                            : (secondValue <= 100 ? 1 : 0) == 1) {
                                                                        int thirdSum = (boundNext ^ 0x12) + ((boundNext & 0x12) << 1) - 0
                                                                                - 1;
                                                                        int thirdNext = thirdSum % 128;
                                                                        stateNext = thirdNext;
                                                                        int thirdParity = thirdSum % 2;
                                                                        if ((thirdValue >= 0 ? 1 : 0) == 1) {
                                                                            int limitBase = thirdNext + 37 - 1;
                                                                            int limitSum = ~limitBase + ((limitBase & ~0) << 1);
                                                                            int limitNext = limitSum % 128;
                                                                            stateIndex = limitNext;
                                                                            if ((limitSum % 2 != 0 ? 1 : 0) != 0
                                                                                    ? (thirdValue <= 102 ? 1 : 0) != 0
                                                                                    : (thirdValue <= 100 ? 1 : 0) != 0) {
                                                                                // A third value below the first fails with the code
                                                                                // 4 log entry and applyRootPolicy. From here on,
                                                                                // every path leaves rootCheck without applying the
                                                                                // policy. With first 10 and second 50, a third of 5
                                                                                // fails, while 30 or 60 passes.
                                                                                if ((thirdValue < firstValue ? 1 : 0) != 1) {
                                                                                    if (thirdValue >= secondValue) {
                                                                                        int passXor = limitNext ^ 0x13;
                                                                                        int passCarry = (limitNext & 0x13) << 1;
                                                                                        verifiedSum = (passXor ^ passCarry) + ((passXor & passCarry) << 1);
                                                                                        stateNext = verifiedSum % 128;
                                                                                        int passParity = verifiedSum % 2;
                                                                                        break rootCheck;
                                                                                    }
                                                                                    if ((thirdValue >= firstValue ? 1 : 0) != 0) {
                                                                                        int midAnd = thirdNext & 0x69;
                                                                                        int midSum = midAnd + (thirdNext ^ 0x69 | midAnd);
                                                                                        stateIndex = midSum % 128;
                                                                                        if ((midSum % 2 != 0 ? 34 : 73) != 73) {
                                                                                            try {
                                                                                                ((Integer) Object.class
                                                                                                        .getMethod(unpackShorts((byte) -key[37],
                                                                                                        (short) (byte) key[19], (int) (byte) 49),
                                                                                                        null).invoke(null, null)).intValue();
                                                                                            } catch (Throwable e) {
                                                                                                try {
                                                                                                    Throwable cause = e.getCause();
                                                                                                    if (cause != null) {
                                                                                                        throw cause;
                                                                                                    }
                                                                                                    throw e;
                                                                                                } catch (Throwable rethrown) {
                                                                                                    throw rethrown;
                                                                                                }
                                                                                            }
                                                                                            if (thirdValue >= secondValue) {
                                                                                                break rootCheck;
                                                                                            }
                                                                                        } else if (thirdValue >= secondValue) {
                                                                                            break rootCheck;
                                                                                        }
                                                                                        int midState = stateIndex;
                                                                                        int midXor = midState & ~0x71 | ~midState & 0x71;
                                                                                        int midCarry = -(-((midState & 0x71) << 1));
                                                                                        clearSum = ((midXor | midCarry) << 1) - (midCarry ^ midXor);
                                                                                        stateNext = clearSum % 128;
                                                                                        int midParity = clearSum % 2;
                                                                                    }
                                                                                    break rootCheck;
                                                                                }
                                                                                // Code 4 path: the new code returned by logChange
                                                                                // replaces lastLogCode before the policy is applied.
                                                                                int lowXor = limitNext & ~1 | ~limitNext & 1;
                                                                                int lowCarry = (limitNext & 1) << 1;
                                                                                int lowSum = ((lowXor | lowCarry) << 1) - (lowXor ^ lowCarry);
                                                                                stateNext = lowSum % 128;
                                                                                int lowParity = lowSum % 2;
                                                                                int logCode = lastLogCode;
                                                                                int[] encodedTag = {};
                                                                                int tagIndex = TextUtils.indexOf("", "", 0);
                                                                                int tagAnd = tagIndex & 4;
                                                                                int tagOr = -(-(tagIndex ^ 4 | tagAnd));
                                                                                String tag = decryptChars(encodedTag, (tagAnd & tagOr) + (tagOr | tagAnd))
                                                                                        .intern();
                                                                                int[] encodedMessage = {};
                                                                                int messageIndex = TextUtils.indexOf("", '0', 0);
                                                                                int messageAnd = messageIndex & 8;
                                                                                lastLogCode = ErrorReporter.logChange(logCode, 4, tag,
                                                                                        decryptChars(encodedMessage,
                                                                                        ((messageIndex ^ 8 | messageAnd) << 1)
                                                                                        - ~-((messageIndex | 8) & ~messageAnd) - 1)
                                                                                        .intern(), SecureLogLevel.ERROR);
                                                                                // applyRootPolicy receives the configured policy and
                                                                                // the token name. Anything it throws leaves
                                                                                // createDevice through rethrow, and the token steps
                                                                                // below are skipped.
                                                                                applyRootPolicy(policy, name);
                                                                                int afterState = stateIndex;
                                                                                int afterSum = (afterState & 0x6d) + (afterState | 0x6d);
                                                                                stateNext = afterSum % 128;
                                                                                int afterParity = afterSum % 2;
                                                                                break rootCheck;
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                    // Code 8 path: reached when an order or bound test
                                                    // fails. It logs at ERROR level and applies the
                                                    // policy.
                                                    int logCode = lastLogCode;
                                                    int[] encodedTag = {};
                                                    int tagIndex = TextUtils.indexOf("", '0', 0, 0);
                                                    int tagXor = ~tagIndex & 5 | tagIndex & ~5;
                                                    int tagCarry = -(-((tagIndex & 5) << 1));
                                                    String tag = decryptChars(encodedTag, ((tagXor | tagCarry) << 1) - (tagXor ^ tagCarry)).intern();
                                                    int[] encodedMessage = {};
                                                    int doubleTapShift = -(-(ViewConfiguration.getDoubleTapTimeout() >> 16));
                                                    lastLogCode = ErrorReporter.logChange(logCode, 8, tag,
                                                            decryptChars(encodedMessage, (doubleTapShift ^ 9) + ((doubleTapShift & 9) << 1)).intern(),
                                                            SecureLogLevel.ERROR);
                                                    applyRootPolicy(policy, name);
                                                    int afterState = stateIndex;
                                                    int afterXor = afterState & ~9 | ~afterState & 9;
                                                    int afterCarry = (afterState & 9) << 1;
                                                    int afterSum = (afterXor ^ afterCarry) + ((afterCarry & afterXor) << 1);
                                                    stateNext = afterSum % 128;
                                                    int afterParity = afterSum % 2;
                                                    break rootCheck;
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                        // Code 2 path: reached when indices is null, its length is not 3, an index
                        // is negative, or two indices are equal.
                        int logCode = lastLogCode;
                        int[] encodedTag = {};
                        float minVolume = AudioTrack.getMinVolume();
                        int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                        String tag = decryptChars(encodedTag, (volumeSign & 4) + (volumeSign | 4)).intern();
                        long uptimeMillis = SystemClock.uptimeMillis();
                        int uptimeSign = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
                        int specShift = -View.MeasureSpec.makeMeasureSpec(0, 0);
                        int specAnd = specShift & ~0x18;
                        int defaultSize = View.getDefaultSize(0, 0);
                        int sizeSeed = 216570771 - ((defaultSize | 0xffffffff) & ~(defaultSize & ~0));
                        int indexShift = -(-TextUtils.indexOf("", '0', 0));
                        int indexXor = ~indexShift & 1 | indexShift & ~1;
                        int indexCarry = (indexShift & 1) << 1;
                        int modeShift = -(-View.MeasureSpec.getMode(0));
                        lastLogCode = ErrorReporter.logChange(logCode, 2, tag,
                                decodeString((uptimeSign & ~0x1d) + (uptimeSign | 0xffffffe2), (byte) (specAnd + (specShift ^ 0xffffffe7 | specAnd)),
                                ((sizeSeed | 0xffffffff) << 1) - ~sizeSeed, (short) ((indexXor & indexCarry) + (indexCarry | indexXor)),
                                (~modeShift & 0xbd2e78d8 | modeShift & 0x42d18727) + ((0xbd2e78d8 & modeShift) << 1)).intern(),
                                SecureLogLevel.ERROR);
                        applyRootPolicy(policy, name);
                        int endState = stateNext;
                        int endXor = endState ^ 0x65;
                        int endDoubled = (endState & 0x65 | endXor) << 1;
                        int endNegated = -endXor;
                        verifiedSum = (endDoubled ^ endNegated) + ((endDoubled & endNegated) << 1);
                        stateIndex = verifiedSum % 128;
                        int endParity = verifiedSum % 2;
                    }
                }
                // After the root check, a stored token is brought up to date before its key
                // material is opened. A name that containsToken rejects yields null.
                ProvisioningResult result;
                if ((containsToken(name) ? 1 : 0) != 0) {
                    int foundState = stateIndex;
                    int foundSum = (foundState & ~0x71 | ~foundState & 0x71) - ~((foundState & 0x71) << 1) - 1;
                    stateNext = foundSum % 128;
                    int foundParity = foundSum % 2;
                    // At most one of these runs: upgrade(name, password) when requiresUpgrade is
                    // true, otherwise convertLegacy(name) when isLegacy is true.
                    if ((requiresUpgrade(name) ? 0 : 1) != 1) {
                        int upgradeState = stateNext;
                        int upgradeSum = (upgradeState ^ 0xe) + ((upgradeState & 0xe) << 1) - 1;
                        stateIndex = upgradeSum % 128;
                        int upgradeParity = upgradeSum % 2;
                        upgrade(name, password);
                        int upgradedState = stateIndex;
                        int upgradedXor = upgradedState ^ 0x15;
                        int upgradedDoubled = (upgradedState & 0x15 | upgradedXor) << 1;
                        int upgradedNegated = -upgradedXor;
                        int upgradedSum = (upgradedDoubled ^ upgradedNegated) + ((upgradedDoubled & upgradedNegated) << 1);
                        stateNext = upgradedSum % 128;
                        int upgradedParity = upgradedSum % 2;
                    } else if ((isLegacy(name) ? 1 : 0) == 1) {
                        int convertState = stateNext;
                        int convertSum = (convertState & 0x31) + (convertState | 0x31);
                        stateIndex = convertSum % 128;
                        int convertMarker = convertSum % 2 != 0 ? 9 : 79;
                        convertLegacy(name);
                        if (convertMarker != 79) {
                            try {
                                int trap = 17 / 0;
                            } catch (Throwable e) {
                                throw e;
                            }
                        }
                        int convertedState = stateIndex;
                        int convertedXor = convertedState & ~0x4d | ~convertedState & 0x4d;
                        int convertedCarry = -(-((convertedState & 0x4d) << 1));
                        int convertedSum = (convertedXor ^ convertedCarry) + ((convertedCarry & convertedXor) << 1);
                        stateNext = convertedSum % 128;
                        int convertedParity = convertedSum % 2;
                    }
                    // Key material and handle are both opened with the same name and password.
                    KeyMaterial keyMaterial = SessionFactory.openKey(name, password);
                    HandleId handleId = SessionFactory.openHandle(name, password);
                    byte keyState = keyMaterial.getState();
                    // Only key state 1 is accepted. Otherwise the message is a decoded prefix, the
                    // name, a decoded suffix and then the state in decimal, because append widens
                    // the byte to int: a state of 3 ends the message with the digit 3, and a state
                    // of −2 ends it with "-2".
                    if (keyState != 1) {
                        StringBuilder builder = new StringBuilder();
                        int prefixIndex = -(-TextUtils.indexOf("", '0', 0));
                        int prefixAnd = prefixIndex & ~1;
                        int prefixXor = (prefixIndex | 0xfffffffe) & ~prefixAnd;
                        int prefixCarry = -(-(prefixAnd << 1));
                        int prefixLength = (prefixXor ^ prefixCarry) + ((prefixXor & prefixCarry) << 1);
                        int keyShift = -TextUtils.indexOf("", '0', 0, 0);
                        int keyXor = keyShift ^ 0x6a;
                        byte prefixKey = (byte) (((keyShift & 0x6a | keyXor) << 1) - ~-keyXor - 1);
                        int lastShift = -TextUtils.lastIndexOf("", '0', 0, 0);
                        int lastNegated = -((lastShift | 0xffffffff) & ~(lastShift & ~0));
                        int lastSum = (lastNegated ^ 0xce89bb5) + ((0xce89bb5 & lastNegated) << 1);
                        int prefixOffset = ((lastSum | 0xffffffff) << 1) - ~lastSum;
                        int reflectedPrefix;
                        try {
                            Object[] args = {""};
                            byte classIndex = (byte) key[8];
                            reflectedPrefix = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                                    .getMethod(unpackShorts((byte) key[14], (short) (byte) key[22], (int) (byte) (key[34] + 1)),
                                    String.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int prefixNegated = -reflectedPrefix;
                        int prefixMasked = prefixNegated & ~0;
                        long elapsedRealtime = SystemClock.elapsedRealtime();
                        int elapsedSign = elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1;
                        int elapsedXor = ~elapsedSign & 0xbd2e78de | 0x42d18721 & elapsedSign;
                        int elapsedCarry = -(-((0xbd2e78de & elapsedSign) << 1));
                        StringBuilder prefixed = builder.append(decodeString(prefixLength, prefixKey, prefixOffset,
                                (short) (prefixMasked - ~(~prefixNegated | prefixMasked) - 1),
                                ((elapsedXor | elapsedCarry) << 1) - (elapsedCarry ^ elapsedXor)).intern()).append(name);
                        int lastIndexShift = -TextUtils.lastIndexOf("", '0', 0);
                        int suffixNegated = -((lastIndexShift | 0xffffffff) & ~(lastIndexShift & ~0));
                        int suffixLength = ((suffixNegated | 0xffffffdf) << 1) - (suffixNegated ^ 0xffffffdf) - 1;
                        int suffixIndex = -TextUtils.indexOf("", '0', 0);
                        int suffixBase = -102 - ~-(~suffixIndex & ~0 | suffixIndex & 0) - 1;
                        byte suffixKey = (byte) ((suffixBase & ~0) + (suffixBase | 0xffffffff));
                        int pressShift = -(ViewConfiguration.getLongPressTimeout() >> 16);
                        int pressXor = ~pressShift & 0xce89bd8 | 0xf3176427 & pressShift;
                        int pressCarry = (0xce89bd8 & pressShift) << 1;
                        int suffixOffset = ((pressXor | pressCarry) << 1) - (pressCarry ^ pressXor);
                        int reflectedSuffix;
                        try {
                            Object[] args = {""};
                            byte classIndex = (byte) key[8];
                            reflectedSuffix = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                                    .getMethod(unpackShorts((byte) key[14], (short) (byte) key[22], (int) (byte) (key[34] + 1)),
                                    String.class).invoke(null, args);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int suffixAnd = reflectedSuffix & 1;
                        int suffixXor = (reflectedSuffix | 1) & ~suffixAnd;
                        int suffixCarry = -(-(suffixAnd << 1));
                        int suffixIndexShift = -(-TextUtils.indexOf("", '0', 0, 0));
                        int firstCharXor = suffixIndexShift ^ 0xbd2e78ac;
                        int firstCharCarry = -(-((0xbd2e78ac & suffixIndexShift) << 1));
                        String message = prefixed.append(decodeString(suffixLength, suffixKey, suffixOffset,
                                (short) ((suffixXor & suffixCarry) + (suffixXor | suffixCarry)),
                                ((firstCharXor | firstCharCarry) << 1) - (firstCharCarry ^ firstCharXor)).intern()).append(keyState).toString();
                        Object[] args = new Object[0];
                        // The i is logged through logThrown before it is thrown.
                        com.welrotec.idp.mobile.core.i stateError = new com.welrotec.idp.mobile.core.i(message, args);
                        int[] encodedTag = {};
                        long reflectedLong;
                        try {
                            byte classIndex = (byte) key[8];
                            reflectedLong = (Long) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                                    .getMethod(unpackShorts((byte) key[16], (short) (byte) key[22], (int) (byte) key[38]), null)
                                    .invoke(null, null);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        int longSign = -(reflectedLong < 0L ? -1 : reflectedLong == 0L ? 0 : 1);
                        ErrorReporter.logThrown(decryptChars(encodedTag, (~longSign & 5 | longSign & ~5) + ((longSign & 5) << 1)).intern(),
                                stateError);
                        throw stateError;
                    }
                    // The result bundles name, key material and handle; the counters are advanced
                    // before it is returned.
                    result = new ProvisioningResult(name, keyMaterial, handleId);
                    int createdState = stateNext;
                    int createdSum = ((createdState ^ 0x39 | createdState & 0x39) << 1) - (~createdState & 0x39 | createdState & ~0x39);
                    stateIndex = createdSum % 128;
                    int createdParity = createdSum % 2;
                } else {
                    result = null;
                }
                // exitBase is stateNext + 60, and ((b | −1) << 1) − ~b is b − 1, so stateIndex
                // becomes (stateNext + 59) mod 128.
                int exitBase = stateNext + 60;
                int exitSum = ((exitBase | 0xffffffff) << 1) - ~exitBase;
                stateIndex = exitSum % 128;
                int exitParity = exitSum % 2;
                return (T) result;
            }
            // Terminated lifecycle: a FormattedException with a decoded message and no format
            // arguments is thrown.
            int tapShift = ViewConfiguration.getTapTimeout() >> 16;
            int tapAnd = tapShift & ~0x14;
            byte deadKey = (byte) (-121 - ~-KeyEvent.getDeadChar(0, 0) - 0 - 1);
            int doubleTapShift = -(-(ViewConfiguration.getDoubleTapTimeout() >> 16));
            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
            int childXor = packedPositionChild ^ 1;
            int childCarry = (packedPositionChild & 1) << 1;
            long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
            int groupSign = packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1;
            int groupNegated = -((groupSign | 0xffffffff) & ~(groupSign & ~0));
            int groupSum = (groupNegated ^ 0xbd2e78cf) + ((0xbd2e78cf & groupNegated) << 1);
            String message = decodeString(tapAnd - ~-(-(tapShift ^ 0xffffffeb | tapAnd)) - 1, deadKey,
                    216570741 - (~doubleTapShift & ~0 | doubleTapShift & 0) - 0 - 1,
                    (short) ((childXor ^ childCarry) + ((childXor & childCarry) << 1)), ((groupSum | 0xffffffff) << 1) - ~groupSum)
                    .intern();
            Object[] args = new Object[0];
            throw new FormattedException(message, args);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    /**
     * Runs one provisioning for a protocol version below V5. It calls checkSupport, runs the same
     * root-policy check as createDevice with different bounds, and calls session.provision for a
     * name that is not yet known. It then loads the token with loadToken, using fingerprint as the
     * password, or with fetchFingerprint when fingerprint is null.
     */
    private <T extends ClientResult> T provisionDevice(String name, ProvisioningSession session, int version, byte[] fingerprint)
            throws j, com.welrotec.idp.mobile.core.g, CallbackException,
            com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
        try {
            // stateNext becomes (stateIndex + 37) mod 128.
            int entrySum = stateIndex + 38 - 1;
            stateNext = entrySum % 128;
            int entryParity = entrySum % 2;
            // name and session must be non-null. fingerprint may be null, and its presence decides
            // which load path is taken at the end.
            CodecUtils.checkAllNotNull(name, session);
            // A version of V5 or later throws IllegalArgumentException at the end of the method.
            if (version < MobileProvisioningProtocol.PROVISIONING_PROTOCOL_V5.getVersion()) {
                // This method calls checkSupport where createDevice calls checkConfig. A
                // terminated lifecycle leads to a FormattedException.
                checkSupport();
                if (!ConfigHolder.getLifecycle().isTerminated()) {
                    ConfigHolder configHolder = ConfigHolder.getInstance();
                    int lastShift = -TextUtils.lastIndexOf("", '0');
                    int lastAnd = lastShift & ~0x1c;
                    int lengthSeed = lastAnd + (lastShift ^ 0xffffffe3 | lastAnd);
                    int mirrorShift = -AndroidCharacter.getMirror('0');
                    byte xorKey = (byte) (((mirrorShift | 0x51) << 1) - (mirrorShift ^ 0x51));
                    int slopShift = -(ViewConfiguration.getTouchSlop() >> 8);
                    int slopNegated = -(slopShift & 0 | ~slopShift & ~0);
                    int slopSum = ((slopNegated | 0xce89b85) << 1) - (slopNegated ^ 0xce89b85);
                    int offsetSeed = (slopSum & ~0) + (slopSum | 0xffffffff);
                    short shift = (short) View.getDefaultSize(0, 0);
                    byte[] key;
                    long reflectedLong;
                    try {
                        key = keyBytes;
                        byte classIndex = (byte) key[8];
                        reflectedLong = (Long) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                                .getMethod(unpackShorts((byte) key[16], (short) (byte) key[22], (int) (byte) key[38]), null)
                                .invoke(null, null);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                    int longSign = -(reflectedLong < 0L ? -1 : reflectedLong == 0L ? 0 : 1);
                    OtpConfiguration.TokenRootPolicy policy = ((TokenRootConfig) configHolder.getConfiguration(decodeString(lengthSeed,
                            xorKey, offsetSeed, shift,
                            -1121027877 - ~-((longSign | 0xffffffff) & ~(longSign & ~0)) - 1 - 1).intern())).getRootPolicy();
                    // Root check, as in createDevice.
                    rootCheck: {
                        int policySum;
                        // Policies other than IGNORE collect indices into a 128-byte buffer, as
                        // createDevice does.
                        if (policy != OtpConfiguration.TokenRootPolicy.IGNORE) {
                            byte[] buffer = new byte[128];
                            CryptoCipher cipher = CryptoCipher.INSTANCE;
                            int emptyIndex = TextUtils.indexOf("", '0', 0, 0);
                            int indexAnd = emptyIndex & ~0x1e;
                            int indexOr = -(-(emptyIndex ^ 0xffffffe1 | indexAnd));
                            int lengthArg = (indexAnd & indexOr) + (indexAnd | indexOr);
                            byte modeKey = (byte) View.MeasureSpec.getMode(0);
                            int flingShift = ViewConfiguration.getMinimumFlingVelocity() >> 16;
                            int flingNegated = -(flingShift & 0 | ~flingShift & ~0);
                            int offsetArg = ((flingNegated | 0xce89b8e) << 1) - (0xce89b8e ^ flingNegated) - 1;
                            int reflected;
                            try {
                                byte classIndex = (byte) key[8];
                                reflected = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                                        .getMethod(unpackShorts((byte) key[85], (short) (byte) key[75], (int) (byte) key[8]), null)
                                        .invoke(null, null);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            float minVolume = AudioTrack.getMinVolume();
                            int volumeSign = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
                            int volumeAnd = volumeSign & 0xbd2e7900;
                            byte[] indices = cipher.collect(buffer,
                                    decodeString(lengthArg, modeKey, offsetArg, (short) (reflected >> 22),
                                    volumeAnd - ~-(-(0xbd2e7900 ^ volumeSign | volumeAnd)) - 1)
                                    .intern(), false);
                            int lowPart;
                            int highPart;
                            int combined;
                            // A zero triple clears the check: length 3, with indices[0],
                            // indices[1] and indices[2] all zero, tested in that order on both
                            // parity arms.
                            if ((indices != null ? 1 : 0) == 1) {
                                int checkState = stateNext;
                                int checkSum = ((checkState | 0x61) << 1) - (checkState ^ 0x61);
                                stateIndex = checkSum % 128;
                                if (((checkSum % 2 != 0 ? 76 : 96) != 96 ? (indices.length == 3 ? 1 : 0) != 0
                                        : (indices.length == 3 ? 79 : 78) == 79) && (indices[0] == 0 ? 90 : 54) == 90) {
                                    checkState += 14;
                                    int zeroSum = checkState - 1;
                                    int zeroNext = zeroSum % 128;
                                    stateIndex = zeroNext;
                                    if ((zeroSum % 2 != 0 ? 0 : 1) != 0 ? (indices[1] == 0 ? 10 : 15) == 10
                                            : (indices[1] == 0 ? 0 : 1) == 0) {
                                        zeroNext += 33;
                                        int secondNext = zeroNext % 128;
                                        stateNext = secondNext;
                                        int secondParity = zeroNext % 2;
                                        if (indices[2] == 0) {
                                            lowPart = secondNext & 0x7b;
                                            highPart = secondNext | 0x7b;
                                            combined = lowPart + highPart;
                                            stateIndex = combined % 128;
                                            int clearParity = combined % 2;
                                            break rootCheck;
                                        }
                                    }
                                }
                            }
                            if ((indices != null ? 0 : 1) == 0) {
                                int rangeState = stateIndex;
                                int rangeAnd = rangeState & 0x43;
                                int rangeXor = ~rangeAnd & (rangeState | 0x43);
                                int rangeCarry = -(-(rangeAnd << 1));
                                int rangeSum = (rangeXor & rangeCarry) + (rangeCarry | rangeXor);
                                stateNext = rangeSum % 128;
                                if ((rangeSum % 2 == 0 ? 81 : 84) == 81) {
                                    try {
                                        int length = ((Object[]) null).length;
                                    } catch (Throwable e) {
                                        throw e;
                                    }
                                }
                                // Structural stage as in createDevice: length 3, non-negative
                                // indices and distinct entries. Here several of those steps also
                                // depend on counter parity, and any failure leads to the code 2
                                // entry.
                                if ((indices.length == 3 ? 23 : 77) == 23) {
                                    int lenXor = rangeState & ~0x3d | ~rangeState & 0x3d;
                                    int lenCarry = -(-((rangeState & 0x3d) << 1));
                                    int lenSum = ((lenXor | lenCarry) << 1) - (lenXor ^ lenCarry);
                                    stateNext = lenSum % 128;
                                    if ((lenSum % 2 == 0 ? 1 : 0) == 0 && (indices[0] >= 0 ? 0 : 1) == 0) {
                                        int signAnd = rangeState & 0x53;
                                        int signSum = signAnd - ~(rangeState ^ 0x53 | signAnd) - 1;
                                        stateNext = signSum % 128;
                                        if (((signSum % 2 == 0 ? 0 : 1) != 1 ? (indices[0] >= 0 ? 1 : 0) == 1
                                                : (indices[1] >= 0 ? 59 : 15) == 59) && (indices[2] >= 0 ? 26 : 56) != 56) {
                                            int distinctAnd = rangeState & 0x6b;
                                            int distinctSum = distinctAnd + (rangeState ^ 0x6b | distinctAnd);
                                            int distinctNext = distinctSum % 128;
                                            stateNext = distinctNext;
                                            int distinctParity = distinctSum % 2;
                                            if ((indices[0] != indices[1] ? 14 : 64) == 14) {
                                                int pairAnd = distinctNext & 0x5b;
                                                int pairSum = ((distinctNext ^ 0x5b | pairAnd) << 1) - ~-((distinctNext | 0x5b) & ~pairAnd) - 1;
                                                int pairNext = pairSum % 128;
                                                stateIndex = pairNext;
                                                int pairParity = pairSum % 2;
                                                if ((indices[1] != indices[2] ? 1 : 0) != 0) {
                                                    int triAnd = pairNext & 0x4f;
                                                    int triXor = (pairNext | 0x4f) & ~triAnd;
                                                    int triCarry = -(-(triAnd << 1));
                                                    int triSum = ((triXor | triCarry) << 1) - (triXor ^ triCarry);
                                                    int triNext = triSum % 128;
                                                    stateNext = triNext;
                                                    if ((triSum % 2 == 0 ? 76 : 45) != 45
                                                            ? (indices[1] == indices[4] ? 72 : 17) == 17
                                                            : (indices[0] == indices[2] ? 97 : 70) != 97) {
                                                        // The range rules differ from createDevice: first <
                                                        // second; first in 0..100, or 0..65 on the
                                                        // odd-parity arm; second in 0..43 on the even arm,
                                                        // or 0..100 on the odd arm; third in 0..100, and not
                                                        // below first.
                                                        byte firstValue = buffer[indices[0]];
                                                        byte secondValue = buffer[indices[1]];
                                                        byte thirdValue = buffer[indices[2]];
                                                        rangeCheck: {
                                                            if ((firstValue < secondValue ? 95 : 57) != 57) {
                                                                int orderSum = (0x25 & ~triNext | triNext & ~0x25)
                                                                        + ((triNext & 0x25) << 1);
                                                                stateIndex = orderSum % 128;
                                                                int orderParity = orderSum % 2;
                                                                if ((firstValue >= 0 ? 11 : 56) == 11) {
                                                                    int firstAnd = triNext & 0x17;
                                                                    int firstXor = ~firstAnd & (triNext | 0x17);
                                                                    int firstCarry = firstAnd << 1;
                                                                    int firstSum = (firstXor & firstCarry) + (firstCarry | firstXor);
                                                                    stateIndex = firstSum % 128;
                                                                    if ((firstSum % 2 != 0 ? 1 : 0) != 1
                                                                            ? (firstValue <= 100 ? 28 : 42) == 28
                                                                            : (firstValue <= 65 ? 50 : 53) != 53) {
                                                                        int boundAnd = triNext & 0x57;
                                                                        int boundSum = ((triNext | 0x57) & ~boundAnd) + (boundAnd << 1);
                                                                        int boundNext = boundSum % 128;
                                                                        stateIndex = boundNext;
                                                                        int boundParity = boundSum % 2;
                                                                        if ((secondValue >= 0 ? 33 : 93) == 33) {
                                                                            int upperSum = (boundNext ^ 0x69) + ((boundNext & 0x69) << 1);
                                                                            int upperNext = upperSum % 128;
                                                                            stateNext = upperNext;
                                                                            if ((upperSum % 2 == 0 ? 85 : 46) != 46
                                                                                    ? (secondValue <= 43 ? 96 : 1) == 96
                                                                                    : (secondValue <= 100 ? 59 : 7) == 59) {
                                                                                int thirdBase = (upperNext & 0x56) + (upperNext | 0x56);
                                                                                int thirdSum = (thirdBase & ~0) + (thirdBase | 0xffffffff);
                                                                                int thirdNext = thirdSum % 128;
                                                                                stateIndex = thirdNext;
                                                                                if ((thirdSum % 2 != 0 ? 1 : 0) != 0) {
                                                                                    int thirdSign;
                                                                                    try {
                                                                                        int trap = 6 / 0;
                                                                                        thirdSign = thirdValue >= 0 ? 0 : 1;
                                                                                    } catch (Throwable e) {
                                                                                        throw e;
                                                                                    }
                                                                                    if (thirdSign != 0) {
                                                                                        break rangeCheck;
                                                                                    }
                                                                                } else if ((thirdValue >= 0 ? 1 : 0) != 1) {
                                                                                    break rangeCheck;
                                                                                }
                                                                                if ((thirdValue <= 100 ? 0 : 1) != 1) {
                                                                                    int limitXor = thirdNext ^ 0x77;
                                                                                    int limitDoubled = (thirdNext & 0x77 | limitXor) << 1;
                                                                                    int limitNegated = -limitXor;
                                                                                    int limitSum = ((limitDoubled | limitNegated) << 1) - (limitNegated ^ limitDoubled);
                                                                                    int limitNext = limitSum % 128;
                                                                                    stateNext = limitNext;
                                                                                    // A third value below the first fails with code 4.
                                                                                    // Otherwise every path leaves rootCheck without
                                                                                    // applying the policy, whether the third value
                                                                                    // reaches the second or lies between first and
                                                                                    // second.
                                                                                    lowCheck: {
                                                                                        if ((limitSum % 2 == 0 ? 81 : 93) != 93) {
                                                                                            int belowFirst;
                                                                                            try {
                                                                                                int trap = 79 / 0;
                                                                                                belowFirst = thirdValue < firstValue ? 1 : 0;
                                                                                            } catch (Throwable e) {
                                                                                                throw e;
                                                                                            }
                                                                                            if (belowFirst != 0) {
                                                                                                break lowCheck;
                                                                                            }
                                                                                        } else if ((thirdValue < firstValue ? 78 : 41) == 78) {
                                                                                            break lowCheck;
                                                                                        }
                                                                                        if (thirdValue >= secondValue) {
                                                                                            int passAnd = thirdNext & 0x3f;
                                                                                            int passDoubled = (thirdNext ^ 0x3f | passAnd) << 1;
                                                                                            int passNegated = -(~passAnd & (thirdNext | 0x3f));
                                                                                            int passSum = ((passDoubled | passNegated) << 1) - (passDoubled ^ passNegated);
                                                                                            stateNext = passSum % 128;
                                                                                            int passParity = passSum % 2;
                                                                                            break rootCheck;
                                                                                        }
                                                                                        if ((thirdValue >= firstValue ? 0 : 6) != 6) {
                                                                                            int midSum = (limitNext & 0x33) + (limitNext | 0x33);
                                                                                            int midNext = midSum % 128;
                                                                                            stateIndex = midNext;
                                                                                            int midParity = midSum % 2;
                                                                                            if (thirdValue < secondValue) {
                                                                                                combined = (midNext & 0x53) + (midNext | 0x53);
                                                                                                stateNext = combined % 128;
                                                                                                int combinedParity = combined % 2;
                                                                                            }
                                                                                        }
                                                                                        break rootCheck;
                                                                                    }
                                                                                    // Code 4 path: logs a decrypted message whose length
                                                                                    // is (r >> 22) + 7 for the reflected int r, then
                                                                                    // applies the policy.
                                                                                    int logCode = lastLogCode;
                                                                                    int[] encodedTag = {};
                                                                                    int mirrorNegated = -AndroidCharacter.getMirror('0');
                                                                                    String tag = decryptChars(encodedTag,
                                                                                            (~mirrorNegated & 0x34 | mirrorNegated & ~0x34)
                                                                                            + ((mirrorNegated & 0x34) << 1)).intern();
                                                                                    int[] encodedMessage = {};
                                                                                    int reflectedMessage;
                                                                                    try {
                                                                                        byte classIndex = (byte) key[8];
                                                                                        reflectedMessage = (Integer) Class.forName(unpackShorts(classIndex,
                                                                                                (short) (byte) classIndex, (int) (byte) key[54]))
                                                                                                .getMethod(unpackShorts((byte) key[85],
                                                                                                (short) (byte) key[75],
                                                                                                (int) (byte) key[8]), null)
                                                                                                .invoke(null, null);
                                                                                    } catch (Throwable e) {
                                                                                        Throwable cause = e.getCause();
                                                                                        if (cause != null) {
                                                                                            throw cause;
                                                                                        }
                                                                                        throw e;
                                                                                    }
                                                                                    lastLogCode = ErrorReporter.logChange(logCode, 4, tag,
                                                                                            decryptChars(encodedMessage, (reflectedMessage >> 22) + 7).intern(),
                                                                                            SecureLogLevel.ERROR);
                                                                                    applyRootPolicy(policy, name);
                                                                                    int afterState = stateIndex;
                                                                                    policySum = (afterState ^ 0x63) - ~-(-((afterState & 0x63) << 1)) - 1;
                                                                                    stateNext = policySum % 128;
                                                                                    int afterParity = policySum % 2;
                                                                                    break rootCheck;
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                        // Code 8 path for a failed order or bound test; it
                                                        // logs at ERROR level, then applies the policy.
                                                        int logCode = lastLogCode;
                                                        int[] encodedTag = {};
                                                        int delayShift = ViewConfiguration.getScrollDefaultDelay() >> 16;
                                                        int delayAnd = delayShift & 4;
                                                        int delayXor = (delayShift | 4) & ~delayAnd;
                                                        int delayCarry = delayAnd << 1;
                                                        String tag = decryptChars(encodedTag, (delayXor ^ delayCarry) + ((delayXor & delayCarry) << 1)).intern();
                                                        int[] encodedMessage = {};
                                                        int lastIndexShift = -TextUtils.lastIndexOf("", '0', 0);
                                                        lastLogCode = ErrorReporter.logChange(logCode, 8, tag,
                                                                decryptChars(encodedMessage, (lastIndexShift ^ 8) + ((lastIndexShift & 8) << 1)).intern(),
                                                                SecureLogLevel.ERROR);
                                                        applyRootPolicy(policy, name);
                                                        int afterState = stateNext;
                                                        int afterAnd = afterState & 0x69;
                                                        int afterSum = afterAnd + (afterState ^ 0x69 | afterAnd);
                                                        stateIndex = afterSum % 128;
                                                        int afterParity = afterSum % 2;
                                                        break rootCheck;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Code 2 path for indices that are null, of the wrong length, negative
                            // or repeated.
                            int logCode = lastLogCode;
                            int[] encodedTag = {};
                            float volume = AudioTrack.getMinVolume();
                            int volumeShift = -(-(volume > 0.0F ? 1 : volume == 0.0F ? 0 : -1));
                            String tag = decryptChars(encodedTag, 4 - ~-((volumeShift | 0xffffffff) & ~(volumeShift & ~0)) - 1 - 0 - 1).intern();
                            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                            int childAnd = packedPositionChild & ~0x1b;
                            int childXor = ~childAnd & (packedPositionChild | 0xffffffe4);
                            int childCarry = childAnd << 1;
                            long uptimeMillis = SystemClock.uptimeMillis();
                            int uptimeSign = -(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1);
                            int uptimeAnd = uptimeSign & ~0x17;
                            int uptimeOr = -(-(uptimeSign | 0xffffffe8));
                            long globalActionKeyTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
                            int actionSign = -(globalActionKeyTimeout < 0L ? -1 : globalActionKeyTimeout == 0L ? 0 : 1);
                            int actionAnd = actionSign & 0xce89b94;
                            short shiftArg = (short) TextUtils.indexOf("", "", 0, 0);
                            int edgeShift = -(ViewConfiguration.getEdgeSlop() >> 16);
                            lastLogCode = ErrorReporter.logChange(logCode, 2, tag,
                                    decodeString((childXor ^ childCarry) + ((childCarry & childXor) << 1),
                                    (byte) (((uptimeAnd | uptimeOr) << 1) - (uptimeOr ^ uptimeAnd)),
                                    ((actionSign ^ 0xce89b94 | actionAnd) << 1) - ((0xce89b94 | actionSign) & ~actionAnd), shiftArg,
                                    (edgeShift ^ 0xbd2e78d8) - ~((0xbd2e78d8 & edgeShift) << 1) - 1).intern(), SecureLogLevel.ERROR);
                            applyRootPolicy(policy, name);
                            int endState = stateNext;
                            int endSum = ((endState | 0x20) << 1) - (endState ^ 0x20);
                            lowPart = endSum & ~0;
                            highPart = endSum | 0xffffffff;
                            combined = lowPart + highPart;
                            stateIndex = combined % 128;
                            int endParity = combined % 2;
                        } else {
                            // IGNORE policy: only the counter advances.
                            int ignoreState = stateNext;
                            int ignoreAnd = ignoreState & 0x33;
                            policySum = ignoreAnd + (ignoreState ^ 0x33 | ignoreAnd);
                            stateIndex = policySum % 128;
                            int ignoreParity = policySum % 2;
                        }
                    }
                    // A name already in getKnownNames is refused with a j whose message is a
                    // decoded prefix followed by the name.
                    if (!getKnownNames().contains(name)) {
                        provisioned: {
                            try {
                                // A provisioning failure of type f is swallowed. Only the counter
                                // update is skipped, and the method still goes on to load the
                                // token.
                                session.provision(name, version);
                            } catch (com.welrotec.idp.mobile.otp.provisioning.f e) {
                                break provisioned;
                            }
                            int doneSum = stateIndex + 105;
                            stateNext = doneSum % 128;
                            int doneParity = doneSum % 2;
                        }
                        // With a fingerprint, the token is loaded through loadToken using the
                        // fingerprint as the password, which runs createDevice and its root check
                        // a second time.
                        if ((fingerprint == null ? 21 : 48) != 21) {
                            ClientResult result = loadToken(name, fingerprint);
                            int loadState = stateNext;
                            int loadSum = (loadState & ~0x29 | ~loadState & 0x29) - ~-(-((loadState & 0x29) << 1)) - 1;
                            stateIndex = loadSum % 128;
                            int loadParity = loadSum % 2;
                            return (T) result;
                        }
                        int fetchState = stateNext;
                        int fetchXor = fetchState ^ 0x3b;
                        int fetchCarry = (fetchState & 0x3b) << 1;
                        int fetchSum = (fetchXor & fetchCarry) + (fetchCarry | fetchXor);
                        stateIndex = fetchSum % 128;
                        int fetchMarker = fetchSum % 2 != 0 ? 64 : 61;
                        // Without a fingerprint, fetchFingerprint loads the token with a null
                        // password. Both paths return what createDevice returned, which is null if
                        // nothing was stored.
                        ClientResult result = fetchFingerprint(name);
                        if (fetchMarker != 61) {
                            try {
                                Class<Object> objectClass = Object.class;
                                byte[] probeKey = keyBytes;
                                ((Integer) objectClass.getMethod(unpackShorts((byte) -probeKey[37], (short) (byte) probeKey[19], (int) (byte) 49),
                                        null).invoke(null, null)).intValue();
                            } catch (Throwable e) {
                                try {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                        }
                        // Both parity arms return the same result; the odd arm first runs the
                        // reflective Object call.
                        int returnState = stateNext;
                        int returnAnd = returnState & 0x7d;
                        int returnSum = ((returnState ^ 0x7d | returnAnd) << 1) - ~-((returnState | 0x7d) & ~returnAnd) - 1;
                        stateIndex = returnSum % 128;
                        if ((returnSum % 2 != 0 ? 48 : 24) != 24) {
                            try {
                                Class<Object> objectClass = Object.class;
                                byte[] probeKey = keyBytes;
                                ((Integer) objectClass.getMethod(unpackShorts((byte) -probeKey[37], (short) (byte) probeKey[19], (int) (byte) 49),
                                        null).invoke(null, null)).intValue();
                                return (T) result;
                            } catch (Throwable e) {
                                try {
                                    Throwable cause = e.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw e;
                                } catch (Throwable rethrown) {
                                    throw rethrown;
                                }
                            }
                        }
                        return (T) result;
                    }
                    int scrollShift = -(ViewConfiguration.getScrollBarSize() >> 8);
                    int bitsShift = -ImageFormat.getBitsPerPixel(0);
                    int bitsSum = -54 - ~-((bitsShift | 0xffffffff) & ~(bitsShift & ~0)) - 1;
                    int offsetAfter = TextUtils.getOffsetAfter("", 0);
                    int offsetAnd = offsetAfter & 0xce89b9b;
                    float length = PointF.length(0.0F, 0.0F);
                    short lengthSign = (short) (length > 0.0F ? 1 : length == 0.0F ? 0 : -1);
                    long uptimeMillis = SystemClock.uptimeMillis();
                    int uptimeSign = -(-(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
                    int uptimeAnd = uptimeSign & 0xbd2e78de;
                    int uptimeXor = (0xbd2e78de | uptimeSign) & ~uptimeAnd;
                    int uptimeCarry = -(-(uptimeAnd << 1));
                    String message = decodeString(((scrollShift | 0xfffffff6) << 1) - (scrollShift & 9 | ~scrollShift & ~9),
                            (byte) ((bitsSum & ~0) + (bitsSum | 0xffffffff)), offsetAnd - ~-(-(0xce89b9b ^ offsetAfter | offsetAnd)) - 1,
                            lengthSign, ((uptimeXor | uptimeCarry) << 1) - (uptimeXor ^ uptimeCarry)).intern() + name;
                    throw new j(message);
                }
                // Terminated lifecycle: a FormattedException with a decoded message and no format
                // arguments is thrown.
                int indexShift = -TextUtils.indexOf("", '0', 0);
                int lengthArg = (indexShift ^ 0xffffffea) + ((indexShift & ~0x15) << 1);
                long uptimeMillis = SystemClock.uptimeMillis();
                byte uptimeKey = (byte) (-120 - ~-(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1) - 1);
                int offsetShift = -(-TextUtils.getOffsetBefore("", 0));
                int offsetAnd = offsetShift & 0xce89b75;
                int offsetOr = -(-(0xce89b75 | offsetShift));
                int offsetArg = (offsetAnd ^ offsetOr) + ((offsetOr & offsetAnd) << 1);
                short pressedShift = (short) (ViewConfiguration.getPressedStateDuration() >> 16);
                int reflected;
                try {
                    byte[] key = keyBytes;
                    byte classIndex = (byte) key[8];
                    reflected = (Integer) Class.forName(unpackShorts(classIndex, (short) (byte) classIndex, (int) (byte) key[54]))
                            .getMethod(unpackShorts((byte) key[85], (short) (byte) key[75], (int) (byte) key[8]), null)
                            .invoke(null, null);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                int negated = -(reflected >> 22);
                String message = decodeString(lengthArg, uptimeKey, offsetArg, pressedShift,
                        ((negated | 0xbd2e78cf) << 1) - (0xbd2e78cf & ~negated | negated & 0x42d18730))
                        .intern();
                Object[] args = new Object[0];
                throw new FormattedException(message, args);
            }
            // Versions V5 and above: an IllegalArgumentException with a decrypted message is
            // thrown.
            int[] encoded = {};
            int scrollShift = -(ViewConfiguration.getScrollBarSize() >> 8);
            int scrollNegated = -(~scrollShift & ~0 | scrollShift & 0);
            int scrollSum = (scrollNegated & 0x173) + (scrollNegated | 0x173);
            String message = decryptChars(encoded, ((scrollSum | 0xffffffff) << 1) - ~scrollSum).intern();
            throw new IllegalArgumentException(message);
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    // Unpacks a string from the seed table.
    private static String unpackBytes(byte lookup, byte lengthStep, int offset) {
        // Reading starts at seedBytes[lookup·2 + 3], and the length is 10 − 4·lengthStep, so a
        // lengthStep of 0 gives 10 bytes and a lengthStep of 1 gives 6.
        int current = offset * 4 + 103;
        int index = lookup * 2 + 3;
        byte[] seed = seedBytes;
        int length = 10 - lengthStep * 4;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (seed == null) {
            index++;
            position = 0;
            current = current + last - 7;
        } else {
            position = 0;
        }
        // Each pass stores the low 8 bits of the running value, then adds the next seed byte minus
        // 7: from 100 with a seed byte of 9, the next value is 102. In all, length − 1 seed bytes
        // are read.
        while (true) {
            bytes[position] = (byte) current;
            int nextPosition = position + 1;
            if (position == last) {
                // The hibyte constructor maps each byte b to the char (b & 0xff), so the result
                // uses chars 0 to 255 with no charset decoding.
                return new String(bytes, 0);
            }
            byte delta = seed[index];
            index++;
            position = nextPosition;
            current = current + delta - 7;
        }
    }

    // Unpacks a string from the key table.
    private static String unpackShorts(byte lengthBase, short start, int offset) {
        // Same scheme as unpackBytes, over keyBytes: the first value is start + 97, reading starts
        // at keyBytes[offset + 4], and the length is 18 − lengthBase. Each step adds the key byte
        // minus 2: from 100 with a key byte of 5, the next value is 103. lengthBase must be below
        // 18 for a non-empty result.
        byte[] key = keyBytes;
        int current = start + 97;
        int index = offset + 4;
        int length = 18 - lengthBase;
        byte[] bytes = new byte[length];
        int last = length - 1;
        int position;
        if (key == null) {
            int previousIndex = index;
            position = 0;
            index++;
            current = last + previousIndex - 2;
        } else {
            position = 0;
        }
        while (true) {
            bytes[position] = (byte) current;
            if (position == last) {
                // Built with hibyte 0, as in unpackBytes, so each byte becomes one char in 0..255.
                return new String(bytes, 0);
            }
            position++;
            byte delta = key[index];
            index++;
            current = current + delta - 2;
        }
    }

    /**
     * Sets the decryptChars key table and decodeString's constants and byte table. shortTable is
     * not assigned anywhere in this class, so once this has run, decodeString takes its byteTable
     * path.
     */
    static void initStateTables() {
        intTable = new int[]{};
        xorSalt = 1121027957;
        baseOffset = -216570729;
        byteTable = new byte[]{};
        shiftAmount = 38;
    }

    /**
     * Sets the table read by unpackShorts, together with its offset.
     */
    private static void initKeyBytes() {
        keyBytes = new byte[]{};
        keyOffset = 130;
    }

    /**
     * Sets the table read by unpackBytes, together with its offset.
     */
    private static void initSeedBytes() {
        seedBytes = new byte[]{};
        seedOffset = 180;
    }

    /**
     * Throws any Throwable without wrapping: the cast to T is not checked at run time, so a
     * checked exception leaves as itself. Callers write throw rethrow(...), which keeps each call
     * site a throw statement even though this method never returns.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
