package util.keystore;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.nio.ByteBuffer;
import java.util.HashMap;
import java.util.Map;

import util.channel2.CheckResult;
import util.config.Results;
import util.device2.CodecUtils;

public class OobChannel extends CheckResult implements com.welrotec.idp.mobile.oob.f {

    public static byte[] configBytes = null;
    public static int configFlag = 0;
    public static byte[] tableBytes = null;
    public static int tableMask = 0;
    // Counters the obfuscator threads through every method to pick branches.
    private static int stateA;
    private static int stateB;
    private static char[] charTable;
    private static long xorKey;

    static {
        try {
            initTableBytes();
            getPayload();
            stateA = 0;
            stateB = 1;
            char[] table = new char[1282];
            ByteBuffer.wrap(""
                    .getBytes("ISO-8859-1")).asCharBuffer().get(table, 0, 1282);
            charTable = table;
            xorKey = 2176403434737711180L;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    public OobChannel(Results.BaseResult baseResult) {
        this(baseResult, null, null);
    }

    public OobChannel(Results.BaseResult baseResult, com.welrotec.idp.mobile.oob.a oobException,
                      String errorMessage) {
        super(resolveResultCode(baseResult, oobException), 2000, resolveMessage(baseResult, oobException,
                errorMessage), oobException, buildParams(baseResult));
    }

    public OobChannel(com.welrotec.idp.mobile.oob.a oobException) {
        super(resolveResultCode(null, oobException), 2000,
                decodeChars((char) (Color.green(0) + 31365), Color.blue(0) + 0x35,
                        ViewConfiguration.getMinimumFlingVelocity() >> 16).intern(), oobException, new HashMap<>());
    }

    private static String decodeChars(char key, int length, int offset) {
        stateA = (stateB + 89) % 128;
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            chars[index] = (char) (int) (charTable[offset + index] ^ index * xorKey ^ key);
            stateB = (stateA + 47) % 128;
        }
        String result = new String(chars);
        int step = stateB + 103;
        stateA = step % 128;
        if (step % 2 == 0) {
            return result;
        }
        // Trap branch inserted by the obfuscator.
        int trap = 22 / 0;
        return result;
    }

    protected static final Map<String, Object> buildParams(Results.BaseResult baseResult) {
        try {
            Map<String, Object> params = new HashMap<>();
            if (baseResult != null) {
                stateB = (stateA + 0x53) % 128;
                params.put(decodeChars((char) ExpandableListView.getPackedPositionType(0L),
                        -Color.rgb(0, 0, 0) - 0xffffed,
                        TextUtils.indexOf("", '0', 0, 0) + 0x36).intern(), baseResult.source);
                params.put(decodeChars((char) (TextUtils.indexOf("", '0', 0) + 0x748f),
                        0x16 - View.resolveSize(0, 0),
                        0x48 - (invokeIntGetter() >> 22)).intern(), baseResult.message);
                params.put(decodeChars((char) Color.red(0),
                        0xf - (ViewConfiguration.getEdgeSlop() >> 16),
                        0x5e - (ViewConfiguration.getWindowTouchSlop() >> 8)).intern(), baseResult.code);
                params.put(decodeChars((char) (ViewConfiguration.getScrollDefaultDelay() >> 16),
                        Color.blue(0) + 0x12,
                        0x6d - (ViewConfiguration.getMinimumFlingVelocity() >> 16)).intern(), baseResult.message);
                stateB = (stateA + 59) % 128;
            }
            int step = stateA + 0x79;
            stateB = step % 128;
            if (step % 2 != 0) {
                return params;
            }
            invokeObjectCheck();
            return params;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    protected static final int resolveResultCode(Results.BaseResult baseResult,
                                                 com.welrotec.idp.mobile.oob.a oobException) {
        try {
            int step = stateA + 0x49;
            stateB = step % 128;
            int code;
            if (CodecUtils.isAvailable()) {
                step = stateB + 0x5f;
                stateA = step % 128;
                code = step % 2 == 0 ? 5000 : 18487;
            } else {
                code = 5004;
                stateB = (stateA + 0xf) % 128;
            }
            if (oobException == null) {
                step = stateA + 0x4b;
                stateB = step % 128;
                if (step % 2 != 0) {
                    if (baseResult == null) {
                        return code;
                    }
                } else {
                    invokeObjectCheck();
                    if (baseResult == null) {
                        return code;
                    }
                }
                step = stateA + 1;
                stateB = step % 128;
                int resultCode = baseResult.code;
                if (step % 2 == 0) {
                    // Trap branch inserted by the obfuscator.
                    int trap = ((Object[]) null).length;
                }
                int mapped;
                switch (resultCode) {
                    case 0:
                        mapped = 0;
                        break;
                    case 301:
                        mapped = 5012;
                        stateB = (stateA + 0x6f) % 128;
                        break;
                    case 401:
                        mapped = 5017;
                        stateB = (stateA + 0x29) % 128;
                        break;
                    case 1000:
                        mapped = 5000;
                        break;
                    case 200:
                        mapped = 5005;
                        stateB = (stateA + 0x17) % 128;
                        break;
                    case 201:
                        mapped = 5006;
                        stateB = (stateA + 0x6f) % 128;
                        break;
                    case 303:
                        mapped = 5013;
                        break;
                    case 304:
                        mapped = 5001;
                        stateA = (stateB + 0x2d) % 128;
                        break;
                    case 305:
                        mapped = 5011;
                        stateB = (stateA + 0x25) % 128;
                        break;
                    case 306:
                        mapped = 5014;
                        break;
                    case 501:
                        mapped = 5007;
                        break;
                    case 502:
                        mapped = 5016;
                        stateA = (stateB + 121) % 128;
                        break;
                    case 503:
                        mapped = 5015;
                        stateA = (stateB + 17) % 128;
                        break;
                    case 504:
                        mapped = 5002;
                        stateA = (stateB + 0x79) % 128;
                        break;
                    case 505:
                        mapped = 5003;
                        stateB = (stateA + 65) % 128;
                        break;
                    default:
                        mapped = code;
                        break;
                }
                stateA = (stateB + 0x1b) % 128;
                code = mapped;
            } else {
                String candidate = decodeChars((char) (invokeIntGetter() >> 22),
                        TextUtils.lastIndexOf("", '0') + 0x1c,
                        TextUtils.getCapsMode("", 0, 0) + 0x7f).intern();
                if (candidate.equals(readOobValue(oobException))) {
                    step = stateA + 1;
                    stateB = step % 128;
                    code = step % 2 == 0 ? 2556 : 5010;
                } else {
                    candidate = decodeChars((char) (31962 - AndroidCharacter.getEastAsianWidth('0')),
                            0x24 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L),
                            TextUtils.getCapsMode("", 0, 0) + 154).intern();
                    if (candidate.equals(readOobValue(oobException))) {
                        stateA = (stateB + 0x69) % 128;
                        code = 5011;
                        stateA = (stateB + 0x35) % 128;
                    } else {
                        candidate = decodeChars((char) ((ViewConfiguration.getLongPressTimeout() >> 16) + 0x5ba7),
                                TextUtils.indexOf("", '0', 0, 0) + 0x20,
                                0xbe - Long.compare(invokeLongGetter(), 0L)).intern();
                        if (candidate.equals(readOobValue(oobException))) {
                            stateA = (stateB + 37) % 128;
                            code = 5018;
                        } else {
                            candidate = decodeChars((char) ((invokeIntFunction(0) + 0x14) >> 6),
                                    0x2e - TextUtils.indexOf("", '0', 0, 0),
                                    220 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();
                            if (!candidate.equals(readOobValue(oobException))) {
                                stateB = (stateA + 0x3b) % 128;
                                candidate = decodeChars((char) (ViewConfiguration.getFadingEdgeLength() >> 16),
                                        0x20 - ((invokeIntFunction(0) + 0x14) >> 6),
                                        268 - signOf(AudioTrack.getMaxVolume())).intern();
                                if (!candidate.equals(readOobValue(oobException))) {
                                    candidate = decodeChars((char) (0x4040 - (invokeSecondIntGetter() >> 22)),
                                            View.MeasureSpec.getSize(0) + 0x12,
                                            0x12a - TextUtils.indexOf("", '0', 0)).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5008;
                                    }
                                    stateB = (stateA + 0x15) % 128;
                                    candidate = decodeChars((char) (0x26ce - View.getDefaultSize(0, 0)),
                                            ImageFormat.getBitsPerPixel(0) + 0x19,
                                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 0x13d).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5008;
                                    }
                                    candidate = decodeChars((char) TextUtils.getOffsetAfter("", 0),
                                            0x23 - ExpandableListView.getPackedPositionGroup(0L),
                                            Drawable.resolveOpacity(0, 0) + 0x155).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        stateA = (stateB + 0x1f) % 128;
                                        code = 5021;
                                        stateA = (stateB + 0x61) % 128;
                                        return code;
                                    }
                                    candidate = decodeChars((char) (ExpandableListView.getPackedPositionType(0L) + 0xe05),
                                            0x14 - View.MeasureSpec.makeMeasureSpec(0, 0),
                                            View.MeasureSpec.getMode(0) + 0x178).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    stateB = (stateA + 0x4f) % 128;
                                    candidate = decodeChars((char) (Long.compare(SystemClock.currentThreadTimeMillis(), -1L) - 1),
                                            0xad - PhoneNumberUtils.toaFromString(""),
                                            397 - Long.compare(SystemClock.currentThreadTimeMillis(), -1L)).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    stateA = (stateB + 7) % 128;
                                    candidate = decodeChars((char) signOf(TypedValue.complexToFraction(0, 0.0F, 0.0F)),
                                            0x1e - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L),
                                            (ViewConfiguration.getScrollBarSize() >> 8) + 0x1b8).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    step = stateA + 0xb;
                                    stateB = step % 128;
                                    if (step % 2 != 0) {
                                        candidate = decodeChars((char) (ViewConfiguration.getLongPressTimeout() >> 16),
                                                0x31 - Long.compare(invokeLongGetter(), 0L),
                                                471 + TextUtils.lastIndexOf("", '0')).intern();
                                    } else {
                                        candidate = decodeChars((char) (ViewConfiguration.getLongPressTimeout() + 65),
                                                113 << Long.compare(invokeLongGetter(), 0L),
                                                14772 >> TextUtils.lastIndexOf("", 'a')).intern();
                                    }
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    step = stateB + 0x6d;
                                    stateA = step % 128;
                                    if (step % 2 != 0) {
                                        candidate = decodeChars((char) (42906 >> TextUtils.lastIndexOf("", '\u000e', 0)),
                                                51 >>> Long.compare(SystemClock.elapsedRealtime(), 1L),
                                                ViewConfiguration.getMaximumFlingVelocity() % 99 + 0x932).intern();
                                    } else {
                                        candidate = decodeChars((char) (TextUtils.lastIndexOf("", '0', 0) + 0xa79a),
                                                0x31 - Long.compare(SystemClock.elapsedRealtime(), 0L),
                                                0x206 - (ViewConfiguration.getMaximumFlingVelocity() >> 16)).intern();
                                    }
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    candidate = decodeChars((char) ((KeyEvent.getMaxKeyCode() >> 16) + 0x22dd),
                                            0x27 - ((invokeIntFunction(0) + 0x14) >> 6),
                                            PhoneNumberUtils.toaFromString("") + 0x1b5).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    stateA = (stateB + 115) % 128;
                                    candidate = decodeChars((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                            0x2a - TextUtils.indexOf("", '0', 0, 0),
                                            (ViewConfiguration.getScrollBarSize() >> 8) + 0x25d).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    step = stateA + 69;
                                    stateB = step % 128;
                                    if (step % 2 == 0) {
                                        candidate = decodeChars(
                                                (char) (44621 - Long.compare(ExpandableListView.getPackedPositionForGroup(0), 1L)),
                                                119 / (invokeSecondIntGetter() << 110),
                                                24150 % (ViewConfiguration.getDoubleTapTimeout() / 103)).intern();
                                    } else {
                                        candidate = decodeChars(
                                                (char) (Long.compare(ExpandableListView.getPackedPositionForGroup(0), 0L) + 0xae4d),
                                                48 - (invokeSecondIntGetter() >> 22),
                                                (ViewConfiguration.getDoubleTapTimeout() >> 16) + 0x288).intern();
                                    }
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    stateA = (stateB + 0x27) % 128;
                                    candidate = decodeChars((char) (AndroidCharacter.getMirror('0') + 0x7c07),
                                            89 - signOf(AudioTrack.getMinVolume()),
                                            TextUtils.lastIndexOf("", '0', 0) + 0x2b9).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    stateB = (stateA + 0x69) % 128;
                                    candidate = decodeChars((char) TextUtils.indexOf("", "", 0, 0),
                                            AndroidCharacter.getEastAsianWidth('0') + 0x18,
                                            (ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 0x311).intern();
                                    if (candidate.equals(readOobValue(oobException))) {
                                        return 5022;
                                    }
                                    // Any match inside this block falls back to 5009.
                                    unmatched: {
                                        candidate = decodeChars((char) (Color.argb(0, 0, 0, 0) + 0x8491),
                                                21 + Color.red(0),
                                                TextUtils.indexOf("", '0') + 0x32e).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        stateA = (stateB + 1) % 128;
                                        candidate = decodeChars((char) View.MeasureSpec.makeMeasureSpec(0, 0),
                                                (ViewConfiguration.getTapTimeout() >> 16) + 17,
                                                0x343 - Long.compare(ViewConfiguration.getGlobalActionKeyTimeout(), 0L)).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        stateB = (stateA + 0x7b) % 128;
                                        candidate = decodeChars((char) ExpandableListView.getPackedPositionGroup(0L),
                                                0x1d - TextUtils.getCapsMode("", 0, 0),
                                                0x353 - signOf(AudioTrack.getMinVolume())).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        stateB = (stateA + 0x67) % 128;
                                        candidate = decodeChars((char) (ViewConfiguration.getScrollBarSize() >> 8),
                                                0x31 - (KeyEvent.getMaxKeyCode() >> 16),
                                                (ViewConfiguration.getTouchSlop() >> 8) + 0x370).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        stateB = (stateA + 39) % 128;
                                        candidate = decodeChars((char) (0x64d0 - View.MeasureSpec.getMode(0)),
                                                0x21 - signOf(TypedValue.complexToFloat(0)),
                                                0x3a1 - (ViewConfiguration.getTapTimeout() >> 16)).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        stateA = (stateB + 0x2d) % 128;
                                        candidate = decodeChars((char) (PhoneNumberUtils.toaFromString("") + 837),
                                                0x6d - AndroidCharacter.getMirror('0'),
                                                (ViewConfiguration.getScrollBarFadeDuration() >> 16) + 0x3c2).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        stateA = (stateB + 0x13) % 128;
                                        candidate = decodeChars((char) (ExpandableListView.getPackedPositionChild(0L) + 1),
                                                Color.alpha(0) + 0x2a,
                                                View.MeasureSpec.getMode(0) + 0x3ff).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            break unmatched;
                                        }
                                        candidate = decodeChars((char) Drawable.resolveOpacity(0, 0),
                                                signOf(TypedValue.complexToFloat(0)) + 0x10,
                                                (invokeIntGetter() >> 22) + 0x429).intern();
                                        if (candidate.equals(readOobValue(oobException))) {
                                            step = stateB + 0xb;
                                            stateA = step % 128;
                                            code = step % 2 != 0 ? 29010 : 5023;
                                            stateB = (stateA + 0xf) % 128;
                                            return code;
                                        }
                                        // Any match inside this block yields 5024.
                                        confirmed: {
                                            candidate = decodeChars(
                                                    (char) ((ViewConfiguration.getMaximumDrawingCacheSize() >> 24) + 0x2397),
                                                    21 - (ViewConfiguration.getMaximumDrawingCacheSize() >> 24),
                                                    0x439 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern();
                                            if (candidate.equals(readOobValue(oobException))) {
                                                break confirmed;
                                            }
                                            step = stateB + 0x4f;
                                            stateA = step % 128;
                                            if (step % 2 == 0) {
                                                candidate = decodeChars((char) (0xa7f4 - TextUtils.indexOf("", "", 0)),
                                                        signOf(AudioTrack.getMinVolume()) + 0x40,
                                                        View.MeasureSpec.getMode(0) + 0x44e).intern();
                                            } else {
                                                candidate = decodeChars((char) (42996 >> TextUtils.indexOf("", "", 0)),
                                                        26 % signOf(AudioTrack.getMinVolume()),
                                                        9731 << View.MeasureSpec.getMode(0)).intern();
                                            }
                                            if (candidate.equals(readOobValue(oobException))) {
                                                break confirmed;
                                            }
                                            step = stateB + 0x25;
                                            stateA = step % 128;
                                            if (step % 2 != 0) {
                                                candidate = decodeChars((char) (invokeStringFunction("") + 0xed89),
                                                        23 / (invokeSecondIntGetter() << 37),
                                                        18592 << View.getDefaultSize(1, 1)).intern();
                                            } else {
                                                candidate = decodeChars((char) (0xed89 - invokeStringFunction("")),
                                                        (invokeSecondIntGetter() >> 22) + 0xf,
                                                        1166 + View.getDefaultSize(0, 0)).intern();
                                            }
                                            if (!candidate.equals(readOobValue(oobException))) {
                                                return code;
                                            }
                                        }
                                        stateB = (stateA + 0x2f) % 128;
                                        return 5024;
                                    }
                                    stateA = (stateB + 0x69) % 128;
                                    return 5009;
                                }
                            }
                            code = 5020;
                            stateB = (stateA + 49) % 128;
                        }
                    }
                }
            }
            return code;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static String resolveMessage(Results.BaseResult baseResult, com.welrotec.idp.mobile.oob.a oobException,
                                         String errorMessage) {
        try {
            int step = stateA + 0x59;
            stateB = step % 128;
            checked: {
                if (step % 2 != 0) {
                    if (errorMessage == null) {
                        break checked;
                    }
                } else {
                    // Trap branch inserted by the obfuscator.
                    int trap = ((Object[]) null).length;
                    if (errorMessage == null) {
                        break checked;
                    }
                }
                stateA = (stateB + 0x77) % 128;
                return errorMessage;
            }
            String message;
            resolved: {
                if (oobException != null) {
                    stateB = (stateA + 0x29) % 128;
                    message = decodeChars((char) (0x7a85 - TextUtils.getOffsetBefore("", 0)),
                            0x35 - TextUtils.getOffsetBefore("", 0),
                            TextUtils.getOffsetBefore("", 0)).intern();
                    stateB = (stateA + 0x63) % 128;
                } else if (baseResult == null) {
                    message = decodeChars((char) (-TextUtils.lastIndexOf("", '0') - 1),
                            0x66 - AndroidCharacter.getMirror('0'),
                            PhoneNumberUtils.toaFromString("") + 0x44b).intern();
                    stateB = (stateA + 0x7d) % 128;
                } else {
                    step = stateA + 0x1b;
                    stateB = step % 128;
                    success: {
                        if (step % 2 != 0) {
                            if (baseResult.code != 0) {
                                break success;
                            }
                        } else {
                            int resultCode = baseResult.code;
                            // Trap branch inserted by the obfuscator.
                            int trap = 98 / 0;
                            if (resultCode != 0) {
                                break success;
                            }
                        }
                        step = stateA + 55;
                        stateB = step % 128;
                        String decoded;
                        if (step % 2 != 0) {
                            decoded = decodeChars((char) (ViewConfiguration.getPressedStateDuration() >> 16),
                                    2 - TextUtils.getTrimmedLength(""),
                                    1181 - (ViewConfiguration.getScrollDefaultDelay() >> 16));
                        } else {
                            decoded = decodeChars((char) (ViewConfiguration.getPressedStateDuration() >>> 54),
                                    2 >>> TextUtils.getTrimmedLength(""),
                                    ViewConfiguration.getScrollDefaultDelay() / 108 + 0x33f3);
                        }
                        message = decoded.intern();
                        break resolved;
                    }
                    message = decodeChars((char) (0x4702 - signOf(AudioTrack.getMinVolume())),
                            45 + signOf(AudioTrack.getMinVolume()),
                            1183 + (ViewConfiguration.getMaximumDrawingCacheSize() >> 24)).intern();
                    stateA = (stateB + 3) % 128;
                }
            }
            step = stateB + 0x49;
            stateA = step % 128;
            if (step % 2 == 0) {
                return message;
            }
            invokeObjectCheck();
            return message;
        } catch (Throwable t) {
            throw rethrow(t);
        }
    }

    private static String decodeTable(int offset, byte seed, int count) {
        int running = 10 - count * 3;
        int first = 103 - seed * 4;
        byte[] table = tableBytes;
        int index = offset * 2 + 4;
        byte[] out = new byte[running];
        decode: {
            int delta;
            int size;
            int written;
            if (table == null) {
                delta = index;
                size = running;
                written = 0;
            } else {
                written = 0;
                size = running;
                running = first;
                out[written] = (byte) running;
                if (++written == size) {
                    break decode;
                }
                delta = table[index];
            }
            while (true) {
                index++;
                running = running + -delta - 7;
                out[written] = (byte) running;
                if (++written == size) {
                    break;
                }
                delta = table[index];
            }
        }
        return new String(out, 0);
    }

    private static String decodeKeyed(short offset, byte seed, short count) {
        int index = 64 - count;
        byte[] bytes = configBytes;
        int first = seed + 97;
        int size = offset + 5;
        byte[] out = new byte[size];
        int running = size - 1;
        decode: {
            int delta;
            int written;
            int last;
            if (bytes == null) {
                delta = first;
                written = 0;
                last = running;
            } else {
                written = 0;
                out[written] = (byte) first;
                if (written == running) {
                    break decode;
                }
                written++;
                delta = bytes[index];
                last = running;
                running = first;
            }
            while (true) {
                index++;
                running = running + -delta - 2;
                out[written] = (byte) running;
                if (written == last) {
                    break;
                }
                written++;
                delta = bytes[index];
            }
        }
        return new String(out, 0);
    }

    // Loads the class whose name is encoded in configBytes.
    private static Class<?> resolveHiddenClass() throws ClassNotFoundException {
        byte first = (byte) -configBytes[78];
        byte second = configBytes[8];
        return Class.forName(decodeKeyed(first, second, (byte) (second | 0x28)));
    }

    private static int invokeIntGetter() throws Throwable {
        try {
            Class<?> target = resolveHiddenClass();
            byte first = configBytes[8];
            byte second = configBytes[15];
            return (Integer) target.getMethod(decodeKeyed(first, second, (byte) (second | 0x30)), (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    private static int invokeSecondIntGetter() throws Throwable {
        try {
            return (Integer) resolveHiddenClass()
                    .getMethod(decodeKeyed(configBytes[8], configBytes[15], configBytes[28]), (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    private static long invokeLongGetter() throws Throwable {
        try {
            Class<?> target = resolveHiddenClass();
            byte first = configBytes[15];
            byte second = configBytes[23];
            return (Long) target.getMethod(decodeKeyed(first, second, (byte) 56), (Class<?>[]) null)
                    .invoke(null, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    private static int invokeIntFunction(int argument) throws Throwable {
        try {
            Object[] arguments = {argument};
            return (Integer) resolveHiddenClass()
                    .getMethod(decodeKeyed(configBytes[15], configBytes[23], configBytes[8]), int.class)
                    .invoke(null, arguments);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    private static int invokeStringFunction(String argument) throws Throwable {
        try {
            Object[] arguments = {argument};
            return (Integer) resolveHiddenClass()
                    .getMethod(decodeKeyed(configBytes[25], configBytes[23], (byte) -configBytes[21]), String.class)
                    .invoke(null, arguments);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Trap call inserted by the obfuscator: invokes a method of Object without a receiver.
    private static void invokeObjectCheck() throws Throwable {
        try {
            byte[] bytes = configBytes;
            ((Integer) Object.class.getMethod(decodeKeyed(bytes[7], bytes[74], bytes[69]), (Class<?>[]) null)
                    .invoke(null, (Object[]) null)).intValue();
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    // Reads the value of the OOB error through its encoded getter name.
    private static Object readOobValue(com.welrotec.idp.mobile.oob.a oobException) throws Throwable {
        try {
            return com.welrotec.idp.mobile.oob.a.class.getMethod(decodeTable(0, (byte) 0, 0), (Class<?>[]) null)
                    .invoke(oobException, (Object[]) null);
        } catch (Throwable e) {
            Throwable cause = e.getCause();
            if (cause != null) {
                throw cause;
            }
            throw e;
        }
    }

    private static int signOf(float value) {
        return value > 0.0F ? 1 : value == 0.0F ? 0 : -1;
    }

    private static void getPayload() {
        configBytes = new byte[]{};
        configFlag = 66;
    }

    private static void initTableBytes() {
        tableBytes = new byte[]{};
        tableMask = 255;
    }

    // Throws any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
