/*
 * Pairs an issuer string with an account string, returns them through getters, and bases equality
 * and hashing on both fields. Every instance method also reads and rewrites the class-wide
 * counters stateFirst and stateSecond. Because of this, calls on any instance change the values
 * that the next call reads. The static initializer runs initStatics once, before any instance is
 * used.
 */
package util.identity;

public final class IssuerAccount {

	public static byte[] sharedBytes = null;
	public static int version = 0;
	/**
	 * Step counters shared by all instances and kept in 0..127 by modulo 128. Methods add a
	 * constant to one counter and store the result in the other.
	 */
	private static int stateFirst = 0;
	private static int stateSecond = 1;
	private static int stateThird = 118;
	private String issuer;
	private String account;

	static {
		initStatics();
	}

	/**
	 * Get the account for this IssuerAccount.
	 *
	 * @return The account
	 */
	public String getAccount() {
		int step = stateSecond + 15;
		stateFirst = step % 128;
		String str;
		if ((step % 2 != 0 ? 1 : 0) != 1) {
			str = this.account;
		} else {
			str = this.account;
			try {
				((IssuerAccount) null).superHashCode();
			} catch (Throwable th) {
				throw th;
			}
		}
		return str;
	}

	/**
	 * Get the issuer for this IssuerAccount.
	 *
	 * @return The issuer
	 */
	public String getIssuer() {
		int step = stateSecond + 65;
		stateFirst = step % 128;
		String str;
		if ((step % 2 != 0 ? 27 : 49) != 27) {
			str = this.issuer;
		} else {
			str = this.issuer;
			try {
				int quotient = 75 / 0;
			} catch (Throwable th) {
				throw th;
			}
		}
		return str;
	}

	@Override
	public boolean equals(Object obj) {
		int first = stateFirst;
		int step = first + 95;
		stateSecond = step % 128;
		int parity = step % 2;
		boolean equals = false;
		if ((parity == 0 ? 1 : 0) != 1) {
			if ((!(obj instanceof IssuerAccount) ? 1 : 0) == 1) {
				return false;
			}
		} else {
			boolean isIssuerAccount = obj instanceof IssuerAccount;
			try {
				int length = ((Object[]) null).length;
			} catch (Throwable th) {
				throw th;
			}
			if (!isIssuerAccount) {
				return false;
			}
		}
		// The identity check runs after the type check, so comparing an instance with itself
		// returns true without reading the fields.
		if (this == obj) {
			first += 77;
			stateSecond = first % 128;
			int sameParity = first % 2;
			return true;
		}
		IssuerAccount issuerAccount = (IssuerAccount) obj;
		// Both fields of this object must be non-null here, because equals is called on this
		// object's values.
		if (this.issuer.equals(issuerAccount.issuer) && this.account.equals(issuerAccount.account)) {
			int matchStep = stateFirst + 105;
			stateSecond = matchStep % 128;
			if (matchStep % 2 != 0) {
				equals = true;
			}
		} else {
			int mismatchStep = stateSecond + 31;
			stateFirst = mismatchStep % 128;
			int mismatchParity = mismatchStep % 2;
		}
		return equals;
	}

	@Override
	public int hashCode() {
		int step = stateSecond + 91;
		stateFirst = step % 128;
		int parity = step % 2;
		int flag = 1;
		int result;
		if ((parity != 0 ? 0 : 1) != 0) {
			// Adds the issuer hash to a constant offset, then mixes in the account hash with
			// multiplier 31. With both hashes 0: partial = 31200, and result = 31200 + 31200*31 =
			// 998400.
			int partial = 30225 + this.issuer.hashCode() + 975;
			result = partial + (partial * 31 + this.account.hashCode());
		} else {
			int partial = 20987 - (21066 + this.issuer.hashCode());
			result = partial >>> 55 % partial / this.account.hashCode();
		}
		int nextStep = stateSecond + 3;
		stateFirst = nextStep % 128;
		if ((nextStep % 2 != 0 ? 0 : flag) != 0) {
			return result;
		}
		try {
			int quotient = 25 / 0;
			return result;
		} catch (Throwable th) {
			throw th;
		}
	}

	/**
	 * Sets sharedBytes to an empty array and version to 158, once per class load.
	 */
	private static void initStatics() {
		sharedBytes = new byte[]{};
		version = 158;
	}

	private int superHashCode() {
		return super.hashCode();
	}
}
