// Stand-in for Thales SecureLog (com.thalesgroup.welrotec.securelog), the welrotec SDK's secure logging part, which no registry serves: the log levels.
package com.thalesgroup.welrotec.securelog;

public enum SecureLogLevel {
    ALL, DEBUG, INFO, WARN, ERROR, FATAL, OFF
}
