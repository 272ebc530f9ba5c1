/*
 * Opens native objects through NativeBridge: each method creates an out-parameter slot, passes a
 * descriptor, label or path to one native function, checks the returned status with
 * AccessChecker.check and wraps the pointer left in the slot. The result is a NativeHandle behind
 * HandleId or a SecureKeyHandle behind KeyMaterial. openSecureHandle and openSecureKey catch three
 * of the check's exception types and still wrap the slot's pointer, while the other methods let
 * them propagate. The static slotCounter and nextSlot are rewritten by additive arithmetic after
 * each call, and their parity also sets the length passed for a null tag in openTaggedHandle and
 * openKey.
 */
package util.otp.device;

import com.welrotec.idp.mobile.core.j;
import com.sun.jna.ptr.PointerByReference;

import util.callback4.CallbackException;
import util.channel2.DeviceException;
import util.device2.AccessChecker;
import util.crypto3.NativeHandle;
import util.crypto3.SecureKeyHandle;

public class SessionFactory {

	/**
	 * Shared by all factory methods; each update reads one of the two fields, adds a constant and
	 * stores the result modulo 128 in the other or the same field.
	 */
	private static int slotCounter = 1;
	private static int nextSlot;

	public static HandleId openSecureHandle(String descriptor) 
			throws j {
		
		PointerByReference slotSink = new PointerByReference();
		// The status is captured before the try, so only the check inside it is guarded.
		int status = NativeBridge.instance.readMeta(slotSink, descriptor);
		try {
			AccessChecker.check(status);
			int state = slotCounter;
			// (x ^ 2) + ((x & 2) << 1) is x + 2, so the net step is slotCounter + 1; from the
			// initial 1, nextSlot becomes 2.
			state = (state ^ 2) + ((state & 2) << 1) + 0 - 1;
			nextSlot = state % 128;
			boolean tick = state % 2 == 0;
		} catch (CallbackException | com.welrotec.idp.mobile.core.devicefingerprint.a | DeviceException exc) {
			// these failures are tolerated; the handle is still wrapped
		}
		
		// Reached after a tolerated failure too, so the handle wraps whatever pointer the slot
		// holds after the call, even when its status was a failure.
		HandleId handle = new NativeHandle(slotSink.getValue());
		int val = nextSlot;
		val = (val ^ 0x54) + ((val & 0x54) << 1);
		// An xor plus a doubled and is a sum, and ~v + (v << 1) is v - 1, so slotCounter becomes
		// nextSlot + 0x53; nextSlot 2 gives 85.
		val = ~val + ((val & ~0) << 1);
		slotCounter = val % 128;
		boolean first = val % 2 == 0;
		return handle;
	}

	public static HandleId openHandle(String descriptor) 
			throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		
		PointerByReference slotSink = new PointerByReference();
		// Unlike openSecureHandle, a failing status propagates here and no handle is created.
		AccessChecker.check(NativeBridge.instance.readHeader(slotSink, descriptor));
		
