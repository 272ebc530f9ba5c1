/*
 * Routes the payload's policy, session and PIN requests either to the owning provisioner or to the
 * configured listener. Policy lookups and policy application go to provisioner methods. Session
 * ids and PIN submissions go to the listener. When a handler exists whose looper thread is not the
 * caller's, the listener call is posted to that thread, and the caller blocks on a zero-permit
 * semaphore until the posted task releases it. Otherwise the listener is called directly.
 * Submission status is 0 for accepted and 1 for rejected or interrupted.
 */
package util.provisioning;

import android.os.Handler;
import android.util.Pair;

import com.welrotec.idp.mobile.otp.provisioning.DskppPinPolicy;

import java.util.List;
import java.util.concurrent.Semaphore;

import util.credential.SessionCredential;
import util.codec.PinPolicyHandler;
import util.device2.SecureString;

class PinCallback implements PinPolicyHandler {
    /**
     * Owning provisioner; its config supplies the handler, the listener and the token name for
     * every listener call.
     */
    final PinProvisioner outer;

    PinCallback(PinProvisioner outer) {
        super();
        this.outer = outer;
    }

    @Override
    public String describePolicy(DskppPinPolicy policy) {
        return outer.getPinFromPolicy(policy);
    }

    @Override
    public void applyPolicy(DskppPinPolicy policy) {
        outer.runProvisioning(policy);
    }

    @Override
    public void setSessionId(String sessionId) {
        Handler h = outer.config.getHandler();

        com.welrotec.idp.mobile.otp.provisioning.c_2 callback2 = outer.config.getListener();

        // Skip posting the request if this code is on the request's target thread.
        if (h != null && h.getLooper().getThread() != Thread.currentThread()) {

            // Starts with zero permits, so acquire blocks until PinSubmitTask releases it after
            // the listener returns.
            final Semaphore sem = new Semaphore(0);

            h.post(new PinSubmitTask(PinCallback.this, callback2, sessionId, sem));
            try {
                sem.acquire();
            } catch (InterruptedException e) {
                // An interrupted wait returns at once, without knowing whether the posted listener
                // call has run yet.
                return;
            }
            return;
        }

        callback2.a(outer.config.getTokenName(), new SecureString(sessionId));
    }

    @Override
    public int submitPin(SessionCredential pin, List<Pair<String, SessionCredential>> pairs) {
        Handler h = outer.config.getHandler();

        com.welrotec.idp.mobile.otp.provisioning.c_2 callback2 = outer.config.getListener();

        // Skip posting the request if this code is on the request's target thread.
        if (h != null && h.getLooper().getThread() != Thread.currentThread()) {
            Semaphore sem = new Semaphore(0);
            // One-element array that lets the posted task hand the status back across threads; it
            // is read only after acquire, so the task's write is visible here.
            int[] r2 = new int[1];

            h.post(new PinVerifyTask(PinCallback.this, r2, callback2, pin, pairs, sem));
            try {
                sem.acquire();
            } catch (InterruptedException e) {
                // An interrupt is reported as 1, the same status as a rejected PIN.
                return 1;
            }

            return r2[0];
        }

        int status;
        // A listener result of true maps to 0 and false maps to 1, the same mapping PinVerifyTask
        // uses on the handler thread.
        if (callback2.a(outer.config.getTokenName(), pin, pairs)) {
            status = 0;
        } else {
            status = 1;
        }

        return status;
    }
}
