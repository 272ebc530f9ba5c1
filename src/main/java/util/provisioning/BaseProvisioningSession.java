/*
 * Abstract session base that passes a version to its superclass; subclasses turn string data into
 * a provisioning step.
 */
package util.provisioning;

public abstract class BaseProvisioningSession extends com.welrotec.idp.mobile.otp.provisioning.g {

    public BaseProvisioningSession(int version) {
        super(version);
    }

    public abstract ProvisioningStep openSession(String data);

    public int getCount(){
        return this.a_8;
    }
}
