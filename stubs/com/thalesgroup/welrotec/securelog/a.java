// Stand-in for Thales SecureLog (com.thalesgroup.welrotec.securelog), the welrotec SDK's secure logging part, which no registry serves: the obfuscated logger interface an adapter implements (only its type is used).
package com.thalesgroup.welrotec.securelog;

public interface a {
}
