// Stand-in for the welrotec IdP mobile SDK (com.welrotec.idp.mobile), which no registry serves: the settings of a credential issuer, relocated.
package util.config;

public interface Spec {
    void setFlags(byte[] flags);
}
