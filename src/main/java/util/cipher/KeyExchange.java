/*
 * Builds a DER request for a session key exchange with an RSA-keyed receiver and parses the tagged
 * reply to it, sharing one SessionKeys object between the two steps. createSession checks the
 * receiver key, resets the nonce state in SessionKeys, then wraps a body, the encrypted keys and
 * authenticator from SessionCrypto, and a CMAC over a challenge into tagged record 0. parseSession
 * accepts only tagged record 1 and checks the key id and nonce length. For result code 0 it also
 * checks a CMAC acknowledgement and the algorithm identifiers, then decrypts the session key with
 * a key from buildVerifyBlock. loadBackend creates that SessionKeys object, filling its handle and
 * key material through methods resolved by reflection.
 */
package util.cipher;

import java.io.IOException;
import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.interfaces.RSAPublicKey;

import util.algorithms.Algorithms;
import org.bouncycastle.util.Arrays;
import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1InputStream;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1Object;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1TaggedObject;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.crypto.Mac;
import org.bouncycastle.crypto.params.KeyParameter;
import util.codec3.SessionInfo;
import util.oids.Constants;
import util.primitives.ArrayWiper;
import util.primitives.CipherException;
import util.primitives.CmacEngine;
import util.primitives.CryptoProvider;
import util.security.keys.api.CryptoException;
import util.crypto.ResponseCode;
import util.crypto.SealedKey;
import util.crypto.Wipeable;
import util.crypto.WrappedKey;

public final class KeyExchange {

  /**
   * Byte table indexed by loadBackend and decodeName to derive class and method names, their
   * lengths and the per-byte steps.
   */
  public static final byte[] lookupBytes;

  /**
   * Masked with 0xa9 to form decodeName's index base: 119 & 0xa9 is 33, so decodeName starts
   * reading at index 38 - 33 = 5.
   */
  public static final int lookupSeed;

  /**
   * Table of 622 chars filled by initChars; decode reads slices of it by offset and length, so it
   * must be set before any decode call.
   */
  private static char[] encodedChars;

  /**
   * Multiplied by each char position in decode; only the low 16 bits of each product survive the
   * cast to char.
   */
  private static long charKey;

  private static final ASN1ObjectIdentifier rsaAlgorithm;

  /**
   * Compared with the algorithm of the SubjectPublicKeyInfo received in parseResponse.
   */
  private static final AlgorithmIdentifier keyAlgorithmId;

  /**
   * Sent as an AlgorithmIdentifier at the end of each request body.
   */
  private static final ASN1ObjectIdentifier sessionParamsAlgorithm;

  private static final ASN1ObjectIdentifier defaultAlgorithm;

  /**
   * parseResponse requires the received key info's type to equal this value, which is a child arc
   * of defaultAlgorithm.
   */
  private static final ASN1ObjectIdentifier cipherAlgorithm;

  /**
   * Per-instance helper that encrypts the derived keys and builds the authenticator for a request.
   */
  private final SessionCrypto sessionCrypto = new SessionCrypto();

  /**
   * Shared provider that decrypts the wrapped session key in a reply.
   */
  private final CryptoProvider cryptoProvider = CryptoProvider.getInstance();

  static {
    lookupBytes = new byte[]{};
    lookupSeed = 119;
    // Runs before the decode calls below, because decode reads encodedChars and charKey, which
    // initChars sets.
    initChars();
    rsaAlgorithm = Algorithms.KEY_ALGORITHM;
    keyAlgorithmId = new AlgorithmIdentifier(rsaAlgorithm);
    sessionParamsAlgorithm = Constants.SESSION_PARAMS;
    defaultAlgorithm = new ASN1ObjectIdentifier(decode(598, '\0', 17).intern());
    cipherAlgorithm = defaultAlgorithm.branch(decode(615, '\0', 7).intern());
  }

