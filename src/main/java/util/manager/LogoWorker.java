/*
 * Adds queue processing, retrying, and start and stop control to the contract provider registry.
 * Both work methods may throw ServerDataException.
 */
package util.manager;

import com.eldevex.framework.error.exception.ServerDataException;

public interface LogoWorker extends LogoListener {
    void processQueue() throws ServerDataException;

    void retryLoad() throws ServerDataException;

    void start();

    void stop();
}
