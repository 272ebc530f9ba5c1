package util.store;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import util.common.DefaultSecureData;
import util.common.SecureArrays;
import util.core.storage.secure.AccessMode;
import util.core.storage.secure.StoreBackend;
import util.store2.StoreException;
import util.store2.StoreFactory;
import util.core.storage.secure.StoreProvider;
import util.core.storage.secure.StoreSession;
import util.credential.CredentialStore;
import util.data.SecureData;
import util.device.DeviceException;
import util.handler.LibraryHandler;
import util.helper.StoreHelper;
import util.platform.Platform;
import util.secret.SecretException;
import util.security.SecurityServiceException;
import util.strings.StringCipher;

/**
 * A secure storage that refuses access while the library reports itself as compromised.
 */
class SecureStore {
  private static char keyA, keyB, keyC, keyD;
  public static byte[] keyTable = null;

  public static int flag;
  protected static final StoreFactory factory;
  protected StoreSession session = null;
  protected String name;
  protected StoreBackend store;

  static {
    initTable();
    initKeys();
    factory = StoreFactory.DEFAULT;
  }

  /**
   * A new instance of a secure store.
   */
  SecureStore(String id) throws StoreException {
    if (Platform.integrity().isCompromised())
      throw new SecurityServiceException(decodeChars("")
        .intern());
    SecureArrays.checkArguments(new String[]{});
    name = id;
    store = StoreProvider.obtain(factory, id);
  }

  /**
   * This method instantiates the security session with the secure store.
   *
   * @throws SecretException if the store key cannot be retrieved.
   * @throws com.welrotec.idp.mobile.core.devicefingerprint.a if the session cannot be set up.
   * @throws StoreException if the store cannot be accessed.
   */
  public void init(LibraryHandler store)
    throws SecretException, com.welrotec.idp.mobile.core.devicefingerprint.a, StoreException {
    if (Platform.integrity().isCompromised()) {
      final SecurityServiceException securityServiceException =
        new SecurityServiceException(decodeChars("")
          .intern(), new Object[0]);
      throw securityServiceException;
    }
    byte[] key = null;
    try {
      key = fetchBytes();
      initSession(key, store);
      this.store.open(session);
    } catch (final DeviceException b) {
      String message;
      try {
        // the message accessor is looked up by its encoded name
        message = (String) DeviceException.class
          .getMethod(decodeString(0, (byte) 0, (byte) 0))
          .invoke(b);
      } catch (Throwable failure) {
        Throwable cause = failure.getCause();
        throw sneakyThrow(cause != null ? cause : failure);
      }
      throw new com.welrotec.idp.mobile.core.devicefingerprint.a(
        b.getCode(),
        b,
        message);
    } finally {
      SecureArrays.wipe(key);
    }
  }

  /**
   * Decodes an obfuscated string: the chars are deciphered in pairs and the first decoded char
   * holds the length of the result.
   */
  private static String decodeChars(String encoded) {
    char[] chars = null;
    if (encoded != null) {
      chars = encoded.toCharArray();
    }
    char[] decoded = new char[chars.length];
    char[] pair = new char[2];
    for (int n = 0; n < chars.length; n += 2) {
      pair[0] = chars[n];
      pair[1] = chars[n + 1];
      StringCipher.decode(pair,
        keyA,
        keyB,
        keyC,
        keyD);
      decoded[n] = pair[0];
      decoded[n + 1] = pair[1];
    }
    return new String(decoded,
      1,
      decoded[0]);

  }

  private void initSession(byte[] key, LibraryHandler libraryHandler) {
    session = StoreSession
      .builder(key)
      .withMode(AccessMode.STANDARD)
      .withParameter(decodeChars("")
          .intern(),
        libraryHandler)
      .withParameter(decodeChars("")
          .intern(),
        null)
      .build();
  }

  /**
   * This method fetches the store key from the credential store.
   *
   * @return byte[] containing the key.
   * @throws SecretException if the key cannot be retrieved.
   */
  private byte[] fetchBytes()
    throws SecretException {
    CredentialStore credentials = (CredentialStore) Platform.services().credentialStore();
    SecureData credential = null;
    try {
      credential = credentials.getCredential(decodeChars("")
        .intern());
      return credential.getBytes();
    } finally {
      if (credential != null) {
        credential.wipe();
      }
    }
  }

  /**
   * Closes the store; failures while closing are ignored.
   */
  public void close() {
    try {
      store.close();
    }
    catch (StoreException ignored) {
    }
  }

