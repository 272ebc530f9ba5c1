package util.config.xml;

import android.text.TextUtils;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import util.buffer.CodedException;

public final class XmlConfigParser {
    private final String charsetName;
    private final String typeValue;
    private final String nameAttr;
    private final String valueAttr;
    private final String textTag;
    private final String keyAttr;
    private final String entryTag;
    private final String listTag;
    private final String sectionTag;
    private final String dataTag;
    private final String optionTag;
    private final String typeKey;
    private final String endTag;
    private final String prefix;
    public static byte[] keyBytes = null;
    public static int seed;
    // Scrambling counters; they do not influence the parsed result.
    private static int rotation;
    private static int cursor;
    private static long xorKey;
    private static char[] keyChars;

    static {
        seed = 0;
        initStatics();
        rotation = 0;
        cursor = 1;
        xorKey = -1431821648458346714L;
        keyChars = new char[]{};
    }

    private static void initStatics() {
        keyBytes = new byte[]{};
        seed = 200;
    }

    public XmlConfigParser() {
        this.prefix = "";
        this.charsetName = decodeText('\u3b33', 5, 0).intern();
        this.typeValue = decodeText('\0', 4, 5).intern();
        this.nameAttr = decodeText('\u170c', 7, 9).intern();
        this.valueAttr = decodeText('\u3ae6', 8, 16).intern();
        this.textTag = decodeText('\u0da6', 4, 24).intern();
        this.keyAttr = decodeText('\0', 7, 28).intern();
        this.entryTag = decodeText('\u3b35', 7, 35).intern();
        this.listTag = decodeText('\0', 7, 42).intern();
        this.sectionTag = decodeText('\0', 7, 49).intern();
        this.dataTag = decodeText('\u0f4c', 4, 56).intern();
        this.optionTag = decodeText('\0', 7, 60).intern();
        this.typeKey = decodeText('\u1861', 4, 67).intern();
        this.endTag = decodeText('\0', 5, 71).intern();
    }

    private static String decodeText(char mask, int count, int bufferOffset) {
        cursor = (rotation + 125) % 128;
        char[] out = new char[count];
        int i = 0;
        while (i < count) {
            cursor = (rotation + 11) % 128;
            out[i] = (char) (keyChars[bufferOffset + i] ^ i * xorKey ^ mask);
            i++;
            rotation = (cursor + 63) % 128;
        }
        return new String(out);
    }

