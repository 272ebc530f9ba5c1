/*
 * Keeps key material for one vault partition and uses it to encrypt, decrypt and authenticate byte
 * arrays. store and storeWithTag first call loadEncryptedBlob. From the options' payload, it
 * either creates a 64-byte wrappedKey and a vault record, or reads the record back and unwraps the
 * secret at its tail. That secret and slices of wrappedKey are then stretched into cipherText, and
 * for storeWithTag also into macValue and sessionKeyCopy. These three are held masked, by XOR with
 * sessionKey or by masks from ArrayUtil, and the read methods hand out unmasked temporary copies
 * that callers clear. encrypt, decrypt and the chunk methods need store to have run; encryptRaw,
 * decryptRaw and the header methods also need storeWithTag.
 */
package util.keystore2;

import android.content.Context;

import java.nio.ByteBuffer;

import util.bytes2.ByteProvider;
import util.bytes2.ByteSource;
import util.guard.ArrayUtil;
import util.guard.IntegrityCheck;
import util.crypto5.CipherFactory;
import util.crypto5.CryptoUtil;
import util.store2.MessageFlag;
import util.store2.PayloadBuilder;
import util.store2.SecureContext;
import util.store2.StoreException;

class SecureStore {

    /**
     * The three pairs ivSeedA/ivSeedB, keyPadA/keyPadB and macPadA/macPadB reach xorKeyed as its
     * seedB and seedC arguments, where they are XORed byte for byte into the head of the buffer it
     * builds; the second array of each pair must be at least as long as the first, or xorKeyed
     * indexes past its end.
     */
    private static final byte[] ivSeedA = new byte[]{};
    private static final byte[] ivSeedB = new byte[]{};
    private static final byte[] keyPadA = new byte[]{};
    private static final byte[] keyPadB = new byte[]{};
    private static final byte[] macPadA = new byte[]{};
    private static final byte[] macPadB = new byte[]{};
    /**
     * labelBytes is turned into the vault alias with new String(labelBytes), using the platform
     * default charset, in both loadEncryptedBlob and verifySignature, so both methods address the
     * same record.
     */
    private static final byte[] labelBytes = new byte[]{};
    /**
     * keyInfo, macInfo and tagInfo are taken from KeyTables at class load, before the static block
     * runs. Each feeds a different derivation (keyInfo to concatEncrypt, macInfo to
     * decryptKeyFrom, tagInfo to decryptKeyFromSource) and sits in the bytes that derivation mixes
     * in, which keeps the three outputs apart even when their other inputs match.
     */
    private static final byte[] keyInfo = KeyTables.cipherLabel;
    private static final byte[] macInfo = KeyTables.providerLabel;
    private static final byte[] tagInfo = KeyTables.sourceLabel;

    public static int mode;

    /**
     * Assigned in initConfig during class initialisation and read by unscrambleText, and also as
     * the source of many of its index arguments; being public and not final, a reassignment
     * changes the names built from it.
     */
    public static byte[] configBytes;

    /**
     * Vault for the partition given to the constructor; this class reads, creates and replaces a
     * single record in it under the labelBytes alias.
     */
    private SecureKeyVault keyStore;
    /**
     * Holds the digest made by decryptKeyFromSource, masked with secretMask; readSecret returns it
     * unmasked, and readIv passes that on to encryptData and decryptData.
     */
    private byte[] sessionKeyCopy;
    /**
     * Holds the concatEncrypt result XORed with sessionKey, so the field does not hold the derived
     * key directly; readCipherText XORs a copy back.
     */
    private byte[] cipherText;
    /**
     * Mask for sessionKeyCopy, built from random bytes by ArrayUtil.toMask in
     * decryptKeyFromSource.
     */
    private byte[] secretMask;
    /**
     * Holds the decryptKeyFrom result masked with macKey; readMacKey removes the mask.
     */
    private byte[] macValue;
    /**
     * Random pad as long as cipherText; readCipherText skips the XOR when it is null.
     */
    private byte[] sessionKey;
    /**
     * 64 bytes, either random or taken from the first 64 bytes of the vault record. Its 16-byte
     * slices at offsets 0, 16, 32 and 48 feed transformWithMode, concatEncrypt, decryptKeyFrom and
     * decryptKeyFromSource respectively, so each derivation gets its own slice.
     */
    private byte[] wrappedKey;
    /**
     * Mask paired with macValue, set together with it in decryptKeyFrom.
     */
    private byte[] macKey;

    static {
        // Runs after the KeyTables assignments above and fills configBytes, then charTable and
        // seedMask, then nameTable. The three unscramble helpers read these tables, so every
        // reflective call in this class depends on this block having finished; a failure in
        // initCharTable escapes through sneakyThrow and stops class initialisation.
        initConfig();
        initCharTable();
        initState();
    }

    // Decodes an obfuscated identifier from nameTable.
    private static String unscrambleBytes(byte b1, short s, int i) {
        // The result has 16 - i characters. The first is 106 - b1; each later one is the previous
        // value minus names[idx2] plus 3, with idx2 starting at s + 5, so table bytes s + 5 up to
        // s + len + 3 are read. For example, i = 13 gives 3 characters built from 2 table bytes.
        byte[] names = nameTable;
        int len = 16 - i;
        int idx2 = s + 4;
        int acc = 106 - b1;
        byte[] bs = new byte[len];
        int k = 0;
        if (names == null) {
            acc = idx2 - acc + 3;
        }
        do {
            int next = k + 1;
            idx2++;
            bs[k] = (byte) (acc);
            // The length test comes after the write and before the table read, so the last
            // character needs no table byte and len = 1 reads nothing from the table.
            if (next == len) {
                // new String(bytes, 0) is the high-byte constructor: each char is the byte taken
                // as unsigned 0 to 255 with a zero high byte, so no charset is involved.
                return new String(bs, 0);
            }
            byte b2 = names[idx2];
            k = next;
            acc = acc + (-b2) + 3;
        } while (true);
    }

