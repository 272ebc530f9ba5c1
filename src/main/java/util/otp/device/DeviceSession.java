/*
 * Wraps one native session pointer reached through NativeBridge and passes each native status code
 * through AccessChecker.check, which raises the declared exceptions. The constructor derives key
 * and IV from a fingerprint configuration and opens the handle. Both process methods and write
 * pass that handle back to native code, and finalize releases it and nulls it.
 * process(CryptoContext) and write throw FormattedException instead when ConfigHolder reports
 * ready. The static counter and state ints are shared by all instances and rewritten by additive
 * arithmetic in most methods, and their parity picks branches such as the primary record's
 * selector.
 */
package util.otp.device;

import com.welrotec.idp.mobile.core.j;
import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import util.callback4.CallbackException;
import util.channel2.ConfigHolder;
import util.channel2.DeviceException;
import util.crypto4.CharRoundCipher;
import util.keys2.CryptoContext;
import util.device2.AccessChecker;
import util.device2.CodecUtils;
import util.errors.FormattedException;
import util.fingerprint.FingerprintConfig;
import util.fingerprint3.CipherMode;
import util.device.SecureTokenSource;
import util.model.Record;
import util.model.RecordHandler;

public class DeviceSession implements RecordHandler {

	/**
	 * Set only from the constructor's out-parameter and reset to null by finalize after a
	 * successful release, so a later finalize finds null and releases nothing.
	 */
	private Pointer handle;
	
	private boolean closed = false;

	/**
	 * tableD, tableF, tableG and tableE are filled by initTables and passed in the order D, E, F,
	 * G as the four key chars of CharRoundCipher.decryptBlock.
	 */
	private static char tableD;

	private static char tableF;

	private static char tableG;

	private static char tableE;

	/**
	 * counter and state are static, so every instance and every call updates the same two values;
	 * most methods read one, add a constant and store the result modulo 128 into the other.
	 */
	private static int counter = 1;

	private static NativeBridge nativeBinding;
	
	private static int state;

    static {
        // The key chars must be set before any string is decoded, since decodeString reads them.
        initTables();
        nativeBinding = NativeBridge.instance;
        int snapshot = counter;
        // (a | b) << 1 minus (a ^ b) equals a + b, so bits is counter + 0x2c - 1; with counter at
        // its initial 1 that is 44, state becomes 44 and, being even, the branch below is skipped.
        int bits = ((snapshot | 0x2c) << 1) - (snapshot ^ 0x2c) - 1;
        state = bits % 128;
        boolean odd = bits % 2 != 0;
        if (odd) {
            try {
                int k = ((Object[]) null).length;
            } catch (Throwable t) {
                throw t;
            }
        }
    }
	
	/**
	 * The handle is assigned only after the status check passes; if the check throws, handle stays
	 * null and finalize has nothing to release.
	 */
	public DeviceSession(FingerprintConfig config, int flags) throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		CodecUtils.checkAllNotNull(new Object[] {});
		CodecUtils.checkAllNotNull(new Object[] {});
		
