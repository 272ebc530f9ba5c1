/*
 * Sends a registration request over a secure channel and wraps the outcome in a
 * RegistrationResult2. doRegister first checks a global block flag and then thread and root
 * policies. It turns each issuer account into a trust string and maps the registration method to a
 * provisioning type. It then calls register or registerWithOptions on the channel's service,
 * depending on whether an extra payload was given. Channel and OOB failures become error-carrying
 * results, anything else escapes unchecked through sneakyThrow, and a finally block logs exit once
 * provisioning starts.
 */
package util.registration3;

import com.welrotec.idp.mobile.oob.registration.OobRegistrationRequest;
import util.channel.ChannelException;
import util.channel.SecureChannel;
import util.channel2.ConfigHolder;
import util.channel2.ErrorReporter;
import util.config.Options;
import util.config.Results;
import util.core.oob.provision.model.ProvisionRequest;
import util.device2.CodecUtils;
import util.errors.FormattedException;
import util.identity.IssuerAccount;
import util.keystore.ServiceConfig;
import util.oobroot.RootPolicyGuard;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RegistrationService implements com.welrotec.idp.mobile.oob.registration.a {

    /**
     * Public and mutable; the static initializer sets it to 36.
     */
    public static int SEQ_START = 0;

    /**
     * Supplies the SecureChannel for each request, looked up by request.b().
     */
    private ServiceConfig client;

    public RegistrationService(ServiceConfig client) {
        CodecUtils.checkNotNull(client, decryptString("").intern());
        this.client = client;
    }

    // Decodes an obfuscated string: the first char is the key for the remaining chars.
    private static String decryptString(String val) {
        char[] chars = val.toCharArray();

        // The first char only seeds the per-position mask, so the output is one char shorter than
        // the input.
        char key = chars[0];
        char[] decoded = new char[chars.length - 1];

        for (int i = 1; i < chars.length; i++) {
            // Position i uses mask i * key, so the same input char decodes differently at each
            // index; the int mask is XORed with the long xorKey, and the char cast keeps only the
            // low 16 bits.
            int mask = i * key;
            decoded[i - 1] = (char) (chars[i] ^ mask ^ xorKey);
        }

        return new String(decoded);
    }

    /**
     * Only the low 16 bits of this long affect decryptString's output, because each result is cast
     * to char.
     */
    private static long xorKey = -4337500281125345802L;
    private static int stateA = 0;
    private static int stateB = 1;

    @Override
    public com.welrotec.idp.mobile.oob.registration.b a(OobRegistrationRequest request) {
        // No extra payload is passed, so doRegister takes the plain register path without Options.
        return doRegister(request, null);
    }

    private com.welrotec.idp.mobile.oob.registration.b doRegister(OobRegistrationRequest request,
                                                                  com.welrotec.idp.mobile.oob.e payload) {
        try {
            // Decoded once and reused as the tag for the value, error and exit logs of this
            // attempt, so they match.
            String method = decryptString("").intern();
            // A blocked configuration stops registration before any policy check or channel call;
            // the FormattedException reaches the caller unchanged through the outer catch.
            if (ConfigHolder.getInstance().isBlocked()) {
                throw new FormattedException(decryptString("").intern(), new Object[0]);
            }

            CodecUtils.checkAllNotNull(new Object[]{});

            // Thread and root checks run before any request data is read; any exception they throw
            // leaves through the outer catch.
            RootPolicyGuard.checkMainThread();
            RootPolicyGuard.verifyRoot();

            List<String> trust = new ArrayList<String>();
            // Produces one trust string per issuer account, in the order that request.c() iterates
            // them.
            for (IssuerAccount issuerAccount : request.c()) {
                trust.add(RootPolicyGuard.buildMessage(issuerAccount));
            }

            com.welrotec.idp.mobile.oob.registration.b result = null;
            try {

                // buildParams throws IllegalArgumentException for unsupported methods; neither
                // inner catch handles it, so it escapes after the finally block logs exit.
                ProvisionRequest provisionRequest = buildParams(request);

                SecureChannel channel = client.getChannel(request.b());

                Results.FullResult fullResult;
                // A null payload selects register; otherwise the payload map becomes Options, and
                // registerWithOptions is called with the same other arguments.
                if (payload == null) {

                    fullResult = channel.getService().register(
                            provisionRequest,
                            request.a().getBytes(),
                            request.e().getSecret(),
                            trust);

                } else {
                    Map<String, String> params = RootPolicyGuard.toStringMap(payload.a());
                    Options options = new Options.Builder(params).build();

                    fullResult = channel.getService().registerWithOptions(
                            provisionRequest,
                            request.a().getBytes(),
                            request.e().getSecret(),
                            trust,
                            options);
                }
                // The detail is null on success, and the payload is logged exactly as b() returns
                // it.
                result = new RegistrationResult2(fullResult, null);
                ErrorReporter.logValue(method, decryptString("").intern(), result.b());

            } catch (ChannelException error) {
                // Logged before conversion, so the original ChannelException is recorded even if
                // the reflective reads below fail.
                ErrorReporter.logError(method, error);
                Throwable t;
                try {
                    // Seeds (0, 1, 0) make decodeString produce 8 bytes starting from index 12;
                    // the named method is invoked on the error and must return a Throwable.
                    t = (Throwable) ChannelException.class
                            .getMethod(decodeString((byte) 0, (short) 1, (short) 0))
                            .invoke(error);
                } catch (Throwable target) {
                    // Note the target thrown by invoke is - by specification - always wrapped with
                    // InvocationTargetException. Therefore, unwrap it to get the actual final exception.
                    Throwable cause = target.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw target;
                    }
                }

                String msg;
                try {
                    // Seeds (0, 0, 1) give 10 bytes starting from index 3; the invoked method's
                    // result must be a String.
                    msg = (String) ChannelException.class
                            .getMethod(decodeString((byte) 0, (short) 0, (short) 1))
                            .invoke(error);
                } catch (Throwable target) {
                    // Note the target thrown by invoke is - by specification - always wrapped with
                    // InvocationTargetException. Therefore, unwrap it to get the actual final exception.
                    Throwable cause = target.getCause();
                    if (cause != null) {
                        throw cause;
                    } else {
                        throw target;
                    }
                }

                // Rebuilds the reflected Throwable and message into the exception type that the
                // error constructor accepts.
                com.welrotec.idp.mobile.oob.a oobError = new com.welrotec.idp.mobile.oob.a(t, msg);
                result = new RegistrationResult2(oobError);
            } catch (com.welrotec.idp.mobile.oob.a error) {
                ErrorReporter.logError(method, error);
                result = new RegistrationResult2(error);
            } finally {
                // Runs on success, on handled failures and on escaping exceptions alike.
                ErrorReporter.logExit(method, decryptString("").intern());
            }
            return result;
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    /**
     * Maps the request's registration method to the provisioning request type.
     *
     * @param request the registration request
     * @return the provisioning request type for the request's registration method
     */
    private ProvisionRequest buildParams(OobRegistrationRequest request) {
        ProvisionRequest params;
        // Only REGISTRATION_CODE is mapped; any other method value fails before a channel is
        // requested.
        switch (request.d()) {
            case REGISTRATION_CODE:
                params = ProvisionRequest.REGISTRATION_CODE;
                break;
            default:
                throw new IllegalArgumentException(decryptString("").intern());
        }

        return params;
    }

    public static byte[] cipherKey = null;

    // Decodes an obfuscated string from the seeds and the cipher key table.
    private static String decodeString(byte valueSeed, short lengthSeed, short offsetSeed) {
        // The first byte is 103 plus valueSeed * 2, or without a table that value plus length
        // minus 9; each later byte adds the table entry after the current index and subtracts 9,
        // so (0, 1, 0) reads entries 13 to 19.
        byte[] table = cipherKey;
        int length = 10 - lengthSeed * 2;
        int index = 12 - offsetSeed * 9;
        int value = valueSeed * 2 + 103;
        byte[] out = new byte[length];
        int pos = 0;
        if (table == null) {
            value = length + value - 9;
        }

        while (true) {
            int next = pos + 1;
            out[pos] = (byte) value;
            if (next == length) {
                return new String(out, 0);
            }

            index++;
            value = value + table[index] - 9;
            pos = next;
        }
    }

    static {
        // Runs before any static method or constructor, so cipherKey and SEQ_START are set before
        // the first decode.
        initTables();
    }

    private static void initTables() {
        cipherKey = new byte[]{};
        SEQ_START = 36;
    }

    /**
     * The generic cast lets a checked Throwable escape doRegister, which declares none; the return
     * type only lets callers write throw sneakyThrow(...).
     */
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

}