    // Decodes an obfuscated identifier from configBytes.
    private static String unscrambleText(int i, short s, short s1) {
        // Works like unscrambleBytes with other constants: the length is s1 * 3 + 8, the first
        // value is 103 - 6 * s, and each step adds config[idx] - 8, with idx starting at i + 5.
        // With s1 = 1 the string has 11 characters and reads config at i + 5 through i + 14.
        int idx = i + 4;
        int acc = 103 - s * 6;
        int len = s1 * 3 + 8;
        byte[] config = configBytes;
        byte[] bs = new byte[len];
        int last = len - 1;
        int k = 0;
        if (config == null) {
            acc = last + idx - 8;
        }
        do {
            idx++;
            bs[k] = (byte) (acc);
            int next = k + 1;
            // Comparing k with last before reading config means len characters use only len - 1
            // table bytes.
            if (k == last) {
                return new String(bs, 0);
            }
            byte b1 = config[idx];
            k = next;
            acc = acc + b1 - 8;
        } while (true);
    }

    // Decodes an obfuscated message from charTable.
    private static String unscrambleChars(int offset, char key, int length) {
        // Each output char is charTable[offset + idx] XOR (idx * seedMask) XOR key; the long
        // product is cut by the char cast, so only its low 16 bits matter. The (offset, length)
        // pairs used in this class tile the 522-char table end to end, from (0, 72) and (72, 26)
        // up to (443, 79), which ends at 443 + 79 = 522.
        char[] chars = new char[length];
        int idx = 0;
        do {
            if (idx >= length) {
                return new String(chars);
            }
            chars[idx] = (char) ((charTable[offset + idx] ^ idx * seedMask) ^ key);
            idx++;
        } while (true);
    }

    /**
     * The vault is opened once here; store and storeWithTag pass their partition string only to
     * the reflective lookup in loadEncryptedBlob, not to the vault.
     */
    SecureStore(String partition) throws StoreException {
        keyStore = new SecureKeyVault(partition);
    }