  /**
   * Decodes a string from the encoded character table.
   */
  private static String decode(
      final int offset,
      final char mask,
      final int length) {
    final char[] chars = new char[length];
    for (int i = 0; i < length; i++) {
      // Each output char is the table char XOR (i * charKey) XOR mask, cut to 16 bits; for i = 0
      // only the mask changes the char. offset + length must not pass 622: decode(615, ..., 7)
      // reads indices 615 to 621, the last ones.
      chars[i] = (char) (encodedChars[offset + i] ^ i * charKey ^ mask);
    }
    return new String(chars);
  }

  /**
   * Instances are made only by createSession and parseSession, each call getting a fresh one.
   */
  private KeyExchange() {}

  private SealedKey buildSession(final PublicKey receiverKey,
      final String samId,
      final byte[] samConfig,
      final Wipeable keyServerKey)
      throws CryptoException {
    // These argument checks throw IllegalArgumentException before any key state is touched, and
    // they sit outside the try, so callers see them unwrapped.
    if (receiverKey == null) {
      throw new IllegalArgumentException(decode(0, '\u4a3a', 22).intern());
    }
    if (samId == null) {
      throw new IllegalArgumentException(decode(22, '\0', 29).intern());
    }
    if (samConfig == null) {
      throw new IllegalArgumentException(decode(51, '\u66eb', 24).intern());
    }
    if (!(receiverKey instanceof RSAPublicKey)) {
      throw new IllegalArgumentException(decode(114, '\u011d', 21).intern());
    }
    if (((RSAPublicKey) receiverKey).getPublicExponent() == null) {
      throw new IllegalArgumentException(decode(75, '\0', 20).intern());
    }
    if (((RSAPublicKey) receiverKey).getModulus() == null) {
      throw new IllegalArgumentException(decode(95, '\u9022', 19).intern());
    }
    // The modulus is positive, so bitLength gives its size in bits: a 2048-bit modulus passes and
    // a 1024-bit one is rejected.
    if (new BigInteger(((RSAPublicKey) receiverKey).getModulus()
        .toByteArray()).bitLength() < 2048) {
      throw new IllegalArgumentException(decode(75, '\0', 20).intern());
    }

    // keyServerKey must be a SessionKeys; any other type fails with ClassCastException, and null
    // fails at resetNonce, both outside the try.
    final SessionKeys keys = (SessionKeys) keyServerKey;
    // Runs before any getter below, so the body, authenticator and challenge all read the state
    // left after the reset.
    keys.resetNonce();

    final ASN1TaggedObject record;
    try {
      // Body order: key id, payload, previous nonce, then the current time in milliseconds as 8
      // big-endian bytes (ByteBuffer's default order), then the session parameters algorithm.
      final DERSequence body = newSequence(new ASN1Integer(keys.getKeyId()),
          new DEROctetString(keys.getPayload()),
          new DEROctetString(keys.getPrevNonce()),
          new DEROctetString(ByteBuffer.allocate(8)
              .putLong(System.currentTimeMillis()).array()),
          new AlgorithmIdentifier(sessionParamsAlgorithm));

      // Each key is derived once, shared by the encrypted key block, the authenticator and the
      // challenge, and wiped right after its last use.
      final byte[] macKey = keys.deriveMac();
      final byte[] secret = keys.deriveSecret();
      final DERSequence keyExchangePayload = sessionCrypto.encryptKeys(receiverKey, macKey, secret);

      final DERSequence verificationPayload =
          sessionCrypto.buildAuthenticator(keys.getPayload(),
              keys.getPrevNonce(),
              macKey,
              secret,
              samConfig,
              samId);
      ArrayWiper.wipe(macKey);

      // Challenge is the first 16 bytes of a CMAC, keyed by the secret, over a block with leading
      // byte 2 and response type 1.
      final byte[] challenge =
          buildSignedBlock(keys.getPrevNonce(),
              keys.getPayload(),
              (byte) 1,
              secret);
      ArrayWiper.wipe(secret);

      // wrapMessage with no payloads gives the CMAC of empty input keyed by the challenge. The
      // record is an explicit [0] around a four-item sequence.
      record = newTaggedRecord(0, newSequence(body,
          keyExchangePayload,
          verificationPayload,
          new DEROctetString(wrapMessage(challenge, new ASN1Object[]{}))));
    } catch (final Exception e) {
      // Any failure while assembling the record is reported as CryptoException with the original
      // as cause.
      throw new CryptoException(decode(135, '\u8593', 36).intern(), e);
    }
    // The request carries the keys object with the DER encoding of the record, so the same keys
    // can later be passed to parseSession.
    return new SessionRequest(keys, extractPayload(record));
  }

