/*
 * Runnable that PinCallback.submitPin posts to the handler thread. It runs the listener's PIN
 * check, writes 0 for accepted or 1 for rejected into the shared one-element array, then releases
 * the semaphore so the waiting thread can read that status.
 */
package util.provisioning;

import java.util.List;
import java.util.concurrent.Semaphore;

import util.credential.SessionCredential;

class PinVerifyTask implements Runnable {
    final PinCallback outer;
    final int[] r2;
    final com.welrotec.idp.mobile.otp.provisioning.c_2 listener;
    final SessionCredential pin;
    final List pair;
    final Semaphore sem;

    PinVerifyTask(PinCallback outer, int[] r2, com.welrotec.idp.mobile.otp.provisioning.c_2 listener,
            SessionCredential pin, List pair, Semaphore sem) {
        super();
        this.outer = outer;
        this.r2 = r2;
        this.listener = listener;
        this.pin = pin;
        this.pair = pair;
        this.sem = sem;
    }

    @Override
    public void run() {
        int[] r2 = PinVerifyTask.this.r2;

        if (!listener.a(outer.outer.config.getTokenName(), pin, pair)) {
            r2[0] = 1;
        } else {
            r2[0] = 0;
        }
        // Released only after r2[0] is written, so the thread returning from acquire sees the
        // stored status.
        sem.release();
    }
}
