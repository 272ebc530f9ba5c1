/*
 * Bare holder that exposes one public, mutable bcNumber field and has no accessors.
 */
package util.account;

public class BcNumberHolder {

    public String bcNumber;

}
