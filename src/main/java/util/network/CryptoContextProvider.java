/*
 * Exposes a single getter for a crypto context object.
 */
package util.network;

public interface CryptoContextProvider {

    public com.welrotec.idp.mobile.core.e getCryptoContext();

}