  private byte[] extractPayload(final ASN1Object payload) throws CryptoException {
    try {
      // An IOException from encoding becomes a CryptoException without a cause attached.
      return payload.getEncoded(decode(171, '\0', 3).intern());
    } catch (final IOException e) {
      throw new CryptoException(decode(174, '\u2526', 26).intern());
    }
  }

  private ASN1TaggedObject newTaggedRecord(final int i,
      final ASN1Encodable item)
      throws IOException {
    // Explicit tagging (true) keeps the full encoding of item inside the tag.
    return new DERTaggedObject(true,
        i,
        item);
  }

  private <T extends ASN1Encodable> T getFirstItem(final ASN1Sequence sequence) {
    // Unchecked casts: a type mismatch shows up as ClassCastException where the caller assigns the
    // result, and a sequence shorter than the index makes getObjectAt throw.
    return (T) sequence.getObjectAt(0);
  }

  private <T extends ASN1Encodable> T getSecondItem(final ASN1Sequence sequence) {
    return (T) sequence.getObjectAt(1);
  }

  private <T extends ASN1Encodable> T getThirdItem(final ASN1Sequence sequence) {
    return (T) sequence.getObjectAt(2);
  }

  private <T extends ASN1Encodable> T getItemPayload(final ASN1TaggedObject item) {
    return (T) item.getObject();
  }

  private byte[] buildSignedBlock(final byte[] prevNonce,
      final byte[] nonce,
      final byte responseType,
      final byte[] macKey) {
    // Layout is [2, responseType, 0, nonce, prevNonce]. With 16-byte arrays the block is 35 bytes,
    // and its CMAC is cut to 16 bytes, so the CMAC must be at least that long.
    final byte[] payload = new byte[3 + prevNonce.length + nonce.length];
    payload[0] = 2;
    payload[1] = responseType;
    payload[2] = 0;
    System.arraycopy(nonce, 0, payload, 3, nonce.length);
    System.arraycopy(prevNonce, 0, payload, 3 + nonce.length, prevNonce.length);
    final byte[] cmacCode = CmacEngine.compute(macKey, payload);
    final byte[] challenge = new byte[16];
    System.arraycopy(cmacCode, 0, challenge, 0, 16);
    return challenge;
  }

  private byte[] wrapMessage(final byte[] macKey,
      final ASN1Object... payloads)
      throws CryptoException {
    // Each payload is DER-encoded in order and the MAC runs over the encodings joined together.
    // With no payloads the result depends only on the key.
    final byte[][] encoded = new byte[payloads.length][];
    for (int i = 0; i < payloads.length; i++) {
      encoded[i] = extractPayload(payloads[i]);
    }
    return computeMac(macKey, encoded);
  }

  private byte[] computeMac(final byte[] macKey,
      final byte[]... payloads)
      throws CryptoException {
    // A null or empty key is rejected before the Mac is initialised.
    if (macKey == null
        || macKey.length == 0) {
      throw new CryptoException(decode(200, '\0', 15).intern());
    }

    // A new Mac is made for each call. Updates follow argument order, so reordering payloads
    // changes the result. The output length is the Mac's own size.
    final Mac mac = CmacEngine.newMac();
    mac.init(new KeyParameter(macKey));
    for (final byte[] payload : payloads) {
      mac.update(payload, 0, payload.length);
    }

    final byte[] encoded = new byte[mac.getMacSize()];
    mac.doFinal(encoded, 0);

    return encoded;
  }

