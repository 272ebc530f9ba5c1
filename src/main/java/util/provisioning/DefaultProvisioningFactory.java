/*
 * Handles factory modes 1 and 2. createBlob generates a key, filling its bytes from a SecureRandom
 * supplied by the token source, then wraps it with the credential secret into a KeyBlob through
 * KeyBlobCodec. provision and buildSession reverse this: they unwrap a challenge's secret with the
 * blob's primary key to build a SecretKey. Each temporary secret array is passed to
 * CodecUtils.mixBytes in a finally block, so that step runs whether wrapping or unwrapping returns
 * or throws.
 */
package util.provisioning;

import java.security.SecureRandom;
import util.device.SecureTokenSource;
import util.channel2.DeviceException;
import util.cipher3.CryptoUtils;
import util.codec5.ByteConsumer;
import util.credential.SessionCredential;
import util.device2.CodecUtils;
import util.device2.KeyGenerator2;
import util.device2.SecureBytes;
import util.failure.CodecException;
import util.keywrap.KeyBlobCodec;

public class DefaultProvisioningFactory extends ProvisioningFactory {

    // Encoded table from which decodeName builds class and method names
    private static byte[] nameTable = new byte[]{};

    /**
     * Set by the constructor and passed as the first argument of KeyBlobCodec.wrap.
     */
    private int mode;

    @Override
    public Connection provision(KeyBlob primary, ProvisioningChallenge info) throws CodecException, com.welrotec.idp.mobile.otp.provisioning.f, DeviceException {
        // buildSession returns a SecretKey, which this method returns as the Connection.
        return buildSession(primary, info);
    }

    public DefaultProvisioningFactory(int mode) {
        super();
        this.mode = mode;
    }

    public KeyBlob createBlob(SessionCredential cred, String hardwareId, byte[] callerKey, byte[] pw, SecureTokenSource src) throws CodecException, DeviceException {
        // Captured by the anonymous callback below, which runs inside CryptoUtils.generateKey.
        final SecureTokenSource tokenSource = src;
        KeyGenerator2 generator = new KeyGenerator2(CryptoUtils.generateKey(new ByteConsumer() {
            public void accept(byte[] input) {
                try {
                    // accept asks the token source for a new SecureRandom on every call.
                    final SecureRandom random = tokenSource.createSecureRandom();
                    // Fills the input through a reflectively resolved method of the random source
                    try {
                        Object[] args = {input};
                        byte[] table = nameTable;
                        byte classSeed = table[20];
                        // The class name and method name both come from decodeName, using seeds
                        // read from positions 20 and 18 of nameTable, with the roles of the two
                        // seeds swapped between the calls.
                        Class<?> target = Class.forName(decodeName(classSeed, classSeed, table[18]));
                        byte methodSeed = table[18];
                        target.getMethod(decodeName(methodSeed, methodSeed, table[20]), byte[].class).invoke(random, args);
                    } catch (Throwable failure) {
                        // A reflective invoke reports a failure of the called method as its cause,
                        // so the cause is rethrown when present; otherwise the failure itself is
                        // rethrown.
                        Throwable cause = failure.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw failure;
                    }
                } catch (Throwable failure) {
                    // accept cannot declare checked throwables, so sneakyThrow passes each one out
                    // unchanged.
                    throw sneakyThrow(failure);
                }
            }
        }), true);
        byte[] pr = cred.getSecret();
        try {
            return KeyBlobCodec.wrap(mode, pr, callerKey, pw, src, new SecureBytes(generator.getKeyBytes(), true));
        } finally {
            CodecUtils.mixBytes(pr);
        }
    }

    public SecretKey buildSession(KeyBlob primary, ProvisioningChallenge info) throws CodecException {
        byte[] key = primary.getPrimaryKey().getSecret();
        // Uses the challenge's version and secret together with the primary key's secret; the
        // returned metadata and secret become the SecretKey.
        KeyBlobCodec.UnwrapResult hold = KeyBlobCodec.unwrap(info.getVersion(), info.getSecret(), key);
        SecretKey session;
        try {
            session = new SecretKey(info.getVersion(), hold.getMetadata(), hold.getSecret());
        } finally {
            // Runs even if the SecretKey constructor throws, for both the unwrapped secret and the
            // key array.
            CodecUtils.mixBytes(hold.getSecret());
            CodecUtils.mixBytes(key);
        }
        return session;
    }

    /**
     * selectByte in ProvisioningFactories returns this byte for codes 1 and 2.
     */
    public static byte pickByte() {
        return 8;
    }

    /**
     * Produces length = lengthSeed*17+9 bytes; for example, lengthSeed 1 gives 26. The first byte
     * is valueSeed*4+106, and each later byte adds table[index]-3 to the one before it, with index
     * starting at 12-indexSeed*8 and rising by one. new String(out, 0) turns each byte into a char
     * whose high byte is zero.
     */
    private static String decodeName(int valueSeed, byte indexSeed, int lengthSeed) {
        int index = 12 - indexSeed * 8;
        int value = valueSeed * 4 + 106;
        int length = lengthSeed * 17 + 9;
        byte[] table = nameTable;
        byte[] out = new byte[length];
        int position = 0;
        if (table == null) {
            value = index + value - 3;
            index++;
        }
        while (true) {
            int next = position + 1;
            out[position] = (byte) value;
            // Stops right after filling position length-1, so the table is read length-1 times.
            if (next == length) {
                return new String(out, 0);
            }
            value = value + table[index] - 3;
            index++;
            position = next;
        }
    }

    // Rethrows any throwable without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
