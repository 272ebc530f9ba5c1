// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: a loaded OTP token, relocated.
package util.config;

public interface Storage {
    String getName();
}
