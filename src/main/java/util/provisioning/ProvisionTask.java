/*
 * Runnable that PinProvisioner.sendProvisioningData posts to the handler thread. It hands the
 * provisioned data object and the token name to the listener, then releases the semaphore that the
 * sending thread waits on.
 */
package util.provisioning;

import java.util.concurrent.Semaphore;

class ProvisionTask implements Runnable {

    final PinProvisioner outer;
    final com.welrotec.idp.mobile.otp.provisioning.c_2 callback3;
    final com.welrotec.idp.mobile.otp.provisioning.a data2;
    final Semaphore sem;

    ProvisionTask(PinProvisioner callback5, com.welrotec.idp.mobile.otp.provisioning.c_2 callback3,
            com.welrotec.idp.mobile.otp.provisioning.a data2, Semaphore sem) {
        outer = callback5;
        this.callback3 = callback3;
        this.data2 = data2;
        this.sem = sem;
    }

    @Override
    public void run() {
        callback3.a(outer.config.getTokenName(), data2);
        sem.release();
    }
}
