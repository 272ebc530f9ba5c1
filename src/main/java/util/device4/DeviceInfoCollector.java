package util.device4;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.drawable.Drawable;
import android.media.AudioTrack;
import android.os.Build;
import android.os.SystemClock;
import android.provider.Settings;
import android.telephony.PhoneNumberUtils;
import android.telephony.TelephonyManager;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import com.thalesgroup.welrotec.securelog.SecureLogLevel;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import util.channel2.ErrorReporter;
import util.channel2.CryptoCipher;
import util.device2.DeviceIdReader;
import util.device2.CodecUtils;
import util.crypto4.IntMath;
import util.codec5.HexCodec;
import util.cipher3.CryptoUtils;

/**
 * Collects telephony and device identifiers into a buffer and records a
 * summary entry plus a secure log entry for every collected section.
 */
public class DeviceInfoCollector {

    /**
     * Table used to decode class and method names for reflective calls.
     */
    public static byte[] byteTable;
    /**
     * Base offset into the byte table.
     */
    public static int byteTableBase;
    /**
     * The character table used by the pair decoder.
     */
    private static char[] charTable;
    /**
     * The key used by the pair decoder.
     */
    private static char charKey;
    private static int tableOffset;
    private static int lengthOffset;
    private static int charOffset;
    private static byte[] byteDeltas;
    private static short[] shortDeltas;
    private static int opIndex;
    private static int stateIndex;
    /**
     * The TelephonyManager
     */
    private static final TelephonyManager cachedTelephony;
    /**
     * The log handle
     */
    private static int logHandle;
    private Context context = com.welrotec.idp.mobile.core.b.a();
    /**
     * The bytes of all collected identifiers.
     */
    private ByteArrayOutputStream buffer = new ByteArrayOutputStream();
    /**
     * One "tag-data:" entry per collected section.
     */
    private ByteArrayOutputStream summary = new ByteArrayOutputStream();
    private TelephonyManager telephony;

    static {
        byteTableBase = 0;
        initByteTable();
        opIndex = 0;
        stateIndex = 1;
        initCharTables();
        cachedTelephony = null;
        logHandle = 0;
        int st1 = stateIndex;
        int i1 = ((st1 | 0x3d) << 1) - ~-(~st1 & 0x3d | st1 & ~0x3d) - 1;
        opIndex = i1 % 128;
        if ((i1 % 2 != 0 ? 3 : 80) == 3) {
            try {
                int i2 = 79 / 0;
            } catch (Throwable t) {
                throw t;
            }
        }
    }

