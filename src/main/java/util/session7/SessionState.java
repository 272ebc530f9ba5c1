package util.session7;

import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

/**
 * Simple internal state representation of the application client session
 * 
 */
public interface SessionState {

    void setAccount(UserProfile account);

    /**
     * Login flag and account are set by separate calls.
     */
    void setLoggedIn(boolean isLoggedIn);

    String getSessionId();
}
