/*
 * Produces a matched configuration and issuer pair for byte-based credentials. createConfig
 * returns a new ByteParams as a Spec, and createIssuer wraps a Storage and a Spec in a
 * ByteCredentialIssuer. Pass createIssuer a ByteStorage and a ByteParams, because it casts both
 * arguments and any other implementation raises ClassCastException.
 */
package util.provider;

import util.bytes.ByteCredentialIssuer;
import util.bytes.ByteParams;
import util.bytes.ByteStorage;
import util.config.Spec;
import util.config.Storage;
import util.device2.CodecUtils;

public final class IssuerFactory {

	private static int counter = 153;
	private static boolean enabledA = true;
	private static boolean enabledB = true;
	/**
	 * Class-wide counters kept below 128; each method stores its step into one counter, computed
	 * from the other.
	 */
	private static int stateA = 0;
	private static int stateB = 1;
	private static char[] encodedChars = {};
	
	/**
	 * Protected, so code outside the package and its subclasses must obtain instances through
	 * ProviderFactory.getIssuerFactory.
	 */
	protected IssuerFactory() {
	}

	public final Spec createConfig() {
		ByteParams byteparams = new ByteParams();
		int step = stateB + 67;
		stateA = step % 128;
		if ((step % 2 != 0 ? 1 : 0) != 0) {
			try {
				int length = ((Object[]) null).length;
				return byteparams;
			} catch (Throwable th) {
				throw th;
			}
		}
		return byteparams;
	}

	public final CredentialIssuer createIssuer(Storage storageEncrypted, Spec storedVolumes)
			throws com.welrotec.idp.mobile.core.f {

		CodecUtils.checkAllNotNull(new Object[]{});
		CodecUtils.checkAllNotNull(new Object[]{});
		ByteCredentialIssuer issuer = new ByteCredentialIssuer((ByteStorage) storageEncrypted, (ByteParams) storedVolumes);
		int step = stateA + 67;
		stateB = step % 128;
		int parity = step % 2;
		return issuer;
	}
}