  private byte[] buildVerifyBlock(final byte[] prevNonce,
      final byte[] nonce,
      final byte responseType,
      final byte[] macKey)
      throws CryptoException, InvalidKeyException, NoSuchAlgorithmException {
    // Same layout as buildSignedBlock except the leading byte is 1, so for equal inputs the two
    // give different 16-byte values. Here the full CMAC output is also wiped.
    final byte[] payload = new byte[3 + prevNonce.length + nonce.length];
    payload[0] = 1;
    payload[1] = responseType;
    payload[2] = 0;
    System.arraycopy(nonce, 0, payload, 3, nonce.length);
    System.arraycopy(prevNonce, 0, payload, 3 + nonce.length, prevNonce.length);
    final byte[] cmacCode = CmacEngine.compute(macKey, payload);
    final byte[] challenge = new byte[16];
    System.arraycopy(cmacCode, 0, challenge, 0, 16);
    ArrayWiper.wipe(cmacCode);
    return challenge;
  }

  private DERSequence newSequence(final ASN1Encodable... items) {
    return new DERSequence(items);
  }

  private WrappedKey parseResponse(final byte[] response, final Wipeable keyServerKey)
      throws CryptoException {

    // Argument checks run before reading, outside the try.
    if (keyServerKey == null) {
      throw new IllegalArgumentException(decode(215, '\u81a2', 26).intern());
    }
    if (response == null) {
      throw new IllegalArgumentException(decode(241, '\u092a', 32).intern());
    }

    // Closed in the finally block however parsing ends.
    final ASN1InputStream derReader = new ASN1InputStream(response);
    KeyExchangeResult result = null;
    try {
      final SessionKeys keys = (SessionKeys) keyServerKey;
      // readObject returns null on empty input, which is reported below. A top-level object that
      // is not tagged fails the cast with ClassCastException, which is not wrapped.
      final ASN1TaggedObject container = (ASN1TaggedObject) derReader.readObject();
      if (container == null) {
        throw new CryptoException(decode(273, '\u19da', 20).intern());
      }
      // Only tag 1 is accepted; requests are built with tag 0.
      if (container.getTagNo() != 1) {
        throw new CryptoException(decode(293, '\u8ed0', 22).intern() + container.getTagNo());
      }

      // Reply layout: receipt is [body, tagged key exchange, tagged octet string] and body is [key
      // id, previous nonce, result code].
      final ASN1Sequence receipt = extractBody(container);
      final ASN1Sequence body = getFirstItem(receipt);
      final ASN1Integer id = getFirstItem(body);
      // The reply must name the same key id as the keys object passed in.
      if (id.getValue().intValue() != keys.getKeyId()) {
        throw new CryptoException(decode(315, '\0', 30).intern() + id);
      }
      final byte[] prevNonce = ((DEROctetString) getSecondItem(body)).getOctets();
      // The previous nonce must be exactly 4 bytes; any other length is rejected with its length.
      if (prevNonce.length != 4) {
        throw new CryptoException(decode(345, '\uadcc', 32).intern() + prevNonce.length);
      }

      final ASN1Integer resultCode = getThirdItem(body);
      final int exitCode = resultCode.getValue().intValue();
      // Only code 0 carries key material. Any other code gives a result holding only the mapped
      // code, with null data and key.
      if (exitCode == 0) {
        final ASN1TaggedObject keyExchangePayload = getSecondItem(receipt);
        final ASN1Sequence keyExchange = getItemPayload(keyExchangePayload);
        final DEROctetString wrappedData = getItemPayload(getThirdItem(receipt));

        final byte[] secret = keys.deriveSecret();
        // The expected value is rebuilt the same way as the request challenge, but with response
        // type 2. The CMAC of empty input keyed by it must equal the octets in the third receipt
        // item.
        final byte[] acknowledgement =
            buildSignedBlock(keys.getPrevNonce(),
                keys.getPayload(),
                (byte) 2,
                secret);
        ArrayWiper.wipe(secret);
        final byte[] encryptionKey = wrapMessage(acknowledgement,
            new ASN1Object[]{});
        if (!Arrays.areEqual(encryptionKey, wrappedData.getOctets())) {
          throw new CryptoException(decode(377, '\0', 13).intern());
        }

        final SessionInfo configReceipt = getFirstItem(keyExchange);
        final SubjectPublicKeyInfo extParams =
            SubjectPublicKeyInfo.getInstance(getSecondItem(keyExchange));
        final AlgorithmIdentifier algorithm = extParams.getAlgorithm();
        // A missing algorithm is rejected along with a different one, and the message gives both
        // the received and the expected value.
        if (algorithm == null || !algorithm.equals(keyAlgorithmId)) {
          throw new CryptoException(String.format(decode(390, '\ue8e5', 53).intern(),
              algorithm,
              keyAlgorithmId));
        }
        if (!extParams.getType().equals(cipherAlgorithm)) {
          throw new CryptoException(decode(443, '\0', 42).intern()
              + extParams.getType());
        }

        final DERBitString item = extParams.getPublicKeyData();

        final byte[] plaintext = new byte[16];
        final byte[] macKey = keys.deriveMac();
        // The decryption key is the type-1 block with response type 2 keyed by the MAC key, which
        // is wiped as soon as the block is built.
        final byte[] verification =
            buildVerifyBlock(keys.getPrevNonce(),
                keys.getPayload(),
                (byte) 2,
                macKey);
        ArrayWiper.wipe(macKey);
        final byte[] sessionKey =
            cryptoProvider.decrypt(verification, item.getOctets(), plaintext);

        // The decrypted bytes must parse as a DER BIT STRING; its octets become the session key
        // bytes.
        final ASN1InputStream keyReader = new ASN1InputStream(sessionKey);
        final byte[] keyBytes = ((DERBitString) keyReader.readObject()).getOctets();
        keyReader.close();
        result =
            new KeyExchangeResult(mapResponseCode(exitCode),
                configReceipt.getData(),
                keyBytes);
      } else {
        result = new KeyExchangeResult(mapResponseCode(exitCode), null, null);
      }
    } catch (final IOException e) {
      throw new CryptoException(decode(485, '\u0165', 24).intern(), e);
    } catch (final CipherException e) {
      throw new CryptoException(decode(509, '\0', 28).intern(), e);
    } catch (final InvalidKeyException e) {
      throw new CryptoException(decode(537, '\0', 32).intern(), e);
    } catch (final NoSuchAlgorithmException e) {
      throw new CryptoException(decode(569, '\0', 21).intern(), e);
    } finally {
      try {
        // A failure to close is ignored, so it cannot hide the result or an earlier exception.
        derReader.close();
      } catch (final IOException e) {
        // closing failures are ignored
      }
    }

    return result;
  }

