package com.welrotec.idp.mobile.core.devicefingerprint;

import com.welrotec.idp.mobile.core.CodedException;

/**
 * <p>
 * {@code DeviceFingerprintException} uses two codes - category and code. Category
 * gives general information about the purpose of the code. DeviceFingerprint
 * exceptions use category 1002. The human readable exception
 * message can be retrieved using the {@code getMessage} method of the {@code Throwable}
 * class.
 * </p>
 */

public class DeviceFingerprintException extends CodedException {

    /**
     * Creates a new {@code DeviceFingerprintException} with category 1002,
     * code 3100 and message. Note that the constructed {@code DeviceFingerprintException} has no
     * causing exception.
     *
     * @param message message detailing the reason of the exception. The message is
     *                not affected by the locale setting.
     */

    public DeviceFingerprintException(String message) {
        super(
                1002,
                3100,
                message
             );
    }

    /**
     * Constructs a new {@code DeviceFingerprintException} with category 1002,
     * specific {@code exceptionCode}, message and {@code cause}.
     *
     * @param cause         exception wrapped by the {@code DeviceFingerprintException} to be
     *                      thrown. Could be {@code null}.
     * @param exceptionCode code related to the specific cause of the
     *                      {@code DeviceFingerprintException}.
     * @param message       message detailing the reason of the exception. The message is
     *                      not affected by the locale setting.
     */

    public DeviceFingerprintException(int exceptionCode, Throwable cause, String message) {
        super(1002, exceptionCode, cause, message);
    }

    /**
     * Constructs a new {@code DeviceFingerprintException} with category 1002 and
     * specific {@code exceptionCode}.
     *
     * @param exceptionCode code of the reason behind the {@code DeviceFingerprintException}.
     * @param message       message detailing the reason of the exception. The message is
     *                      not affected by the locale setting.
     */

    public DeviceFingerprintException(int exceptionCode, String message) {
        super(1002, exceptionCode, message);
    }
}
