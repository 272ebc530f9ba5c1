package com.welrotec.idp.mobile.core;

import com.welrotec.idp.mobile.core.root.RootDetector;
import com.thalesgroup.welrotec.securelog.SecureLog;
import com.thalesgroup.welrotec.securelog.SecureLogConfig;

import util.channel2.ConfigHolder;
import util.callback4.Callback2;
import util.credential.CredentialFactory;

/**
 * This is the <code>SecurityFactory</code> abstract class.
 * Gives access to storage, telemetry, root detection and secure log components.
 *
 */
public abstract class SecurityFactory {

    /**
     * Gets the credential storage.
     *
     * @return the credential storage.
     */
    public abstract CredentialFactory getStorage();

    /**
     * Gets the secure log for the given configuration.
     *
     * @return the secure log.
     */
    public static SecureLog fromSecureLog(final SecureLogConfig dataId) {
        return ConfigHolder.createSecureLog(dataId);
    }

    /**
     * Gets the telemetry object.
     *
     * @return the telemetry object.
     */
    public abstract Callback2 getTelemetry();

    /**
     * Gets the object that implements root detection.
     *
     * @return the root detector.
     */

    public abstract RootDetector getRootDetector();


    /**
     * Get information regarding whether the device is rooted or not.
     *
     * @return status whether device is rooted or not
     */
    public static boolean isRooted() {
        return ConfigHolder.isDeviceRooted();
    }

    /**
     * Gets the shared factory.
     *
     * @return the shared SecurityFactory instance.
     */

    public static SecurityFactory getDefault() {
        return ConfigHolder.getInstance();
    }

    /**
     * Creates a <code>SecurityFactory</code> from a configuration and descriptors.
     *
     * @return the created <code>SecurityFactory</code>
     */
    public static SecurityFactory fromBytes(byte[] config, final Descriptor... descriptors) {
        return ConfigHolder.create(true, config, descriptors);
    }
}