  private ResponseCode mapResponseCode(final int code) {
    // 0 maps to SUCCESS and 10 to 14 each map to their own status. 20 and any code not listed,
    // such as 15 or -1, stay FAILURE.
    ResponseCode responseCode = ResponseCode.FAILURE;
    switch (code) {
      case 0:
        responseCode = ResponseCode.SUCCESS;
        break;
      case 20:
        responseCode = ResponseCode.FAILURE;
        break;
      case 10:
        responseCode = ResponseCode.STATUS_10;
        break;
      case 11:
        responseCode = ResponseCode.STATUS_11;
        break;
      case 12:
        responseCode = ResponseCode.STATUS_12;
        break;
      case 13:
        responseCode = ResponseCode.STATUS_13;
        break;
      case 14:
        responseCode = ResponseCode.STATUS_14;
        break;
      default:
        break;
    }
    return responseCode;
  }

  private ASN1Sequence extractBody(final ASN1TaggedObject container)
      throws IOException {
    // getInstance accepts a sequence and throws IllegalArgumentException for any other type.
    return DERSequence.getInstance(container.getObject());
  }

  public static SealedKey createSession(final Wipeable backend,
      final PublicKey samPublicKey,
      final String samId,
      final byte[] samState)
      throws CryptoException {
    // Reorders the arguments for buildSession: the backend becomes the keys object and samState
    // becomes the configuration.
    return new KeyExchange().buildSession(samPublicKey,
        samId,
        samState,
        backend);
  }

