/*
 * Runs one PIN-based token provisioning step. The constructor copies the configuration into a
 * PinMode store: user id, password and access code as secrets, or else a registration code, plus
 * descriptive device and app fields. finish() creates a Payload and executes it with that store,
 * the configured credentials, a PinCallback and the backend. During execution the payload calls
 * back into getPinFromPolicy or runProvisioning, which ask the listener for a credential and keep
 * it in the credential field. After success the provisioned data goes to the listener, and
 * non-empty key data is encrypted under that credential and signed into the returned
 * ResponseBlock.
 */
package util.provisioning;

import android.os.Handler;
import android.util.Pair;

import com.welrotec.idp.mobile.otp.provisioning.DskppPinPolicy;
import com.welrotec.idp.mobile.otp.provisioning.DskppProvisioningProtocol;

import java.util.List;
import java.util.concurrent.Semaphore;

import util.crypto3.BlockCipher;
import util.credential.SessionCredential;
import util.crypto4.KeyedBlockCipher;
import util.channel2.ConfigHolder;
import util.channel2.DeviceException;
import util.errors.FormattedException;
import util.keys2.CryptoContext;
import util.codec.Payload;
import util.codec.PinMode;
import util.codec.PinPolicyHandler;
import util.device.SecureTokenSource;
import util.device2.CodecUtils;
import util.device2.SecureBytes;
import util.device2.SecureString;

public class PinProvisioner implements ProvisioningStep {

    /**
     * Byte table read by decodeKeyA; its byte at index 11 also seeds the reflective lookup in
     * fetchResponse.
     */
    public static byte[] keyA;

    public static int keyLenB;

    public static byte[] keyC;

    public static int keyLenD;

    /**
     * Cipher key for decodeString; each call clones it, so this static array is never passed to
     * transformBlock itself.
     */
    private static int[] cipherKey;

    /**
     * Supplies a fresh Payload for each fetchResponse call.
     */
    private PayloadFactory payloadFactory = new PayloadFactory();
    /**
     * Null until getPinFromPolicy or runProvisioning stores the listener's credential while the
     * payload runs; buildResponse consumes and releases it.
     */
    private CryptoContext credential = null;
    private final PinMode pins = new PinMode();
    /**
     * Passed to payload.execute so the payload can call back into this instance and into the
     * listener.
     */
    private final PinPolicyHandler callback = new PinCallback(this);
    final SavingsGoalCardConfiguration config;
    private final com.welrotec.idp.mobile.core.net.a backend;

    static {
        // Fills keyC and keyLenD first, then keyA and keyLenB; cipherKey is set last, so nothing
        // here may call decodeString.
        initKeyB();

        initKeyA();

        cipherKey = new int[]{};
    }

    public PinProvisioner(SavingsGoalCardConfiguration config, com.welrotec.idp.mobile.core.net.a backend) {
        CodecUtils.checkAllNotNull(new Object[]{});

        this.config = config;
        this.backend = backend;

        // Two modes: without a registration code, the user id, password and access code are stored
        // with putSecret; with one, only the code is stored with put. The casts throw
        // ClassCastException if the config returns anything other than SecureString.
        if (config.getRegistrationCode() == null) {

            SecureString password = (SecureString) config.getPassword();

            SecureString accessCode = (SecureString) config.getAccessCode();

            SecureString b1 = new SecureString(config.getUserId().toString());

            pins.putSecret(PinMode.PinModeKind.USER_ID, b1);
            pins.putSecret(PinMode.PinModeKind.PASSWORD, password);
            pins.putSecret(PinMode.PinModeKind.ACCESS_CODE, accessCode);
        } else {
            SecureString token = (SecureString) config.getRegistrationCode();

            pins.put(PinMode.PinModeKind.REGISTRATION_CODE, token.toString());
        }

        pins.put(PinMode.PinModeKind.TOKEN_NAME, config.getTokenName());

        pins.put(PinMode.PinModeKind.PROVISIONING_URL, config.getProvisioningUrl().toString());

        pins.put(PinMode.PinModeKind.DOMAIN, config.getDomain().toString());

        // timeout in seconds
        pins.put(PinMode.PinModeKind.TIMEOUT, "" + config.getTimeout().getMillis() / 1000);

        // Example: a timeout of 30000 ms is stored as "30"; integer division truncates, so 1500 ms
        // becomes "1".
        pins.put(PinMode.PinModeKind.DEVICE_NAME, config.getDeviceName());

        pins.put(PinMode.PinModeKind.DEVICE_ID, config.getDeviceId().toString());

        // Each flag is stored as one of two decoded constant strings, of 4 or 5 characters, chosen
        // by the flag's value.
        pins.put(PinMode.PinModeKind.SECURE_STORAGE, (config.isSecureStorage()
                ? decodeString(new int[]{}, 4)
                : decodeString(new int[]{}, 5)).intern());

        pins.put(PinMode.PinModeKind.RETRY_ENABLED, (config.isRetryEnabled()
                ? decodeString(new int[]{}, 4)
                : decodeString(new int[]{}, 5)).intern());

        pins.put(PinMode.PinModeKind.APPLICATION_ID, config.getApplicationId());

        pins.put(PinMode.PinModeKind.OS_VERSION, config.getOsVersion().toString());

        pins.put(PinMode.PinModeKind.DEVICE_MODEL, config.getDeviceModel().toString());

        pins.put(PinMode.PinModeKind.APP_VERSION, config.getAppVersion().toString());

        pins.put(PinMode.PinModeKind.SDK_VERSION, config.getSdkVersion().toString());
    }

