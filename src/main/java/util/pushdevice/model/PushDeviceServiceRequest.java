/*
 * Request body for registering or updating a push device: a caller fills a PushDeviceRequestData
 * through its setters and places it in the wrapper, so the device fields sit one level down under
 * pushDeviceServiceRequest. Neither class exposes a getter; only the setters touch the fields.
 */
package util.pushdevice.model;

/**
 * Body of the push device register and update calls: the device data under
 * pushDeviceServiceRequest.
 */
public class PushDeviceServiceRequest {
    private PushDeviceRequestData pushDeviceServiceRequest;

    public void setPushDeviceServiceRequest(PushDeviceRequestData pushDeviceServiceRequest) {
        this.pushDeviceServiceRequest = pushDeviceServiceRequest;
    }

    public static class PushDeviceRequestData {
        private String id;
        private String description;
        private String versionOS;
        private boolean active;
        private String token;
        private String appName;
        private String publicKey;

        public void setId(String id) {
            this.id = id;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setVersionOS(String versionOS) {
            this.versionOS = versionOS;
        }

        /**
         * A primitive boolean, so active is false until set, unlike the String fields, which stay
         * null.
         */
        public void setActive(boolean active) {
            this.active = active;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setPublicKey(String publicKey) {
            this.publicKey = publicKey;
        }
    }
}
