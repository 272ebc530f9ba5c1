/*
 * Runnable that PinCallback.setSessionId posts to the handler thread. It passes the session id,
 * wrapped in a SecureString, to the listener along with the token name, then releases the
 * semaphore that the posting thread is blocked on.
 */
package util.provisioning;

import java.util.concurrent.Semaphore;

import util.device2.SecureString;

class PinSubmitTask implements Runnable {
    final PinCallback outer;
    final com.welrotec.idp.mobile.otp.provisioning.c_2 callback3;
    final String sessionId2;
    final Semaphore sem;

    PinSubmitTask(PinCallback outer, com.welrotec.idp.mobile.otp.provisioning.c_2 callback3, String sessionId2,
            Semaphore sem) {
        super();
        this.outer = outer;
        this.callback3 = callback3;
        this.sessionId2 = sessionId2;
        this.sem = sem;
    }

    @Override
    public void run() {
        callback3.a(outer.outer.config.getTokenName(), new SecureString(sessionId2));
        sem.release();
    }
}