    /*
     * Runs the provisioning exchange and builds the response for the server.
     */
    @Override
    public ProvisioningResponse finish() throws com.welrotec.idp.mobile.core.g, DeviceException {
        // Checked exceptions from fetchResponse propagate as declared; sneakyThrow can also
        // rethrow undeclared checked throwables through here.
        return fetchResponse();
    }

    /**
     * Each pair of ints forms one block of four chars: the high and low 16 bits of each int. The
     * block passes through transformBlock with the flag false and is copied out, so the buffer
     * holds src.length*2 chars. Only the first len chars are returned. Example: 4 ints give 2
     * blocks and 8 chars, and len 5 returns the first 5. src must have even length, and len above
     * the buffer size throws.
     */
    private static String decodeString(int[] src, int len) {
        char[] workBlock = new char[4];
        char[] inText = new char[src.length << 1];
        int[] work = cipherKey.clone();

        for (int blockIdx = 0; blockIdx < src.length; blockIdx += 2) {

            // Read the block into the working array.
            workBlock[0] = (char) (src[blockIdx] >> 16);
            workBlock[1] = (char) src[blockIdx];
            workBlock[2] = (char) (src[blockIdx + 1] >> 16);
            workBlock[3] = (char) src[blockIdx + 1];

            BlockCipher.transformBlock(workBlock, work, false);

            // Copy the decrypted result into the target buffer.
            int writeIdx = blockIdx << 1;
            inText[writeIdx] = workBlock[0];
            inText[writeIdx + 1] = workBlock[1];
            inText[writeIdx + 2] = workBlock[2];
            inText[writeIdx + 3] = workBlock[3];
        }

        return new String(inText, 0, len);
    }

