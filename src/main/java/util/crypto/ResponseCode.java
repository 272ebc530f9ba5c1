package util.crypto;

/** The outcome of a key exchange, from the exit code KeyExchange maps. */
public enum ResponseCode {
    SUCCESS, FAILURE, STATUS_10, STATUS_11, STATUS_12, STATUS_13, STATUS_14
}
