/*
 * Turns raw message bytes into an OobMessage and checks it before returning it. createMessage
 * builds a tag and a charset name with decodeText, decodes the bytes with that charset and parses
 * the text with the shared Gson instance. It then passes the message and its details, subject4,
 * frame and meta fields to Assert, each with the tag and its own decoded text. The static
 * initializer must run first, because decodeText and decodeLiteral read the tables and keys it
 * sets, and both createMessage and decodeText advance the shared counters stateSlot and
 * stateSlotAlt.
 */
package util.message.codec;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import util.credential.Credential;
import util.credential.SessionCredential;
import util.error.MalformedMessageException;
import util.json2.GsonHolder;
import util.message2.OobMessage;
import util.oob3.OobMessenger;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import util.validation.Assert;

/**
 * Parses message bytes as JSON into an {@link OobMessage} and passes its fields to {@link Assert}.
 */
public class MessageDecoder implements OobMessenger {
    /**
     * Source bytes for decodeLiteral, which reads a run of consecutive entries starting just past
     * its index argument.
     */
    public static byte[] stringTable;
    public static int flagValue;
    /**
     * decodeText reads this table only while emptyBuffer is null; emptyBuffer is assigned once in
     * the static initializer and never reassigned in this class.
     */
    private static short[] shortTable;
    /**
     * Every update in this class sets one counter from the other plus a constant, reduced modulo
     * 128.
     */
    private static int stateSlot;
    private static int stateSlotAlt;
    private static int keyA;
    /**
     * decodeText adds this to its index argument, so the large indices passed by callers cancel
     * against it into small table offsets.
     */
    private static int keyB;
    private static byte[] emptyBuffer;
    /**
     * Added to decodeText's lengthSeed to give the character count; a sum of exactly -1 makes
     * decodeText read the count from a table instead.
     */
    private static int xorBase;

    static {
        initTables();
        stateSlot = 0;
        stateSlotAlt = 1;
        keyA = -205402865;
        keyB = -928520307;
        emptyBuffer = new byte[]{};
        xorBase = 97;
    }