    /**
     * Asks the listener for a PIN under this policy through a PinRequestCallback. Both the primary
     * and the secondary result must be present. The secondary CryptoContext is kept in credential,
     * and the primary's built secret is returned as a String. If either result is missing, the i
     * exception is thrown with the 55-character decoded message.
     */
    String getPinFromPolicy(final DskppPinPolicy policy) {

        Handler h = config.getHandler();
        final com.welrotec.idp.mobile.otp.provisioning.c_2 ps = config.getListener();

        // Skip posting the request if this code is on the request's target thread.
        if (h != null && h.getLooper().getThread() != Thread.currentThread()) {
            final Semaphore sem = new Semaphore(0);
            // The callback is given the semaphore, and the wait below ends only when a permit is
            // released.
            final PinRequestCallback sem1 = new PinRequestCallback(sem);
            try {
                // Execute the request using the handler's target thread.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        ps.a(config.getTokenName(), policy, sem1);
                    }
                });
                try {
                    sem.acquire();
                } catch (InterruptedException e) {
                    // An interrupt returns null; the finally block still releases sem1.
                    return null;
                }
                if (sem1.getSecondary() != null && sem1.getPrimary() != null) {
                    this.credential = sem1.getSecondary();
                    return sem1.getPrimary().buildSecret().toString();
                }
                throw new com.welrotec.idp.mobile.core.i(decodeString(new int[]{}, 55).intern());
            } finally {
                // Runs on every exit, including the throw, after the primary secret has already
                // been turned into a String.
                sem1.release();
            }
        }

        // Execute the request on the current thread.
        PinRequestCallback sem1 = new PinRequestCallback();
        ps.a(config.getTokenName(), policy, sem1);
        try {
            if (sem1.getSecondary() != null && sem1.getPrimary() != null) {
                this.credential = sem1.getSecondary();
                return sem1.getPrimary().buildSecret().toString();
            }
            throw new com.welrotec.idp.mobile.core.i(decodeString(new int[]{}, 55).intern());
        } finally {
            sem1.release();
        }
    }

    /**
     * Same thread-handoff pattern as getPinFromPolicy, but only a credential is requested, and it
     * is stored in credential with nothing returned.
     */
    final void runProvisioning(final DskppPinPolicy policy) {

        final Handler h = config.getHandler();
        final com.welrotec.idp.mobile.otp.provisioning.c_2 callback2 = config.getListener();

        // Skip posting the request if this code is on the request's target thread.
        if (h != null && h.getLooper().getThread() != Thread.currentThread()) {
            final Semaphore sem = new Semaphore(0);
            final PinUpdateCallback sem2 = new PinUpdateCallback(sem);

            try {
                // Execute the request using the handler's target thread.
                h.post(new Runnable() {
                    @Override
                    public void run() {
                        callback2.a(config.getTokenName(), policy, sem2);
                    }
                });

                try {
                    // Unlike getPinFromPolicy, an interrupt does not return; the result is still
                    // checked, so a credential not yet supplied raises the exception.
                    sem.acquire();
                } catch (InterruptedException e) {
                    // an interrupted wait still checks the result below
                }

                if (sem2.getCredential() == null) {
                    throw new com.welrotec.idp.mobile.core.i(decodeString(new int[]{}, 55).intern());
                }
                this.credential = sem2.getCredential();
            } finally {
                sem2.release();
            }
            return;
        }

        // Execute the request on the current thread.
        PinUpdateCallback sem1 = new PinUpdateCallback();
        callback2.a(config.getTokenName(), policy, sem1);

        try {
            if (sem1.getCredential() == null) {
                throw new com.welrotec.idp.mobile.core.i(decodeString(new int[]{}, 55).intern());
            }
            this.credential = sem1.getCredential();
        } finally {
            sem1.release();
        }
    }

    /**
     * Delivers the provisioned data to the listener, blocking until ProvisionTask has run when the
     * call is handed to another thread.
     */
    private void sendProvisioningData(com.welrotec.idp.mobile.otp.provisioning.a data) {

        Handler h = config.getHandler();

        com.welrotec.idp.mobile.otp.provisioning.c_2 callback2 = config.getListener();

        // Skip posting the request if this code is on the request's target thread.
        if (h != null && h.getLooper().getThread() != Thread.currentThread()) {

            final Semaphore sem = new Semaphore(0);

            // Execute the request using the handler's target thread.
            h.post(new ProvisionTask(this, callback2, data, sem));
            try {
                // After an interrupt this method returns while the posted task may still run later
                // on the handler thread.
                sem.acquire(); // Wait for the request.
            } catch (InterruptedException e) {
                // stop waiting and return
            }
            return;
        }

        // Execute the request on the current thread.
        callback2.a(config.getTokenName(), data);
    }

    private ProvisioningResponse fetchResponse()
            throws com.welrotec.idp.mobile.core.g, DeviceException {

        // A blocked ConfigHolder skips provisioning entirely and ends in the FormattedException at
        // the bottom.
        if (!ConfigHolder.getInstance().isBlocked()) {
            List<Pair<String, SessionCredential>> gamma = config.getCredentialPairs();

            List<SessionCredential> delta = config.getCredentials();
            Payload payload = payloadFactory.create();

            try {
                int pinReturn = payload.execute(pins, gamma, delta, callback, backend);

                // Status 15 raises g with the same 55-character message used for a missing
                // credential; any other non-zero status uses the 72-character message; 0
                // continues.
                if (pinReturn == 15) {
                    throw new com.welrotec.idp.mobile.core.g(decodeString(new int[]{}, 55).intern());
                }

                if (pinReturn != 0) {
                    throw new com.welrotec.idp.mobile.core.g(decodeString(new int[]{}, 72).intern());
                }
            } catch (com.welrotec.idp.mobile.core.i f) {

                // a=0, b=-1, c=0 make decodeKeyB build a 10-character method name, reading keyC
                // from index 4 onward.
                byte a = (byte) 0;
                byte b = (byte) (a - 1);
                byte c = (byte) (b + 1);

                // The message is read through reflection.
                String msg;
                try {
                    msg = (String) com.welrotec.idp.mobile.core.i.class
                            .getMethod(decodeKeyB((int) a, (short) b, (int) c), (Class<?>[]) null)
                            .invoke(f, (Object[]) null);
                } catch (Throwable e4) {
                    // Reflection wraps the getter's own exception in InvocationTargetException, so
                    // its cause is rethrown unwrapped; a failure with no cause, such as a missing
                    // method, is rethrown as is.
                    Throwable cause = e4.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e4);
                }

                if (msg.equals(decodeString(new int[]{}, 55).intern())) {
                    throw new com.welrotec.idp.mobile.core.g(decodeString(new int[]{}, 55).intern());
                }

                String msg2;
                try {
                    msg2 = (String) com.welrotec.idp.mobile.core.i.class
                            .getMethod(decodeKeyB((int) a, (short) b, (int) c), (Class<?>[]) null)
                            .invoke(f, (Object[]) null);
                } catch (Throwable e4) {
                    Throwable cause = e4.getCause();
                    if (cause != null) {
                        throw sneakyThrow(cause);
                    }
                    throw sneakyThrow(e4);
                }
                throw new com.welrotec.idp.mobile.core.g(msg2);
            }

            // Both branches yield payload.getCredential().
            SessionCredential session = payload.getCredential() == null ? null : payload.getCredential();

            // Each optional payload field is wrapped in a SecureString only when present; null
            // fields stay null in the data object.
            SecureString someC;
            if (payload.getKeyId() == null) {
                someC = null;
            } else {
                someC = new SecureString(payload.getKeyId());
            }

            SecureString var;
            if (payload.getSerialNumber() == null) {
                var = null;
            } else {
                var = new SecureString(payload.getSerialNumber());
            }

            SecureString varShift;
            if (payload.getAlgorithm() == null) {
                varShift = null;
            } else {
                varShift = new SecureString(payload.getAlgorithm());
            }

            SecureString b;
            if (payload.getUserName() == null) {
                b = null;
            } else {
                b = new SecureString(payload.getUserName());
            }

            SecureString someX;
            if (payload.getServerUrl() == null) {
                someX = null;
            } else {
                someX = new SecureString(payload.getServerUrl());
            }

            SecureString someB;
            if (payload.getDeviceToken() == null) {
                someB = null;
            } else {
                someB = new SecureString(payload.getDeviceToken());
            }

            com.welrotec.idp.mobile.otp.provisioning.a who = new com.welrotec.idp.mobile.otp.provisioning.a(
                    session,
                    someC, var, varShift, b, someX, someB
            );

            // The listener receives the provisioned data before any response is built or any error
            // about missing key data is thrown.
            sendProvisioningData(who);

            // Create a response that we can send back to the server.
            byte[] cipher = payload.getKeyData();
            // Only non-empty key data produces a response; buildResponse consumes the stored
            // credential.
            if (cipher != null && cipher.length != 0) {
                SecureBytes secretBytes = new SecureBytes(cipher, true);

                return buildResponse(this.credential, secretBytes);
            }

            // Without key data this always ends in g. The message length comes from a static int
            // method found by reflection, with class and method names decoded from keyA using
            // seeds key[11]-1 and key[11]. Example: a returned value of 0 gives (0>>22)+72 = 72
            // characters.
            int intValue;
            try {
                byte[] key = keyA;
                byte classSeed = (byte) (key[11] - 1);
                Class<?> holder = Class.forName(decodeKeyA(classSeed, classSeed, classSeed));
                byte methodSeed = key[11];
                intValue = (Integer) holder.getMethod(decodeKeyA(methodSeed, methodSeed, methodSeed),
                        (Class<?>[]) null).invoke(null, (Object[]) null);
            } catch (Throwable e5) {
                Throwable cause = e5.getCause();
                if (cause != null) {
                    throw sneakyThrow(cause);
                }
                throw sneakyThrow(e5);
            }
            throw new com.welrotec.idp.mobile.core.g(
                    decodeString(new int[]{}, (intValue >> 22) + 72).intern());
        } else {
            // Reached only when ConfigHolder reports blocked; the message has 17 characters and
            // takes no format arguments.
            throw new FormattedException(decodeString(new int[]{}, 17).intern(), new Object[0]);
        }
    }

    /**
     * Accepts only protocol version V1. It draws a random 16-byte IV, encrypts the key data with
     * KeyedBlockCipher under the credential's secret, wraps the result in a ResponseBlock and
     * signs it. The secret, plaintext, key data and credential are wiped or released on every
     * path.
     */
    private ProvisioningResponse buildResponse(
            CryptoContext session,
            SecureBytes secretBytes) throws DeviceException {

        if (config.getProtocolVersion() != DskppProvisioningProtocol.PROVISIONING_PROTOCOL_V1.getVersion()) {
            // Any other protocol version is rejected with the 13-character message before any key
            // material is touched.
            throw new IllegalArgumentException(decodeString(new int[]{}, 13).intern());
        }

        byte[] keyIv = new SecureTokenSource().nextBytes(16);

        SecureTokenSource sts = new SecureTokenSource();

        // getBytes() uses the platform default charset, so these bytes depend on that charset.
        byte[] otpSecret = session.buildSecret().toString().getBytes();

        byte[] plaintext = secretBytes.getBytes();

        ResponseBlock response;
        try {
            KeyedBlockCipher p =
                    new KeyedBlockCipher(
                            keyIv,
                            sts,
                            DskppProvisioningProtocol.PROVISIONING_PROTOCOL_V1.getVersion(),
                            secretBytes.getFormat());

            byte[] ciphertext = p.transform(plaintext, otpSecret);

            // The block records the plaintext length, not the ciphertext length.
            response = new ResponseBlock((byte) 2, plaintext.length, 255, 0, keyIv, ciphertext);

            // sign receives session.duplicate(), while session itself is released in the finally
            // block below.
            response.sign(session.duplicate(), secretBytes.getBytes());
        } finally {
            // Wipe the sensitive material.
            CodecUtils.mixBytes(otpSecret);
            CodecUtils.mixBytes(plaintext);
            secretBytes.wipe();
            // Releases the credential even when encryption or signing throws; the credential field
            // still refers to the released context.
            session.release();
        }
        return response;
    }

    /**
     * Builds a string of 18 - 13*lengthSeed chars. The first char is startSeed*12 + 97, and each
     * next char is the previous value minus the next keyA byte minus 2, reading from index 8 -
     * 4*offsetSeed. Example: seed 0 gives 18 chars reading from index 8; seed 1 gives 5 chars from
     * index 4. The String(byte[], int) constructor uses a high byte of 0 for each char.
     */
    private static String decodeKeyA(byte lengthSeed, short startSeed, byte offsetSeed) {
        byte[] b = keyA;
        int offset = 8 - offsetSeed * 4;
        int current = startSeed * 12 + 97;
        int len = 18 - lengthSeed * 13;
        byte[] f2 = new byte[len];
        int last = len - 1;
        int s2 = 0;

        if (b == null) {
            current = offset++ + -last - 2;
        }

        while (true) {
            f2[s2] = (byte) current;

            if (s2 == last) {
                return new String(f2, 0);
            }

            byte bxx = b[offset];
            offset++;
            s2++;
            current = current + -bxx - 2;
        }
    }

    /**
     * Builds a string of 2*lengthSeed + 10 chars. The first char is 103 - 2*startSeed, and each
     * next char is the previous value plus a keyC byte minus 7. The offset starts at offsetSeed +
     * 4 and is incremented before each read. Example: seeds (0, -1, 0) give 10 chars read from
     * indexes 4 through 12.
     */
    private static String decodeKeyB(int lengthSeed, short offsetSeed, int startSeed) {
        int current = 103 - startSeed * 2;
        byte[] f = keyC;
        int len = lengthSeed * 2 + 10;
        int offset = offsetSeed + 4;
        byte[] f3 = new byte[len];
        int d2 = 0;

        if (f == null) {
            current = offset + current - 7;
        }

        while (true) {
            f3[d2] = (byte) current;

            if (++d2 == len) {
                return new String(f3, 0);
            }

            offset++;
            current = current + f[offset] - 7;
        }
    }

    /**
     * Sets keyA, which decodeKeyA and fetchResponse read, and sets keyLenB.
     */
    private static void initKeyA() {
        keyA = new byte[] {

        };

        keyLenB = 16;
    }

    private static void initKeyB() {
        keyC = new byte[] {

        };

        keyLenD = 36;
    }

    // Rethrows any throwable without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // Because T is inferred as an unchecked type at each call site, checked throwables pass
        // without being declared. The RuntimeException return type lets callers write throw
        // sneakyThrow(x), so the compiler sees the path end.
        throw (T) thrown;
    }
}
