package util.auth2;

/**
 * Interface for working with auth sessions.
 */
public interface AuthSession {

    public String getSessionId();

    /**
     * setActive is the only mutator here; every other method is a read.
     */
    void    setActive(boolean flag);

    String  getToken();
    String  getRefreshToken();
    String  getDeviceId();
    long    getExpiryTime();

    boolean isExpired();

}
