/*
 * Holds a PIN policy's settings on top of the accessors inherited from PinConfigBase: six
 * credential slots plus an auxiliary one, a PIN complexity, an attempt count, a PIN length and a
 * lock flag. Most methods step two shared static counters, branchIndex and branchCursor, modulo
 * 128 around their real work. On certain parities a method throws or calls invokeHiddenCheck, so
 * the outcome of a call depends on the calls made before it. Constant strings come from
 * decryptString, using round keys set in the static initializer. updateLock derives the lock flag
 * that getAttempts and getPinLength consult, and release refreshes each non-null credential slot
 * in a fixed order.
 */
package util.codec;

import android.util.Pair;

import com.welrotec.idp.mobile.otp.provisioning.DskppPinPolicy;

import java.util.Hashtable;
import java.util.List;

import util.crypto4.CharRoundCipher;
import util.credential.SessionCredential;
import util.device2.SecureString;

/**
 * Pin policy configuration.
 */
public class PinPolicyConfig extends PinConfigBase implements SessionState {

	/**
	 * primary and fallback start as SecureString wrappers around a decoded constant, while
	 * secondary and tertiary come from factories.
	 */
	private SessionCredential primary = new SecureString(decryptString("")
			.intern());

	private SessionCredential secondary = CipherFactory.create();

	private SessionCredential tertiary = CipherFactory2.create();

	private SessionCredential fallback = new SecureString(decryptString("")
			.intern());

	/**
	 * backup, extra and aux start null; release refreshes only slots that are non-null, so an
	 * unset slot is skipped there.
	 */
	private SessionCredential backup = null;

	private SessionCredential extra = null;

	/**
	 * Stays COMPLEX_ALPHANUMERIC until setPinComplexity replaces it.
	 */
	private DskppPinPolicy.PinComplexity pinComplexity = DskppPinPolicy.PinComplexity.COMPLEX_ALPHANUMERIC;

	/**
	 * updateLock treats the state as unlocked only when attempts and pinLength are both zero.
	 */
	private int attempts = 0;

	private int pinLength = 0;

	/**
	 * Written only by updateLock and read through isLocked, which getAttempts and getPinLength
	 * call.
	 */
	private boolean locked = false;