    Config parse(InputStream inputStream) throws CodedException {
        try {
            EncryptedPayload encryptedPayload = new EncryptedPayload();
            String payload;
            try {
                if (inputStream == null) {
                    rotation = (cursor + 33) % 128;
                    payload = encryptedPayload.decryptText();
                } else {
                    payload = encryptedPayload.decryptStream(inputStream);
                }
            } catch (NoSuchPaddingException | NoSuchAlgorithmException | InvalidAlgorithmParameterException |
                    InvalidKeyException | BadPaddingException | IllegalBlockSizeException | IllegalStateException |
                    IllegalArgumentException | IOException e) {
                throw new CodedException(127, null);
            }
            if (payload == null) {
                throw new CodedException(121, null);
            }
            InputStream reader = new ByteArrayInputStream(
                    payload.getBytes(Charset.forName(decodeText('\u3b33', 5, 0).intern())));
            try {
                int seedValue = seed;
                byte[] key = keyBytes;
                Object factory;
                try {
                    Class<?> factoryClass = Class.forName(decodeString((byte) (seedValue & 62), key[1], key[86]));
                    byte methodPart = key[136];
                    factory = factoryClass.getMethod(decodeString(methodPart, methodPart, (byte) (methodPart << 2)), new Class[0])
                            .invoke(null, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                XmlPullParser parser;
                try {
                    parser = (XmlPullParser) Class.forName(decodeString((byte) (seedValue & 62), key[1], key[86]))
                            .getMethod(decodeString(key[136], key[20], (byte) 67), new Class[0])
                            .invoke(factory, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String feature = decodeText('\0', 58, 76).intern();
                try {
                    byte parserPart = (byte) (seedValue & 62);
                    Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                            .getMethod(decodeString((byte) (key[51] - 1), key[6], (byte) 76), String.class, boolean.class)
                            .invoke(parser, feature, Boolean.valueOf(false));
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                String charset = decodeText('\u3b33', 5, 0).intern();
                try {
                    byte parserPart = (byte) (seedValue & 62);
                    Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                            .getMethod(decodeString((byte) (key[51] - 1), key[7], key[28]), InputStream.class, String.class)
                            .invoke(parser, reader, charset);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Config config = parseDocument(parser);
                rotation = (cursor + 35) % 128;
                cursor = (rotation + 77) % 128;
                return config;
            } catch (XmlPullParserException e) {
                throw new CodedException(109, null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private Config parseDocument(XmlPullParser parser) throws CodedException {
        try {
            rotation = (cursor + 83) % 128;
            if (parser == null) {
                throw new CodedException(115, null);
            }
            try {
                int eventType;
                try {
                    byte parserPart = (byte) (seed & 62);
                    Class<?> parserClass = Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55));
                    byte[] key = keyBytes;
                    byte methodPart = key[86];
                    eventType = (Integer) parserClass.getMethod(decodeString(methodPart, (byte) (methodPart | 8), key[4]), new Class[0])
                            .invoke(parser, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Config config = null;
                Config.Builder config_Builder = null;
                Config.Builder config_Builder2 = null;
                boolean typeSeen = false;
                while (true) {
                    if (eventType == 1) {
                        cursor = (rotation + 103) % 128;
                        if (config != null && config_Builder != null && config_Builder2 != null) {
                            return config;
                        }
                        throw new CodedException(126, null);
                    }
                    if (eventType == 2) {
                        int seedValue = seed;
                        byte[] key = keyBytes;
                        Object tag;
                        try {
                            byte parserPart = (byte) (seedValue & 62);
                            tag = Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                    .getMethod(decodeString(key[86], key[22], key[2]), new Class[0])
                                    .invoke(parser, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (decodeText('\0', 4, 5).intern().equals(tag)) {
                            String nameName = decodeText('\u170c', 7, 9).intern();
                            String nameText;
                            try {
                                byte parserPart = (byte) (seedValue & 62);
                                nameText = (String) Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                        .getMethod(decodeString(key[86], key[51], (byte) 92), String.class, String.class)
                                        .invoke(parser, null, nameName);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String attrName = decodeText('\u3ae6', 8, 16).intern();
                            String attrText;
                            try {
                                byte parserPart = (byte) (seedValue & 62);
                                attrText = (String) Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                        .getMethod(decodeString(key[86], key[51], (byte) 92), String.class, String.class)
                                        .invoke(parser, null, attrName);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String valueName = decodeText('\u0da6', 4, 24).intern();
                            String valueText;
                            try {
                                byte parserPart = (byte) (seedValue & 62);
                                valueText = (String) Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                        .getMethod(decodeString(key[86], key[51], (byte) 92), String.class, String.class)
                                        .invoke(parser, null, valueName);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            boolean pendingDataCheck = false;
                            if (nameText != null) {
                                cursor = (rotation + 107) % 128;
                                if (nameText.trim().length() != 0) {
                                    rotation = (cursor + 59) % 128;
                                    pendingDataCheck = true;
                                }
                            }
                            boolean pendingOption = false;
                            if (attrText != null && attrText.trim().length() != 0) {
                                rotation = (cursor + 39) % 128;
                                pendingOption = true;
                            }
                            boolean pendingKeyValue = false;
                            if (valueText != null) {
                                rotation = (cursor + 11) % 128;
                                if (valueText.trim().length() != 0) {
                                    cursor = (rotation + 125) % 128;
                                    pendingKeyValue = true;
                                }
                            }
                            if (!pendingDataCheck) {
                                decodeText('\u170c', 7, 9).intern();
                                rotation = (cursor + 99) % 128;
                            } else if (!pendingOption) {
                                decodeText('\u3ae6', 8, 16).intern();
                                rotation = (cursor + 45) % 128;
                            } else if (!pendingKeyValue) {
                                decodeText('\u0da6', 4, 24).intern();
                            }
                            if (pendingOption) {
                                cursor = (rotation + 23) % 128;
                                if (!decodeText('\0', 7, 28).intern().equals(attrText)) {
                                    throw new CodedException(128, null);
                                }
                            }
                            if (pendingDataCheck) {
                                cursor = (rotation + 63) % 128;
                            }
                            if (!pendingDataCheck || !pendingOption || !pendingKeyValue) {
                                throw new CodedException(125, null);
                            }
                            config = new Config();
                            typeSeen = true;
                        } else if (typeSeen) {
                            rotation = (cursor + 49) % 128;
                            if (decodeText('\u3b35', 7, 35).intern().equals(tag)) {
                                config_Builder = parseGroup(config, parser, decodeText('\u3b35', 7, 35).intern());
                                if (config != null) {
                                    config.set(Config.Field2.ENTRY, config_Builder);
                                    cursor = (rotation + 31) % 128;
                                }
                            } else if (decodeText('\0', 7, 42).intern().equals(tag)) {
                                cursor = (rotation + 121) % 128;
                                config_Builder2 = parseGroup(config, parser, decodeText('\0', 7, 42).intern());
                                if (config != null) {
                                    config.set(Config.Field2.LIST, config_Builder2);
                                    rotation = (cursor + 55) % 128;
                                }
                            }
                        }
                    }
                    try {
                        byte parserPart = (byte) (seed & 62);
                        Class<?> parserClass = Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55));
                        byte[] key = keyBytes;
                        byte methodPart = key[136];
                        byte namePart = key[86];
                        eventType = (Integer) parserClass.getMethod(decodeString(methodPart, namePart, (byte) (namePart | 0x65)), new Class[0])
                                .invoke(parser, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (XmlPullParserException e) {
                throw new CodedException(109, null);
            } catch (IOException e) {
                throw new CodedException(110, null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    private Config.Builder parseGroup(Config parentConfig, XmlPullParser parser, String groupName) throws CodedException {
        try {
            if (parentConfig == null) {
                throw new CodedException(114, null);
            }
            if (parser == null) {
                throw new CodedException(115, null);
            }
            if (TextUtils.isEmpty(groupName)) {
                throw new CodedException(116, null);
            }
            try {
                int eventType;
                try {
                    byte parserPart = (byte) (seed & 62);
                    Class<?> parserClass = Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55));
                    byte[] key = keyBytes;
                    byte methodPart = key[86];
                    eventType = (Integer) parserClass.getMethod(decodeString(methodPart, (byte) (methodPart | 8), key[4]), new Class[0])
                            .invoke(parser, new Object[0]);
                } catch (Throwable e) {
                    Throwable cause = e.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw e;
                }
                Map<String, String> sectionMap = null;
                Map<String, String> dataMap = null;
                Map<String, String> optionsMap = null;
                boolean pendingGroupEnd = false;
                while (true) {
                    if (pendingGroupEnd) {
                        cursor = (rotation + 113) % 128;
                        if (sectionMap == null) {
                            rotation = (cursor + 101) % 128;
                            if (dataMap == null && optionsMap == null) {
                                return null;
                            }
                        }
                        Config.Builder builder = parentConfig.new Builder();
                        if (sectionMap != null) {
                            rotation = (cursor + 41) % 128;
                            builder.put(Config.ValueKind.SECTION, sectionMap);
                        }
                        if (dataMap != null) {
                            builder.put(Config.ValueKind.DATA, dataMap);
                        }
                        if (optionsMap != null) {
                            builder.put(Config.ValueKind.OPTION, optionsMap);
                            cursor = (rotation + 49) % 128;
                        }
                        return builder;
                    }
                    rotation = (cursor + 37) % 128;
                    if (eventType == 3) {
                        String tag;
                        try {
                            byte parserPart = (byte) (seed & 62);
                            Class<?> parserClass = Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55));
                            byte[] key = keyBytes;
                            tag = (String) parserClass.getMethod(decodeString(key[86], key[22], key[2]), new Class[0])
                                    .invoke(parser, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (groupName.equalsIgnoreCase(tag)) {
                            rotation = (cursor + 69) % 128;
                            pendingGroupEnd = true;
                        }
                    } else if (eventType == 2) {
                        int seedValue = seed;
                        byte[] key = keyBytes;
                        String tag;
                        try {
                            byte parserPart = (byte) (seedValue & 62);
                            tag = (String) Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                    .getMethod(decodeString(key[86], key[22], key[2]), new Class[0])
                                    .invoke(parser, new Object[0]);
                        } catch (Throwable e) {
                            Throwable cause = e.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw e;
                        }
                        if (decodeText('\0', 7, 49).intern().equalsIgnoreCase(tag)
                                || decodeText('\u0f4c', 4, 56).intern().equalsIgnoreCase(tag)
                                || decodeText('\0', 7, 60).intern().equalsIgnoreCase(tag)) {
                            String entryKeyName = decodeText('\u1861', 4, 67).intern();
                            String entryKey;
                            try {
                                byte parserPart = (byte) (seedValue & 62);
                                entryKey = (String) Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                        .getMethod(decodeString(key[86], key[51], (byte) 92), String.class, String.class)
                                        .invoke(parser, null, entryKeyName);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            String valueStrName = decodeText('\0', 5, 71).intern();
                            String valueStr;
                            try {
                                byte parserPart = (byte) (seedValue & 62);
                                valueStr = (String) Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55))
                                        .getMethod(decodeString(key[86], key[51], (byte) 92), String.class, String.class)
                                        .invoke(parser, null, valueStrName);
                            } catch (Throwable e) {
                                Throwable cause = e.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw e;
                            }
                            if (valueStr == null || valueStr.trim().length() == 0) {
                                throw new CodedException(125, null);
                            }
                            if (entryKey == null || entryKey.trim().length() == 0) {
                                throw new CodedException(125, null);
                            }
                            if (decodeText('\0', 7, 49).intern().equalsIgnoreCase(tag)) {
                                rotation = (cursor + 95) % 128;
                                if (sectionMap == null) {
                                    sectionMap = new HashMap<>();
                                }
                                sectionMap.put(entryKey, valueStr);
                            } else if (decodeText('\u0f4c', 4, 56).intern().equalsIgnoreCase(tag)) {
                                rotation = (cursor + 23) % 128;
                                if (dataMap == null) {
                                    dataMap = new HashMap<>();
                                    rotation = (cursor + 83) % 128;
                                }
                                dataMap.put(entryKey, valueStr);
                                rotation = (cursor + 13) % 128;
                            } else if (decodeText('\0', 7, 60).intern().equalsIgnoreCase(tag)) {
                                rotation = (cursor + 77) % 128;
                                if (optionsMap == null) {
                                    optionsMap = new HashMap<>();
                                }
                                optionsMap.put(entryKey, valueStr);
                                cursor = (rotation + 41) % 128;
                            }
                        }
                    }
                    try {
                        byte parserPart = (byte) (seed & 62);
                        Class<?> parserClass = Class.forName(decodeString(parserPart, (byte) (parserPart | 0x10), (byte) 55));
                        byte[] key = keyBytes;
                        byte methodPart = key[136];
                        byte namePart = key[86];
                        eventType = (Integer) parserClass.getMethod(decodeString(methodPart, namePart, (byte) (namePart | 0x65)), new Class[0])
                                .invoke(parser, new Object[0]);
                    } catch (Throwable e) {
                        Throwable cause = e.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw e;
                    }
                }
            } catch (XmlPullParserException e) {
                throw new CodedException(109, null);
            } catch (IOException e) {
                throw new CodedException(110, null);
            }
        } catch (Throwable e) {
            throw sneakyThrow(e);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable throwable) throws T {
        throw (T) throwable;
    }

    private static java.lang.String decodeString(short new_char_idx, short size, byte key_index_offset) {
        byte[] key = keyBytes;
        int keyIndex = 104 - key_index_offset;
        int length = size + 4;
        int value = new_char_idx + 103;
        byte[] ret = new byte[length];
        int behind = length - 1;
        if (key == null) {
            value = keyIndex - behind + 2;
        }
        int pos = 0;
        while (true) {
            keyIndex++;
            ret[pos] = (byte) value;
            if (pos == behind) {
                return new String(ret, 0);
            }
            pos++;
            value = value - key[keyIndex] + 2;
        }
    }
}
