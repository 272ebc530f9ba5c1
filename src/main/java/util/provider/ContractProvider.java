package util.provider;

/**
 * Observer of the session that a LogoWorker tells when the user is logged in and logged out.
 */
public interface ContractProvider {

    void onSessionStart();

    void onSessionEnd();
}
