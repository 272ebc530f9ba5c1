package util.device4;

import android.content.Context;
import android.os.Build;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyInfo;
import android.security.keystore.KeyProperties;
import android.security.keystore.StrongBoxUnavailableException;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.GeneralSecurityException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.Key;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.UnrecoverableEntryException;
import java.security.cert.CertificateException;
import java.security.spec.AlgorithmParameterSpec;
import java.security.spec.InvalidKeySpecException;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.security.auth.DestroyFailedException;

import util.annotation.MethodMarker;
import util.device.SecureTokenSource;
import util.channel2.DeviceException;
import util.cipher3.CryptoUtils;
import util.codec5.HexCodec;
import util.memory.SecureMemory;
import util.crypto4.BitPermuter;
import util.crypto4.IntMath;

/**
 * Aids in securely encrypting sensitive key material using a
 * key not directly exposed to any party outside the device.
 * The key is stored securely on the device and it is protected
 * using the Android OS Keystore.
 */
public class DeviceKeyStorage {

    public static byte[] encodedBytes;
    public static int offsetSeed;
    private static char[] alphabet;
    private static char alphabetBase;
    private static long cipherKey;
    private static final KeyInfo keyInfo = null;
    private Context context = com.welrotec.idp.mobile.core.b.a();
    private final File storageFile = createStorageFile();

    static {
        initEncodedBytes();
        initDecoderState();
    }

