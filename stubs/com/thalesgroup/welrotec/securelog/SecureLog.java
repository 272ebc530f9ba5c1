// Stand-in for Thales SecureLog (com.thalesgroup.welrotec.securelog), the welrotec SDK's secure logging part, which no registry serves: the secure log (only its type is used).
package com.thalesgroup.welrotec.securelog;

public interface SecureLog {
}