  public static WrappedKey parseSession(final byte[] keyData, final Wipeable backend)
      throws CryptoException {
    // The key id check and the MAC checks use the values in the backend given here, so a reply is
    // accepted only with the same keys that built the request.
    return new KeyExchange().parseResponse(keyData,
        backend);
  }

  /**
   * Creates new session keys whose contents are filled by a provider obtained through reflection.
   */
  public static Wipeable loadBackend() throws CryptoException {
    // Gets a backend object from a static factory called with a decoded algorithm name. It then
    // calls one byte[] method on it five times to fill a 4-byte handle and four 16-byte buffers,
    // and builds SessionKeys from them.
    try {
      final Class<?> byteArrayType = byte[].class;
      Object backend;
      try {
        final String algorithm = decode(590, '\0', 8).intern();
        try {
          final Object[] executeArgs = {algorithm};
          final byte[] lookup = lookupBytes;
          final byte classOffset = (byte) -lookup[43];
          final byte classLength = lookup[0];
          final Class<?> clazz =
              Class.forName(decodeName(classOffset, classLength, (byte) (classLength | 0x19)));
          final byte methodOffset = lookup[35];
          backend = clazz.getMethod(decodeName(methodOffset, (byte) (methodOffset | 8), lookup[0]),
              String.class).invoke(null, executeArgs);
        } catch (final Throwable ex) {
          // Reflection wraps a target's exception, so its cause is rethrown and a
          // NoSuchAlgorithmException from the factory reaches the catch below. Without a cause,
          // the throwable is rethrown as it is.
          final Throwable t = ex.getCause();
          if (t != null) {
            throw t;
          }
          throw ex;
        }
      } catch (final NoSuchAlgorithmException e) {
        throw new CryptoException(decode(569, '\0', 21).intern());
      }

      // Buffers are filled in order: handle, key, previous nonce, nonce and salt, each by its own
      // call.
      final byte[] handle = new byte[4];
      final byte[] key = new byte[16];
      final byte[] prevNonce = new byte[16];
      final byte[] nonce = new byte[16];
      final byte[] salt = new byte[16];

      try {
        final Object[] executeArgs = {handle};
        final byte[] lookup = lookupBytes;
        // The same class and method are looked up on every call, and each call fills the single
        // array passed in executeArgs.
        Class.forName(decodeName((byte) -lookup[43], lookup[0], (byte) (lookup[0] | 0x19)))
            .getMethod(decodeName(lookup[0], (byte) -lookup[12], (byte) (lookupSeed & 0xa9)),
                byteArrayType)
            .invoke(backend, executeArgs);
      } catch (final Throwable ex) {
        final Throwable t = ex.getCause();
        if (t != null) {
          throw t;
        }
        throw ex;
      }

      try {
        final Object[] executeArgs = {key};
        final byte[] lookup = lookupBytes;
        Class.forName(decodeName((byte) -lookup[43], lookup[0], (byte) (lookup[0] | 0x19)))
            .getMethod(decodeName(lookup[0], (byte) -lookup[12], (byte) (lookupSeed & 0xa9)),
                byteArrayType)
            .invoke(backend, executeArgs);
      } catch (final Throwable ex) {
        final Throwable t = ex.getCause();
        if (t != null) {
          throw t;
        }
        throw ex;
      }

      try {
        final Object[] executeArgs = {prevNonce};
        final byte[] lookup = lookupBytes;
        Class.forName(decodeName((byte) -lookup[43], lookup[0], (byte) (lookup[0] | 0x19)))
            .getMethod(decodeName(lookup[0], (byte) -lookup[12], (byte) (lookupSeed & 0xa9)),
                byteArrayType)
            .invoke(backend, executeArgs);
      } catch (final Throwable ex) {
        final Throwable t = ex.getCause();
        if (t != null) {
          throw t;
        }
        throw ex;
      }

      try {
        final Object[] executeArgs = {nonce};
        final byte[] lookup = lookupBytes;
        Class.forName(decodeName((byte) -lookup[43], lookup[0], (byte) (lookup[0] | 0x19)))
            .getMethod(decodeName(lookup[0], (byte) -lookup[12], (byte) (lookupSeed & 0xa9)),
                byteArrayType)
            .invoke(backend, executeArgs);
      } catch (final Throwable ex) {
        final Throwable t = ex.getCause();
        if (t != null) {
          throw t;
        }
        throw ex;
      }

      try {
        final Object[] executeArgs = {salt};
        final byte[] lookup = lookupBytes;
        Class.forName(decodeName((byte) -lookup[43], lookup[0], (byte) (lookup[0] | 0x19)))
            .getMethod(decodeName(lookup[0], (byte) -lookup[12], (byte) (lookupSeed & 0xa9)),
                byteArrayType)
            .invoke(backend, executeArgs);
      } catch (final Throwable ex) {
        final Throwable t = ex.getCause();
        if (t != null) {
          throw t;
        }
        throw ex;
      }

      // The four key buffers are wiped right after initialize receives them; the handle is not
      // wiped.
      final SessionKeys keys = new SessionKeys(1, handle);
      keys.initialize(key, prevNonce, nonce, salt);
      ArrayWiper.wipe(key);
      ArrayWiper.wipe(prevNonce);
      ArrayWiper.wipe(nonce);
      ArrayWiper.wipe(salt);
      return keys;
    } catch (final Throwable undeclared) {
      // Rethrows any failure unchanged, checked or not, so callers can get exceptions this method
      // does not declare.
      throw sneakyThrow(undeclared);
    }
  }

