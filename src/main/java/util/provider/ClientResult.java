package util.provider;

/**
 * Result type of an {@link OtpClient} call.
 */
public interface ClientResult {
}
