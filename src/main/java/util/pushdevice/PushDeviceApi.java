package util.pushdevice;

import com.eldevex.framework.error.exception.ServerDataException;

/*
  This is a set of service API methods for registering currently installed application on server for further receiving Push notification.
 */
public interface PushDeviceApi {

    /**
     * Call this method to register current device on the server for Push notifications.
     *
     * @param token      - push notification token for this device/application installation;
     * @param publicKey  - public key for this device;
     *
     */
    void registerDevice(String token, String publicKey) throws ServerDataException;

    /**
     * Call this method to update the device registration on the server for Push notifications.
     *
     * @param id         - PushDevice Id;
     * @param token      - push notification token for this device/application installation;
     * @param active     - enable push notifications for current device installation;
     * @param publicKey  - public key for this device;
     *
     */
    void updateDevice(
            String id,
            String token,
            boolean active,
            String publicKey
    ) throws ServerDataException;
}
