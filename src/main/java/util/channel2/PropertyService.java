package util.channel2;

import android.app.Service;
import android.content.Intent;
import android.graphics.PointF;
import android.os.IBinder;
import android.telephony.PhoneNumberUtils;
import android.text.TextUtils;
import android.view.ViewConfiguration;

import java.io.IOException;
import java.util.Arrays;

import util.buffers.ByteStream;
import util.crypto4.CharMixer;

public class PropertyService extends Service {
    public static byte[] key;

    public static int offset;
    static {
        key = new byte[]{};
        offset = 0+242;
    }

private static int cursor;
private static int nextCursor;
    static {
        cursor = (0 + 0) % 128;
        nextCursor = (cursor + 1) % 128;
    }
private static char xorKey; private static long salt; private static int index;
static {
   xorKey = (char)(0xF95D);
    salt = 0L;
    index = 0;
}
    @Override
    public IBinder onBind(Intent intent) {
        int position = TextUtils.indexOf("", "", 0);
        int toa = -(-PhoneNumberUtils.toaFromString(""));
        int toaBits = toa & ~0x80;
        String propertyName = decodeText("", position, "", (char) (toaBits + (toa ^ 0xffffff7f | toaBits)), "").intern();
        float length = PointF.length(0.0F, 0.0F);
        int sign = length > 0.0F ? 1 : length == 0.0F ? 0 : -1;
        int tapBits = -(-(ViewConfiguration.getTapTimeout() >> 16));
        int charBase = 31174 - ((tapBits | 0xffffffff) & ~(tapBits & ~0));
        System.setProperty(propertyName, decodeText("", sign, "", (char) (~charBase + ((charBase & ~0) << 1)), "").intern());

        DataEntryPlaceOfBirthRoute.AmlQuestionRoute listener = new DataEntryPlaceOfBirthRoute.AmlQuestionRoute() {
            public static byte[] keyBytes;
            public static int marker;

            private static int cursor;
            private static int nextCursor;
            static {
                keyBytes = new byte[]{};
                marker = 97;
                cursor = (0 + 0) % 128;
               nextCursor =  (cursor + 1) % 128;
            }
            @Override
            public byte[] handle(byte[] data) {
                try {
                    byte[] body = new byte[3];
                    int b;
                    try {
                        ByteStream byteStream = new ByteStream();
                        byteStream.setInput(data);
                        byteStream.setInputLength(data.length);
                        byteStream.setOutput(body);
                        byteStream.setOutputLength(3);
                        b = byteStream.process();
                        byteStream.releaseInput(data);
                        byteStream.releaseOutput(body);
                        int current = nextCursor;
                        int shared = current & 0x39;
                        int doubled = (current ^ 0x39 | shared) << 1;
                        int negated = -((current | 0x39) & ~shared);
                        int mixed = (doubled ^ negated) + ((negated & doubled) << 1);
                        cursor = mixed % 128;
                    } catch (IOException e) {
                        b = -2;
                    }
                    if (b != 0) {
                        int current = cursor;
                        int flipped = current ^ 0x75;
                        int carried = -(-((current & 0x75) << 1));
                        int mixed = (flipped & carried) + (carried | flipped);
                        nextCursor = mixed % 128;
                        if (mixed % 2 == 0) {
                            Arrays.fill(body, (byte) 1);
                        } else {
                            Arrays.fill(body, (byte) 0);
                        }
                        int currentNext = nextCursor;
                        int after = (currentNext ^ 0x62) + ((currentNext & 0x62) << 1) - 0 - 1;
                        cursor = after % 128;
                    }
                    int sum = cursor + 39 - 1;
                    int next = ~sum + ((sum & ~0) << 1);
                    nextCursor = next % 128;
                    if (next % 2 != 0) {
                        return body;
                    }
                    try {
                        // deliberately fails on an even counter
                        Class<Object> objectClass = Object.class;
                        byte[] bytes = keyBytes;
                        byte first = (byte) (bytes[2] + 1);
                        ((Integer) objectClass.getMethod(decodeMethodName(first, (byte) first, (byte) bytes[2]), null).invoke(null, null)).intValue();
                        return body;
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                } catch (Throwable t) {
                    throw sneakyThrow(t);
                }
               }

            private static String decodeMethodName(int start, byte width, short offsetIndex) {
                int length = 8 - width * 4;
                byte[] bytes = keyBytes;
                int value = 104 - start * 2;
                int position = offsetIndex + 4;
                byte[] out = new byte[length];
                int written = -1;
                int last = length - 1;
                if (bytes == null) {
                    value = value + -last + 3;
                    written = -1;
                }
                while (true) {
                    position++;
                    written++;
                    out[written] = (byte) value;
                    if (written == last) {
                        return new String(out, 0);
                    }
                    value = value + -bytes[position] + 3;
                }
            }

            private <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
                throw (T) t;
            }
        };
        int current = nextCursor;
        int mixed = (current & ~0x71 | ~current & 0x71) - ~-(-((current & 0x71) << 1)) - 1;
        cursor = mixed % 128;
        if (mixed % 2 == 0) {
            return listener;
        }
        try {
            // deliberately fails on an odd counter
            int trap = 27 / 0;
            return listener;
        } catch (Throwable e) {
            throw e;
        }
    }

    private static String decodeText(String spacing, int group, String mask, char decay, String index) {
        try {
            int next = cursor + 107;
            nextCursor = next % 128;
            char[] indexChars = index != null ? index.toCharArray() : null;
            char[] maskChars = null;
            if (mask != null) {
                int step = nextCursor + 69;
                cursor = step % 128;
                maskChars = mask.toCharArray();
            }
            char[] spacingChars = null;
            if (spacing != null) {
                int step = cursor + 63;
                nextCursor = step % 128;
                spacingChars = spacing.toCharArray();
                if (step % 2 == 0) {
                    try {
                        // deliberately fails on an even counter
                        Class<Object> objectClass = Object.class;
                        byte first = (byte) (key[10] + 1);
                        byte second = (byte) (first + 1);
                        ((Integer) objectClass.getMethod(decodeName(first, second, (byte) second), null).invoke(null, null)).intValue();
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            }
            char[] keyArr = spacingChars.clone();
            char[] source = indexChars.clone();
            keyArr[0] ^= decay;
            source[2] += group;
            int length = maskChars.length;
            char[] charArray = new char[length];
            for (int h = 0; h < length; h++) {
                CharMixer.mix(keyArr, source, h);
                charArray[h] = (char) (maskChars[h] ^ keyArr[(h + 3) % 4] ^ salt ^ PropertyService.index ^ xorKey);
            }
            return new String(charArray);
        } catch (Throwable t) {
            throw sneakyThrow(t);
        }
    }

    private static String decodeName(byte start, byte width, byte offsetIndex) {
        byte[] bytes = key;
        int position = start + 4;
        int value = 104 - offsetIndex * 4;
        int length = 8 - width * 2;
        byte[] out = new byte[length];
        int written = 0;
        if (bytes == null) {
            value = position + value + 3;
        }
        while (true) {
            int count = written + 1;
            out[written] = (byte) value;
            position++;
            if (count == length) {
                return new String(out, 0);
            }
            value = value + bytes[position] + 3;
            written = count;
        }
    }

    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable t) throws T {
        throw (T) t;
    }
}