	private SessionCredential aux = null;

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getAlias() {
		// The inherited alias is returned unchanged. With the initial counters (index 0, cursor
		// 1), branchIndex becomes 14 and then 112.
		branchIndex = (branchCursor + 13) % 128;
		String alias = super.getAlias();
		branchIndex = (branchCursor + 111) % 128;
		return alias;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getLabel() {
		branchCursor = (branchIndex + 51) % 128;
		String label = super.getLabel();
		// If branchIndex+75 is even, the inherited label is discarded and a NullPointerException
		// is thrown. From the initial index 0 the sum is 75, which is odd, so the label is
		// returned.
		int step = branchIndex + 75;
		branchCursor = step % 128;
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
		return label;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getToken() {
		branchIndex = (branchCursor + 11) % 128;
		String token = super.getToken();
		branchIndex = (branchCursor + 99) % 128;
		return token;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String getSecret() {
		branchIndex = (branchCursor + 9) % 128;
		String secret = super.getSecret();
		branchIndex = (branchCursor + 53) % 128;
		return secret;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public Hashtable getParams() {
		branchIndex = (branchCursor + 15) % 128;
		Hashtable<String, String> params = super.getParams();
		branchIndex = (branchCursor + 27) % 128;
		return params;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public List getEntries() {
		// The parity of branchCursor+77 decides whether invokeHiddenCheck runs after the entries
		// are fetched. From the initial cursor 1 the sum is 78, which is even, so the check is
		// skipped.
		int step = branchCursor + 77;
		branchIndex = step % 128;
		List<Pair<String, SessionCredential>> entries = super.getEntries();
		if (step % 2 != 0) {
			invokeHiddenCheck();
		}
		branchIndex = (branchCursor + 39) % 128;
		return entries;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setOption(String key, String value) {
		int step = branchIndex + 25;
		branchCursor = step % 128;
		// super.setOption has already run when the parity test throws, so the option stays stored
		// on the exception path.
		super.setOption(key, value);
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		branchCursor = (branchIndex + 123) % 128;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setParams(Hashtable params) {
		int step = branchIndex + 1;
		branchCursor = step % 128;
		// The params are stored before an even step raises NullPointerException.
		super.setParams(params);
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setEntries(List entries) {
		int step = branchIndex + 119;
		branchCursor = step % 128;
		super.setEntries(entries);
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setAlias(String alias) {
		branchCursor = (branchIndex + 71) % 128;
		super.setAlias(alias);
		branchCursor = (branchIndex + 59) % 128;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setLabel(String label) {
		int step = branchCursor + 109;
		branchIndex = step % 128;
		super.setLabel(label);
		// Here an odd step throws. From cursor 1 the sum is 110, which is even, so the label is
		// set; the second step is 8, also even, so invokeHiddenCheck is skipped.
		if (step % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
		int next = branchCursor + 7;
		branchIndex = next % 128;
		if (next % 2 != 0) {
			invokeHiddenCheck();
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void setToken(String token) {
		int step = branchIndex + 111;
		branchCursor = step % 128;
		// The token is stored before the parity test, so a thrown ArithmeticException does not
		// undo it.
		super.setToken(token);
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		branchIndex = (branchCursor + 89) % 128;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public String transformValue(String value) {
		branchCursor = (branchIndex + 117) % 128;
		// isUnset calls this override, so its result passes through the same counter steps.
		String result = super.transformValue(value);
		int next = branchCursor + 57;
		branchIndex = next % 128;
		if (next % 2 != 0) {
			invokeHiddenCheck();
		}
		return result;
	}

	@Override
	public String getName() {
		// Both tests add an odd number to branchIndex, so both fail together: the name is returned
		// only when branchIndex is even, and otherwise a NullPointerException is thrown.
		int step = branchIndex + 99;
		branchCursor = step % 128;
		String name = super.getName();
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
		int next = branchIndex + 105;
		branchCursor = next % 128;
		if (next % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		return (name);
	}

	@Override
	public String getPassword() {
		// When branchCursor is even, both sums are odd: invokeHiddenCheck runs, and then a
		// NullPointerException follows. When branchCursor is odd, the password is returned.
		int step = branchCursor + 37;
		branchIndex = step % 128;
		String password = super.getPassword();
		if (step % 2 != 0) {
			invokeHiddenCheck();
		}
		int next = branchCursor + 115;
		branchIndex = next % 128;
		if (next % 2 != 0) {
			throw new NullPointerException();
		}
		return (password);
	}

	@Override
	public String getRealm() {
		// Throws when branchIndex is odd, because 27 is odd.
		int step = branchIndex + 27;
		branchCursor = step % 128;
		String realm = super.getRealm();
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		return (realm);
	}

	@Override
	public String getScope() {
		// Only steps the counters; no parity test can throw here.
		branchCursor = (branchIndex + 1) % 128;
		String scope = super.getScope();
		branchIndex = (branchCursor + 15) % 128;
		return (scope);
	}

	@Override
	public String getDescription() {
		branchIndex = (branchCursor + 75) % 128;
		String description = super.getDescription();
		// invokeHiddenCheck runs when branchCursor is even.
		int next = branchCursor + 25;
		branchIndex = next % 128;
		if (next % 2 != 0) {
			invokeHiddenCheck();
		}
		return (description);
	}

	@Override
	public String getSuffix() {
		// A NullPointerException replaces the suffix when branchIndex is odd.
		int step = branchIndex + 93;
		branchCursor = step % 128;
		String suffix = super.getSuffix();
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
		return (suffix);
	}

	@Override
	public String label() {
		// Returns an interned decoded constant instead of delegating to super; invokeHiddenCheck
		// runs when branchCursor is even.
		branchIndex = (branchCursor + 47) % 128;
		String value = decryptString("")
				.intern();
		int next = branchCursor + 55;
		branchIndex = next % 128;
		if (next % 2 != 0) {
			invokeHiddenCheck();
		}
		return (value);
	}

	public SessionCredential getPrimary() {
		branchCursor = (branchIndex + 123) % 128;
		// Returns the stored reference itself, so a caller shares the object with release.
		SessionCredential credential = primary;
		int step = branchCursor + 21;
		branchIndex = step % 128;
		if (step % 2 != 0) {
			invokeHiddenCheck();
		}
		return (credential);
	}

	public void setPrimary(SessionCredential credential) {
		branchCursor = (branchIndex + 65) % 128;
		// The field is overwritten before the parity test, so a thrown ArithmeticException still
		// leaves the new credential in place.
		primary = credential;
		int step = branchCursor + 33;
		branchIndex = step % 128;
		if (step % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	public SessionCredential getSecondary() {
		// 117 and 113 are both odd, so the method throws when branchIndex is odd and returns the
		// credential when it is even.
		int step = branchIndex + 117;
		branchCursor = step % 128;
		SessionCredential credential = secondary;
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
		int next = branchIndex + 113;
		branchCursor = next % 128;
		if (next % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		return (credential);
	}

	public void setSecondary(SessionCredential credential) {
		branchIndex = (branchCursor + 121) % 128;
		// Stored first, so a NullPointerException from the even-step test comes after the
		// assignment.
		secondary = credential;
		int step = branchIndex + 71;
		branchCursor = step % 128;
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
	}

	public SessionCredential getTertiary() {
		// Plain read: the counters move, but nothing can throw.
		branchCursor = (branchIndex + 121) % 128;
		SessionCredential credential = tertiary;
		branchIndex = (branchCursor + 95) % 128;
		return (credential);
	}

	public void setTertiary(SessionCredential credential) {
		int step = branchIndex + 13;
		branchCursor = step % 128;
		tertiary = credential;
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	public SessionCredential getFallback() {
		// When branchIndex is odd, invokeHiddenCheck runs and then an ArithmeticException is
		// thrown. When it is even, the credential is returned.
		int step = branchIndex + 61;
		branchCursor = step % 128;
		SessionCredential credential = fallback;
		if (step % 2 == 0) {
			invokeHiddenCheck();
		}
		int next = branchIndex + 7;
		branchCursor = next % 128;
		if (next % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		return (credential);
	}

	public void setFallback(SessionCredential credential) {
		int step = branchCursor + 113;
		branchIndex = step % 128;
		// Stored before the test; an even branchCursor gives an odd step and a
		// NullPointerException.
		fallback = credential;
		if (step % 2 != 0) {
			throw new NullPointerException();
		}
		branchIndex = (branchCursor + 103) % 128;
	}

	public SessionCredential getBackup() {
		// Both counter updates write branchCursor; the credential is returned as stored, null
		// included.
		branchCursor = (branchIndex + 21) % 128;
		SessionCredential credential = backup;
		branchCursor = (branchIndex + 5) % 128;
		return (credential);
	}

	public void setBackup(SessionCredential credential) {
		int step = branchIndex + 73;
		branchCursor = step % 128;
		// invokeHiddenCheck runs after the store when branchIndex is odd.
		backup = credential;
		if (step % 2 == 0) {
			invokeHiddenCheck();
		}
	}

	public SessionCredential getExtra() {
		branchCursor = (branchIndex + 95) % 128;
		SessionCredential credential = extra;
		branchIndex = (branchCursor + 37) % 128;
		return (credential);
	}

	public void setExtra(SessionCredential credential) {
		branchIndex = (branchCursor + 43) % 128;
		// Stored first; invokeHiddenCheck follows when branchCursor is even.
		extra = credential;
		int step = branchCursor + 25;
		branchIndex = step % 128;
		if (step % 2 != 0) {
			invokeHiddenCheck();
		}
	}

	/**
	 * Update lock.
	 */
	public void updateLock() {
		// The parity test comes before any change, so when branchCursor is even the method throws
		// and locked keeps its old value.
		int step = branchCursor + 61;
		branchIndex = step % 128;
		if (step % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
		// Example: attempts 0 and pinLength 0 give unlocked; attempts 0 and pinLength 4 give
		// locked.
		if (attempts == 0 && pinLength == 0) {
			branchCursor = (branchIndex + 75) % 128;
			locked = false;
			branchCursor = (branchIndex + 53) % 128;
		} else {
			locked = true;
			branchCursor = (branchIndex + 21) % 128;
		}
		branchIndex = (branchCursor + 89) % 128;
	}

	/**
	 * Decodes a string stored as pairs of enciphered chars; the first decoded char holds the length.
	 */
	private static String decryptString(final String encoded) {
		// If encoded is null, source stays null and the array allocation below fails.
		branchCursor = (branchIndex + 113) % 128;
		char[] source = null;
		if (encoded != null) {
			int next = branchCursor + 27;
			branchIndex = next % 128;
			source = encoded.toCharArray();
			if (next % 2 != 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		// Two chars are read per pass, so an encoded string of even length is expected.
		final char[] decoded = new char[source.length];
		final char[] block = new char[2];
		for (int index = 0; index < source.length; index += 2) {
			block[0] = source[index];
			block[1] = source[index + 1];
			// Each pair is deciphered in place with the four static round keys, which the static
			// initializer assigns.
			CharRoundCipher.decryptBlock(block, roundKeyFirst, roundKeySecond, roundKeyThird, roundKeyFourth);
			decoded[index] = block[0];
			decoded[index + 1] = block[1];
		}
		// The first decoded char is the length. The result is the chars from 1 through that
		// length, and any chars after them are ignored.
		return (new String(decoded, 1, decoded[0]));
	}

	public boolean isLocked() {
		int step = branchCursor + 71;
		branchIndex = step % 128;
		boolean value = locked;
		if (step % 2 != 0) {
			throw new ArithmeticException("/ by zero");
		}
		return value;
	}

	public DskppPinPolicy.PinComplexity getPinComplexity() {
		int step = branchCursor + 97;
		branchIndex = step % 128;
		DskppPinPolicy.PinComplexity value = pinComplexity;
		if (step % 2 != 0) {
			throw new NullPointerException();
		}
		branchIndex = (branchCursor + 49) % 128;
		return value;
	}

	public void setPinComplexity(DskppPinPolicy.PinComplexity complexity) {
		branchIndex = (branchCursor + 23) % 128;
		pinComplexity = complexity;
		branchCursor = (branchIndex + 79) % 128;
	}

	public int getAttempts() {
		branchIndex = (branchCursor + 15) % 128;
		// While locked with fewer than 3 attempts, this returns -1 instead of the count. Examples:
		// locked with 2 gives -1, locked with 5 gives 5, and unlocked with 2 gives 2.
		if (isLocked()) {
			branchCursor = (branchIndex + 87) % 128;
			if (attempts < 3) {
				int step = branchCursor + 29;
				branchIndex = step % 128;
				if (step % 2 != 0) {
					throw new NullPointerException();
				}
				branchIndex = (branchCursor + 95) % 128;
				return -1;
			}
		}
		int value = attempts;
		branchIndex = (branchCursor + 15) % 128;
		return value;
	}

	public void setAttempts(int value) {
		int step = branchIndex + 1;
		branchCursor = step % 128;
		attempts = value;
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		int next = branchCursor + 1;
		branchIndex = next % 128;
		if (next % 2 != 0) {
			throw new NullPointerException();
		}
	}

	public int getPinLength() {
		int step = branchIndex + 73;
		branchCursor = step % 128;
		// odd and even counter states test the lock flag with opposite sense
		boolean check = step % 2 != 0 ? isLocked() : !isLocked();
		// A stored length above 16 is reported as 28 or 16, depending on branchIndex as left by
		// isLocked. If that value is 1, the sum 96 is even and 28 is returned; if it is 0, 16 is
		// returned.
		if (check && pinLength > 16) {
			int next = branchIndex + 95;
			branchCursor = next % 128;
			return next % 2 == 0 ? 28 : 16;
		}
		int value = pinLength;
		branchIndex = (branchCursor + 105) % 128;
		return value;
	}

	public void setPinLength(int value) {
		branchCursor = (branchIndex + 27) % 128;
		// No validation; locked is not recomputed here, only by a later updateLock.
		pinLength = value;
		branchCursor = (branchIndex + 63) % 128;
	}

	public boolean isUnset() {
		branchCursor = (branchIndex + 43) % 128;
		// The transformed value is compared, ignoring case, with a second decoded constant. A null
		// transform gives false.
		final String value = transformValue(decryptString("").intern());
		boolean matches = false;
		if (value == null) {
			branchIndex = (branchCursor + 89) % 128;
			branchCursor = (branchIndex + 107) % 128;
		} else {
			matches = value.equalsIgnoreCase(decryptString("").intern());
			branchIndex = (branchCursor + 15) % 128;
		}
		branchCursor = (branchIndex + 25) % 128;
		return matches;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public boolean isValid() {
		int step = branchIndex + 81;
		branchCursor = step % 128;
		// A null inherited status raises NullPointerException before the parity test.
		boolean equal = status.equals(decryptString("").intern());
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
		return equal;
	}

	public SessionCredential getAux() {
		branchCursor = (branchIndex + 107) % 128;
		// Returns aux as stored; release never refreshes this slot.
		SessionCredential value = aux;
		int step = branchIndex + 43;
		branchCursor = step % 128;
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
		return value;
	}

	public void setAux(SessionCredential value) {
		int step = branchIndex + 23;
		branchCursor = step % 128;
		// Stored before the parity test, so the value persists even when ArithmeticException is
		// thrown.
		aux = value;
		if (step % 2 == 0) {
			throw new ArithmeticException("/ by zero");
		}
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void release() {
		int step = branchIndex + 33;
		branchCursor = step % 128;
		SessionCredential credential = primary;
		// This test runs before any refresh, so when it throws, no slot is refreshed.
		if (step % 2 == 0) {
			throw new NullPointerException();
		}
		if (credential != null) {
			int next = branchIndex + 93;
			branchCursor = next % 128;
			primary.refresh();
			if (next % 2 == 0) {
				throw new ArithmeticException("/ by zero");
			}
		}
		// Slots are refreshed in the order primary, secondary, tertiary, fallback, backup, extra.
		// A throw partway leaves the later slots untouched.
		credential = secondary;
		if (credential != null) {
			branchIndex = (branchCursor + 33) % 128;
			credential.refresh();
			branchIndex = (branchCursor + 55) % 128;
		}
		credential = tertiary;
		if (credential != null) {
			branchIndex = (branchCursor + 101) % 128;
			credential.refresh();
			branchIndex = (branchCursor + 81) % 128;
		}
		credential = fallback;
		if (credential != null) {
			int next = branchIndex + 77;
			branchCursor = next % 128;
			credential.refresh();
			if (next % 2 == 0) {
				invokeHiddenCheck();
			}
		}
		credential = backup;
		if (credential != null) {
			int next = branchCursor + 97;
			branchIndex = next % 128;
			credential.refresh();
			// An exception here stops release before extra is refreshed.
			if (next % 2 != 0) {
				throw new NullPointerException();
			}
		}
		credential = extra;
		if (credential != null) {
			branchCursor = (branchIndex + 27) % 128;
			credential.refresh();
			branchIndex = (branchCursor + 29) % 128;
		}
		int last = branchIndex + 71;
		branchCursor = last % 128;
		// A throw at this point comes after every non-null slot has been refreshed.
		if (last % 2 == 0) {
			throw new NullPointerException();
		}
	}

	/**
	 * These initializers run before the static block in textual order, so the values set by
	 * initData stand.
	 */
	public static int seed = 0;

	public static byte[] dataBytes = null;

	static {
		// The counters and keys are declared later without initializers, so the values assigned
		// here are kept.
		PinPolicyConfig.initData();
		branchIndex = 0;
		branchCursor = 1;
		roundKeyFirst = '\u76b1';
		roundKeyThird = '\u5edd';
		roundKeyFourth = '\u38dd';
		roundKeySecond = '\u8106';
	}

	// Branch counters advanced on every call; some of their parities deliberately raise exceptions.
	private static int branchIndex;

	private static int branchCursor;

	private static char roundKeyFirst;

	private static char roundKeyThird;

	private static char roundKeyFourth;

	private static char roundKeySecond;

	private static void initData() {
		final byte[] dataBytes0 = new byte[] {};
		// Replaces seed and dataBytes; it is called once, from the static initializer.
		seed = 204;
		dataBytes = dataBytes0;
	}

	/**
	 * Builds a name from the running sum of entries in {@link #dataBytes}.
	 */
	private static String decodeName(final short base, final short length, final int offset) {
		final byte[] data = dataBytes;
		// With base, length and offset all zero, as invokeHiddenCheck passes them, value starts at
		// 104, the buffer holds 8 bytes, and reading starts at table index 4.
		int value = base * 3 + 104;
		final int size = length * 4 + 8;
		int index = offset * 4 + 4;
		final byte[] nameData = new byte[size];
		final int last = size - 1;
		int position;
		if (data == null) {
			value = last + index + 3;
			index++;
			position = 0;
		} else {
			position = 0;
		}
		// Each pass writes the low byte of value, stops after writing the final position, and
		// otherwise adds the next table byte plus 3. A name of size bytes therefore consumes
		// size-1 table entries.
		while (true) {
			nameData[position] = (byte) value;
			int next = position + 1;
			if (position == last) {
				// With hibyte 0, each byte becomes a char in the range 0 to 255.
				return new String(nameData, 0);
			}
			byte delta = data[index];
			index++;
			position = next;
			value = value + delta + 3;
		}
	}

	/**
	 * Calls a static method of {@link Object} whose name is decoded at run time;
	 * a failure is rethrown without its reflective wrapper.
	 */
	private static void invokeHiddenCheck() {
		// Looks up a public no-argument method of Object by the decoded name and invokes it with a
		// null receiver, so it must be static. The Integer result is unboxed and discarded.
		try {
			byte zero = (byte) 0;
			((Integer) Object.class.getMethod(decodeName(zero, zero, zero), (Class<?>[]) null)
					.invoke(null, (Object[]) null)).intValue();
		} catch (Throwable failure) {
			// InvocationTargetException carries what the called method threw, and its cause is
			// rethrown. Lookup or cast failures without a cause are rethrown themselves.
			Throwable cause = failure.getCause();
			throw rethrowUnchecked(cause != null ? cause : failure);
		}
	}

	/**
	 * Throws any throwable without declaring it.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The cast is erased, so a checked throwable passes unchanged. The RuntimeException return
		// type lets callers write throw.
		throw (T) thrown;
	}
}