    public DeviceInfoCollector() {
        try {
            TelephonyManager cached = cachedTelephony;
            if (cached != null) {
                telephony = cached;
            } else {
                Context ctx = this.context;
                short s = (short) 147;
                byte[] table;
                int base;
                long longValue;
                try {
                    table = byteTable;
                    Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[118]));
                    base = byteTableBase;
                    longValue = (Long) cls.getMethod(decodeBytes((short) (base + 5), (byte) table[77], (byte) table[104]), null)
                            .invoke(null, null);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                int i1 = longValue < 0L ? -1 : longValue == 0L ? 0 : 1;
                int i2 = -View.MeasureSpec.getMode(0);
                int i3 = ~i2 & 0x39 | i2 & ~0x39;
                int i4 = -(-((i2 & 0x39) << 1));
                String serviceName = decodePairs((~i1 & 4 | i1 & ~4) + ((i1 & 4) << 1), (byte) (((i3 | i4) << 1) - (i4 ^ i3)),
                        "").intern();
                Object service;
                try {
                    Object[] args = {serviceName};
                    service = Class.forName(decodeBytes((short) 204, (byte) table[40], (byte) (table[125] - 1)))
                            .getMethod(decodeBytes((short) (base | 0x14), (byte) table[77], (byte) table[16]), String.class)
                            .invoke(ctx, args);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw t;
                }
                telephony = (TelephonyManager) service;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Deprecated
    public void collectDeviceId() throws IOException {
        try {
            int op1 = opIndex;
            int i1 = ((op1 ^ 9 | op1 & 9) << 1) - ~-(~op1 & 9 | op1 & ~9) - 1;
            stateIndex = i1 % 128;
            block1: {
                if ((i1 % 2 == 0 ? 8 : 97) != 8) {
                    if ((telephony != null ? 21 : 89) != 21) {
                        break block1;
                    }
                } else {
                    TelephonyManager tm = telephony;
                    int i2;
                    try {
                        ((DeviceInfoCollector) null).superHashCode();
                        i2 = tm != null ? 0 : 1;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (i2 != 0) {
                        break block1;
                    }
                }
                if (Build.VERSION.SDK_INT < 29) {
                    int size = this.buffer.size();
                    if ((Build.VERSION.SDK_INT < 26 ? 1 : 0) != 0) {
                        int op2 = opIndex;
                        int i2 = (op2 ^ 0x27) + ((op2 & 0x27) << 1);
                        stateIndex = i2 % 128;
                        int i3 = i2 % 2;
                        TelephonyManager tm = telephony;
                        short s = (short) 101;
                        byte[] table;
                        int i4;
                        try {
                            table = byteTable;
                            i4 = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]))
                                    .getMethod(decodeBytes((short) table[59], (byte) table[77], (byte) table[37]), null).invoke(tm, null)
                                    != null ? 1 : 0;
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        if (i4 == 1) {
                            int op3 = opIndex;
                            int i5 = (op3 ^ 0x7d) + ((op3 & 0x7d) << 1);
                            stateIndex = i5 % 128;
                            int i6 = i5 % 2;
                            ByteArrayOutputStream out = this.buffer;
                            TelephonyManager tm2 = telephony;
                            String value;
                            try {
                                value = (String) Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]))
                                        .getMethod(decodeBytes((short) table[59], (byte) table[77], (byte) table[37]), null)
                                        .invoke(tm2, null);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            out.write(value.getBytes());
                            int st1 = stateIndex;
                            int i7 = (st1 ^ 0x63 | st1 & 0x63) << 1;
                            int i8 = -(~st1 & 0x63 | st1 & ~0x63);
                            int i9 = ((i7 | i8) << 1) - (i8 ^ i7);
                            opIndex = i9 % 128;
                            int i10 = i9 % 2;
                        }
                    } else {
                        DeviceIdReader reader = new DeviceIdReader(telephony);
                        if ((reader.read() != null ? 1 : 0) != 0) {
                            int i2 = opIndex + 11;
                            stateIndex = i2 % 128;
                            int i3 = i2 % 2;
                            this.buffer.write(reader.read().getBytes());
                            int i4 = opIndex + 16 - 1;
                            stateIndex = i4 % 128;
                            int i5 = i4 % 2;
                        }
                    }
                    block2: {
                        String section;
                        int i2;
                        Exception failure;
                        try {
                            int packedPositionGroup = ExpandableListView.getPackedPositionGroup(0L);
                            int i3 = packedPositionGroup & ~0x2f;
                            int i4 = -(-(packedPositionGroup ^ 0xffffffd0 | i3));
                            int i5 = -(ViewConfiguration.getLongPressTimeout() >> 16);
                            int i6 = i5 & ~0x60;
                            int i7 = -(-TextUtils.getTrimmedLength(""));
                            char mirror = AndroidCharacter.getMirror('0');
                            int i8 = ViewConfiguration.getLongPressTimeout() >> 16;
                            int i9 = ~i8 & 0x155e1626 | 0xeaa1e9d9 & i8;
                            int i10 = -(-((0x155e1626 & i8) << 1));
                            section = recordSection(size,
                                    decodeDelta((i3 & i4) + (i4 | i3), (byte) (i6 + (i5 ^ 0xffffff9f | i6)),
                                    ((i7 ^ 0x34732ce7 | i7 & 0x34732ce7) << 1) - ~-(0x34732ce7 & ~i7 | i7 & 0xcb8cd318)
                                    - 1, (short) ((mirror & ~0x6e) + (mirror | 0xffffff91)), (i9 & i10) + (i10 | i9))
                                    .intern());
                            i2 = section != null ? 1 : 0;
                        } catch (Exception ex) {
                            failure = ex;
                            break block2;
                        }
                        if (i2 != 0) {
                            int op2 = opIndex;
                            int i3 = op2 & 0x6f;
                            int i4 = -(-(op2 | 0x6f));
                            int i5 = (i3 ^ i4) + ((i4 & i3) << 1);
                            stateIndex = i5 % 128;
                            int i6 = i5 % 2;
                            int i7;
                            try {
                                i7 = section.length() > 0 ? 1 : 0;
                            } catch (Exception ex) {
                                failure = ex;
                                break block2;
                            }
                            if (i7 != 0) {
                                int op3 = opIndex;
                                int i8 = op3 & 0x63;
                                int i9 = ((op3 ^ 0x63 | i8) << 1) - ~-((op3 | 0x63) & ~i8) - 1;
                                stateIndex = i9 % 128;
                                int i10 = i9 % 2;
                                try {
                                    int handle;
                                    String tag;
                                    SecureLogLevel level;
                                    if ((i10 == 0 ? 70 : 25) != 25) {
                                        handle = logHandle;
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        int i11 = -(scrollFriction > 1.0F ? 1 : scrollFriction == 1.0F ? 0 : -1);
                                        int i12 = i11 & 2;
                                        int i13 = (i11 | 2) & ~i12;
                                        int i14 = -(-(i12 << 1));
                                        int i15 = (i13 & i14) + (i13 | i14);
                                        short s2 = (short) 147;
                                        int intValue;
                                        try {
                                            byte[] table = byteTable;
                                            Class<?> cls = Class.forName(decodeBytes(s2, (byte) table[40], (byte) table[118]));
                                            byte b1 = (byte) table[26];
                                            intValue = (Integer) cls.getMethod(decodeBytes((short) 151, b1, (byte) b1), null)
                                                    .invoke(null, null);
                                        } catch (Throwable t) {
                                            Throwable cause = t.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw t;
                                        }
                                        int i16 = -((intValue ^ 0x34) + ((intValue & 0x34) << 1));
                                        int i17 = -((i16 | 0xffffffff) & ~(i16 & ~0));
                                        tag = decodePairs(i15, (byte) (((i17 | 0x2a) << 1) - (i17 ^ 0x2a) - 1),
                                                "").intern();
                                        level = SecureLogLevel.WARN;
                                    } else {
                                        handle = logHandle;
                                        float scrollFriction = ViewConfiguration.getScrollFriction();
                                        int i11 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                                        int i12 = -(~i11 & ~0 | i11 & 0);
                                        int i13 = (i12 ^ 5) + ((i12 & 5) << 1) - 0 - 1;
                                        short s2 = (short) 147;
                                        int intValue;
                                        try {
                                            byte[] table = byteTable;
                                            Class<?> cls = Class.forName(decodeBytes(s2, (byte) table[40], (byte) table[118]));
                                            byte b1 = (byte) table[26];
                                            intValue = (Integer) cls.getMethod(decodeBytes((short) 151, b1, (byte) b1), null)
                                                    .invoke(null, null);
                                        } catch (Throwable t) {
                                            Throwable cause = t.getCause();
                                            if (cause != null) {
                                                throw cause;
                                            }
                                            throw t;
                                        }
                                        int i14 = -(intValue >> 22);
                                        int i15 = -((i14 | 0xffffffff) & ~(i14 & ~0));
                                        tag = decodePairs(i13, (byte) ((i15 & 0x64) + (i15 | 0x64) - 0 - 1),
                                                "").intern();
                                        level = SecureLogLevel.WARN;
                                    }
                                    logHandle = ErrorReporter.log(handle, 1, tag, section, level);
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block2;
                                }
                                int op4 = opIndex;
                                int i11 = op4 & 7;
                                int i12 = i11 + (op4 ^ 7 | i11);
                                stateIndex = i12 % 128;
                                int i13 = i12 % 2;
                            }
                        }
                        int op2 = opIndex;
                        int i3 = op2 & 0x11;
                        int i4 = ((op2 ^ 0x11 | i3) << 1) - ((op2 | 0x11) & ~i3);
                        stateIndex = i4 % 128;
                        int i5 = i4 % 2;
                    }
                    int st1 = stateIndex;
                    int i2 = st1 & 0xf;
                    int i3 = i2 - ~-(-(st1 ^ 0xf | i2)) - 1;
                    opIndex = i3 % 128;
                    if ((i3 % 2 != 0 ? 26 : 79) != 26) {
                        return;
                    }
                    try {
                        int length = ((Object[]) null).length;
                        return;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
            int st1 = stateIndex;
            int i2 = (st1 ^ 0x61 | st1 & 0x61) << 1;
            int i3 = -(~st1 & 0x61 | st1 & ~0x61);
            int i4 = (i2 & i3) + (i3 | i2);
            opIndex = i4 % 128;
            int i5 = i4 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void collectMeid() throws IOException {
        try {
            int op1 = opIndex;
            int i1 = op1 & 0x59;
            int i2 = 1;
            int i3 = (op1 ^ 0x59 | i1) << 1;
            int i4 = -((op1 | 0x59) & ~i1);
            int i5 = ((i3 | i4) << 1) - (i4 ^ i3);
            stateIndex = i5 % 128;
            block1: {
                if ((i5 % 2 == 0 ? 0 : 1) != 1) {
                    TelephonyManager tm = telephony;
                    int i6;
                    try {
                        int length = ((Object[]) null).length;
                        i6 = tm != null ? 41 : 9;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (i6 == 9) {
                        break block1;
                    }
                } else if ((telephony != null ? 1 : 0) != 1) {
                    break block1;
                }
                if (Build.VERSION.SDK_INT < 29) {
                    int size = this.buffer.size();
                    block2: {
                        if ((Build.VERSION.SDK_INT >= 26 ? 1 : 0) == 1) {
                            int st1 = stateIndex;
                            int i6 = st1 & 0x5f;
                            int i7 = st1 ^ 0x5f | i6;
                            int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                            opIndex = i8 % 128;
                            if ((i8 % 2 != 0 ? 0 : 1) != 1) {
                                TelephonyManager tm = telephony;
                                short s = (short) 101;
                                Object value;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]));
                                    short methodIndex = (short) -table[142];
                                    byte b1 = (byte) table[77];
                                    value = cls.getMethod(decodeBytes(methodIndex, b1, (byte) b1), null).invoke(tm, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                int i9;
                                try {
                                    ((DeviceInfoCollector) null).superHashCode();
                                    i9 = value != null ? 1 : 0;
                                } catch (Throwable t) {
                                    throw t;
                                }
                                if (i9 == 0) {
                                    break block2;
                                }
                            } else {
                                TelephonyManager tm = telephony;
                                short s = (short) 101;
                                int i9;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]));
                                    short methodIndex = (short) -table[142];
                                    byte b1 = (byte) table[77];
                                    i9 = cls.getMethod(decodeBytes(methodIndex, b1, (byte) b1), null).invoke(tm, null) != null ? 0 : 1;
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                if (i9 == 1) {
                                    break block2;
                                }
                            }
                            int st2 = stateIndex;
                            int i9 = st2 & ~0x79 | ~st2 & 0x79;
                            int i10 = -(-((st2 & 0x79) << 1));
                            int i11 = ((i9 | i10) << 1) - (i10 ^ i9);
                            opIndex = i11 % 128;
                            int i12 = i11 % 2;
                            ByteArrayOutputStream out = this.buffer;
                            TelephonyManager tm = telephony;
                            short s = (short) 101;
                            String value;
                            try {
                                byte[] table = byteTable;
                                Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]));
                                short methodIndex = (short) -table[142];
                                byte b1 = (byte) table[77];
                                value = (String) cls.getMethod(decodeBytes(methodIndex, b1, (byte) b1), null).invoke(tm, null);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            out.write(value.getBytes());
                            int st3 = stateIndex;
                            int i13 = (st3 ^ 0x59) + ((st3 & 0x59) << 1);
                            opIndex = i13 % 128;
                            int i14 = i13 % 2;
                        }
                    }
                    block3: {
                        String section;
                        int i6;
                        Exception failure;
                        try {
                            int i7 = -View.getDefaultSize(0, 0);
                            int i8 = i7 & 2;
                            int i9 = -(-(i7 ^ 2 | i8));
                            long currentThreadTimeMillis = SystemClock.currentThreadTimeMillis();
                            int i10 = -(-(currentThreadTimeMillis < -1L ? -1 : currentThreadTimeMillis == -1L ? 0 : 1));
                            int i11 = -(~i10 & ~0 | i10 & 0);
                            int i12 = (i11 ^ 0x78) + ((i11 & 0x78) << 1);
                            section = recordSection(size,
                                    decodePairs(((i8 | i9) << 1) - (i9 ^ i8), (byte) ((i12 & ~0) + (i12 | 0xffffffff)), "")
                                    .intern());
                            i6 = section != null ? 32 : 71;
                        } catch (Exception ex) {
                            failure = ex;
                            break block3;
                        }
                        if (i6 == 32) {
                            int st1 = stateIndex;
                            int i7 = st1 & 0x31;
                            int i8 = i7 + (st1 ^ 0x31 | i7);
                            opIndex = i8 % 128;
                            int i9 = i8 % 2;
                            int i10;
                            try {
                                i10 = section.length() > 0 ? 1 : 0;
                            } catch (Exception ex) {
                                failure = ex;
                                break block3;
                            }
                            if (i10 != 0) {
                                int op2 = opIndex;
                                int i11 = (op2 ^ 0x53) - ~((op2 & 0x53) << 1) - 1;
                                stateIndex = i11 % 128;
                                int i12 = i11 % 2;
                                try {
                                    int handle = logHandle;
                                    int i13 = -(-TextUtils.indexOf("", '0'));
                                    long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                    int i14 = zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1;
                                    int i15 = i14 ^ 0x63;
                                    logHandle = ErrorReporter.log(handle, 2,
                                            decodePairs(5 - (~i13 & ~0 | i13 & 0) - 0 - 1,
                                            (byte) (((i14 & 0x63 | i15) << 1) - i15), "")
                                            .intern(), section, SecureLogLevel.WARN);
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block3;
                                }
                                int op3 = opIndex;
                                int i13 = op3 & 7;
                                int i14 = (op3 | 7) & ~i13;
                                int i15 = i13 << 1;
                                int i16 = (i14 & i15) + (i14 | i15);
                                stateIndex = i16 % 128;
                                int i17 = i16 % 2;
                            }
                        }
                        int op2 = opIndex;
                        int i7 = op2 & 0x75;
                        int i8 = i7 - ~-(-(op2 ^ 0x75 | i7)) - 1;
                        stateIndex = i8 % 128;
                        int i9 = i8 % 2;
                    }
                    int st1 = stateIndex;
                    int i6 = st1 & 0x55;
                    int i7 = (st1 | 0x55) & ~i6;
                    int i8 = -(-(i6 << 1));
                    int i9 = (i7 ^ i8) + ((i7 & i8) << 1);
                    opIndex = i9 % 128;
                    int i10 = i9 % 2;
                    return;
                }
            }
            int st1 = stateIndex;
            int i6 = st1 & 0x5d;
            int i7 = i6 - ~(st1 ^ 0x5d | i6) - 1;
            opIndex = i7 % 128;
            if ((i7 % 2 == 0 ? 0 : i2) != 0) {
                try {
                    ((DeviceInfoCollector) null).superHashCode();
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    /**
     * Decodes a string from the delta tables; the first character is derived
     * from {@code first}, the following ones from the deltas.
     */
    private static String decodeDelta(int length, byte mask, int start, short delta, int first) {
        StringBuilder builder = new StringBuilder();
        int lenOffset = lengthOffset;
        int count = length + lenOffset;
        int index = 1;
        int fromTable;
        if (count == -1) {
            int i7 = stateIndex + 3;
            opIndex = i7 % 128;
            int i8 = i7 % 2;
            fromTable = 1;
        } else {
            fromTable = 0;
        }
        if (fromTable != 0) {
            byte[] deltas = byteDeltas;
            if ((deltas != null ? 0 : 1) != 1) {
                int i7 = opIndex + 119;
                stateIndex = i7 % 128;
                int i8 = i7 % 2;
                count = (byte) (deltas[tableOffset + start] + lenOffset);
            } else {
                count = (short) (shortDeltas[tableOffset + start] + lenOffset);
            }
        }
        if (count > 0) {
            int i7 = start + count - 2 + tableOffset;
            int i8;
            if (fromTable != 0) {
                int st1 = stateIndex;
                int i9 = st1 + 5;
                opIndex = i9 % 128;
                int i10 = i9 % 2;
                int i11 = st1 + 19;
                opIndex = i11 % 128;
                int i12 = i11 % 2;
                i8 = 1;
            } else {
                i8 = 0;
            }
            int pos = i7 + i8;
            char c = (char) (first + charOffset);
            builder.append(c);
            for (; index < count; index++) {
                byte[] deltas = byteDeltas;
                int next;
                short step;
                if ((deltas != null ? 0 : 59) != 0) {
                    short[] shorts = shortDeltas;
                    next = pos - 1;
                    step = (short) (shorts[pos] + delta);
                } else {
                    next = pos - 1;
                    step = (byte) (deltas[pos] + delta);
                }
                c += step ^ mask;
                pos = next;
                builder.append(c);
            }
        }
        return builder.toString();
    }

    /**
     * Decodes a string two characters at a time using the character table.
     */
    private static String decodePairs(int length, byte shift, String s) {
        Object source = s;
        if (s != null) {
            int i2 = opIndex + 67;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            source = s.toCharArray();
        }
        char[] input = (char[]) source;
        char[] chars = charTable;
        char key = charKey;
        char[] output = new char[length];
        if ((length % 2 != 0 ? 29 : 54) == 29) {
            int i2 = opIndex + 57;
            stateIndex = i2 % 128;
            if ((i2 % 2 == 0 ? 70 : 26) != 70) {
                length--;
                output[length] = (char) (input[length] - shift);
            } else {
                length += 28;
                output[length] = (char) (input[length] * shift);
            }
        }
        int i2 = 0;
        if ((length <= 1 ? 0 : 1) != 0) {
            int i3 = opIndex + 23;
            stateIndex = i3 % 128;
            int i4 = i3 % 2;
            for (; (i2 < length ? 47 : 93) == 47; i2 += 2) {
                char first = input[i2];
                int i5 = i2 + 1;
                char second = input[i5];
                if (first == second) {
                    output[i2] = (char) (first - shift);
                    output[i5] = (char) (second - shift);
                } else {
                    int row1 = IntMath.rowOf(first, key);
                    int col1 = IntMath.columnOf(first, key);
                    int row2 = IntMath.rowOf(second, key);
                    int col2 = IntMath.columnOf(second, key);
                    if (col1 == col2) {
                        int shifted1 = IntMath.shift(row1, key);
                        int shifted2 = IntMath.shift(row2, key);
                        int idx1 = IntMath.indexOf(shifted1, col1, key);
                        int idx2 = IntMath.indexOf(shifted2, col2, key);
                        output[i2] = chars[idx1];
                        output[i5] = chars[idx2];
                        int i6 = opIndex + 63;
                        stateIndex = i6 % 128;
                        int i7 = i6 % 2;
                    } else if (row1 == row2) {
                        int i6 = opIndex + 89;
                        stateIndex = i6 % 128;
                        int i7 = i6 % 2;
                        int shifted1 = IntMath.shift(col1, key);
                        int shifted2 = IntMath.shift(col2, key);
                        int idx1 = IntMath.indexOf(row1, shifted1, key);
                        int idx2 = IntMath.indexOf(row2, shifted2, key);
                        output[i2] = chars[idx1];
                        output[i5] = chars[idx2];
                    } else {
                        int idx1 = IntMath.indexOf(row1, col2, key);
                        int idx2 = IntMath.indexOf(row2, col1, key);
                        output[i2] = chars[idx1];
                        output[i5] = chars[idx2];
                    }
                }
            }
        }
        return new String(output);
    }

    public void collectSecondaryMeid() throws IOException {
        try {
            int st1 = stateIndex;
            int i1 = (st1 ^ 0xa) + ((st1 & 0xa) << 1) - 1;
            opIndex = i1 % 128;
            int i2 = i1 % 2 != 0 ? 61 : 82;
            int i3 = 80;
            block1: {
                if (i2 != 82) {
                    TelephonyManager tm = telephony;
                    int i4;
                    try {
                        ((DeviceInfoCollector) null).superHashCode();
                        i4 = tm != null ? 73 : 37;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (i4 == 37) {
                        break block1;
                    }
                } else if ((telephony != null ? 80 : 26) != 80) {
                    break block1;
                }
                if (Build.VERSION.SDK_INT < 29) {
                    int size = buffer.size();
                    int i4 = Build.VERSION.SDK_INT >= 26 ? 67 : 94;
                    int i5 = 77;
                    block2: {
                        if (i4 == 67) {
                            int st2 = stateIndex;
                            int i6 = (st2 & 0x5d) + (st2 | 0x5d);
                            opIndex = i6 % 128;
                            int i7 = i6 % 2 != 0 ? 4 : i3;
                            int i8 = 43;
                            String current;
                            String meid;
                            String meid1;
                            if (i7 != 4) {
                                TelephonyManager tm = telephony;
                                short s1 = (short) 101;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s1, (byte) table[40], (byte) table[190]));
                                    short s2 = (short) -table[142];
                                    byte b1 = (byte) table[77];
                                    current = (String) cls.getMethod(decodeBytes(s2, b1, (byte) b1), null).invoke(tm, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                meid = telephony.getMeid(0);
                                meid1 = telephony.getMeid(1);
                                if ((current != null ? 43 : 5) != 43) {
                                    break block2;
                                }
                            } else {
                                TelephonyManager tm = telephony;
                                short s1 = (short) 101;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s1, (byte) table[40], (byte) table[190]));
                                    short s2 = (short) -table[142];
                                    byte b1 = (byte) table[77];
                                    current = (String) cls.getMethod(decodeBytes(s2, b1, (byte) b1), null).invoke(tm, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                meid = telephony.getMeid(0);
                                meid1 = telephony.getMeid(1);
                                if ((current != null ? 0 : 1) == 1) {
                                    break block2;
                                }
                            }
                            int op1 = opIndex;
                            int i9 = (op1 & 0x1d) + (0x1d | op1);
                            stateIndex = i9 % 128;
                            int i10 = i9 % 2;
                            // write the MEID of the slot that is not already the current one
                            if ((!current.equalsIgnoreCase(meid) ? 99 : i8) != 99) {
                                int i11 = opIndex + 101 - 1;
                                int i12 = (i11 & ~0) + (i11 | 0xffffffff);
                                stateIndex = i12 % 128;
                                if ((i12 % 2 == 0 ? 0 : 1) != 1) {
                                    int i13;
                                    try {
                                        ((DeviceInfoCollector) null).superHashCode();
                                        i13 = meid1 != null ? 1 : 0;
                                    } catch (Throwable t) {
                                        throw t;
                                    }
                                    if (i13 != 1) {
                                        break block2;
                                    }
                                } else if ((meid1 != null ? 1 : 0) == 0) {
                                    break block2;
                                }
                                int st3 = stateIndex;
                                int i13 = ((st3 | 0x28) << 1) - (st3 ^ 0x28);
                                int i14 = (i13 & ~0) + (i13 | 0xffffffff);
                                opIndex = i14 % 128;
                                int i15 = i14 % 2;
                                buffer.write(meid1.getBytes());
                                int i16 = opIndex + 114 - 1;
                                stateIndex = i16 % 128;
                                int i17 = i16 % 2;
                            } else if ((current.equalsIgnoreCase(meid1) ? 0 : 1) != 1) {
                                int st3 = stateIndex;
                                int i11 = (st3 & ~9 | ~st3 & 9) - ~((st3 & 9) << 1) - 1;
                                opIndex = i11 % 128;
                                if ((i11 % 2 != 0 ? 27 : 92) != 27) {
                                    if ((meid != null ? 0 : 1) == 1) {
                                        break block2;
                                    }
                                } else {
                                    int i12;
                                    try {
                                        int length = ((Object[]) null).length;
                                        i12 = meid != null ? 55 : 83;
                                    } catch (Throwable t) {
                                        throw t;
                                    }
                                    if (i12 != 55) {
                                        break block2;
                                    }
                                }
                                buffer.write(meid.getBytes());
                                int st4 = stateIndex;
                                int i12 = (st4 & ~0x3f | ~st4 & 0x3f) + ((st4 & 0x3f) << 1);
                                opIndex = i12 % 128;
                                int i13 = i12 % 2;
                            }
                        }
                    }
                    block3: {
                        block4: {
                            block5: {
                                String section;
                                Exception failure;
                                try {
                                    int i6 = -(-(ViewConfiguration.getLongPressTimeout() >> 16));
                                    int i7 = -((i6 | 0xffffffff) & ~(i6 & ~0));
                                    int i8 = ((i7 | 2) << 1) - (i7 ^ 2);
                                    int i9 = -TextUtils.indexOf("", "", 0, 0);
                                    section = recordSection(size,
                                            decodePairs((i8 & ~0) + (i8 | 0xffffffff), (byte) ((i9 ^ 0x38) + ((i9 & 0x38) << 1)),
                                            "").intern());
                                    if ((section == null ? 70 : i5) == 70) {
                                        break block4;
                                    }
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block5;
                                }
                                int i6 = stateIndex + 121;
                                opIndex = i6 % 128;
                                int i7 = i6 % 2;
                                try {
                                    if ((section.length() > 0 ? 23 : 25) == 25) {
                                        break block4;
                                    }
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block5;
                                }
                                int st2 = stateIndex;
                                int i8 = st2 & 0x11;
                                int i9 = ((st2 | 0x11) & ~i8) - ~(i8 << 1) - 1;
                                opIndex = i9 % 128;
                                int newHandle;
                                if ((i9 % 2 != 0 ? 0 : 1) != 1) {
                                    try {
                                        newHandle = ErrorReporter.log(logHandle, 2,
                                                decodePairs(5 >>> (ViewConfiguration.getTapTimeout() >>> 54),
                                                (byte) (114 >>> Drawable.resolveOpacity(0, 1)),
                                                "").intern(), section, SecureLogLevel.WARN);
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break block5;
                                    }
                                } else {
                                    try {
                                        int handle = logHandle;
                                        int i10 = -(ViewConfiguration.getTapTimeout() >> 16);
                                        int i11 = -Drawable.resolveOpacity(0, 0);
                                        int i12 = i11 & 0x64;
                                        newHandle = ErrorReporter.log(handle, 4,
                                                decodePairs((~i10 & 4 | i10 & ~4) + ((i10 & 4) << 1),
                                                (byte) (((i11 | 0x64) & ~i12) - ~(i12 << 1) - 1),
                                                "").intern(), section, SecureLogLevel.WARN);
                                    } catch (Exception ex) {
                                        failure = ex;
                                        break block5;
                                    }
                                }
                                try {
                                    logHandle = newHandle;
                                    break block4;
                                } catch (Exception ex) {
                                    failure = ex;
                                }
                            }
                            break block3;
                        }
                        int op1 = opIndex;
                        int i6 = op1 & 0x1b;
                        int i7 = -(-(op1 ^ 0x1b | i6));
                        int i8 = (i6 & i7) + (i7 | i6);
                        stateIndex = i8 % 128;
                        int i9 = i8 % 2;
                    }
                    int st2 = stateIndex;
                    int i6 = (st2 ^ 0x31 | st2 & 0x31) << 1;
                    int i7 = -(~st2 & 0x31 | st2 & ~0x31);
                    int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                    opIndex = i8 % 128;
                    int i9 = i8 % 2;
                    return;
                }
            }
            int i4 = stateIndex + 51 - 1;
            int i5 = ~i4 + ((i4 & ~0) << 1);
            opIndex = i5 % 128;
            int i6 = i5 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void collectImei() throws IOException {
        try {
            int op1 = opIndex;
            int i1 = (op1 ^ 0x14) + ((op1 & 0x14) << 1);
            int i2 = ((i1 | 0xffffffff) << 1) - ~i1;
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            if ((telephony != null ? 32 : 36) == 32) {
                op1 += 13;
                int i4 = op1 - 1;
                int i5 = ~i4 + ((i4 & ~0) << 1);
                stateIndex = i5 % 128;
                if ((i5 % 2 == 0 ? 62 : 72) != 72 ? Build.VERSION.SDK_INT < 65 : Build.VERSION.SDK_INT < 29) {
                    int size = this.buffer.size();
                    block1: {
                        if ((Build.VERSION.SDK_INT >= 26 ? 0 : 1) != 1) {
                            int st1 = stateIndex;
                            int i6 = st1 & 0x35;
                            int i7 = i6 - ~-(-(st1 ^ 0x35 | i6)) - 1;
                            opIndex = i7 % 128;
                            if ((i7 % 2 != 0 ? 11 : 9) != 9) {
                                TelephonyManager tm = telephony;
                                short s = (short) 101;
                                Object value;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]));
                                    short s1 = (short) table[26];
                                    byte b1 = (byte) table[77];
                                    value = cls.getMethod(decodeBytes(s1, b1, (byte) b1), null).invoke(tm, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                int i8;
                                try {
                                    int i9 = 46 / 0;
                                    i8 = value != null ? 62 : 69;
                                } catch (Throwable t) {
                                    throw t;
                                }
                                if (i8 == 69) {
                                    break block1;
                                }
                            } else {
                                TelephonyManager tm = telephony;
                                short s = (short) 101;
                                int i8;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]));
                                    short s1 = (short) table[26];
                                    byte b1 = (byte) table[77];
                                    i8 = cls.getMethod(decodeBytes(s1, b1, (byte) b1), null).invoke(tm, null) != null ? 87 : 75;
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                if (i8 == 75) {
                                    break block1;
                                }
                            }
                            int i8 = stateIndex + 41 - 1;
                            int i9 = (i8 & ~0) + (i8 | 0xffffffff);
                            opIndex = i9 % 128;
                            int i10 = i9 % 2;
                            ByteArrayOutputStream out = this.buffer;
                            TelephonyManager tm = telephony;
                            short s = (short) 101;
                            String imei;
                            try {
                                byte[] table = byteTable;
                                Class<?> cls = Class.forName(decodeBytes(s, (byte) table[40], (byte) table[190]));
                                short s2 = (short) table[26];
                                byte b1 = (byte) table[77];
                                imei = (String) cls.getMethod(decodeBytes(s2, b1, (byte) b1), null).invoke(tm, null);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            out.write(imei.getBytes());
                            int st2 = stateIndex;
                            int i11 = st2 & 0xb;
                            int i12 = i11 + (st2 ^ 0xb | i11);
                            opIndex = i12 % 128;
                            int i13 = i12 % 2;
                        }
                    }
                    short s = (short) 147;
                    long longValue;
                    Exception failure;
                    try {
                        byte[] table = byteTable;
                        longValue = (Long) Class.forName(decodeBytes(s, (byte) table[40], (byte) table[118]))
                                .getMethod(decodeBytes((short) (byteTableBase + 5), (byte) table[77], (byte) table[104]), null).invoke(null, null);
                    } catch (Throwable t) {
                        try {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        } catch (Exception ex) {
                            failure = ex;
                            int i6 = stateIndex + 1;
                            opIndex = i6 % 128;
                            int i7 = i6 % 2;
                            return;
                        }
                    }
                    String section;
                    int i6;
                    try {
                        int i7 = -(longValue < 0L ? -1 : longValue == 0L ? 0 : 1);
                        int i8 = ~i7 & ~0x2e | i7 & 0x2e;
                        int i9 = -(-((i7 & ~0x2e) << 1));
                        int i10 = -(-PhoneNumberUtils.toaFromString(""));
                        int i11 = ~i10 & ~0x78 | i10 & 0x78;
                        int i12 = (i10 & ~0x78) << 1;
                        int i13 = -PhoneNumberUtils.toaFromString("");
                        int i14 = -View.MeasureSpec.makeMeasureSpec(0, 0);
                        int i15 = -(-TextUtils.getOffsetAfter("", 0));
                        section = recordSection(size,
                                decodeDelta((i8 ^ i9) + ((i9 & i8) << 1), (byte) ((i11 & i12) + (i12 | i11)),
                                (i13 ^ 0x34732d69) + ((0x34732d69 & i13) << 1),
                                (short) (-110 - ~-(~i14 & ~0 | i14 & 0) - 1 - 1),
                                (i15 & 0x155e162b) + (i15 | 0x155e162b)).intern());
                        i6 = section != null ? 0 : 1;
                    } catch (Exception ex) {
                        failure = ex;
                        int i7 = stateIndex + 1;
                        opIndex = i7 % 128;
                        int i8 = i7 % 2;
                        return;
                    }
                    if (i6 == 0) {
                        int op2 = opIndex;
                        int i7 = op2 & 7;
                        int i8 = -(-(op2 ^ 7 | i7));
                        int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                        stateIndex = i9 % 128;
                        int i10 = i9 % 2;
                        int i11;
                        try {
                            i11 = section.length() > 0 ? 65 : 41;
                        } catch (Exception ex) {
                            failure = ex;
                            int i12 = stateIndex + 1;
                            opIndex = i12 % 128;
                            int i13 = i12 % 2;
                            return;
                        }
                        if (i11 == 65) {
                            int i12 = stateIndex + 67;
                            opIndex = i12 % 128;
                            int i13 = i12 % 2;
                            try {
                                int handle = logHandle;
                                int i14 = -(-(ViewConfiguration.getWindowTouchSlop() >> 8));
                                int i15 = ~i14 & 4 | i14 & ~4;
                                int i16 = (i14 & 4) << 1;
                                int i17 = -View.resolveSize(0, 0);
                                int i18 = i17 & 0x64;
                                logHandle = ErrorReporter.log(handle, 8,
                                        decodePairs((i15 ^ i16) + ((i16 & i15) << 1), (byte) (i18 + (i17 ^ 0x64 | i18)),
                                        "").intern(), section, SecureLogLevel.WARN);
                            } catch (Exception ex) {
                                failure = ex;
                                int i14 = stateIndex + 1;
                                opIndex = i14 % 128;
                                int i15 = i14 % 2;
                                return;
                            }
                            int st1 = stateIndex;
                            int i14 = (st1 ^ 0x4e) + ((st1 & 0x4e) << 1) - 1;
                            opIndex = i14 % 128;
                            int i15 = i14 % 2;
                        }
                    }
                    int op2 = opIndex;
                    int i7 = (op2 & 0x79) + (op2 | 0x79);
                    stateIndex = i7 % 128;
                    int i8 = i7 % 2;
                    int i9 = stateIndex + 1;
                    opIndex = i9 % 128;
                    int i10 = i9 % 2;
                    return;
                }
            }
            int i4 = stateIndex + 100 - 1;
            opIndex = i4 % 128;
            if ((i4 % 2 != 0 ? 0 : 1) != 1) {
                try {
                    int i5 = 52 / 0;
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void collectSecondaryImei() throws IOException {
        try {
            int i1 = stateIndex + 87 - 1 - 0 - 1;
            opIndex = i1 % 128;
            block1: {
                if ((i1 % 2 != 0 ? 1 : 0) != 1) {
                    if ((telephony != null ? 42 : 55) != 42) {
                        break block1;
                    }
                } else {
                    TelephonyManager tm = telephony;
                    int i2;
                    try {
                        int length = ((Object[]) null).length;
                        i2 = tm != null ? 1 : 0;
                    } catch (Throwable t) {
                        throw t;
                    }
                    if (i2 != 1) {
                        break block1;
                    }
                }
                if (Build.VERSION.SDK_INT < 29) {
                    int size = buffer.size();
                    block2: {
                        if ((Build.VERSION.SDK_INT >= 26 ? 1 : 0) != 0) {
                            int op1 = opIndex;
                            int i2 = (op1 & 0x27) + (op1 | 0x27);
                            stateIndex = i2 % 128;
                            String current;
                            String imei;
                            String imei1;
                            if ((i2 % 2 == 0 ? 94 : 31) != 94) {
                                TelephonyManager tm = telephony;
                                short s1 = (short) 101;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s1, (byte) table[40], (byte) table[190]));
                                    short s2 = (short) table[26];
                                    byte b1 = (byte) table[77];
                                    current = (String) cls.getMethod(decodeBytes(s2, b1, (byte) b1), null).invoke(tm, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                imei = telephony.getImei(0);
                                imei1 = telephony.getImei(1);
                                if ((current != null ? 44 : 88) != 44) {
                                    break block2;
                                }
                            } else {
                                TelephonyManager tm = telephony;
                                short s1 = (short) 101;
                                try {
                                    byte[] table = byteTable;
                                    Class<?> cls = Class.forName(decodeBytes(s1, (byte) table[40], (byte) table[190]));
                                    short s2 = (short) table[26];
                                    byte b1 = (byte) table[77];
                                    current = (String) cls.getMethod(decodeBytes(s2, b1, (byte) b1), null).invoke(tm, null);
                                } catch (Throwable t) {
                                    Throwable cause = t.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw t;
                                }
                                imei = telephony.getImei(0);
                                imei1 = telephony.getImei(1);
                                if ((current != null ? 1 : 0) == 0) {
                                    break block2;
                                }
                            }
                            int op2 = opIndex;
                            int i3 = op2 & 0x73;
                            int i4 = (op2 | 0x73) & ~i3;
                            int i5 = i3 << 1;
                            int i6 = (i4 ^ i5) + ((i4 & i5) << 1);
                            stateIndex = i6 % 128;
                            // write the IMEI of the slot that is not already the current one
                            block3: {
                                if ((i6 % 2 == 0 ? 0 : 1) != 1) {
                                    boolean matchesFirst = current.equalsIgnoreCase(imei);
                                    int i7;
                                    try {
                                        ((DeviceInfoCollector) null).superHashCode();
                                        i7 = matchesFirst ? 0 : 1;
                                    } catch (Throwable t) {
                                        throw t;
                                    }
                                    if (i7 != 1) {
                                        break block3;
                                    }
                                } else if ((current.equalsIgnoreCase(imei) ? 29 : 49) == 29) {
                                    break block3;
                                }
                                if ((current.equalsIgnoreCase(imei1) ? 28 : 46) != 46) {
                                    int st1 = stateIndex;
                                    int i7 = st1 & 0x57;
                                    int i8 = st1 ^ 0x57 | i7;
                                    int i9 = ((i7 | i8) << 1) - (i7 ^ i8);
                                    opIndex = i9 % 128;
                                    int i10 = i9 % 2;
                                    if ((imei != null ? 80 : 87) == 80) {
                                        st1 += 80;
                                        int i11 = ((st1 | 0xffffffff) << 1) - ~st1;
                                        opIndex = i11 % 128;
                                        int i12 = i11 % 2;
                                        buffer.write(imei.getBytes());
                                        int i13 = stateIndex + 36 - 1;
                                        opIndex = i13 % 128;
                                        int i14 = i13 % 2;
                                    }
                                }
                                break block2;
                            }
                            if ((imei1 != null ? 52 : 60) != 60) {
                                int op3 = opIndex;
                                int i7 = op3 & ~0x41 | ~op3 & 0x41;
                                int i8 = (op3 & 0x41) << 1;
                                int i9 = (i7 ^ i8) + ((i8 & i7) << 1);
                                stateIndex = i9 % 128;
                                if ((i9 % 2 == 0 ? 41 : 43) != 41) {
                                    buffer.write(imei1.getBytes());
                                } else {
                                    buffer.write(imei1.getBytes());
                                    try {
                                        int length = ((Object[]) null).length;
                                    } catch (Throwable t) {
                                        throw t;
                                    }
                                }
                                int i10 = opIndex + 106 - 1;
                                stateIndex = i10 % 128;
                                int i11 = i10 % 2;
                            }
                        }
                    }
                    block4: {
                        String section;
                        int i2;
                        Exception failure;
                        try {
                            int i3 = -~-TextUtils.indexOf("", "", 0);
                            int i4 = (i3 & ~0x2f) + (i3 | 0xffffffd0);
                            int i5 = (i4 & ~0) + (i4 | 0xffffffff);
                            int bitsPerPixel = ImageFormat.getBitsPerPixel(0);
                            float complexToFloat = TypedValue.complexToFloat(0);
                            int i6 = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
                            int i7 = i6 & 0x34732ce9;
                            int i8 = (i6 ^ 0x34732ce9 | i7) << 1;
                            int i9 = -((0x34732ce9 | i6) & ~i7);
                            int i10 = -(-(ViewConfiguration.getMinimumFlingVelocity() >> 16));
                            int i11 = ~i10 & 0x21 | i10 & ~0x21;
                            int i12 = (i10 & 0x21) << 1;
                            int i13 = -View.resolveSize(0, 0);
                            int i14 = i13 & 0x155e162b;
                            int i15 = (i13 ^ 0x155e162b | i14) << 1;
                            int i16 = -((0x155e162b | i13) & ~i14);
                            section = recordSection(size,
                                    decodeDelta(i5,
                                    (byte) (((bitsPerPixel ^ 0x15 | bitsPerPixel & 0x15) << 1)
                                    - ~-(bitsPerPixel & ~0x15 | ~bitsPerPixel & 0x15) - 1),
                                    ((i8 | i9) << 1) - (i9 ^ i8), (short) ((i11 & i12) + (i12 | i11)),
                                    (i15 ^ i16) + ((i16 & i15) << 1)).intern());
                            i2 = section != null ? 1 : 0;
                        } catch (Exception ex) {
                            failure = ex;
                            break block4;
                        }
                        if (i2 == 1) {
                            int op1 = opIndex;
                            int i3 = op1 & 0x77;
                            int i4 = ((op1 | 0x77) & ~i3) + (i3 << 1);
                            stateIndex = i4 % 128;
                            int i5 = i4 % 2;
                            int i6;
                            try {
                                i6 = section.length() > 0 ? 1 : 0;
                            } catch (Exception ex) {
                                failure = ex;
                                break block4;
                            }
                            if (i6 != 0) {
                                int i7 = opIndex + 5 - 1;
                                int i8 = ~i7 + ((i7 & ~0) << 1);
                                stateIndex = i8 % 128;
                                int i9 = i8 % 2;
                                try {
                                    int handle = logHandle;
                                    int i10 = -(-TextUtils.indexOf("", ""));
                                    int i11 = i10 & 4;
                                    long packedPositionForChild = ExpandableListView.getPackedPositionForChild(0, 0);
                                    logHandle = ErrorReporter.log(handle, 16,
                                            decodePairs(((i10 | 4) & ~i11) + (i11 << 1),
                                            (byte) (101 - ~-~-(-(packedPositionForChild < 0L ? -1
                                            : packedPositionForChild == 0L ? 0 : 1)) - 1 - 1),
                                            "").intern(), section, SecureLogLevel.WARN);
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block4;
                                }
                                int op2 = opIndex;
                                int i10 = op2 & ~0x67 | ~op2 & 0x67;
                                int i11 = (op2 & 0x67) << 1;
                                int i12 = (i10 ^ i11) + ((i11 & i10) << 1);
                                stateIndex = i12 % 128;
                                int i13 = i12 % 2;
                            }
                        }
                        int st1 = stateIndex;
                        int i3 = st1 | 0x17;
                        int i4 = i3 << 1;
                        int i5 = -(~(st1 & 0x17) & i3);
                        int i6 = ((i4 | i5) << 1) - (i5 ^ i4);
                        opIndex = i6 % 128;
                        int i7 = i6 % 2;
                    }
                    int i2 = stateIndex + 10 - 1;
                    opIndex = i2 % 128;
                    if ((i2 % 2 != 0 ? 1 : 0) != 1) {
                        return;
                    }
                    try {
                        int i3 = 47 / 0;
                        return;
                    } catch (Throwable t) {
                        throw t;
                    }
                }
            }
            int op1 = opIndex;
            int i2 = ((op1 | 3) << 1) - (op1 ^ 3);
            stateIndex = i2 % 128;
            if ((i2 % 2 == 0 ? 65 : 57) != 65) {
                return;
            }
            try {
                int i3 = 60 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    @Deprecated
    public void collectSubscriberId() throws IOException {
        try {
            int st1 = stateIndex;
            int i1 = st1 & 0x19;
            int i2 = ~i1 & (st1 | 0x19);
            int i3 = -(-(i1 << 1));
            int i4 = (i2 & i3) + (i3 | i2);
            opIndex = i4 % 128;
            int i5 = i4 % 2;
            if ((telephony != null ? 68 : 38) != 38) {
                int i6 = st1 & 0x1b;
                int i7 = -(-(st1 ^ 0x1b | i6));
                int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
                opIndex = i8 % 128;
                if ((i8 % 2 != 0 ? 41 : 9) != 9 ? Build.VERSION.SDK_INT < 14 : Build.VERSION.SDK_INT < 29) {
                    int size = buffer.size();
                    String subscriberId = telephony.getSubscriberId();
                    if ((subscriberId != null ? 44 : 28) == 44) {
                        int st2 = stateIndex;
                        int i9 = (st2 ^ 0x23 | st2 & 0x23) << 1;
                        int i10 = -(0x23 & ~st2 | st2 & ~0x23);
                        int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
                        opIndex = i11 % 128;
                        if ((i11 % 2 != 0 ? 0 : 1) != 0) {
                            buffer.write(subscriberId.getBytes());
                        } else {
                            buffer.write(subscriberId.getBytes());
                            try {
                                int length = ((Object[]) null).length;
                            } catch (Throwable t) {
                                throw t;
                            }
                        }
                        int op1 = opIndex;
                        int i12 = op1 & 7;
                        int i13 = i12 + (op1 ^ 7 | i12);
                        stateIndex = i13 % 128;
                        int i14 = i13 % 2;
                    }
                    block1: {
                        String section;
                        int i9;
                        Exception failure;
                        try {
                            int i10 = ViewConfiguration.getWindowTouchSlop() >> 8;
                            int i11 = i10 & 2;
                            int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                            int i12 = 28 - ~-(~packedPositionChild & ~0 | packedPositionChild & 0) - 1;
                            section = recordSection(size,
                                    decodePairs(((i10 ^ 2 | i11) << 1) - ((i10 | 2) & ~i11),
                                    (byte) ((i12 & ~0) + (i12 | 0xffffffff)), "").intern());
                            i9 = section != null ? 93 : 34;
                        } catch (Exception ex) {
                            failure = ex;
                            break block1;
                        }
                        if (i9 == 93) {
                            int op1 = opIndex;
                            int i10 = ((op1 | 0x3c) << 1) - (op1 ^ 0x3c);
                            int i11 = ((i10 | 0xffffffff) << 1) - ~i10;
                            stateIndex = i11 % 128;
                            int i12 = i11 % 2;
                            int i13;
                            try {
                                i13 = section.length() > 0 ? 49 : 85;
                            } catch (Exception ex) {
                                failure = ex;
                                break block1;
                            }
                            if (i13 == 49) {
                                int op2 = opIndex;
                                int i14 = (op2 & ~0xd | ~op2 & 0xd) - ~-(-((op2 & 0xd) << 1)) - 1;
                                stateIndex = i14 % 128;
                                int i15 = i14 % 2;
                                try {
                                    int handle = logHandle;
                                    short s1 = (short) 147;
                                    int intValue;
                                    try {
                                        byte[] table = byteTable;
                                        Class<?> cls = Class.forName(decodeBytes(s1, (byte) table[40], (byte) table[118]));
                                        short s2 = (short) table[27];
                                        byte b1 = (byte) table[26];
                                        intValue = (Integer) cls.getMethod(decodeBytes(s2, b1, (byte) b1), null).invoke(null, null);
                                    } catch (Throwable t) {
                                        Throwable cause = t.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw t;
                                    }
                                    long uptimeMillis = SystemClock.uptimeMillis();
                                    logHandle = ErrorReporter.log(handle, 32,
                                            decodePairs(4 - ~(intValue >> 22) - 1,
                                            (byte) (101 - (uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1)),
                                            "").intern(), section, SecureLogLevel.WARN);
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block1;
                                }
                                int st2 = stateIndex;
                                int i16 = st2 & ~1 | ~st2 & 1;
                                int i17 = (st2 & 1) << 1;
                                int i18 = (i16 ^ i17) + ((i17 & i16) << 1);
                                opIndex = i18 % 128;
                                int i19 = i18 % 2;
                            }
                        }
                        int op1 = opIndex;
                        int i10 = op1 & 0x45;
                        int i11 = ((op1 | 0x45) & ~i10) + (i10 << 1);
                        stateIndex = i11 % 128;
                        int i12 = i11 % 2;
                    }
                    int st2 = stateIndex;
                    int i9 = st2 ^ 0x79;
                    int i10 = (st2 & 0x79) << 1;
                    int i11 = (i9 & i10) + (i10 | i9);
                    opIndex = i11 % 128;
                    int i12 = i11 % 2;
                    return;
                }
            }
            int op1 = opIndex;
            int i6 = op1 & 0x23;
            int i7 = ((op1 | 0x23) & ~i6) + (i6 << 1);
            stateIndex = i7 % 128;
            if ((i7 % 2 == 0 ? 87 : 10) != 10) {
                try {
                    int length = ((Object[]) null).length;
                    return;
                } catch (Throwable t) {
                    throw t;
                }
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void collectSecureSetting() throws IOException {
        try {
            int op1 = opIndex;
            int i1 = op1 & 0x29;
            int i2 = ((op1 | 0x29) & ~i1) + (i1 << 1);
            stateIndex = i2 % 128;
            int i3 = i2 % 2;
            Context ctx = this.context;
            short s = (short) 204;
            ContentResolver resolver;
            try {
                byte[] table = byteTable;
                resolver = (ContentResolver) Class.forName(decodeBytes(s, (byte) table[40], (byte) (table[125] - 1)))
                        .getMethod(decodeBytes((short) 118, (byte) table[77], (byte) table[118]), null).invoke(ctx, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            long uptimeMillis = SystemClock.uptimeMillis();
            int i4 = uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1;
            int i5 = i4 & 9;
            int i6 = (i4 | 9) & ~i5;
            int i7 = -(-(i5 << 1));
            String string = Settings.Secure.getString(resolver,
                    decodePairs((i6 & i7) + (i6 | i7), (byte) (62 - ~-(-(ViewConfiguration.getMaximumFlingVelocity() >> 16)) - 1),
                    "").intern());
            int size = buffer.size();
            if ((string != null ? 22 : 33) == 22) {
                int op2 = opIndex;
                int i8 = op2 & 0x31;
                int i9 = i8 + (op2 ^ 0x31 | i8);
                stateIndex = i9 % 128;
                int i10 = i9 % 2;
                buffer.write(string.getBytes());
                int st1 = stateIndex;
                int i11 = st1 & 0x7d;
                int i12 = ((st1 | 0x7d) & ~i11) + (i11 << 1);
                opIndex = i12 % 128;
                int i13 = i12 % 2;
            }
            block1: {
                String section;
                int i8;
                Exception failure;
                try {
                    int i9 = -(-Color.red(0));
                    int i10 = -((i9 | 0xffffffff) & ~(i9 & ~0));
                    int i11 = (i10 ^ 2) + ((i10 & 2) << 1);
                    int i12 = -(-TextUtils.indexOf("", "", 0));
                    int i13 = i12 & 0x23;
                    int i14 = -(-(i12 ^ 0x23 | i13));
                    section = recordSection(size,
                            decodePairs(~i11 + ((i11 & ~0) << 1), (byte) ((i13 & i14) + (i14 | i13)), "").intern());
                    i8 = section != null ? 24 : 5;
                } catch (Exception ex) {
                    failure = ex;
                    break block1;
                }
                if (i8 == 24) {
                    int op2 = opIndex;
                    int i9 = ((op2 | 0x75) << 1) - ~-(op2 ^ 0x75) - 1;
                    stateIndex = i9 % 128;
                    int i10 = i9 % 2;
                    int i11;
                    try {
                        i11 = section.length() > 0 ? 23 : 75;
                    } catch (Exception ex) {
                        failure = ex;
                        break block1;
                    }
                    if (i11 == 23) {
                        int i12 = opIndex + 98 - 0 - 1;
                        stateIndex = i12 % 128;
                        int i13 = i12 % 2;
                        try {
                            int newHandle;
                            if ((i13 == 0 ? 1 : 0) != 0) {
                                int handle = logHandle;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                newHandle = ErrorReporter.log(handle, 103,
                                        decodePairs(5 % (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1),
                                        (byte) (TextUtils.lastIndexOf("", '*', 0, 1) * 122), "")
                                        .intern(), section, SecureLogLevel.WARN);
                            } else {
                                int handle = logHandle;
                                long zoomControlsTimeout = ViewConfiguration.getZoomControlsTimeout();
                                int i14 = (zoomControlsTimeout < 0L ? -1 : zoomControlsTimeout == 0L ? 0 : 1) + 3;
                                int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                                int i15 = lastIndexOf ^ 0x65;
                                int i16 = (lastIndexOf & 0x65 | i15) << 1;
                                int i17 = -i15;
                                newHandle = ErrorReporter.log(handle, 64,
                                        decodePairs(i14, (byte) ((i16 ^ i17) + ((i16 & i17) << 1)), "")
                                        .intern(), section, SecureLogLevel.WARN);
                            }
                            logHandle = newHandle;
                        } catch (Exception ex) {
                            failure = ex;
                            break block1;
                        }
                        int op3 = opIndex;
                        int i14 = (op3 | 0x41) << 1;
                        int i15 = -(~op3 & 0x41 | op3 & ~0x41);
                        int i16 = ((i14 | i15) << 1) - (i15 ^ i14);
                        stateIndex = i16 % 128;
                        int i17 = i16 % 2;
                    }
                }
                int st1 = stateIndex;
                int i9 = st1 & 0x67;
                int i10 = ((st1 | 0x67) & ~i9) + (i9 << 1);
                opIndex = i10 % 128;
                int i11 = i10 % 2;
            }
            int st1 = stateIndex;
            int i8 = (st1 & ~0x55 | ~st1 & 0x55) + ((st1 & 0x55) << 1);
            opIndex = i8 % 128;
            int i9 = i8 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public String computeDeviceHash() {
        try {
            StringBuilder builder = new StringBuilder();
            Context ctx = this.context;
            short s = (short) 204;
            String name;
            try {
                byte[] table = byteTable;
                name = (String) Class.forName(decodeBytes(s, (byte) table[40], (byte) (table[125] - 1)))
                        .getMethod(decodeBytes((short) table[118], (byte) table[77], (byte) table[116]), null).invoke(ctx, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            StringBuilder builder1 = builder.append(name).append(Build.MODEL);
            int i1 = -58 - ~-~-(-AndroidCharacter.getMirror('0')) - 1 - 1;
            float minVolume = AudioTrack.getMinVolume();
            int i2 = -(-(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1));
            int i3 = -(~i2 & ~0 | i2 & 0);
            int i4 = 879963370 - ~-~(ViewConfiguration.getEdgeSlop() >> 16) - 1;
            int indexOf = TextUtils.indexOf("", "", 0);
            int i5 = -35 - ~-(~indexOf & ~0 | indexOf & 0) - 1;
            int i6 = -(ViewConfiguration.getJumpTapTimeout() >> 16);
            String input = builder1.append(decodeDelta(i1, (byte) (((i3 | 0xffffffe2) << 1) - (i3 ^ 0xffffffe2) - 1),
                    ~i4 + ((i4 & ~0) << 1), (short) (~i5 + ((i5 & ~0) << 1)),
                    (~i6 & 0x155e1619 | 0xeaa1e9e6 & i6) - ~((0x155e1619 & i6) << 1) - 1).intern()).toString();
            byte[] digest = null;
            block1: {
                try {
                    int i7 = (ViewConfiguration.getScrollDefaultDelay() >> 16) + 5;
                    int packedPositionChild = ExpandableListView.getPackedPositionChild(0L);
                    byte[] bytes = input.getBytes(decodePairs(i7,
                            (byte) ((packedPositionChild ^ 0x3c) + ((packedPositionChild & 0x3c) << 1)),
                            "").intern());
                    int i8 = ViewConfiguration.getTouchSlop() >> 8;
                    int i9 = -(~i8 & ~0 | i8 & 0);
                    int i10 = -(-AndroidCharacter.getEastAsianWidth('0'));
                    int i11 = ~i10 & ~0xe | i10 & 0xe;
                    int i12 = -(-((i10 & ~0xe) << 1));
                    float maxVolume = AudioTrack.getMaxVolume();
                    int i13 = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                    int i14 = -(~i13 & ~0 | i13 & 0);
                    int i15 = (i14 ^ 0x34732d12) + ((i14 & 0x34732d12) << 1);
                    int i16 = -(-View.resolveSize(0, 0));
                    int lastIndexOf = TextUtils.lastIndexOf("", '0', 0, 0);
                    int i17 = lastIndexOf ^ 0x155e1636;
                    int i18 = -(-((lastIndexOf & 0x155e1636) << 1));
                    digest = CryptoUtils.digest(decodeDelta(((i9 | 0xffffffd5) << 1) - (i9 ^ 0xffffffd5) - 0 - 1,
                            (byte) ((i11 ^ i12) + ((i12 & i11) << 1)), ~i15 + ((i15 & ~0) << 1),
                            (short) (((i16 | 0x35) << 1) - (i16 ^ 0x35)), (i17 & i18) + (i18 | i17)).intern(), bytes, 0,
                            bytes.length);
                } catch (UnsupportedEncodingException ex) {
                    break block1;
                }
                int st1 = stateIndex;
                int i7 = (st1 | 0x45) << 1;
                int i8 = -(~st1 & 0x45 | st1 & ~0x45);
                int i9 = (i7 & i8) + (i8 | i7);
                opIndex = i9 % 128;
                int i10 = i9 % 2;
            }
            String hex = HexCodec.encode(digest);
            int st1 = stateIndex;
            int i7 = (st1 & 0xe) + (st1 | 0xe);
            int i8 = ~i7 + ((i7 & ~0) << 1);
            opIndex = i8 % 128;
            if ((i8 % 2 != 0 ? 6 : 61) != 6) {
                return hex;
            }
            try {
                int length = ((Object[]) null).length;
                return hex;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public void collectEncryptedFingerprint() throws IOException {
        try {
            int op1 = opIndex;
            int i1 = (op1 | 0x3b) << 1;
            int i2 = -(op1 ^ 0x3b);
            int i3 = (i1 & i2) + (i2 | i1);
            stateIndex = i3 % 128;
            int i4 = i3 % 2;
            String hash = computeDeviceHash();
            CryptoCipher cipher = CryptoCipher.INSTANCE;
            Context ctx = this.context;
            short s1 = (short) 204;
            byte[] table;
            Object target;
            try {
                table = byteTable;
                target = Class.forName(decodeBytes(s1, (byte) table[40], (byte) (table[125] - 1)))
                        .getMethod(decodeBytes((short) -table[18], (byte) table[77], (byte) table[37]), null).invoke(ctx, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            String text;
            try {
                text = (String) Class.forName(decodeBytes((short) table[211], (byte) table[2], (byte) table[52]))
                        .getMethod(decodeBytes((short) 58, (byte) table[77], (byte) table[33]), null).invoke(target, null);
            } catch (Throwable t) {
                Throwable cause = t.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw t;
            }
            byte[] encrypted = cipher.encrypt(text, hash);
            int size = buffer.size();
            buffer.write(encrypted);
            block1: {
                block2: {
                    String section;
                    Exception failure;
                    try {
                        int argb = Color.argb(0, 0, 0, 0);
                        float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
                        int i5 = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
                        int i6 = i5 & 0x24;
                        int i7 = -(-(i5 ^ 0x24 | i6));
                        section = recordSection(size,
                                decodePairs((argb & 2) - ~(argb | 2) - 1, (byte) (((i6 | i7) << 1) - (i7 ^ i6)), "").intern());
                        if ((section != null ? 1 : 0) != 1) {
                            break block2;
                        }
                    } catch (Exception ex) {
                        failure = ex;
                        break block1;
                    }
                    int op2 = opIndex;
                    int i5 = ((op2 ^ 0x37 | op2 & 0x37) << 1) - (~op2 & 0x37 | op2 & ~0x37);
                    stateIndex = i5 % 128;
                    int i6 = i5 % 2;
                    block3: {
                        int length;
                        try {
                            if ((i6 == 0 ? 1 : 0) == 0) {
                                if ((section.length() > 0 ? 28 : 82) != 82) {
                                    break block3;
                                }
                                break block2;
                            }
                            length = section.length();
                        } catch (Exception ex) {
                            failure = ex;
                            break block1;
                        }
                        int i7;
                        try {
                            try {
                                int i8 = 74 / 0;
                                i7 = length > 0 ? 0 : 1;
                            } catch (Exception ex) {
                                failure = ex;
                                break block1;
                            }
                        } catch (Throwable t) {
                            throw t;
                        }
                        if (i7 == 1) {
                            break block2;
                        }
                    }
                    try {
                        int handle = logHandle;
                        short s4 = (short) 147;
                        int intValue;
                        try {
                            Class<?> cls = Class.forName(decodeBytes(s4, (byte) table[40], (byte) table[118]));
                            short s5 = (short) table[27];
                            byte b1 = (byte) table[26];
                            intValue = (Integer) cls.getMethod(decodeBytes(s5, b1, (byte) b1), null).invoke(null, null);
                        } catch (Throwable t) {
                            Throwable cause = t.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw t;
                        }
                        int i7 = intValue >> 22;
                        int i8 = i7 ^ 4;
                        int i9 = -(-((i7 & 4) << 1));
                        int trimmedLength = TextUtils.getTrimmedLength("");
                        logHandle = ErrorReporter.log(handle, 128,
                                decodePairs((i8 ^ i9) + ((i9 & i8) << 1),
                                (byte) (100 - ((trimmedLength | 0xffffffff) & ~(trimmedLength & ~0)) - 1),
                                "").intern(), section, SecureLogLevel.WARN);
                    } catch (Exception ex) {
                        failure = ex;
                        break block1;
                    }
                    int op3 = opIndex;
                    int i7 = op3 ^ 0x3f;
                    int i8 = ((op3 & 0x3f | i7) << 1) - i7;
                    stateIndex = i8 % 128;
                    int i9 = i8 % 2;
                }
                int op2 = opIndex;
                int i5 = op2 & 0x59;
                int i6 = (op2 ^ 0x59 | i5) << 1;
                int i7 = -((op2 | 0x59) & ~i5);
                int i8 = (i6 ^ i7) + ((i7 & i6) << 1);
                stateIndex = i8 % 128;
                int i9 = i8 % 2;
            }
            int op2 = opIndex;
            int i5 = op2 & 0x71;
            int i6 = (op2 ^ 0x71 | i5) << 1;
            int i7 = -((op2 | 0x71) & ~i5);
            int i8 = ((i6 | i7) << 1) - (i7 ^ i6);
            stateIndex = i8 % 128;
            if ((i8 % 2 == 0 ? 39 : 47) != 39) {
                return;
            }
            try {
                int i9 = 66 / 0;
                return;
            } catch (Throwable t) {
                throw t;
            }
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    void collectBuildInfo() {
        int size = buffer.size();
        new SavingsGoalCardConfiguration().writeTo(buffer);
        block1: {
            block2: {
                block3: {
                    String section;
                    Exception failure;
                    try {
                        int i1 = 1 - ~-TextUtils.indexOf("", '0', 0);
                        int i2 = -(-TextUtils.getOffsetAfter("", 0));
                        int i3 = i2 & 0x48;
                        int i4 = (i2 | 0x48) & ~i3;
                        int i5 = -(-(i3 << 1));
                        section = recordSection(size, decodePairs(~i1 + ((i1 & ~0) << 1), (byte) ((i4 & i5) + (i4 | i5)), "").intern());
                        if ((section != null ? 1 : 0) != 1) {
                            break block2;
                        }
                    } catch (Exception ex) {
                        failure = ex;
                        break block3;
                    }
                    int st1 = stateIndex;
                    int i1 = (st1 & 0xf) + (st1 | 0xf);
                    opIndex = i1 % 128;
                    int i2 = i1 % 2;
                    try {
                        if ((section.length() > 0 ? 1 : 0) != 1) {
                            break block2;
                        }
                    } catch (Exception ex) {
                        failure = ex;
                        break block3;
                    }
                    int i3 = opIndex + 115;
                    stateIndex = i3 % 128;
                    int i4 = i3 % 2;
                    try {
                        int newHandle;
                        if ((i4 == 0 ? 0 : 1) != 1) {
                            newHandle = ErrorReporter.log(logHandle, 24540,
                                    decodePairs(3 - ~-Drawable.resolveOpacity(1, 1) - 1,
                                    (byte) (57 << TextUtils.lastIndexOf("", 'p', 1)), "")
                                    .intern(), section, SecureLogLevel.WARN);
                        } else {
                            int handle = logHandle;
                            int i5 = -Drawable.resolveOpacity(0, 0);
                            int i6 = -((i5 | 0xffffffff) & ~(i5 & ~0));
                            int i7 = (i6 & 4) + (i6 | 4);
                            int i8 = 101 - ~-(-TextUtils.lastIndexOf("", '0', 0));
                            newHandle = ErrorReporter.log(handle, 256,
                                    decodePairs(~i7 + ((i7 & ~0) << 1), (byte) (~i8 + ((i8 & ~0) << 1)),
                                    "").intern(), section, SecureLogLevel.WARN);
                        }
                        logHandle = newHandle;
                        break block2;
                    } catch (Exception ex) {
                        failure = ex;
                    }
                }
                break block1;
            }
            int st1 = stateIndex;
            int i1 = st1 & 0x1f;
            int i2 = st1 ^ 0x1f | i1;
            int i3 = (i1 ^ i2) + ((i2 & i1) << 1);
            opIndex = i3 % 128;
            int i4 = i3 % 2;
        }
        int op1 = opIndex;
        int i1 = op1 & 0x3b;
        int i2 = op1 | 0x3b;
        int i3 = ((i1 | i2) << 1) - (i2 ^ i1);
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    public void addData(byte[] bytes) throws IOException {
        try {
            int op1 = opIndex;
            int i1 = (op1 ^ 0x51) + ((op1 & 0x51) << 1);
            stateIndex = i1 % 128;
            int i2 = i1 % 2;
            block1: {
                if ((bytes != null ? 0 : 1) == 0) {
                    op1 += 117;
                    int i3 = op1 - 1;
                    int i4 = (i3 & ~0) + (i3 | 0xffffffff);
                    stateIndex = i4 % 128;
                    int size;
                    block2: {
                        byte[] byteArray;
                        Throwable failure;
                        if ((i4 % 2 == 0 ? 68 : 63) != 63) {
                            size = buffer.size();
                            byteArray = (byte[]) bytes.clone();
                            try {
                                buffer.write(byteArray);
                            } catch (Throwable t) {
                                failure = t;
                                CodecUtils.wipe(byteArray);
                                throw failure;
                            }
                            CodecUtils.wipe(byteArray);
                            try {
                                int i5 = 13 / 0;
                                break block2;
                            } catch (Throwable t) {
                                throw t;
                            }
                        }
                        size = buffer.size();
                        byteArray = (byte[]) bytes.clone();
                        try {
                            buffer.write(byteArray);
                        } catch (Throwable t) {
                            failure = t;
                            CodecUtils.wipe(byteArray);
                            throw failure;
                        }
                        CodecUtils.wipe(byteArray);
                    }
                    int op2 = opIndex;
                    int i5 = op2 + 17;
                    stateIndex = i5 % 128;
                    int i6 = i5 % 2;
                    int i7 = ((op2 | 0x61) << 1) - (op2 ^ 0x61);
                    stateIndex = i7 % 128;
                    int i8 = i7 % 2;
                    block3: {
                        String section;
                        Exception failure;
                        try {
                            int i9 = -ExpandableListView.getPackedPositionChild(0L);
                            int i10 = -~(ViewConfiguration.getMinimumFlingVelocity() >> 16);
                            int i11 = ((i10 | 0x74) << 1) - (i10 ^ 0x74);
                            int i12 = -(-Color.green(0));
                            float maxVolume = AudioTrack.getMaxVolume();
                            int i13 = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
                            int i14 = (i13 | 0x4b) << 1;
                            int i15 = -(i13 & ~0x4b | ~i13 & 0x4b);
                            int indexOf = TextUtils.indexOf("", "", 0);
                            int i16 = indexOf & 0x155e1625;
                            int i17 = 0x155e1625 ^ indexOf | i16;
                            section = recordSection(size,
                                    decodeDelta((i9 & ~0x30) + (i9 | 0xffffffcf), (byte) (~i11 + ((i11 & ~0) << 1)),
                                    879963415 - (~i12 & ~0 | i12 & 0) - 0 - 1,
                                    (short) ((i14 ^ i15) + ((i15 & i14) << 1)), (i16 ^ i17) + ((i17 & i16) << 1))
                                    .intern());
                            if ((section != null ? 1 : 0) == 0) {
                                break block3;
                            }
                        } catch (Exception ex) {
                            failure = ex;
                            break block1;
                        }
                        int st1 = stateIndex;
                        int i9 = ((st1 | 0x5a) << 1) - (st1 ^ 0x5a) - 1;
                        opIndex = i9 % 128;
                        int i10 = i9 % 2;
                        block4: {
                            int length;
                            try {
                                int i11 = 35;
                                if ((i10 != 0 ? 54 : 35) == 35) {
                                    if ((section.length() <= 0 ? 2 : i11) != 2) {
                                        break block4;
                                    }
                                    break block3;
                                }
                                length = section.length();
                            } catch (Exception ex) {
                                failure = ex;
                                break block1;
                            }
                            int i11;
                            try {
                                try {
                                    int length1 = ((Object[]) null).length;
                                    i11 = length > 0 ? 80 : 14;
                                } catch (Exception ex) {
                                    failure = ex;
                                    break block1;
                                }
                            } catch (Throwable t) {
                                throw t;
                            }
                            if (i11 == 14) {
                                break block3;
                            }
                        }
                        try {
                            int handle = logHandle;
                            float scrollFriction = ViewConfiguration.getScrollFriction();
                            int i11 = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
                            int i12 = ((i11 | 5) << 1) - (i11 ^ 5);
                            int intValue;
                            try {
                                Object[] args = {""};
                                byte[] table = byteTable;
                                intValue = (Integer) Class.forName(decodeBytes((short) 147, (byte) table[40], (byte) table[118]))
                                        .getMethod(decodeBytes((short) (byteTableBase & 0x3cf), (byte) table[77], (byte) table[14]), String.class)
                                        .invoke(null, args);
                            } catch (Throwable t) {
                                Throwable cause = t.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw t;
                            }
                            int i13 = -(-intValue);
                            int i14 = i13 & 0x65;
                            int i15 = -(-(i13 ^ 0x65 | i14));
                            logHandle = ErrorReporter.log(handle, 512,
                                    decodePairs(i12, (byte) ((i14 & i15) + (i15 | i14)), "").intern(), section,
                                    SecureLogLevel.WARN);
                        } catch (Exception ex) {
                            failure = ex;
                            break block1;
                        }
                        int op3 = opIndex;
                        int i11 = op3 & ~0x59 | ~op3 & 0x59;
                        int i12 = -(-((op3 & 0x59) << 1));
                        int i13 = (i11 & i12) + (i12 | i11);
                        stateIndex = i13 % 128;
                        int i14 = i13 % 2;
                    }
                    int op3 = opIndex;
                    int i9 = op3 & 0x5d;
                    int i10 = op3 ^ 0x5d | i9;
                    int i11 = (i9 ^ i10) + ((i10 & i9) << 1);
                    stateIndex = i11 % 128;
                    int i12 = i11 % 2;
                }
            }
            int st1 = stateIndex;
            int i3 = ((st1 | 0x5a) << 1) - (st1 ^ 0x5a);
            int i4 = (i3 & ~0) + (i3 | 0xffffffff);
            opIndex = i4 % 128;
            int i5 = i4 % 2;
        } catch (Throwable undeclared) {
            throw rethrow(undeclared);
        }
    }

    public byte[] getCollectedData() {
        int i1 = stateIndex + 127 - 1 - 1;
        opIndex = i1 % 128;
        int i2 = i1 % 2;
        if ((buffer.size() == 0 ? 1 : 0) != 0) {
            int st1 = stateIndex;
            int i3 = st1 & 5;
            int i4 = i3 + (st1 ^ 5 | i3);
            int i5 = i4 % 128;
            opIndex = i5;
            int i6 = i4 % 2;
            byte[] result = new byte[0];
            int i7 = (i5 ^ 9 | i5 & 9) << 1;
            int i8 = -(~i5 & 9 | i5 & ~9);
            int i9 = (i7 & i8) + (i8 | i7);
            stateIndex = i9 % 128;
            if ((i9 % 2 == 0 ? 50 : 6) != 6) {
                try {
                    ((DeviceInfoCollector) null).superHashCode();
                    return result;
                } catch (Throwable t) {
                    throw t;
                }
            }
            return result;
        }
        byte[] result = buffer.toByteArray();
        int st1 = stateIndex;
        int i3 = st1 & 0x33;
        int i4 = i3 + (st1 ^ 0x33 | i3);
        opIndex = i4 % 128;
        if ((i4 % 2 != 0 ? 0 : 1) != 1) {
            try {
                int i5 = 57 / 0;
                return result;
            } catch (Throwable t) {
                throw t;
            }
        }
        return result;
    }

    public void reset() {
        buffer = new ByteArrayOutputStream();
        summary = new ByteArrayOutputStream();
        int op1 = opIndex;
        int i1 = op1 & ~0x67 | ~op1 & 0x67;
        int i2 = -(-((op1 & 0x67) << 1));
        int i3 = (i1 & i2) + (i2 | i1);
        stateIndex = i3 % 128;
        int i4 = i3 % 2;
    }

    /**
     * Builds "tag-data" for the bytes written to the buffer since {@code start}
     * and appends it, followed by ':', to the summary.
     */
    private String recordSection(int start, String tag) {
        byte[] signature = buffer.toByteArray();
        StringBuilder builder = new StringBuilder();
        int length = signature.length;
        int i2 = -start;
        int count = (length & i2) + (length | i2);
        block1: {
            if (count <= 0) {
                int i4 = stateIndex + 96 - 1;
                opIndex = i4 % 128;
                int i5 = i4 % 2;
            } else {
                builder.append(tag);
                builder.append('-');
                builder.append(ErrorReporter.encode(signature, start, count));
                try {
                    this.summary.write(builder.toString().getBytes());
                    this.summary.write(':');
                } catch (Exception ex) {
                    break block1;
                }
                int op1 = opIndex;
                int i4 = op1 & 0x1d;
                int i5 = (op1 | 0x1d) & ~i4;
                int i6 = -(-(i4 << 1));
                int i7 = ((i5 | i6) << 1) - (i5 ^ i6);
                stateIndex = i7 % 128;
                int i8 = i7 % 2;
            }
        }
        CodecUtils.clear(signature);
        String info = builder.toString();
        int i4 = stateIndex + 83 - 1 - 1;
        opIndex = i4 % 128;
        if ((i4 % 2 != 0 ? 94 : 90) != 94) {
            return info;
        }
        try {
            int length1 = ((Object[]) null).length;
            return info;
        } catch (Throwable t) {
            throw t;
        }
    }

    public byte[] getSummary() {
        int i1 = stateIndex + 13;
        opIndex = i1 % 128;
        byte[] signature;
        if ((i1 % 2 != 0 ? 53 : 67) != 67) {
            signature = summary.toByteArray();
            try {
                int length = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        } else {
            signature = summary.toByteArray();
        }
        int op1 = opIndex;
        int i2 = op1 & 0x77;
        int i3 = -(-(op1 ^ 0x77 | i2));
        int i4 = ((i2 | i3) << 1) - (i3 ^ i2);
        stateIndex = i4 % 128;
        int i5 = i4 % 2;
        return signature;
    }

    /**
     * Decodes a name from the byte table, used for reflective lookups.
     */
    private static String decodeBytes(int offset, byte seed, int length) {
        byte[] table = byteTable;
        int size = length + 5;
        int value = 109 - seed * 3;
        int index = 208 - offset;
        byte[] bs = new byte[size];
        int last = size - 1;
        int pos;
        if (table == null) {
            value = index + last - 2;
            index++;
            pos = 0;
        } else {
            pos = 0;
        }
        while (true) {
            bs[pos] = (byte) value;
            if (pos == last) {
                return new String(bs, 0);
            }
            pos++;
            byte step = table[index];
            index++;
            value = value + step - 2;
        }
    }

    static void initCharTables() {
        charKey = '\u0005';
        charTable = new char[]{};
        charOffset = -358487522;
        tableOffset = -879963367;
        byteDeltas = new byte[]{};
        lengthOffset = 50;
    }

    private static void initByteTable() {
        byteTable = new byte[]{};
        byteTableBase = 162;
    }

    /**
     * Throws any throwable without declaring it.
     */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    private int superHashCode() {
        return super.hashCode();
    }
}