    private byte[] transformWithMode(byte[] data, byte[] key, MessageFlag flag) throws StoreException {
        try {
            // The reflective helper is given key from offset 0 and buf at offset 0 with length 16,
            // so key must hold at least 16 bytes; buf then becomes the second argument of
            // CryptoUtil.transform.
            byte[] buf = new byte[16];
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, key, 0, buf, 0, 16);
            } catch (Throwable t) {
                // On failure, a no-argument Throwable method, also found by reflection, is invoked
                // on the failure. A non-null result is thrown, a null result rethrows the failure
                // itself, and if that lookup fails too, its own cause, or the lookup failure, is
                // thrown. Most reflective calls below are wrapped the same way.
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            int iters;
            // The flag picks the iteration count passed to CryptoUtil.transform: null and CUSTOM
            // give 5000, NOTIFY gives 8000 and NONE gives 3. For example, a NOTIFY envelope runs
            // transform(data, buf, 8000, 128).
            if (flag == null) {
                iters = 5000;
            } else {
                switch (flag) {
                    case NONE:
                        iters = 3;
                        break;
                    case CUSTOM:
                        iters = 5000;
                        break;
                    case NOTIFY:
                        iters = 8000;
                        break;
                    default:
                        // Any other MessageFlag constant ends in StoreException code 10902.
                        throw new StoreException(unscrambleChars(0, '\0', 72).intern(), 10902);
                }
            }
            // The result depends on data, on the first 16 bytes of key through buf, and on the
            // iteration count; 128 is passed as the last argument on every path.
            return CryptoUtil.transform(data, buf, iters, 128);
        } catch (Throwable thrown) {
            // Everything, including the StoreException above, is rethrown as the same object
            // without being declared, so callers see the original type.
            throw sneakyThrow(thrown);
        }
    }

    void store(String partition, PayloadBuilder options) throws StoreException {
        // The integrity check runs before anything touches the vault, so a failed check leaves no
        // record behind.
        if (IntegrityCheck.isCompromised()) {
            throw new StoreException(unscrambleChars(72, '\0', 26).intern());
        }
        // loadEncryptedBlob also sets wrappedKey, which concatEncrypt reads next, so this order is
        // required.
        byte[] cipher = loadEncryptedBlob(partition, options);
        try {
            deriveCipherText(cipher, keyInfo);
        } finally {
            // The master bytes are cleared on every exit, including when the derivation throws.
            ArrayUtil.clear(cipher);
        }
    }

    /**
     * Starts like store, then runs two more derivations from the options' provider and source. All
     * three read slices of the wrappedKey that loadEncryptedBlob set, so they must follow it.
     * options must be an Envelope, or the casts throw ClassCastException.
     */
    void storeWithTag(String partition, PayloadBuilder options) throws StoreException {
        if (IntegrityCheck.isCompromised()) {
            throw new StoreException(unscrambleChars(72, '\0', 26).intern());
        }
        byte[] cipher = loadEncryptedBlob(partition, options);
        try {
            deriveCipherText(cipher, keyInfo);
            // The option is looked up by a name built with unscrambleChars; a null value makes
            // decryptKeyFrom use EntropySource's fallback key instead.
            loadKeyFrom(macInfo, (ByteProvider) ((Envelope) options).getOption(unscrambleChars(98, '\ue288', 40).intern()));
            // Likewise, a null source makes decryptKeyFromSource use SeedSource's default seed
            // key.
            loadKeyFromSource(tagInfo, (ByteSource) ((Envelope) options).getOption(unscrambleChars(138, '\u7538', 39).intern()));
        } finally {
            ArrayUtil.clear(cipher);
        }
    }

    private void deriveCipherText(byte[] master, byte[] salt) throws StoreException {
        concatEncrypt(master, salt);
    }

    private void concatEncrypt(byte[] master, byte[] salt) throws StoreException {
        try {
            // combined is master followed by salt; a 32-byte master and an 8-byte salt give 40
            // bytes, with the salt starting at index 32.
            byte[] combined = new byte[master.length + salt.length];
            int length = master.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, master, 0, combined, 0, length);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            int length2 = master.length;
            int length3 = salt.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, salt, 0, combined, length2, length3);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            byte[] tagBytes = new byte[16];
            // This derivation reads wrappedKey's second slice, bytes 16 to 31.
            byte[] wrapped = wrappedKey;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, wrapped, 16, tagBytes, 0, 16);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            // By xorKeyed's layout, mac is (macPadA XOR macPadB) followed by tagBytes and then
            // salt, so the salt appears both in combined and in this second argument.
            byte[] mac = xorKeyed(tagBytes, salt, macPadA, macPadB);
            try {
                // tagBytes, combined and mac are cleared in the finally even when transform
                // throws; cipherText is replaced only on success.
                cipherText = CryptoUtil.transform(combined, mac, 100, 256);
            } finally {
                ArrayUtil.clear(tagBytes, combined, mac);
            }
            // A random pad as long as cipherText is stored as sessionKey and XORed in, so only the
            // padded form stays in cipherText; readCipherText reverses this on a copy.
            byte[] sessionKeyLocal = CipherFactory.randomBytes(cipherText.length);
            sessionKey = sessionKeyLocal;
            cipherText = ArrayUtil.xor(cipherText, sessionKeyLocal);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void loadKeyFrom(byte[] info, ByteProvider provider) throws StoreException {
        decryptKeyFrom(info, provider);
    }

    private void decryptKeyFrom(byte[] info, ByteProvider provider) throws StoreException {
        try {
            byte[] rootKey;
            // A supplied provider that returns an empty result is an error with its own message;
            // only a null provider falls back to EntropySource.instance().fallbackKey().
            if (provider != null) {
                rootKey = provider.provide();
                if (ArrayUtil.isEmpty(rootKey)) {
                    throw new StoreException(unscrambleChars(177, '\0', 31).intern());
                }
            } else {
                rootKey = EntropySource.instance().fallbackKey();
            }
            // This second check covers the fallback key, which is not checked inside the else
            // branch.
            if (ArrayUtil.isEmpty(rootKey)) {
                throw new StoreException(unscrambleChars(208, '\0', 39).intern());
            }
            byte[] tagBytes = new byte[16];
            // This derivation reads wrappedKey's third slice, bytes 32 to 47.
            byte[] wrapped = wrappedKey;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, wrapped, 32, tagBytes, 0, 16);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            // tagAndInfo is (keyPadA XOR keyPadB), then tagBytes, then info.
            byte[] tagAndInfo = xorKeyed(tagBytes, info, keyPadA, keyPadB);
            try {
                // The root key is digested first, then stretched with 100 iterations and 128 as
                // the last argument.
                byte[] digest = CryptoUtil.digest(rootKey);
                macValue = CryptoUtil.transform(digest, tagAndInfo, 100, 128);
            } finally {
                // The finally clears the combined input, the slice and the root key whether or not
                // transform succeeds.
                ArrayUtil.clear(tagAndInfo, tagBytes, rootKey);
            }
            byte[] ks = macValue;
            // A fresh random mask as long as macValue is built and kept as macKey; macValue keeps
            // only the masked bytes, and readMacKey reverses them with removeMask.
            byte[] keyStream = ArrayUtil.fillRandom(new byte[ks.length]);
            byte[] mac = ArrayUtil.toMask(keyStream);
            macKey = mac;
            macValue = ArrayUtil.applyMask(ks, mac);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private void loadKeyFromSource(byte[] info, ByteSource source) throws StoreException {
        decryptKeyFromSource(info, source);
    }

    private void decryptKeyFromSource(byte[] info, ByteSource source) throws StoreException {
        try {
            byte[] rootKey;
            if (source != null) {
                rootKey = source.read();
                // As in decryptKeyFrom, an empty result from a supplied source is an error with
                // its own message, and only a null source falls back, here to
                // SeedSource.defaultSource().seedKey().
                if (ArrayUtil.isEmpty(rootKey)) {
                    throw new StoreException(unscrambleChars(247, '\u8c85', 24).intern());
                }
            } else {
                rootKey = SeedSource.defaultSource().seedKey();
            }
            if (ArrayUtil.isEmpty(rootKey)) {
                throw new StoreException(unscrambleChars(271, '\u029c', 39).intern());
            }
            byte[] tagBytes = new byte[16];
            // tagAndInfo and temp start as null so the finally can list them even if the slice
            // step throws before they are built.
            byte[] tagAndInfo = null;
            byte[] temp = null;
            try {
                // This derivation reads wrappedKey's fourth slice, bytes 48 to 63.
                byte[] wrapped = wrappedKey;
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, wrapped, 48, tagBytes, 0, 16);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
                // tagAndInfo is (ivSeedA XOR ivSeedB), then tagBytes, then info.
                tagAndInfo = xorKeyed(tagBytes, info, ivSeedA, ivSeedB);
                // temp is tagAndInfo followed by rootKey; a 20-byte tagAndInfo and a 32-byte root
                // give 52 bytes, with the root starting at index 20.
                temp = new byte[tagAndInfo.length + rootKey.length];
                int tagLength = tagAndInfo.length;
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, tagAndInfo, 0, temp, 0, tagLength);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
                int offset = tagAndInfo.length;
                int rootLength = rootKey.length;
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, rootKey, 0, temp, offset, rootLength);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
                // Unlike decryptKeyFrom there is no iterated transform here: the secret is a
                // single digest of temp.
                sessionKeyCopy = CryptoUtil.digest(temp);
            } finally {
                ArrayUtil.clear(tagAndInfo, temp, tagBytes, rootKey);
            }
            // The digest is masked the same way as macValue, with secretMask as its mask.
            byte[] keyStream = ArrayUtil.fillRandom(new byte[sessionKeyCopy.length]);
            byte[] mask = ArrayUtil.toMask(keyStream);
            secretMask = mask;
            sessionKeyCopy = ArrayUtil.applyMask(sessionKeyCopy, mask);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Builds (seedB ^ seedC) || output || seedA.
    private byte[] xorKeyed(byte[] output, byte[] seedA, byte[] seedB, byte[] seedC) {
        try {
            // The buffer length is seedA + seedB + output, but the XOR loop runs over seedB's
            // length only. A 4-byte seedB, a 16-byte output and a 3-byte seedA give 23 bytes: 0 to
            // 3 from the XOR, 4 to 19 from output, 20 to 22 from seedA.
            byte[] temp = new byte[seedA.length + seedB.length + output.length];
            for (int i = 0; i < seedB.length; i++) {
                temp[i] = (byte) (seedB[i] ^ seedC[i]);
            }
            int offset = seedB.length;
            int outputLength = output.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, output, 0, temp, offset, outputLength);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            int tailOffset = seedB.length + output.length;
            int seedLength = seedA.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, seedA, 0, temp, tailOffset, seedLength);
                // The return sits inside the try, so the buffer is handed back right after the
                // last reflective call succeeds.
                return temp;
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] loadEncryptedBlob(String partition, PayloadBuilder options) throws StoreException {
        try {
            // options must be an Envelope. A null or empty payload skips all vault work and ends
            // in StoreException 10311.
            byte[] data = ((Envelope) options).getPayload();
            if (data != null && data.length != 0) {
                String label = new String(labelBytes);
                Context ctx = SecureContext.getInstance().getContext();
                // Without a Context, or when the reflective lookup below returns null, the method
                // returns an empty array and leaves wrappedKey as it was.
                if (ctx != null) {
                    Object sp;
                    try {
                        // This first reflective call is made on the Context with the partition
                        // string; its failure handler throws only the cause when there is one,
                        // without the extra reflective step used elsewhere.
                        sp = Class.forName(unscrambleText((byte) -configBytes[38], (short) (byte) configBytes[38], (short) (byte) configBytes[7]))
                                .getMethod(unscrambleText((byte) configBytes[30], (short) (byte) (configBytes[38] - 1), (short) (byte) configBytes[9]), String.class)
                                .invoke(ctx, partition);
                    } catch (Throwable t) {
                        Throwable cause = t.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw t;
                    }
                    if (sp != null) {
                        boolean present;
                        try {
                            byte b1 = nameTable[11];
                            byte b2 = (byte) -nameTable[33];
                            // present comes from a no-argument boolean method invoked on sp, and
                            // it decides between creating a new record and reading the existing
                            // one.
                            present = ((Boolean) Class.forName(unscrambleBytes(b1, (short) (byte) (b1 | 0x1d), nameTable[9]))
                                    .getMethod(unscrambleBytes(b2, (short) (byte) (b2 ^ 0x30 | b2 & 0x30), nameTable[26]))
                                    .invoke(sp)).booleanValue();
                        } catch (Throwable t) {
                            Throwable target = t;
                            try {
                                target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                        .invoke(t);
                            } catch (Throwable inner) {
                                Throwable cause = inner.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw inner;
                            }
                            if (target != null) {
                                throw target;
                            }
                            throw t;
                        }
                        if (!present) {
                            // No stored key blob yet: create a new wrapped key and persist it.
                            byte[] derivedKey = null;
                            byte[] key16 = null;
                            byte[] out = null;
                            byte[] stored = null;
                            try {
                                // A new random 64-byte wrappedKey is stored in the field before
                                // use; its first 16 bytes and the envelope's flag turn the payload
                                // into derivedKey.
                                derivedKey = transformWithMode(data, wrappedKey = CipherFactory.randomBytes(64), ((Envelope) options).getFlag());
                                byte[] tagBytes = new byte[16];
                                // key16 is 16 random bytes; the reflective call hands them to
                                // tagBytes, the array this branch returns as the master secret.
                                key16 = CipherFactory.randomBytes(16);
                                int keyLength = key16.length;
                                try {
                                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                            .invoke(null, key16, 0, tagBytes, 0, keyLength);
                                } catch (Throwable t) {
                                    Throwable target = t;
                                    try {
                                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                                .invoke(t);
                                    } catch (Throwable inner) {
                                        Throwable cause = inner.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw inner;
                                    }
                                    if (target != null) {
                                        throw target;
                                    }
                                    throw t;
                                }
                                // key16 is encrypted under the whole derivedKey with no MAC. The
                                // record built next is wrappedKey (64 bytes) followed by this
                                // output, so its length is 64 + out.length.
                                out = computeKeyedHash(derivedKey, key16, false);
                                byte[] wrapped = wrappedKey;
                                stored = new byte[out.length + wrapped.length];
                                int wrappedLength = wrapped.length;
                                try {
                                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                            .invoke(null, wrapped, 0, stored, 0, wrappedLength);
                                } catch (Throwable t) {
                                    Throwable target = t;
                                    try {
                                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                                .invoke(t);
                                    } catch (Throwable inner) {
                                        Throwable cause = inner.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw inner;
                                    }
                                    if (target != null) {
                                        throw target;
                                    }
                                    throw t;
                                }
                                int offset = wrappedKey.length;
                                int outLength = out.length;
                                try {
                                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                            .invoke(null, out, 0, stored, offset, outLength);
                                } catch (Throwable t) {
                                    Throwable target = t;
                                    try {
                                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                                .invoke(t);
                                    } catch (Throwable inner) {
                                        Throwable cause = inner.getCause();
                                        if (cause != null) {
                                            throw cause;
                                        }
                                        throw inner;
                                    }
                                    if (target != null) {
                                        throw target;
                                    }
                                    throw t;
                                }
                                // After create, tagBytes is returned; the finally leaves it intact
                                // while clearing derivedKey, key16, out and stored.
                                keyStore.create(label, stored);
                                return tagBytes;
                            } finally {
                                ArrayUtil.clear(derivedKey, key16, out, stored);
                            }
                        }

                        // On the reading path, a record shorter than 80 bytes (64 bytes of
                        // wrappedKey plus at least 16 of tail) fails with code 10401.
                        byte[] keyMaterialBytes = keyStore.fetch(label);
                        if (keyMaterialBytes.length < 80) {
                            throw new StoreException(unscrambleChars(356, '\0', 24).intern(), 10401);
                        }
                        byte[] wrappedK = new byte[64];
                        // The field gets a new array filled from the record's first 64 bytes, so
                        // later derivations use the stored key and not any earlier value.
                        wrappedKey = wrappedK;
                        try {
                            Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                    .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                    .invoke(null, keyMaterialBytes, 0, wrappedK, 0, 64);
                        } catch (Throwable t) {
                            Throwable target = t;
                            try {
                                target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                        .invoke(t);
                            } catch (Throwable inner) {
                                Throwable cause = inner.getCause();
                                if (cause != null) {
                                    throw cause;
                                }
                                throw inner;
                            }
                            if (target != null) {
                                throw target;
                            }
                            throw t;
                        }
                        byte[] wrappedBlock;
                        try {
                            // Uses the same derivation as the creation path, now with the stored
                            // wrappedKey, so a different payload or flag gives a different key for
                            // the unwrap below.
                            byte[] decryptedKeys = transformWithMode(data, wrappedKey, ((Envelope) options).getFlag());
                            // The tail is everything after the first 64 bytes: a 96-byte record
                            // gives a 32-byte tail, and the 80-byte minimum leaves at least 16.
                            int tailLength = keyMaterialBytes.length - 63 - 1;
                            byte[] tail = new byte[tailLength];
                            try {
                                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                        .invoke(null, keyMaterialBytes, 64, tail, 0, tailLength);
                            } catch (Throwable t) {
                                Throwable target = t;
                                try {
                                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                            .invoke(t);
                                } catch (Throwable inner) {
                                    Throwable cause = inner.getCause();
                                    if (cause != null) {
                                        throw cause;
                                    }
                                    throw inner;
                                }
                                if (target != null) {
                                    throw target;
                                }
                                throw t;
                            }
                            try {
                                // The tail is decrypted with no MAC check; any exception becomes
                                // 10501 and a null result becomes 10502, both with the same
                                // message.
                                wrappedBlock = unwrap(decryptedKeys, tail, false);
                            } catch (Exception ex) {
                                throw new StoreException(unscrambleChars(380, '\0', 16).intern(), 10501);
                            }
                            if (wrappedBlock == null) {
                                throw new StoreException(unscrambleChars(380, '\0', 16).intern(), 10502);
                            }
                        } finally {
                            ArrayUtil.clear(new byte[][]{});
                        }
                        return wrappedBlock;
                    }
                }
                // Reached when there is no Context or the reflective lookup returned null.
                return new byte[0];
            }
            throw new StoreException(unscrambleChars(310, '\0', 46).intern(), 10311);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Needs a non-empty payload and signature, or it throws StoreException with its own message; a
     * missing record returns false before any key work. Otherwise it unwraps the stored secret
     * with the key derived from payload, then rewrites the record so the secret is wrapped under
     * the key derived from signature; true means the rewrite finished. It reads the wrappedKey
     * field as it stands at the call.
     */
    boolean verifySignature(byte[] payload, byte[] signature, MessageFlag flag) throws StoreException {
        try {
            if (payload != null && payload.length != 0 && signature != null && signature.length != 0) {
                String alias = new String(labelBytes);
                if (!keyStore.contains(alias)) {
                    return false;
                }
                byte[] decrypted = null;
                byte[] data = null;
                byte[] decrypted2 = null;
                byte[] decrypted4 = null;
                byte[] decrypted5 = null;
                byte[] combined = null;
                Throwable failure = null;
                try {
                    decrypted = transformWithMode(payload, wrappedKey, flag);
                    data = keyStore.fetch(alias);
                    // Only 64 bytes are required here, against 80 in loadEncryptedBlob; a 64-byte
                    // record gives an empty tail, which unwrap turns into null and so code 10502.
                    if (data.length < 64) {
                        throw new StoreException(unscrambleChars(356, '\0', 24).intern(), 10401);
                    }
                    int tailLength = data.length - 64;
                    decrypted2 = new byte[tailLength];
                    try {
                        Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                .invoke(null, data, 64, decrypted2, 0, tailLength);
                    } catch (Throwable t) {
                        Throwable target = t;
                        try {
                            target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                    .invoke(t);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (target != null) {
                            throw target;
                        }
                        throw t;
                    }
                    byte[] decrypted3 = unwrap(decrypted, decrypted2, false);
                    if (decrypted3 == null) {
                        throw new StoreException(unscrambleChars(380, '\0', 16).intern(), 10502);
                    }
                    // The signature goes through the same derivation as the payload, with the same
                    // wrappedKey and flag.
                    decrypted4 = transformWithMode(signature, wrappedKey, flag);
                    // The recovered secret is encrypted under the signature-derived key with no
                    // MAC, in the same layout as the creation path in loadEncryptedBlob.
                    decrypted5 = computeKeyedHash(decrypted4, decrypted3, false);
                    byte[] wrapped = wrappedKey;
                    combined = new byte[wrapped.length + decrypted5.length];
                    try {
                        Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                .invoke(null, wrapped, 0, combined, 0, 64);
                    } catch (Throwable t) {
                        Throwable target = t;
                        try {
                            target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                    .invoke(t);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (target != null) {
                            throw target;
                        }
                        throw t;
                    }
                    int length = decrypted5.length;
                    try {
                        Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                .invoke(null, decrypted5, 0, combined, 64, length);
                    } catch (Throwable t) {
                        Throwable target = t;
                        try {
                            target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                    .invoke(t);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (target != null) {
                            throw target;
                        }
                        throw t;
                    }
                    // The new record keeps the 64-byte wrappedKey prefix and replaces only the
                    // wrapped secret after it.
                    keyStore.replace(alias, combined);
                } catch (Exception ex) {
                    // Every exception while re-wrapping is reported under a single error code.
                    failure = new StoreException(unscrambleChars(380, '\0', 16).intern(), 10503);
                } catch (Throwable t) {
                    // Errors and other throwables that are not Exceptions keep their identity,
                    // while any Exception becomes 10503 above.
                    failure = t;
                }
                // Clearing runs before the rethrow, on both success and failure.
                ArrayUtil.clear(decrypted, data, decrypted2, decrypted5, decrypted4, combined);
                if (failure != null) {
                    throw failure;
                }
                return true;
            }
            throw new StoreException(unscrambleChars(396, '\ubf2d', 47).intern());
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Returns a fresh unmasked copy of the concatEncrypt key; processChunk, unwrapWithKey,
     * encryptData and decryptData each clear it after use.
     */
    byte[] readKey() {
        return readCipherText();
    }

    private byte[] readCipherText() {
        try {
            // cipherText must have been set by store or storeWithTag; before that, or after wipe,
            // it is null, ct.length throws NullPointerException, and the outer catch rethrows it.
            byte[] ct = cipherText;
            byte[] out = new byte[ct.length];
            int length = ct.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, ct, 0, out, 0, length);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            byte[] session = sessionKey;
            // XORing the copy with sessionKey gives back the transform output from concatEncrypt;
            // with no sessionKey the copy is returned as it is.
            return session != null ? ArrayUtil.xor(out, session) : out;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] readTag() {
        return readMacKey();
    }

    private byte[] readMacKey() {
        try {
            byte[] mv = macValue;
            byte[] out = new byte[mv.length];
            int length = mv.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, mv, 0, out, 0, length);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            // The result comes from macValue and macKey through removeMask; both are set together
            // in decryptKeyFrom, so storeWithTag must have run first.
            return ArrayUtil.removeMask(macValue, macKey);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] readIv() {
        return readSecret();
    }

    private byte[] readSecret() {
        try {
            byte[] sc = sessionKeyCopy;
            byte[] out = new byte[sc.length];
            int length = sc.length;
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, sc, 0, out, 0, length);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            // Likewise, sessionKeyCopy and secretMask are both set in decryptKeyFromSource, so
            // this also needs storeWithTag.
            return ArrayUtil.removeMask(sessionKeyCopy, secretMask);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] processChunk(byte[] data, boolean encrypt) throws StoreException {
        // The key is a temporary copy and is cleared in the finally whatever computeKeyedHash
        // does.
        byte[] key = readKey();
        try {
            return computeKeyedHash(key, data, encrypt);
        } finally {
            ArrayUtil.clear(key);
        }
    }

    // With encrypt set, the first half of key encrypts and the second half authenticates.
    private byte[] computeKeyedHash(byte[] key, byte[] data, boolean encrypt) throws StoreException {
        try {
            // Key and data must both be non-empty by ArrayUtil.isEmpty; otherwise the method
            // throws StoreException 10312 rather than returning null.
            if (!ArrayUtil.isEmpty(key) && !ArrayUtil.isEmpty(data)) {
                byte[] iv = CipherFactory.defaultIv();
                byte[] hash;
                try {
                    // Without encrypt the whole key drives encryptRange and nothing is appended;
                    // with encrypt only the first half does. For a 32-byte key that is bytes 0 to
                    // 15 for the cipher and bytes 16 to 31 for the MAC.
                    if (!encrypt) {
                        hash = CipherFactory.encryptRange(key, 0, key.length, data, iv);
                    } else {
                        hash = CipherFactory.encryptRange(key, 0, key.length / 2, data, iv);
                    }
                } finally {
                    ArrayUtil.clear(iv);
                }
                // An empty cipher output returns null, which computeMac and encryptWithKeys treat
                // as failure.
                if (hash.length <= 0) {
                    return null;
                }
                if (encrypt) {
                    // out is the cipher output followed by a MAC over it, keyed with the second
                    // half; with a 32-byte MAC this is the layout unwrap splits when withMac is
                    // set.
                    byte[] part1 = CryptoUtil.mac(key, key.length / 2, key.length / 2, hash);
                    byte[] out = new byte[hash.length + part1.length];
                    int hashLength = hash.length;
                    try {
                        Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                .invoke(null, hash, 0, out, 0, hashLength);
                    } catch (Throwable t) {
                        Throwable target = t;
                        try {
                            target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                    .invoke(t);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (target != null) {
                            throw target;
                        }
                        throw t;
                    }
                    int offset = hash.length;
                    int partLength = part1.length;
                    try {
                        Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                                .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                                .invoke(null, part1, 0, out, offset, partLength);
                    } catch (Throwable t) {
                        Throwable target = t;
                        try {
                            target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                    .invoke(t);
                        } catch (Throwable inner) {
                            Throwable cause = inner.getCause();
                            if (cause != null) {
                                throw cause;
                            }
                            throw inner;
                        }
                        if (target != null) {
                            throw target;
                        }
                        throw t;
                    }
                    ArrayUtil.clear(part1);
                    hash = out;
                }
                return hash;
            }
            throw new StoreException(unscrambleChars(310, '\0', 46).intern(), 10312);
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    /**
     * Passes false, so the result is encryptRange over the whole key with nothing appended;
     * decryptChunk uses decryptBlock with the same key and the default IV.
     */
    byte[] decrypt(byte[] data) throws StoreException {
        return processChunk(data, false);
    }

    /**
     * Passes true, so the output is the cipher part followed by the MAC, the form
     * decryptChunkWithMac splits and checks.
     */
    byte[] encrypt(byte[] data) throws StoreException {
        return processChunk(data, true);
    }

    private byte[] computeMac(byte[] key, byte[] data, byte[] seed, boolean encrypt) throws StoreException {
        // Here data acts as the key of computeKeyedHash and seed as its data; the result is then
        // encrypted again under key with the default IV. A null or empty middle result gives null.
        byte[] derivedKey = computeKeyedHash(data, seed, encrypt);
        if (derivedKey != null && derivedKey.length != 0) {
            byte[] buf = CipherFactory.defaultIv();
            try {
                return CipherFactory.encryptBlock(key, derivedKey, buf);
            } finally {
                ArrayUtil.clear(buf);
            }
        }
        return null;
    }

    /**
     * Adds the MAC and a fresh IV prefix; encryptWithHeader takes that layout apart. decryptRaw
     * runs the same layering without MAC or prefix, and decryptWithHeader reverses that form.
     */
    byte[] encryptRaw(byte[] plaintext) throws StoreException {
        byte[] sessionKeyData = encryptData(plaintext, true, true);
        return sessionKeyData;
    }

    byte[] decryptRaw(byte[] ciphertext) throws StoreException {
        return encryptData(ciphertext, false, false);
    }

    private byte[] encryptData(byte[] data, boolean useKeyed, boolean compress) throws StoreException {
        // Three secrets are unmasked: readIv gives the decryptKeyFromSource digest, readTag the
        // decryptKeyFrom value and readKey the concatEncrypt key; all three need storeWithTag, and
        // the finally clears them.
        byte[] key = readIv();
        byte[] tag = readTag();
        byte[] wrappedWrappedKey = readKey();
        try {
            return encryptWithKeys(key, tag, wrappedWrappedKey, data, useKeyed, compress);
        } finally {
            ArrayUtil.clear(key, tag, wrappedWrappedKey);
        }
    }

    // With compress set, the fresh IV is prepended to the output.
    private byte[] encryptWithKeys(byte[] seedA, byte[] seedB, byte[] seedC, byte[] data, boolean encrypt, boolean compress) throws StoreException {
        try {
            // Layers from inner to outer: computeKeyedHash under seedC (the cipherText key),
            // encryptBlock under seedB, then encryptBlock under seedA. A null or empty middle
            // result makes the whole method return null.
            byte[] macKeyBytes = computeMac(seedB, seedC, data, encrypt);
            if (macKeyBytes == null || macKeyBytes.length == 0) {
                return null;
            }
            if (!compress) {
                // Without compress, the outer layer uses the default IV and nothing is prepended.
                byte[] buf = CipherFactory.defaultIv();
                try {
                    return CipherFactory.encryptBlock(seedA, macKeyBytes, buf);
                } finally {
                    ArrayUtil.clear(buf);
                }
            }
            // With compress, a new IV seals the outer layer and becomes the first 16 bytes of the
            // result; the reflective call takes exactly 16 bytes from it.
            byte[] prefix = CipherFactory.newIv();
            try {
                byte[] sealed = CipherFactory.encryptBlock(seedA, macKeyBytes, prefix);
                byte[] result = new byte[prefix.length + sealed.length];
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, prefix, 0, result, 0, 16);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
                int length = sealed.length;
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, sealed, 0, result, 16, length);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
                // For example, a 48-byte sealed block gives a 64-byte result, with the IV at 0 to
                // 15 and the sealed bytes at 16 to 63.
                return result;
            } finally {
                ArrayUtil.clear(prefix);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    byte[] decryptChunk(byte[] data) throws StoreException {
        return unwrapWithKey(data, false);
    }

    /**
     * Passes withMac, so the last 32 bytes of data are checked as a MAC and a mismatch returns
     * null instead of throwing.
     */
    byte[] decryptChunkWithMac(byte[] data) throws StoreException {
        return unwrapWithKey(data, true);
    }

    /**
     * compress and extract are both true, so the IV is read from the first 16 bytes and the MAC is
     * checked: this reverses encryptRaw's layout.
     */
    byte[] encryptWithHeader(byte[] data) throws StoreException {
        return decryptData(data, true, true);
    }

    /**
     * Uses the default IV and no MAC check, matching the output of decryptRaw.
     */
    byte[] decryptWithHeader(byte[] data) throws StoreException {
        return decryptData(data, false, false);
    }

    private byte[] unwrapWithKey(byte[] data, boolean withMac) throws StoreException {
        byte[] ct = readKey();
        try {
            return unwrap(ct, data, withMac);
        } finally {
            ArrayUtil.clear(ct);
        }
    }

    private byte[] decryptData(byte[] data, boolean compress, boolean extract) throws StoreException {
        byte[] key = readIv();
        byte[] tag = readTag();
        byte[] wrappedWrappedKey = readKey();
        try {
            return decryptWithKeys(key, tag, wrappedWrappedKey, data, compress, extract);
        } finally {
            ArrayUtil.clear(key, tag, wrappedWrappedKey);
        }
    }

    // With withMac set, the last 32 bytes of data are a MAC checked against the second half of key.
    private byte[] unwrap(byte[] key, byte[] data, boolean withMac) throws StoreException {
        try {
            if (data == null || data.length == 0) {
                return null;
            }
            if (key == null) {
                return null;
            }
            if (key.length == 0) {
                return null;
            }
            // With withMac set, data under 32 bytes returns null instead of failing; exactly 32
            // bytes leaves an empty cipher part.
            if (data.length < 32 && withMac) {
                return null;
            }
            if (!withMac) {
                // Without a MAC, the whole key decrypts with the default IV.
                byte[] buf = CipherFactory.defaultIv();
                try {
                    return CipherFactory.decryptBlock(key, data, buf);
                } finally {
                    ArrayUtil.clear(buf);
                }
            }
            // For example, 80 bytes of data split into a 48-byte cipher part at 0 to 47 and a
            // 32-byte MAC at 48 to 79.
            int cipherLength = data.length - 32;
            byte[] cipherPart = new byte[cipherLength];
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, data, 0, cipherPart, 0, cipherLength);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            byte[] extractedMac = new byte[32];
            try {
                Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                        .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                        .invoke(null, data, cipherLength, extractedMac, 0, 32);
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            byte[] bufA = CipherFactory.defaultIv();
            byte[] result;
            try {
                // Decryption uses the first half of key and the MAC check the second half,
                // mirroring computeKeyedHash with encrypt set.
                result = CipherFactory.decryptRange(key, 0, key.length / 2, cipherPart, bufA);
            } finally {
                ArrayUtil.clear(bufA);
            }
            byte[] derivedMac = CryptoUtil.mac(key, key.length / 2, key.length / 2, cipherPart);
            boolean matches;
            try {
                // The comparison is a static method taking both byte arrays, found by reflection,
                // and its Boolean result is unboxed.
                matches = ((Boolean) Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[54], nameTable[11]))
                        .getMethod(unscrambleBytes((byte) -nameTable[33], (short) 48, nameTable[26]), byte[].class, byte[].class)
                        .invoke(null, extractedMac, derivedMac)).booleanValue();
            } catch (Throwable t) {
                Throwable target = t;
                try {
                    target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                            .invoke(t);
                } catch (Throwable inner) {
                    Throwable cause = inner.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw inner;
                }
                if (target != null) {
                    throw target;
                }
                throw t;
            }
            // Decryption has already run, but on a mismatch its result is dropped and null is
            // returned, as in the short-input cases, so callers cannot tell these cases apart.
            if (!matches) {
                return null;
            }
            return result;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    private byte[] decryptBlockWithIv(byte[] outerKey, byte[] innerKey, byte[] data, boolean withMac) throws StoreException {
        byte[] buf = CipherFactory.defaultIv();
        try {
            // Decrypts the outer layer with outerKey and the default IV, then passes the result to
            // unwrap with innerKey; a requested MAC check applies only to this innermost layer.
            return unwrap(innerKey, CipherFactory.decryptBlock(outerKey, data, buf), withMac);
        } finally {
            ArrayUtil.clear(buf);
        }
    }

    // With extract set, the first 16 bytes of data are the IV.
    private byte[] decryptWithKeys(byte[] seedA, byte[] seedB, byte[] seedC, byte[] data, boolean compress, boolean extract) throws StoreException {
        try {
            if (data == null || data.length == 0) {
                return null;
            }
            byte[] body = data;
            byte[] ivBytes;
            // extract decides where the IV comes from: the default IV, or a new 16-byte buffer
            // filled from the first 16 bytes of data.
            if (!extract) {
                ivBytes = CipherFactory.defaultIv();
            } else {
                ivBytes = new byte[16];
            }
            if (extract) {
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, data, 0, ivBytes, 0, 16);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
                // body drops the IV: 64 bytes of data give a 48-byte body. Data shorter than 16
                // bytes makes the size negative, and NegativeArraySizeException is thrown.
                body = new byte[data.length - 16];
                int bodyLength = data.length - 16;
                try {
                    Class.forName(unscrambleBytes(nameTable[11], (short) nameTable[10], nameTable[11]))
                            .getMethod(unscrambleBytes(nameTable[18], (short) 40, (byte) -nameTable[60]), Object.class, int.class, Object.class, int.class, int.class)
                            .invoke(null, data, 16, body, 0, bodyLength);
                } catch (Throwable t) {
                    Throwable target = t;
                    try {
                        target = (Throwable) Throwable.class.getMethod(unscrambleText(configBytes[4], (short) (byte) (configBytes[38] - 1), (short) (byte) (configBytes[38] - 1)))
                                .invoke(t);
                    } catch (Throwable inner) {
                        Throwable cause = inner.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw inner;
                    }
                    if (target != null) {
                        throw target;
                    }
                    throw t;
                }
            }
            try {
                // Layers come off in the reverse order of encryptWithKeys: seedA with the IV,
                // seedB with the default IV, then seedC through unwrap, with the MAC checked when
                // compress is set.
                return decryptBlockWithIv(seedB, seedC, CipherFactory.decryptBlock(seedA, body, ivBytes), compress);
            } finally {
                // The IV array is cleared in both branches, including the default IV instance
                // obtained above.
                ArrayUtil.clear(ivBytes);
            }
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    void load(String partition) throws StoreException {
        // Drops all held secrets first, then calls the vault's isStored; its return value is not
        // used, and only a thrown Exception matters, which becomes code 10608.
        wipe();
        try {
            keyStore.isStored();
        } catch (Exception ex) {
            throw new StoreException(unscrambleChars(443, '\ufab2', 79).intern(), 10608);
        }
    }

    void wipe() {
        // After this, readKey and readIv throw NullPointerException until store or storeWithTag
        // run again.
        byte[][] secrets = new byte[][]{sessionKeyCopy, cipherText, sessionKeyCopy, wrappedKey, secretMask, macKey, sessionKey};
        ArrayUtil.clear(secrets);
        sessionKeyCopy = null;
        cipherText = null;
        secretMask = null;
        macKey = null;
        sessionKey = null;
    }

    private static void initState() {
        // unscrambleBytes reads this table, and it also supplies index arguments, so it must be
        // long enough for every index used, up to nameTable[60].
        nameTable = new byte[]{};
        spare = 34;
    }

    private static void initConfig() {
        // configBytes supplies indices up to 38 directly, and unscrambleText reads it from i + 5
        // onward.
        configBytes = new byte[]{};
        mode = 55;
    }

    /**
     * These fields are declared after the static block but have no initialisers, so reaching their
     * declarations does not overwrite the values set by initState and initCharTable.
     */
    private static byte[] nameTable;
    private static int spare;
    private static long seedMask;
    private static char[] charTable;

    static void initCharTable() {
        try {
            // 522 chars need 1044 bytes: the buffer is read as big-endian UTF-16 (ByteBuffer's
            // default order), two ISO-8859-1 bytes per char, and fewer bytes make get throw
            // BufferUnderflowException.
            char[] chars = new char[522];
            ByteBuffer.wrap("".getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 522);
            charTable = chars;
            // seedMask is read only by unscrambleChars, where the char cast keeps the low 16 bits
            // of idx * seedMask.
            seedMask = 6541653308684710772L;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased at runtime, so any throwable, checked or not, leaves unchanged. The
        // RuntimeException return type lets callers write throw sneakyThrow(t), so the compiler
        // treats that path as ending.
        throw (T) thrown;
    }

}
