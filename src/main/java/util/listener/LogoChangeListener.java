package util.listener;

import com.eldevex.framework.error.exception.ServerDataException;

/**
 * Listener a LogoListener tells when the session is created and when it is destroyed; a failure
 * reaches the caller that changed the session.
 */
public interface LogoChangeListener {

    void isAvailable() throws ServerDataException;

    void clearNotifications() throws ServerDataException;
}
