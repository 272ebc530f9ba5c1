package util.auth2;

/**
 * Interface for working with auth sessions.
 */
public interface AuthSession {

    public String getSessionId();

    /**
     * setScreenshotsBlocked is the only mutator here; every other method is a read.
     */
    void    setScreenshotsBlocked(boolean flag);

    String  getToken();
    String  getAppId();
    String  getDeviceId();
    long    getExpiryTime();

    boolean isScreenshotsBlocked();

}
