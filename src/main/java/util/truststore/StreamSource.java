/*
 * Supplies an input stream on each call; callers such as KeyStoreTrustManager close it.
 */
package util.truststore;

import java.io.InputStream;

public interface StreamSource {

	public InputStream openStream();
}