    private static String decryptString(String encrypted) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char[] decoded = BitPermuter.permute(cipherKey, chars);
        // the first four characters only seed the XOR of the rest
        for (int i = 4; i < decoded.length; i++) {
            decoded[i] = (char) (decoded[i] ^ decoded[i % 4] ^ (i - 4) * cipherKey);
        }
        return new String(decoded, 4, decoded.length - 4);
    }

    /**
     * Writes the stored key material to the stream; nothing is written
     * when no key is available.
     */
    @MethodMarker
    void writeKeyMaterial(ByteArrayOutputStream stream) {
        try {
            boolean stored;
            try {
                stored = hasStoredKey();
            } catch (com.welrotec.idp.mobile.core.devicefingerprint.a e) {
                return;
            }
            if (!stored) {
                return;
            }
            byte[] keyMaterial;
            try {
                keyMaterial = readEncryptedKey();
            } catch (com.welrotec.idp.mobile.core.devicefingerprint.a e) {
                // fall back to a freshly filled buffer
                keyMaterial = new byte[17];
                byte[] table;
                Object filler;
                try {
                    table = encodedBytes;
                    byte classSeed = table[14];
                    filler = Class.forName(decryptName(classSeed, (short) (classSeed | 0x72), table[67]))
                            .getDeclaredConstructor().newInstance();
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                try {
                    byte classSeed = table[14];
                    Class<?> fillerClass = Class.forName(decryptName(classSeed, (short) (classSeed | 0x72), table[67]));
                    byte methodSeed = table[235];
                    fillerClass.getMethod(decryptName(methodSeed, (short) (methodSeed | 0x60), (byte) (table[82] - 1)),
                            byte[].class).invoke(filler, new Object[]{keyMaterial});
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
            }
            try {
                stream.write(keyMaterial);
            } catch (IOException e) {
                return;
            } finally {
                SecureMemory.clearBytes(keyMaterial);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    @MethodMarker
    boolean hasStoredKey() throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            SecretKey key = null;
            boolean result;
            try {
                if (Build.VERSION.SDK_INT < 23) {
                    result = false;
                } else {
                    key = loadKeyFromKeyStore();
                    if (key != null) {
                        if (!isHardwareBacked(key)) {
                            result = false;
                        } else {
                            boolean exists;
                            try {
                                byte[] table = encodedBytes;
                                byte fileSeed = table[14];
                                Class<?> fileClass = Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0),
                                        table[24]));
                                byte methodSeed = table[74];
                                exists = (Boolean) fileClass.getMethod(decryptName(methodSeed,
                                        (short) (methodSeed | 0xe0), table[60])).invoke(storageFile);
                            } catch (Throwable reflectionError) {
                                Throwable cause = reflectionError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw reflectionError;
                            }
                            if (exists) {
                                result = true;
                            } else {
                                result = writeEncryptedKey(key);
                            }
                        }
                    } else {
                        // No key in the store yet: create one, preferring StrongBox where available.
                        byte[] table;
                        boolean exists;
                        try {
                            table = encodedBytes;
                            byte fileSeed = table[14];
                            Class<?> fileClass = Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0),
                                    table[24]));
                            byte methodSeed = table[74];
                            exists = (Boolean) fileClass.getMethod(decryptName(methodSeed,
                                    (short) (methodSeed | 0xe0), table[60])).invoke(storageFile);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                        if (exists) {
                            try {
                                byte fileSeed = table[14];
                                Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0), table[24]))
                                        .getMethod(decryptName(table[113], (short) table[41], table[60]))
                                        .invoke(storageFile);
                            } catch (Throwable reflectionError) {
                                Throwable cause = reflectionError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw reflectionError;
                            }
                        }
                        if (Build.VERSION.SDK_INT >= 28) {
                            try {
                                key = generateSecretKey(true);
                            } catch (StrongBoxUnavailableException e) {
                                // fall back to a key without StrongBox below
                            }
                        }
                        if (key == null) {
                            key = generateSecretKey(false);
                        }
                        if (key == null) {
                            result = false;
                        } else if (!isHardwareBacked(key)) {
                            result = false;
                        } else {
                            result = writeEncryptedKey(key);
                        }
                    }
                }
            } catch (Throwable e) {
                if (Build.VERSION.SDK_INT >= 25 && key != null && !key.isDestroyed()) {
                    try {
                        key.destroy();
                    } catch (DestroyFailedException destroyError) {
                        throw e;
                    }
                }
                throw e;
            }
            if (Build.VERSION.SDK_INT >= 25 && key != null && !key.isDestroyed()) {
                try {
                    key.destroy();
                } catch (DestroyFailedException e) {
                    // the key is dropped either way
                }
            }
            return result;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decodeChars(int length, byte shift, String encrypted) {
        char[] chars = encrypted != null ? encrypted.toCharArray() : null;
        char[] table = alphabet;
        char base = alphabetBase;
        char[] decoded = new char[length];
        if (length % 2 != 0) {
            length--;
            decoded[length] = (char) (chars[length] - shift);
        }
        if (length > 1) {
            for (int i = 0; i < length; i += 2) {
                char first = chars[i];
                char second = chars[i + 1];
                if (first == second) {
                    decoded[i] = (char) (first - shift);
                    decoded[i + 1] = (char) (second - shift);
                } else {
                    int firstRow = IntMath.divide(first, base);
                    int firstColumn = IntMath.remainder(first, base);
                    int secondRow = IntMath.divide(second, base);
                    int secondColumn = IntMath.remainder(second, base);
                    if (firstColumn == secondColumn) {
                        int previousFirst = IntMath.previousIndex(firstRow, base);
                        int previousSecond = IntMath.previousIndex(secondRow, base);
                        int firstIndex = IntMath.multiplyAdd(previousFirst, firstColumn, base);
                        int secondIndex = IntMath.multiplyAdd(previousSecond, secondColumn, base);
                        decoded[i] = table[firstIndex];
                        decoded[i + 1] = table[secondIndex];
                    } else if (firstRow == secondRow) {
                        int previousFirst = IntMath.previousIndex(firstColumn, base);
                        int previousSecond = IntMath.previousIndex(secondColumn, base);
                        int firstIndex = IntMath.multiplyAdd(firstRow, previousFirst, base);
                        int secondIndex = IntMath.multiplyAdd(secondRow, previousSecond, base);
                        decoded[i] = table[firstIndex];
                        decoded[i + 1] = table[secondIndex];
                    } else {
                        int firstIndex = IntMath.multiplyAdd(firstRow, secondColumn, base);
                        int secondIndex = IntMath.multiplyAdd(secondRow, firstColumn, base);
                        decoded[i] = table[firstIndex];
                        decoded[i + 1] = table[secondIndex];
                    }
                }
            }
        }
        return new String(decoded);
    }

    boolean isHardwareBacked(SecretKey key) throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            boolean isHardwareBacked = false;
            if (key != null) {
                try {
                    String algorithm = key.getAlgorithm();
                    SecretKeyFactory factory = SecretKeyFactory.getInstance(algorithm,
                            decodeChars(15, (byte) 96, "").intern());
                    KeyInfo info = keyInfo;
                    if (info == null) {
                        info = (KeyInfo) factory.getKeySpec(key, KeyInfo.class);
                    }
                    isHardwareBacked = info.isInsideSecureHardware();
                } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidKeySpecException e) {
                    String message;
                    try {
                        Class<?> exceptionClass = GeneralSecurityException.class;
                        byte[] table = encodedBytes;
                        message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                                .invoke(e);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-101, e, message);
                }
            }
            return isHardwareBacked;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    File createStorageFile() {
        try {
            Context context = this.context;
            byte[] table;
            Object folder;
            try {
                table = encodedBytes;
                Class<?> contextClass = Class.forName(decryptName(table[7], (short) table[25], table[47]));
                byte methodSeed = table[153];
                folder = contextClass.getMethod(decryptName(methodSeed, (short) (methodSeed | 0xa1), table[52]))
                        .invoke(context);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            String idData = buildDeviceId();
            File file;
            try {
                byte fileSeed = table[14];
                Class<?> fileClass = Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0), table[24]));
                Class<?> parentClass = Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0), table[24]));
                file = (File) fileClass.getDeclaredConstructor(parentClass, String.class).newInstance(folder, idData);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            return file;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private String buildDeviceId() {
        try {
            StringBuilder dataBuilder = new StringBuilder();
            Context context = this.context;
            String contextName;
            try {
                byte[] table = encodedBytes;
                contextName = (String) Class.forName(decryptName(table[7], (short) table[25], table[47]))
                        .getMethod(decryptName(table[153], (short) 264, table[45])).invoke(context);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            String base = dataBuilder.append(contextName).append(Build.MODEL)
                    .append(decodeChars(40, (byte) 47, "").intern()).toString();
            byte[] digest = null;
            try {
                byte[] toDigest = base.getBytes(decryptString("").intern());
                digest = CryptoUtils.hashWithAlgorithm(decryptString("").intern(), toDigest, 0, toDigest.length);
            } catch (UnsupportedEncodingException uee) {
                // the id is built without a digest
            }
            StringBuilder hexBuilder = new StringBuilder();
            int lengthSource;
            try {
                byte[] table = encodedBytes;
                byte classSeed = table[7];
                lengthSource = (Integer) Class.forName(decryptName(classSeed, (short) (classSeed | 0x5c), table[4]))
                        .getMethod(decryptName(table[16], (short) 53, table[215])).invoke(null);
            } catch (Throwable reflectionError) {
                Throwable cause = reflectionError.getCause();
                if (cause != null) {
                    throw cause;
                }
                throw reflectionError;
            }
            return hexBuilder.append(decodeChars((lengthSource >> 22) + 1, (byte) 50, "").intern())
                    .append(HexCodec.bytesToHex(digest)).toString();
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    SecretKey loadKeyFromKeyStore() throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            SecretKey key = null;
            try {
                KeyStore ks = loadKeyStore();
                String alias = decodeChars(40, (byte) 9, "").intern();
                byte[] table;
                int seed;
                boolean hasEntry;
                try {
                    table = encodedBytes;
                    byte classSeed = table[14];
                    seed = offsetSeed;
                    hasEntry = (Boolean) Class.forName(decryptName(classSeed, (short) (seed & 0x3e5), table[16]))
                            .getMethod(decryptName(table[13], (short) (table[118] - 1), table[73]), String.class)
                            .invoke(ks, alias);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                if (hasEntry) {
                    String entryAlias = decodeChars(40, (byte) 9, "").intern();
                    Object keyEntry;
                    try {
                        keyEntry = Class.forName(decryptName(table[14], (short) (seed & 0x3e5), table[16]))
                                .getMethod(decryptName(table[153], (short) 177, table[82]), String.class,
                                        KeyStore.ProtectionParameter.class)
                                .invoke(ks, entryAlias, null);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    key = ((KeyStore.SecretKeyEntry) keyEntry).getSecretKey();
                }
            } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableEntryException ex) {
                GeneralSecurityException error = ex;
                String message;
                try {
                    Class<?> exceptionClass = GeneralSecurityException.class;
                    byte[] table = encodedBytes;
                    message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                            .invoke(error);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-102, error, message);
            }
            return key;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    boolean writeEncryptedKey(SecretKey key) throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            try {
                byte[] keyMaterial = new SecureTokenSource().randomBytes(16);
                String transformation = decodeChars(17, (byte) 42, "").intern();
                byte[] table;
                int seed;
                Object cipher;
                try {
                    table = encodedBytes;
                    byte classSeed = table[14];
                    seed = offsetSeed;
                    cipher = Class.forName(decryptName(classSeed, (short) (seed & 0x16b), table[12]))
                            .getMethod(decryptName(table[153], (short) 277, table[52]), String.class)
                            .invoke(null, transformation);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                try {
                    Class<?> cipherClass = Class.forName(decryptName(table[14], (short) (seed & 0x16b), table[12]));
                    byte methodSeed = table[67];
                    cipherClass.getMethod(decryptName(methodSeed, (short) (methodSeed | 0xb0), (byte) (seed & 0x3f)),
                            int.class, Key.class).invoke(cipher, 1, key);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                byte[] ciphertext;
                try {
                    ciphertext = (byte[]) Class.forName(decryptName(table[14], (short) (seed & 0x16b), table[12]))
                            .getMethod(decryptName(table[113], (short) 117, table[195]), byte[].class)
                            .invoke(cipher, new Object[]{keyMaterial});
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                byte[] iv;
                try {
                    iv = (byte[]) Class.forName(decryptName(table[14], (short) (seed & 0x16b), table[12]))
                            .getMethod(decryptName(table[153], (short) 163, table[215])).invoke(cipher);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                if (iv.length != 12) {
                    throw new com.welrotec.idp.mobile.core.devicefingerprint.a(decryptString("").intern());
                }

                // the file is removed when opening or writing fails, but not when only closing fails
                boolean deleteExisting = false;
                try {
                    deleteExisting = true;
                    FileOutputStream fout = new FileOutputStream(storageFile);
                    try {
                        // one marker byte, then the 12-byte IV, then the ciphertext
                        fout.write(new byte[]{1});
                        fout.write(iv);
                        fout.write(ciphertext);
                    } catch (Throwable writeError) {
                        try {
                            fout.close();
                        } catch (Throwable closeError) {
                            try {
                                Class<Throwable> throwableClass = Throwable.class;
                                byte methodSeed = encodedBytes[7];
                                throwableClass.getMethod(decryptName(methodSeed, (short) (methodSeed | 0x94),
                                        encodedBytes[73]), Throwable.class).invoke(writeError, new Object[]{closeError});
                            } catch (Throwable reflectionError) {
                                Throwable cause = reflectionError.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw reflectionError;
                            }
                        }
                        throw writeError;
                    }
                    deleteExisting = false;
                    fout.close();
                } catch (IOException ex) {
                    String message;
                    try {
                        Class<?> exceptionClass = IOException.class;
                        byte[] messageTable = encodedBytes;
                        message = (String) exceptionClass.getMethod(decryptName(messageTable[153], (short) 187,
                                messageTable[19])).invoke(ex);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-103, ex, message);
                } finally {
                    if (deleteExisting) {
                        try {
                            byte[] deleteTable = encodedBytes;
                            byte fileSeed = deleteTable[14];
                            Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0), deleteTable[24]))
                                    .getMethod(decryptName(deleteTable[113], (short) deleteTable[41], deleteTable[60]))
                                    .invoke(storageFile);
                        } catch (Throwable reflectionError) {
                            Throwable cause = reflectionError.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw reflectionError;
                        }
                    }
                }

                boolean exists;
                try {
                    byte fileSeed = table[14];
                    Class<?> fileClass = Class.forName(decryptName(fileSeed, (short) (fileSeed | 0xd0), table[24]));
                    byte methodSeed = table[74];
                    exists = (Boolean) fileClass.getMethod(decryptName(methodSeed, (short) (methodSeed | 0xe0),
                            table[60])).invoke(storageFile);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                return exists;
            } catch (NoSuchAlgorithmException | NoSuchPaddingException | InvalidKeyException | BadPaddingException | IllegalBlockSizeException ex) {
                GeneralSecurityException error = ex;
                String message;
                try {
                    Class<?> exceptionClass = GeneralSecurityException.class;
                    byte[] table = encodedBytes;
                    message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                            .invoke(error);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-103, error, message);
            } catch (DeviceException ex) {
                String message;
                try {
                    Class<?> exceptionClass = DeviceException.class;
                    byte[] table = encodedBytes;
                    message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                            .invoke(ex);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-103, ex, message);
            }
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    byte[] readEncryptedKey() throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            try (FileInputStream fin = new FileInputStream(storageFile)) {
                fin.read();
                byte[] iv = new byte[12];
                fin.read(iv);
                ByteArrayOutputStream baos = new ByteArrayOutputStream();
                byte[] bufferRead = new byte[1024];
                int read;
                while ((read = fin.read(bufferRead)) != -1) {
                    baos.write(bufferRead, 0, read);
                }
                SecretKey sk = loadKeyFromKeyStore();
                byte[] decrypted;
                try {
                    String transformation = decodeChars(17, (byte) 42, "").intern();
                    byte[] table;
                    int seed;
                    Object cipher;
                    try {
                        table = encodedBytes;
                        byte classSeed = table[14];
                        seed = offsetSeed;
                        cipher = Class.forName(decryptName(classSeed, (short) (seed & 0x16b), table[12]))
                                .getMethod(decryptName(table[153], (short) 277, table[52]), String.class)
                                .invoke(null, transformation);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    Object parameterSpec;
                    try {
                        byte specSeed = table[14];
                        parameterSpec = Class.forName(decryptName(specSeed, (short) (specSeed | 0x116), table[7]))
                                .getDeclaredConstructor(int.class, byte[].class).newInstance(128, iv);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    try {
                        Class<?> cipherClass = Class.forName(decryptName(table[14], (short) (seed & 0x16b), table[12]));
                        byte methodSeed = table[67];
                        cipherClass.getMethod(decryptName(methodSeed, (short) (methodSeed | 0xb0), (byte) (seed & 0x3f)),
                                int.class, Key.class, AlgorithmParameterSpec.class).invoke(cipher, 2, sk, parameterSpec);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    byte[] ciphertext = baos.toByteArray();
                    try {
                        decrypted = (byte[]) Class.forName(decryptName(table[14], (short) (seed & 0x16b), table[12]))
                                .getMethod(decryptName(table[113], (short) 117, table[195]), byte[].class)
                                .invoke(cipher, new Object[]{ciphertext});
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                } catch (NoSuchAlgorithmException ex) {
                    String message;
                    try {
                        Class<?> exceptionClass = NoSuchAlgorithmException.class;
                        byte[] table = encodedBytes;
                        message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                                .invoke(ex);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-104, ex, message);
                } catch (NoSuchPaddingException | InvalidKeyException | InvalidAlgorithmParameterException ex) {
                    GeneralSecurityException error = ex;
                    String message;
                    try {
                        Class<?> exceptionClass = GeneralSecurityException.class;
                        byte[] table = encodedBytes;
                        message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                                .invoke(error);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-104, error, message);
                } catch (BadPaddingException | IllegalBlockSizeException ex) {
                    GeneralSecurityException error = ex;
                    String message;
                    try {
                        Class<?> exceptionClass = GeneralSecurityException.class;
                        byte[] table = encodedBytes;
                        message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                                .invoke(error);
                    } catch (Throwable reflectionError) {
                        Throwable cause = reflectionError.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw reflectionError;
                    }
                    throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-104, error, message);
                }
                return decrypted;
            } catch (IOException ex) {
                // reported below
            }
            throw new com.welrotec.idp.mobile.core.devicefingerprint.a(decodeChars(33, (byte) 75, "").intern());
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    KeyStore loadKeyStore() throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            KeyStore ks = null;
            try {
                String type = decodeChars(15, (byte) 96, "").intern();
                byte[] table;
                int seed;
                try {
                    table = encodedBytes;
                    byte classSeed = table[14];
                    seed = offsetSeed;
                    ks = (KeyStore) Class.forName(decryptName(classSeed, (short) (seed & 0x3e5), table[16]))
                            .getMethod(decryptName(table[153], (short) 277, table[52]), String.class)
                            .invoke(null, type);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                try {
                    Class.forName(decryptName(table[14], (short) (seed & 0x3e5), table[16]))
                            .getMethod(decryptName(table[47], (short) 160, (byte) (seed & 0x3f)),
                                    KeyStore.LoadStoreParameter.class)
                            .invoke(ks, new Object[]{null});
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
            } catch (KeyStoreException ex) {
                return ks;
            } catch (CertificateException | IOException | NoSuchAlgorithmException ex) {
                String message;
                try {
                    Class<?> exceptionClass = Exception.class;
                    byte[] table = encodedBytes;
                    message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                            .invoke(ex);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-100, ex, message);
            }
            return ks;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    SecretKey generateSecretKey(boolean useStrongBox) throws com.welrotec.idp.mobile.core.devicefingerprint.a {
        try {
            String alias = decodeChars(40, (byte) 9, "").intern();
            KeyGenParameterSpec.Builder builder = new KeyGenParameterSpec.Builder(alias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(decodeChars(3, (byte) 92, "").intern())
                    .setEncryptionPaddings(decodeChars(9, (byte) 54, "").intern())
                    .setKeySize(128);
            if (Build.VERSION.SDK_INT >= 28) {
                Context context = this.context;
                byte[] table;
                Object systemInfo;
                try {
                    table = encodedBytes;
                    systemInfo = Class.forName(decryptName(table[7], (short) table[25], table[47]))
                            .getMethod(decryptName(table[153], (short) 233, table[6])).invoke(context);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                String feature = decryptString("").intern();
                boolean supported;
                try {
                    supported = (Boolean) Class.forName(decryptName(table[7], (short) table[73], table[50]))
                            .getMethod(decryptName(table[88], (short) 249, table[77]), String.class)
                            .invoke(systemInfo, feature);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                if (supported) {
                    builder.setIsStrongBoxBacked(useStrongBox);
                }
            }
            SecretKey key;
            try {
                String algorithm = decodeChars(3, (byte) 113, "").intern();
                KeyGenerator kgen = KeyGenerator.getInstance(algorithm, decodeChars(15, (byte) 96, "").intern());
                kgen.init(builder.build());
                key = kgen.generateKey();
            } catch (NoSuchProviderException | NoSuchAlgorithmException | InvalidAlgorithmParameterException ex) {
                GeneralSecurityException error = ex;
                String message;
                try {
                    Class<?> exceptionClass = GeneralSecurityException.class;
                    byte[] table = encodedBytes;
                    message = (String) exceptionClass.getMethod(decryptName(table[153], (short) 187, table[19]))
                            .invoke(error);
                } catch (Throwable reflectionError) {
                    Throwable cause = reflectionError.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw reflectionError;
                }
                throw new com.welrotec.idp.mobile.core.devicefingerprint.a(-101, error, message);
            }
            return key;
        } catch (Throwable thrown) {
            throw rethrow(thrown);
        }
    }

    private static String decryptName(byte seed, int offset, int lengthAdjustment) {
        int value = seed + 97;
        int index = offset + 4;
        byte[] table = encodedBytes;
        int length = 34 - lengthAdjustment;
        byte[] decoded = new byte[length];
        int position;
        if (table == null) {
            value = value + index - 3;
            position = 0;
        } else {
            position = 0;
        }
        while (true) {
            index++;
            int next = position + 1;
            decoded[position] = (byte) value;
            if (next == length) {
                return new String(decoded, 0);
            }
            value = value + table[index] - 3;
            position = next;
        }
    }

    static void initDecoderState() {
        alphabetBase = '\u0007';
        alphabet = new char[]{};
        cipherKey = 1271854185046931447L;
    }

    private static void initEncodedBytes() {
        encodedBytes = new byte[]{};
        offsetSeed = 222;
    }

    /** Throws the given throwable without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