    @Override
    public com.welrotec.idp.mobile.oob.message.e createMessage(String name, byte[] data) throws com.welrotec.idp.mobile.oob.a {
        try {
            // These Android helpers are called with empty or zero arguments, and their results
            // serve only as inputs to the arithmetic that builds decodeText's five arguments.
            int offsetBefore = TextUtils.getOffsetBefore("", 0);
            int offsetLow = offsetBefore & ~0x61;
            int offsetShifted = (offsetBefore ^ 0xffffff9e | offsetLow) << 1;
            int offsetNegated = -((offsetBefore | 0xffffff9e) & ~offsetLow);
            // (a & b) + (a | b) equals a + b, so tagLength is offsetShifted + offsetNegated; this
            // identity and its relatives (a ^ b) + ((a & b) << 1) and ((a | b) << 1) - (a ^ b)
            // recur throughout the class.
            int tagLength = (offsetShifted & offsetNegated) + (offsetNegated | offsetShifted);
            long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
            int childSign = -(-(packedPositionForChild < 0L ? -1 : packedPositionForChild == 0L ? 0 : 1));
            int childLow = childSign & 1;
            int childMixed = childSign ^ 1 | childLow;
            int cacheShift = -(ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            int cacheNegated = -(~cacheShift & ~0 | cacheShift & 0);
            int tagIndex = ((cacheNegated | 0x37581873) << 1) - (0x37581873 ^ cacheNegated);
            int pressedShift = -(-(ViewConfiguration.getPressedStateDuration() >> 16));
            int pressedLow = pressedShift & 0x51;
            int pressedMixed = (pressedShift | 0x51) & ~pressedLow;
            int pressedCarry = -(-(pressedLow << 1));
            int black = -Color.rgb(0, 0, 0);
            int blackLow = black & 0xb3e3340;
            int blackMixed = (0xb3e3340 | black) & ~blackLow;
            int blackCarry = -(-(blackLow << 1));
            // The byte argument is childLow + childMixed: if childSign were 0, childLow is 0,
            // childMixed is 0 ^ 1 | 0 = 1, and the key is 1. The interned result is the tag passed
            // to every Assert call below.
            String tag = decodeText(tagLength, (byte) ((childLow ^ childMixed) + ((childMixed & childLow) << 1)),
                    (tagIndex & ~0) + (tagIndex | 0xffffffff),
                    (short) ((pressedMixed & pressedCarry) + (pressedMixed | pressedCarry)),
                    (blackMixed & blackCarry) + (blackMixed | blackCarry)).intern();
            OobMessage oobMessage;
            try {
                Gson mapper = GsonHolder.getGson();
                int alphaNegated = -Color.alpha(0);
                long packedPositionForGroup = ExpandableListView.getPackedPositionForGroup(0);
                byte groupSign = (byte) (packedPositionForGroup < 0L ? -1 : packedPositionForGroup == 0L ? 0 : 1);
                long threadTime = SystemClock.currentThreadTimeMillis();
                int threadSign = -(threadTime < -1L ? -1 : threadTime == -1L ? 0 : 1);
                int toa = -(-PhoneNumberUtils.toaFromString(""));
                int toaShifted = (toa ^ 0xffffffd7 | toa & ~0x28) << 1;
                int toaNegated = -(~toa & ~0x28 | toa & 0x28);
                int trimmed = -(-TextUtils.getTrimmedLength(""));
                int trimmedLow = trimmed & 0xc3e3346;
                int trimmedMixed = (trimmed | 0xc3e3346) & ~trimmedLow;
                int trimmedCarry = trimmedLow << 1;
                // Color.alpha(0) is 0, so the first argument is ~0x61 = -98, and adding xorBase 97
                // gives decodeText a count of -1, the table-length case. The third argument is
                // threadSign + 0x37581894, which after adding keyB is 33 plus threadSign.
                String cs = decodeText((alphaNegated & ~0x61) + (alphaNegated | 0xffffff9e), groupSign,
                        (threadSign ^ 0x37581894) + ((0x37581894 & threadSign) << 1),
                        (short) ((toaShifted ^ toaNegated) + ((toaShifted & toaNegated) << 1)),
                        (trimmedMixed ^ trimmedCarry) + ((trimmedMixed & trimmedCarry) << 1)).intern();
                // An unknown charset name raises UnsupportedEncodingException and text that is not
                // valid JSON raises JsonParseException. Gson returns null for empty input, so
                // oobMessage can be null here.
                oobMessage = mapper.fromJson(new String(data, cs), OobMessage.class);
            } catch (JsonParseException e) {
                String message;
                try {
                    // The method is looked up by a decoded name with no parameter types and
                    // invoked on the caught exception; its String result is passed with the
                    // original exception to MalformedMessageException.
                    Class cls = JsonParseException.class;
                    byte[] table = stringTable;
                    message = (String) cls.getMethod(decodeLiteral((byte) table[29], (byte) table[4], (byte) table[27]), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new MalformedMessageException(e, message);
            } catch (UnsupportedEncodingException e) {
                String message;
                try {
                    Class cls = UnsupportedEncodingException.class;
                    byte[] table = stringTable;
                    message = (String) cls.getMethod(decodeLiteral((byte) table[29], (byte) table[4], (byte) table[27]), null)
                            .invoke(e, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                throw new com.welrotec.idp.mobile.oob.a(e, message);
            }
            // slotMixed is slotAlt | 0x69, so slotNext is (slotAlt & 0x69) + (slotAlt | 0x69) =
            // slotAlt + 105; from stateSlotAlt 1, stateSlot becomes 106.
            int slotAlt = stateSlotAlt;
            int slotLow = slotAlt & 0x69;
            int slotMixed = -(-(slotAlt ^ 0x69 | slotLow));
            int slotNext = ((slotLow | slotMixed) << 1) - (slotMixed ^ slotLow);
            stateSlot = slotNext % 128;
            int slotParity = slotNext % 2;
            // Checked before any getter is called, since each following line dereferences
            // oobMessage.
            Assert.requireNotNull(oobMessage, tag);
            String details = oobMessage.getDetails();
            int groupPosition = ExpandableListView.getPackedPositionGroup(0L);
            int groupShifted = (groupPosition ^ 0xffffff9e | groupPosition & ~0x61) << 1;
            int groupNegated = -(groupPosition & 0x61 | ~groupPosition & ~0x61);
            int detailsLength = (groupShifted & groupNegated) + (groupNegated | groupShifted);
            float scrollFriction = ViewConfiguration.getScrollFriction();
            int frictionSign = -(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
            int frictionMasked = frictionSign & ~0;
            float length = PointF.length(0.0F, 0.0F);
            int lengthSign = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
            int lengthLow = lengthSign & 0x37581898;
            int lengthMixed = (lengthSign | 0x37581898) & ~lengthLow;
            int lengthCarry = -(-(lengthLow << 1));
            int argb = -~Color.argb(0, 0, 0, 0);
            int argbSum = (argb & 0x44) + (argb | 0x44);
            int trimmedDetails = -(-TextUtils.getTrimmedLength(""));
            int trimmedDetailsLow = trimmedDetails & 0xc3e335d;
            int trimmedDetailsShifted = (trimmedDetails ^ 0xc3e335d | trimmedDetailsLow) << 1;
            int trimmedDetailsNegated = -((trimmedDetails | 0xc3e335d) & ~trimmedDetailsLow);
            Assert.throwWithMessage(details, tag,
                    decodeText(detailsLength, (byte) (frictionMasked + (~frictionSign | frictionMasked)),
                    ((lengthMixed | lengthCarry) << 1) - (lengthMixed ^ lengthCarry),
                    (short) (((argbSum | 0xffffffff) << 1) - ~argbSum),
                    ((trimmedDetailsShifted | trimmedDetailsNegated) << 1) - (trimmedDetailsNegated ^ trimmedDetailsShifted)).intern());
            SessionCredential session = oobMessage.getSubject4();
            int fadingShift = -(ViewConfiguration.getFadingEdgeLength() >> 16);
            int fadingMixed = fadingShift | 0xffffff9e;
            byte opacity = (byte) Drawable.resolveOpacity(0, 0);
            // '0' has no mirror, so getMirror returns 48 and sessionIndex is 928520350; after
            // adding keyB the table offset is 43.
            int sessionIndex = 928520398 - AndroidCharacter.getMirror('0');
            int trimmedSession = -TextUtils.getTrimmedLength("");
            int trimmedSessionMixed = ~trimmedSession & ~0x7f | trimmedSession & 0x7f;
            int trimmedSessionCarry = -(-((trimmedSession & ~0x7f) << 1));
            int argbSession = -Color.argb(0, 0, 0, 0);
            int argbSessionMixed = ~argbSession & 0xc3e3364 | argbSession & 0xf3c1cc9b;
            int argbSessionCarry = (0xc3e3364 & argbSession) << 1;
            Assert.throwWithMessage(session, tag,
                    decodeText((fadingMixed << 1) - ~-(~(fadingShift & ~0x61) & fadingMixed) - 1, opacity, sessionIndex,
                    (short) ((trimmedSessionMixed ^ trimmedSessionCarry) + ((trimmedSessionCarry & trimmedSessionMixed) << 1)),
                    ((argbSessionMixed | argbSessionCarry) << 1) - (argbSessionMixed ^ argbSessionCarry)).intern());
            Credential credential = oobMessage.getFrame();
            int blue = Color.blue(0);
            int blueLow = blue & ~0x61;
            // Color.blue(0) is 0, so blueLow is 0 and credentialLength is ~0x61 = -98, again
            // decodeText's table-length case.
            int credentialLength = ((blue | 0xffffff9e) & ~blueLow) + (blueLow << 1);
            byte cacheSize = (byte) (ViewConfiguration.getMaximumDrawingCacheSize() >> 24);
            byte[] table;
            long longValue;
            try {
                table = stringTable;
                // Calls a no-argument static method, with class and method both named by
                // decodeLiteral; only the sign of its Long result is used, giving an index of 49
                // plus that sign after keyB.
                longValue = (Long) Class.forName(decodeLiteral((byte) (table[17] + 1), (byte) table[12], (byte) table[4]))
                        .getMethod(decodeLiteral((byte) table[32], (byte) table[4], (byte) table[12]), null).invoke(null, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            int measureSize = -View.MeasureSpec.getSize(0);
            int measureLow = measureSize & 0x3c;
            int blueValue = -(-Color.blue(0));
            int blueValueLow = blueValue & 0xc3e335e;
            int blueValueMixed = -(-(0xc3e335e ^ blueValue | blueValueLow));
            Assert.throwWithMessage(credential, tag,
                    decodeText(credentialLength, cacheSize, (longValue < 0L ? -1 : longValue == 0L ? 0 : 1) + 928520356,
                    (short) (measureLow + (measureSize ^ 0x3c | measureLow)),
                    ((blueValueLow | blueValueMixed) << 1) - (blueValueMixed ^ blueValueLow)).intern());
            Map<String, String> meta = oobMessage.getMeta();
            int intValue;
            try {
                Object[] args = {""};
                // table still holds stringTable from the block above, which the compiler accepts
                // because that block's catch always throws; the Integer result of this
                // one-String-argument call, negated, becomes metaBase.
                intValue = (Integer) Class.forName(decodeLiteral((byte) (table[17] + 1), (byte) table[12], (byte) table[4]))
                        .getMethod(decodeLiteral((byte) table[7], (byte) table[4], (byte) table[10]), String.class).invoke(null, args);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            int metaBase = -intValue;
            int bitsPerPixel = -(-ImageFormat.getBitsPerPixel(0));
            int metaIndex = Color.alpha(0) + 928520365;
            int zeroIndex = -(-TextUtils.indexOf("", '0'));
            int zeroNegated = -((zeroIndex | 0xffffffff) & ~(zeroIndex & ~0));
            int zeroSum = (zeroNegated ^ 0x56) + ((zeroNegated & 0x56) << 1);
            long actionTimeout = ViewConfiguration.getGlobalActionKeyTimeout();
            int timeoutSign = -(-(actionTimeout < 0L ? -1 : actionTimeout == 0L ? 0 : 1));
            Assert.throwWithMessage(meta, tag,
                    decodeText((metaBase & ~0x62) - ~(metaBase | 0xffffff9d) - 1,
                    (byte) ((bitsPerPixel ^ 1) + ((bitsPerPixel & 1) << 1)), metaIndex,
                    (short) (((zeroSum | 0xffffffff) << 1) - ~zeroSum),
                    ((timeoutSign | 0xc3e335d) << 1) - (timeoutSign ^ 0xc3e335d)).intern());
            // slotXor + slotCarry is slotValue + 7, so stateSlotAlt becomes (stateSlot + 7) % 128;
            // from 106 it becomes 113.
            int slotValue = stateSlot;
            int slotXor = slotValue & ~7 | ~slotValue & 7;
            int slotCarry = (slotValue & 7) << 1;
            int slotSum = (slotXor & slotCarry) + (slotCarry | slotXor);
            stateSlotAlt = slotSum % 128;
            int slotSumParity = slotSum % 2;
            return oobMessage;
        } catch (Throwable undeclared) {
            throw rethrowUnchecked(undeclared);
        }
    }

    /**
     * Builds a string from a start character, stepping through the lookup tables.
     */
    private static String decodeText(int lengthSeed, byte key, int index, short offset, int start) {
        // The result has count = lengthSeed + xorBase characters; a count of zero or less, for
        // example lengthSeed -97, gives an empty string.
        StringBuilder sb = new StringBuilder();
        int base = xorBase;
        int count = lengthSeed + base;
        int fromTable;
        // Only a count of exactly -1 takes the count from a table at keyB + index, and the flag
        // also moves the first read one place further.
        if (count == -1) {
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            int next = stateSlot + 19;
            stateSlotAlt = next % 128;
            if (next % 2 == 0) {
                byte[] buffer = emptyBuffer;
                try {
                    int quotient = 23 / 0;
                } catch (Throwable t) {
                    throw t;
                }
                if (buffer == null) {
                    count = (short) (shortTable[keyB + index] + base);
                } else {
                    count = (byte) (emptyBuffer[keyB + index] + base);
                }
            } else if ((emptyBuffer != null ? 0 : 1) == 1) {
                count = (short) (shortTable[keyB + index] + base);
            } else {
                count = (byte) (emptyBuffer[keyB + index] + base);
            }
        }
        if (count > 0) {
            // Reads begin at index + keyB + count - 2 and step backward, one entry per character
            // after the first; for count 3 with the flag clear, they are at index + keyB + 1 and
            // then index + keyB. The first character is start + keyA, with no table read.
            int position = index + count - 2 + keyB + (fromTable != 0 ? 1 : 0);
            char chr = (char) (start + keyA);
            sb.append(chr);
            int n = 1;
            while (n < count) {
                byte[] buffer = emptyBuffer;
                int nextPosition;
                if ((buffer != null ? 86 : 29) != 86) {
                    short[] table = shortTable;
                    nextPosition = position - 1;
                    // The cast binds before ^, so the step is ((short)(entry + offset)) ^ key, and
                    // char arithmetic wraps modulo 65536.
                    chr += (short) (table[position] + offset) ^ key;
                    int next = stateSlot + 25;
                    stateSlotAlt = next % 128;
                    int parity = next % 2;
                } else {
                    int next = stateSlotAlt + 123;
                    stateSlot = next % 128;
                    // The parity of the shared counter picks between two update rules, so the
                    // output depends on stateSlotAlt as well as on the arguments.
                    if ((next % 2 != 0 ? 0 : 1) != 0) {
                        nextPosition = position - 1;
                        chr += (byte) (buffer[position] + offset) ^ key;
                    } else {
                        nextPosition = position + 112;
                        chr <<= (byte) (buffer[position] << offset) | key;
                    }
                }
                position = nextPosition;
                sb.append(chr);
                n++;
                int next = stateSlot + 99;
                stateSlotAlt = next % 128;
                int parity = next % 2;
            }
        }
        return sb.toString();
    }

    /**
     * Builds a string whose bytes are running sums over {@link #stringTable}.
     */
    private static String decodeLiteral(short index, short step, short lengthSeed) {
        // Output length is 18 - lengthSeed and must be at least 1. The first byte is 103 - 6 *
        // step, and each later byte adds the next stringTable entry minus 2, starting at index +
        // 5: for lengthSeed 16 and step 0 the bytes are 103 and 101 + stringTable[index + 5].
        int position = index + 4;
        int length = 18 - lengthSeed;
        int value = 103 - step * 6;
        byte[] table = stringTable;
        byte[] bytes = new byte[length];
        int n = -1;
        int last = length - 1;
        if (table == null) {
            n = -1;
            value = value + position - 2;
        }
        while (true) {
            n++;
            bytes[n] = (byte) value;
            if (n == last) {
                // String(byte[], int hibyte) with hibyte 0 maps each byte b to the char b & 0xff,
                // so no charset is involved.
                return new String(bytes, 0);
            }
            position++;
            value = value + table[position] - 2;
        }
    }

    private static void initTables() {
        stringTable = new byte[]{};
        flagValue = 171;
    }

    /**
     * T is inferred as RuntimeException at the call sites, so no throws clause is needed; the cast
     * does nothing at run time, the original throwable propagates unchanged, and the return type
     * lets callers write throw in front.
     */
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable e) throws T {
        throw (T) e;
    }
}