		PointerByReference slot = new PointerByReference();
		// Key and IV both come from the one CipherMode and go to native code as an array plus an
		// explicit length.
		CipherMode mode = new CipherMode(config);
		AccessChecker.check(nativeBinding.processBuffer(slot, mode.getKey(), mode.getKey().length, 
				mode.getIv(), mode.getIv().length, flags));
		// Reads back the pointer the native call wrote into the slot.
		this.handle = slot.getValue();
	}
	
	/**
	 * Decrypts the input two chars at a time with the four key chars; the input length must be
	 * even, since each step reads positions i and i + 1.
	 */
	private static String decodeString(String encoded) {
	    char[] source = null;
	    if (encoded != null) {
	        int pick = counter + 73;
	        state = pick % 128;
	        source = encoded.toCharArray();
	        if (pick % 2 != 0) {
	            try {
	                ((DeviceSession) null).hashCode();
	            } catch (Throwable t) {
	                throw t;
	            }
	        }
	    }
		char[] output = new char[source.length];
		char[] block = new char[2];
		
		int tick = counter + 55;
		state = tick % 128;
		int next = tick % 2;
		
		// Each pass copies one pair into block, decrypts it in place and writes both chars back at
		// the same offsets, so output has the input's length.
		for (int i = 0; i < source.length; i += 2) {
			int cycle = counter + 69;
			state = cycle % 128;
			int marker = cycle % 2;
			block[0] = source[i];
			block[1] = source[i + 1];
			CharRoundCipher.decryptBlock(block, tableD, tableE, tableF, tableG);
			output[i] = block[0];
			output[i + 1] = block[1];
		}
		
		// the first decoded char holds the length of the text
		int length = output[0];
		// Takes the chars after the length char, so the decoded length must not exceed
		// output.length - 1; for example, 6 input chars allow at most 5.
		return new String(output, 1, length);
	}

	/**
	 * Sends data to the native segment numbered by the record: the number parsed from its name by
	 * resolveCode, or a fixed selector for the primary record.
	 */
	@Override
	public final void process(Record record, byte[] data) throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		int slot = counter;
		int stripe = ((slot | 0xe) << 1) - (slot ^ 0xe) - 0 - 1;
		state = stripe % 128;
		int parity = stripe % 2;
		// resolveCode runs before the primary check, so the record name is parsed even when the
		// selector is then replaced.
		int selector = resolveCode(record);
		if (record.equals(ProvisioningField.PRIMARY_RECORD)) {
			int bit = counter;
			int temp = ((bit | 4) << 1) - (bit ^ 4);
			// temp is bit + 4 and ~temp + (temp << 1) is temp - 1, so lowered is counter + 3;
			// counter 1 gives 4, which is even, and selector 1001, while counter 2 gives 5 and
			// 9579.
			int lowered = ~temp + ((temp & ~0) << 1);
			state = lowered % 128;
			// the primary record uses a fixed selector
			selector = lowered % 2 == 0 ? 1001 : 9579;
			int mixed = (bit & ~0x25 | ~bit & 0x25) + ((bit & 0x25) << 1);
			state = mixed % 128;
			int odd = mixed % 2;
		}
		// data must be non-null since its length is read here; a failing status ends the call
		// before the update below.
		AccessChecker.check(nativeBinding.writeSegment(handle, selector, data, data.length));
		
		int tick = counter + 15;
		state = tick % 128;
		if (tick % 2 != 0) {
			try {
				int probe = 38 / 0;
				return;
			} catch (Throwable thr) {
				throw thr;
			}
		}
	}
	
	private int resolveCode(Record record) {
		int snapshot = state;
		// merged is state + 0x6d and is stored in counter; state 44 gives 153, so counter is 25
		// and the odd branch parses the name.
		int merged = ((snapshot | 0x6d) << 1) - (snapshot ^ 0x6d);
		counter = merged % 128;
		boolean odd = merged % 2 != 0;
		if (odd) {
			int parsed = Integer.valueOf(record.getName().substring(1));
			int masked = parsed & ~0;
			// (~parsed | parsed) is -1, so the expression is -2 - ~parsed, that is parsed - 1: a
			// name such as K12 yields 11. Integer.valueOf throws NumberFormatException if the text
			// after the first char is not a decimal int.
			return ((~parsed | masked) << 1) - ((parsed | 0xffffffff) & ~masked);
		} else {
			return Integer.valueOf(record.getName().substring(1)) / 0;
		}
	}
	
	/**
	 * Runs a native transform of data under the given context, adding 32 fresh random bytes as a
	 * seed; it throws FormattedException first when ConfigHolder reports ready.
	 */
	public final void process(CryptoContext context, byte[] data) throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		int p = counter + 113;
		state = p % 128;
		boolean pick = p % 2 != 0;
		byte[] seed = null;
		boolean active;
		if (pick) {
			active = ConfigHolder.getInstance().isReady();
			try {
				((DeviceSession) null).hashCode();
			} catch (Throwable thr) {
				throw thr;
			}
		} else {
			active = ConfigHolder.getInstance().isReady();
		}
		if (active) {
		    throw new FormattedException(decodeString("").intern());
		}
		CodecUtils.checkAllNotNull(new Object[] {});
		CodecUtils.checkAllNotNull(new Object[] {});
		// The finally block passes the seed to CodecUtils.mixBytes whether the native call
		// succeeds or the status check throws.
		try {
			SecureTokenSource rng = new SecureTokenSource();
			seed = rng.randomBytes(32);
			AccessChecker.check(nativeBinding.runTransform(handle, context.getPointer(), data, data.length, seed, seed.length));
		} finally {
			CodecUtils.mixBytes(seed);
		}
		int x = counter;
		int m = (x ^ 0x3d) + ((x & 0x3d) << 1);
		m %= 128;
		state = m;
		boolean inner = m % 2 == 0;
		// (m ^ 0x77 | m & 0x77) is m | 0x77, and doubling that minus m ^ 0x77 gives m + 0x77; with
		// counter 25, state becomes 86 and counter becomes 205 % 128 = 77.
		m = ((m ^ 0x77 | m & 0x77) << 1) - (~m & 0x77 | m & ~0x77);
		counter = m % 128;
		boolean tail = m % 2 == 0;
		if (tail) {
			try {
				int frag = 18 / 0;
			} catch (Throwable thr) {
				throw thr;
			}
		} else {
			return;
		}
	}
	
	/**
	 * Hands the label to native code for the open handle and refuses with FormattedException when
	 * ConfigHolder reports ready; both parity branches apply the same ready check.
	 */
	public void write(String label) throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		int base = counter;
		// The double negation cancels and -~x - 1 is x, so combo is (base & 0x53) + (base | 0x53),
		// which is base + 0x53; base 1 gives 84, which is even and takes the else-if branch.
		int combo = (base & 0x53) - ~-(-(base ^ 0x53 | base & 0x53)) - 1;
		combo %= 128;
		state = combo;
		boolean claim = combo % 2 != 0;
		if (claim) {
			boolean blocked = ConfigHolder.getInstance().isReady();
			try {
				int extra = ((Object[]) null).length;
			} catch (Throwable t) {
				throw t;
			}
			if (blocked) {
				throw new FormattedException(decodeString("").intern());
			}
		} else if (ConfigHolder.getInstance().isReady()) {
			throw new FormattedException(decodeString("").intern());
		}
		CodecUtils.checkAllNotNull(new Object[] {});
		AccessChecker.check(nativeBinding.initWithName(handle, label));
		int tail = state;
		// (a & b) + (a | b) is a + b, so counter becomes (state + 0x59) % 128.
		int mix = (tail & 0x59) + (tail | 0x59);
		counter = mix % 128;
		boolean settled = mix % 2 == 0;
	}
	
	/**
	 * Releases the native handle through getStatus while it is still set; any other throwable
	 * still runs super.finalize before it escapes.
	 */
	@Override
	public void finalize() {
		int scan = state;
		int few = ((scan | 0x1f) << 1) - (scan ^ 0x1f);
		int base = few % 128;
		counter = base;
		int pin = few % 2;
		boolean completed = true;
		try {
			Pointer current = this.handle;
			if (current != null) {
				int flipped = base & ~0x5d | ~base & 0x5d;
				int carry = (base & 0x5d) << 1;
				// flipped is base ^ 0x5d and carry is twice base & 0x5d, so mutate is base + 0x5d;
				// both branches release the handle.
				int mutate = (flipped ^ carry) + ((carry & flipped) << 1);
				state = mutate % 128;
				if (mutate % 2 != 0) {
					AccessChecker.check(nativeBinding.getStatus(current));
					// Cleared only after the check passes, so a release that fails with the caught
					// f exception keeps the handle set.
					this.handle = null;
					((DeviceSession) null).hashCode();
				} else {
					AccessChecker.check(nativeBinding.getStatus(current));
					this.handle = null;
				}
			}
		} catch (com.welrotec.idp.mobile.core.f sx) {
			// a failed release is not reported
			completed = false;
		} catch (Throwable thr) {
			try {
				super.finalize();
			} catch (Throwable ignored) {
			}
			// rethrow throws by itself; the outer throw only shows the compiler that the handler
			// ends here, and a checked throwable passes on although finalize declares none.
			throw rethrow(thr);
		}
		try {
			super.finalize();
			if (completed) {
				int err = counter;
				int signal = ((err | 0x68) << 1) - (err ^ 0x68) - 0 - 1;
				state = signal % 128;
				int ignore = signal % 2;
			}
		} catch (Throwable ignored) {
		}
		int alt = state + 14;
		// ~alt + (alt << 1) is alt - 1, so counter becomes (state + 13) % 128.
		int lowered = ~alt + ((alt & ~0) << 1);
		counter = lowered % 128;
		if (lowered % 2 == 0) {
			try {
				int fail = ((Object[]) null).length;
				return;
			} catch (Throwable th) {
				throw th;
			}
		}
	}
	
	/**
	 * Sets the four key chars read by decodeString; the static initializer calls it before any
	 * decoding.
	 */
	static void initTables() {
		tableD = (char) 57404;
		tableF = (char) 42291;
		tableG = (char) 4076;
		tableE = (char) 10549;
	}

	// passes on any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