  /**
   * This method returns a byte array set containing the keys stored in the store instance.
   *
   * @return a byte array set of keys stored.
   * @throws StoreException if the keys cannot be read from the store.
   */
  public Set<byte[]> getAll()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    List<byte[]> keys = null;
    try {
      keys = store.keys();
      final Set<byte[]> set = new HashSet<>(keys);
      return set;
    } finally {
      if (keys != null) {
        keys.clear();
      }
    }
  }

  /**
   * This method returns the value stored under the given key.
   *
   * <p> @param key The byte[] key of the value to get.
   *
   * @return The value stored under the provided key.
   * @throws StoreException if no value is stored under the key or the store cannot be read.
   */
  public SecureData open(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised())
      throw new SecurityServiceException(decodeChars("")
        .intern());
    SecureArrays.checkArguments(new Object[]{});
    byte[] data = null;
    try {
      data = store.get(key);
      if (data == null) {
        throw new StoreException(decodeChars("")
          .intern());
      }
      return new DefaultSecureData(data, false);
    } finally {
      SecureArrays.wipe(data);
    }

  }

  /**
   * This method stores the provided value under the byte[] key specified.
   *
   * <p> Any value previously stored under the same key is overwritten.
   *
   * @param key       The byte[] key of the value to store.
   * @param token     The value to store.
   * @param wipeToken whether the value is wiped once it has been stored.
   * @throws StoreException if the value cannot be stored.
   */
  public void put(byte[] key,
    SecureData token,
    boolean wipeToken)
    throws StoreException {
    byte[] value = null;
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    SecureArrays.checkArguments(new Object[]{});
    SecureArrays.checkArguments(new Object[]{});
    try {
      value = token.getBytes();
      store.put(key, value);
    } finally {
      SecureArrays.wipe(value);
      if (wipeToken) {
        token.wipe();
      }
    }
  }

  /**
   * Enquires if the store is empty.
   *
   * @return true if the secure store is empty.
   * @throws StoreException if the secure store cannot be accessed.
   */
  public boolean isEmpty()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    return store.isEmpty();

  }

  /**
   * Checks if the secure store is valid.
   *
   * @return true if the secure store is valid.
   * @throws StoreException if the secure store cannot be accessed.
   */
  public boolean isValid()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    return store.isValid();
  }

  /**
   * Deletes the entry with the specified key if it is present.
   *
   * @param key byte[] key
   * @throws StoreException if the store cannot be accessed.
   */
  public void remove(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    SecureArrays.checkArguments(new Object[]{});
    if (contains(key)) {
      store.remove(key);
    }
  }

  /**
   * This method will remove the data associated with the specified key.
   *
   * @param key byte[] key
   * @throws StoreException if the store cannot be accessed.
   */
  public void discard(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised())
      throw new SecurityServiceException(decodeChars("")
        .intern());
    SecureArrays.checkArguments(new Object[]{});
    store.remove(key);
  }

  /**
   * This call will discard all data records from the secure store, ending with an empty secure
   * store.
   *
   * @throws StoreException if the operation was unsuccessful.
   */
  public void clear()
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    store.clear();
  }

  /**
   * This method checks whether the provided key is present in the SecureStore instance.
   *
   * @param key byte array key.
   * @return true if the key is located in the secure store.
   * @throws StoreException if the keys cannot be retrieved.
   */
  public boolean contains(byte[] key)
    throws StoreException {
    if (Platform.integrity().isCompromised()) {
      throw new SecurityServiceException(decodeChars("")
        .intern());
    }
    SecureArrays.checkArguments(new Object[]{});
    List<byte[]> keys = null;
    try {
      keys = store.keys();
      return matches(keys, key);
    } finally {
      if (keys != null) {
        keys.clear();
      }
    }

  }

  private boolean matches(List<byte[]> list,
    byte[] key) {
    for (byte[] entry : list) {
      if (Arrays.equals(entry, key)) {
        return true;
      }
    }
    return false;

  }

  /**
   * This method enumerates the entries in the secure store.
   *
   * @return the List of byte arrays that represent the entries.
   * @throws StoreException if the entries cannot be read.
   */
  public List<byte[]> list()
    throws StoreException {
    return StoreHelper.listEntries(name, store);
  }

  /**
   * Return the value for the key.
   *
   * @param key Key as a byte array.
   * @return value
   * @throws StoreException if an error occurs while reading data.
   */
  public byte[] read(byte[] key)
    throws StoreException {
    return StoreHelper.readEntry(name,
      store,
      key);
  }

  /**
   * Exists checks to see if a key exists in the secure store.
   *
   * @param key byte array containing key
   * @return true if the key exists in the store and false otherwise.
   * @throws StoreException if the operation cannot be serviced.
   */
  public boolean exists(byte[] key)
    throws StoreException {
    return StoreHelper.hasEntry(store,
      key);
  }

  /**
   * Fetch returns the value for the key.
   *
   * @param key Key as a byte array.
   * @return value
   * @throws StoreException if the value cannot be retrieved.
   */
  public byte[] fetch(byte[] key)
    throws StoreException {
    return StoreHelper.fetchEntry(store,
      key);
  }

  private static String decodeString(int start, byte seed, byte span)
  {
    int value = seed * 3 + 103;
    int length = 10 - span * 3;
    int index = 4 - start * 4;
    byte[] decodedBytes = keyTable;
    byte[] decodedString = new byte[length];
    int position = 0;

    if (decodedBytes == null)
    {
      index++;
      value = length + value - 7;
    }

    while (true)
    {
      int next = position + 1;
      decodedString[position] = (byte) value;
      if (next == length)
      {
        return new String(decodedString, 0);
      }
      byte delta = decodedBytes[index];
      index++;
      value = value + delta - 7;
      position = next;
    }
  }

  static void initKeys()
  {
    keyA = '\u382e';
    keyC = '\u0cfb';
    keyD = '\u2939';
    keyB = '\ufe40';
  }

  private static void initTable()
  {
    keyTable = new byte[0];
    flag = 191;
  }

  // Rethrows any throwable without declaring it.
  @SuppressWarnings("unchecked")
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