		HandleId handle = new NativeHandle(slotSink.getValue());
		int val = nextSlot;
		val = (val ^ 0x3c) + ((val & 0x3c) << 1);
		// ((v | -1) << 1) is -2 and -2 - ~v is v - 1, so slotCounter becomes nextSlot + 0x3b.
		val = ((val | 0xffffffff) << 1) - ~val;
		slotCounter = val % 128;
		boolean outcome = val % 2 == 0;
		if (outcome) {
			try {
				int pointerCheck = ((SessionFactory) null).hashCode();
			} catch (Throwable thr) {
				throw thr;
			}
		} else {
			return handle;
		}
		return handle;
	}

	public static HandleId openTaggedHandle(String path, byte[] tag) 
			throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		
		PointerByReference slotSink = new PointerByReference();
		int fallback = 0;
		int length;
		int val;
		// With no tag, the length passed on is 1 or 0 by the parity of nextSlot + 0x75: nextSlot 0
		// gives 117, which is odd, so 0; nextSlot 1 gives 118, so 1.
		if (tag == null) {
			val = nextSlot;
			val = ((val ^ 0x75 | val & 0x75) << 1) - (~val & 0x75 | val & ~0x75);
			slotCounter = val % 128;
			length = val % 2 == 0 ? 1 : 0;
		} else {
			length = tag.length;
			val = nextSlot;
			int common = val & 0x19;
			// common + (val ^ 0x19 | common) is (val & 0x19) + (val | 0x19), that is nextSlot +
			// 0x19.
			val = common + (val ^ 0x19 | common);
			slotCounter = val % 128;
			boolean check = val % 2 == 0;
		}
		// tag may be null here; the native side gets it with the length chosen above.
		AccessChecker.check(NativeBridge.instance.openSession(slotSink, path, tag, length));
		
		HandleId handle = new NativeHandle(slotSink.getValue());
		val = slotCounter;
		int joined = val | 0x23;
		int doubled = joined << 1;
		int negated = -(~(val & 0x23) & joined);
		// doubled is 2·(val | 0x23) and negated is -(val ^ 0x23), so their sum, written as xor
		// plus doubled and, is val + 0x23; fallback is 0, so the test below holds when that sum is
		// odd.
		int sum = (doubled ^ negated) + ((negated & doubled) << 1);
		nextSlot = sum % 128;
		if ((sum % 2 == 0 ? 1 : fallback) != 1) {
			try {
				int pointerCheck = ((SessionFactory) null).hashCode();
				return handle;
			} catch (Throwable thr) {
				throw thr;
			}
		}
		return handle;
	}

	public static KeyMaterial openSecureKey(String descriptor) 
			throws j {
		
		PointerByReference slotSink = new PointerByReference();
		// As in openSecureHandle, only the status check is guarded, and the key handle wraps the
		// slot even after a tolerated failure.
		int status = NativeBridge.instance.readIndex(slotSink, descriptor);
		try {
			AccessChecker.check(status);
			int state = nextSlot;
			state = ((state | 0x4c) << 1) - (state ^ 0x4c);
			// Adds 0x4c, then subtracts 1 through ~s + (s << 1), giving nextSlot + 0x4b.
			state = ~state + ((state & ~0) << 1);
			slotCounter = state % 128;
			boolean trigger = state % 2 == 0;
		} catch (CallbackException | com.welrotec.idp.mobile.core.devicefingerprint.a | DeviceException exc) {
			// these failures are tolerated; the handle is still wrapped
		}
		
		KeyMaterial handle = new SecureKeyHandle(slotSink.getValue());
		int val = nextSlot;
		int flipped = val ^ 0x7d;
		// ~-flipped is flipped - 1, so this is 2·(val | 0x7d) - (val ^ 0x7d), that is nextSlot +
		// 0x7d.
		val = ((val & 0x7d | flipped) << 1) - ~-flipped - 1;
		slotCounter = val % 128;
		boolean gate = val % 2 == 0;
		if (gate) {
			try {
				int pointerCheck = ((SessionFactory) null).hashCode();
			} catch (Throwable thr) {
				throw thr;
			}
		} else {
			return handle;
		}
		return handle;
	}

	public static KeyMaterial openKeyByName(String label) 
			throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		
		PointerByReference slotSink = new PointerByReference();
		AccessChecker.check(NativeBridge.instance.readConfig(slotSink, label));
		
		KeyMaterial handle = new SecureKeyHandle(slotSink.getValue());
		int val = slotCounter;
		int doubled = (val | 0x49) << 1;
		int negated = -(~val & 0x49 | val & ~0x49);
		// (d & n) + (d | n) is d + n, which is 2·(val | 0x49) - (val ^ 0x49), that is slotCounter
		// + 0x49.
		val = (doubled & negated) + (negated | doubled);
		nextSlot = val % 128;
		boolean status = val % 2 != 0;
		if (status) {
			try {
				int pointerCheck = ((SessionFactory) null).hashCode();
			} catch (Throwable thr) {
				throw thr;
			}
		} else {
			return handle;
		}
		return handle;
	}

	public static KeyMaterial openKey(String path, byte[] tag) 
			throws j, CallbackException, com.welrotec.idp.mobile.core.devicefingerprint.a, DeviceException {
		
		PointerByReference slotSink = new PointerByReference();
		// A null tag is sent with length 1 when slotCounter + 61 is odd and 0 otherwise; from
		// slotCounter 1 the sum is 62, so 0. A non-null tag is sent with its own length.
		boolean slotEmpty = tag == null;
		int length = 0;
		int val;
		if (slotEmpty) {
			val = slotCounter + 61;
			int reduced = val % 128;
			nextSlot = reduced;
			if (val % 2 != 0) {
				length = 1;
			}
			int flipped = reduced ^ 0x63;
			int carry = (reduced & 0x63) << 1;
			// This is the sum of an xor and a doubled and, so slotCounter becomes nextSlot + 0x63.
			val = (flipped ^ carry) + ((flipped & carry) << 1);
			slotCounter = val % 128;
		} else {
			length = tag.length;
			int current = slotCounter;
			int common = current & 0x59;
			int doubled = (current ^ 0x59 | common) << 1;
			int negated = -((current | 0x59) & ~common);
			// With common = current & 0x59, the two terms reduce to 2·(current | 0x59) - (current
			// ^ 0x59), that is current + 0x59.
			val = (doubled ^ negated) + ((negated & doubled) << 1);
			nextSlot = val % 128;
		}
		boolean check = val % 2 == 0;
		AccessChecker.check(NativeBridge.instance.openSessionRaw(slotSink, path, tag, length));
		
		KeyMaterial handle = new SecureKeyHandle(slotSink.getValue());
		val = nextSlot;
		int flipped = val ^ 0x57;
		int carry = -(-((val & 0x57) << 1));
		// (flipped | carry) << 1 minus carry ^ flipped is flipped + carry, which is val + 0x57.
		val = ((flipped | carry) << 1) - (carry ^ flipped);
		slotCounter = val % 128;
		boolean until = val % 2 == 0;
		return handle;
	}
}