  /**
   * Decodes a class or method name used for reflection from the lookup bytes.
   */
  private static String decodeName(final short offset, final short lengthBase, final byte indexBase) {
    // Output length is 26 - lengthBase, the first byte is 110 - offset, and reading starts at
    // index 38 - indexBase. Each later byte is the previous value minus the step read from data
    // minus 3: a value of 100 with step 5 gives 92.
    final int length = 26 - lengthBase;
    int value = 110 - offset;
    final byte[] data = lookupBytes;
    int index = 38 - indexBase;
    final byte[] out = new byte[length];
    int step = length - 1;
    decoding:
    {
      int position;
      int last;
      if (data == null) {
        position = 0;
        last = step;
      } else {
        final int first = 0;
        out[first] = (byte) value;
        position = first + 1;
        // With a length of 1, only the first byte is written.
        if (first == step) {
          break decoding;
        }
        final byte next = data[index];
        last = step;
        step = next;
      }
      while (true) {
        // The loop stops once it has written position last, the final slot of out.
        value = value + -step - 3;
        final int current = position;
        index++;
        out[current] = (byte) value;
        position = current + 1;
        if (current == last) {
          break;
        }
        step = data[index];
      }
    }
    // This String constructor takes each byte as the low 8 bits of a char, with the high byte 0.
    return new String(out, 0);
  }

  static void initChars() {
    try {
      // Set before any decode call, as decode mixes it into every char.
      charKey = -2143926007340069316L;
      final char[] chars = new char[622];
      // ISO-8859-1 keeps each byte as one byte, and asCharBuffer reads them in pairs as big-endian
      // chars, so 622 chars need 1244 bytes.
      ByteBuffer.wrap(""
          .getBytes("ISO-8859-1")).asCharBuffer().get(chars, 0, 622);
      encodedChars = chars;
    } catch (final Throwable undeclared) {
      throw sneakyThrow(undeclared);
    }
  }

  // Rethrows any throwable without declaring it.
  private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
    // At runtime the cast to T checks nothing, so the throwable escapes as it is. Declaring a
    // RuntimeException return lets callers write throw sneakyThrow(x).
    throw (T) thrown;
  }
}
