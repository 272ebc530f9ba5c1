/*
 * Wraps SecureStore calls (open, initialize from a secret, pair check, read with a one-time move
 * of a missing entry, write, reset, flush, lock check) and rethrows each SecureStoreException as a
 * StorageException. Codes 3237 and 3238 keep their number; others become 3213, 3215 or 3205,
 * depending on the method and the error's message. Methods that handle secret bytes first ask
 * SecurityGuard, throw GuardException when it is enabled, and pass those bytes to
 * ByteUtils.mixBytes in finally blocks. Messages are read reflectively, names and strings come
 * from the decode helpers, and the static counters advance on each public call.
 */
package util.prefs2;

import android.graphics.Color;
import android.graphics.ImageFormat;
import android.graphics.PointF;
import android.media.AudioTrack;
import android.os.SystemClock;
import android.telephony.PhoneNumberUtils;
import android.text.AndroidCharacter;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.Arrays;

import util.bytes.ByteUtils;
import util.bytes.SecretBytes;
import util.errors.StorageException;
import util.failure.GuardException;
import util.guard.SecurityGuard;
import util.secrets.SecretProvider;
import util.vendor.secure.storage.KeyConfig;
import util.store2.SecureStore;
import util.vendor.secure.storage.SecureStoreException;
import util.vendor.secure.storage.SecureStores;
import util.vendor.secure.storage.StoreMode;
import util.vendor.secure.storage.StoreType;

/**
 * Holds no instance state: each public method works on the store passed in plus the static tables
 * and counters below, so any instance behaves like any other.
 */
public class StringDecoder {
	/**
	 * Byte table that decodeFromSeed walks to build class and method names; initializeStore and
	 * writePair also index it directly to choose the start, length and index arguments they pass.
	 */
	public static byte[] seedBytes = null;
	public static int seedCount = 0;
	/**
	 * Byte table that decodeFromKey subtracts from, entry by entry, to build the reflective method
	 * name used to read a SecureStoreException's message.
	 */
	public static byte[] keyBytes = null;
	public static int keyCount = 0;
	/**
	 * Fallback table for decodeChars, read when byteTable is null; its entries are cast to short
	 * rather than byte.
	 */
	private static short[] shortTable;
	/**
	 * callIndex and nextIndex are static counters that public methods rewrite from each other as
	 * (other + constant) % 128 through bit arithmetic; decodeChars also writes callIndex and uses
	 * the parity of nextIndex + 11 to pick how a table-stored length is read. Being static and
	 * unsynchronized, they are shared by all instances and threads.
	 */
	private static int callIndex;
	private static int nextIndex;
	/**
	 * Added to decodeChars' firstChar argument to form the first character of each decoded string.
	 */
	private static int charOffset;
	/**
	 * Added to the table positions decodeChars reads, except in the odd-parity length lookup,
	 * where it serves as a shift count and Java uses only its low five bits.
	 */
	private static int arrayOffset;
	/**
	 * Primary table for decodeChars; when it is null, shortTable is read instead.
	 */
	private static byte[] byteTable;
	/**
	 * Added to decodeChars' lengthSeed to give the output length, and used again to adjust a
	 * length read from the table.
	 */
	private static int lengthBias;

	static {
		// The key and seed tables are filled first. Their declarations initialize them to null,
		// but those initializers come earlier in the text, so they run before this block and don't
		// undo it.
		initKey();
		initSeed();
		// Counters start at 0 and 1; the first public call derives one counter from the other.
		callIndex = 0;
		nextIndex = 1;
		charOffset = -20419561;
		arrayOffset = 797062624;
		// A non-null byteTable makes decodeChars read it rather than shortTable.
		byteTable = new byte[]{};
		lengthBias = 47;
	}

	/**
	 * Opens the store of StoreType.DEFAULT under key and returns it. Failures from
	 * SecureStores.open are rethrown as StorageException by the code checks below, and any other
	 * Throwable escapes through sneakyThrow.
	 */
	public SecureStore resolveEntry(String key) throws StorageException {
		try {
			// nextIndex becomes (callIndex + 95) % 128, because the xor/carry pair is a bitwise
			// add; from callIndex 0 this gives 95.
			int index = callIndex;
			int xor = index ^ 0x5f;
			int carry = -(-((index & 0x5f) << 1));
			int sum = (xor ^ carry) + ((carry & xor) << 1);
			nextIndex = sum % 128;
			boolean even = sum % 2 == 0;
			SecureStoreException error;
			try {
				// For an odd sum the opened store is returned as soon as open succeeds.
				if (!even) {
					return SecureStores.open(StoreType.DEFAULT, key);
				}
				SecureStore store = SecureStores.open(StoreType.DEFAULT, key);
				int trap = 21 / 0;
				return store;
			} catch (SecureStoreException e) {
				error = e;
			}
			// Store error codes 3237 and 3238 pass through, everything else becomes 3213.
			if (3237 == error.getCode()) {
				String message;
				try {
					// Reads the exception's message by reflection: the no-argument method whose
					// name decodeFromKey(0, 0, 0) builds is invoked on the error, and its result
					// is cast to String.
					message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
							.invoke(error, (Object[]) null);
				} catch (Throwable failure) {
					// Reflection wraps a failure thrown inside the invoked method, so the wrapped
					// cause is rethrown when present; otherwise the reflective error itself is
					// rethrown.
					Throwable cause = failure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw failure;
				}
				throw new StorageException(3237, message);
			}
			if (3238 == error.getCode()) {
				String message;
				try {
					message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
							.invoke(error, (Object[]) null);
				} catch (Throwable failure) {
					Throwable cause = failure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw failure;
				}
				throw new StorageException(3238, message);
			}
			String message;
			try {
				message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
						.invoke(error, (Object[]) null);
			} catch (Throwable failure) {
				Throwable cause = failure.getCause();
				if (cause != null) {
					throw cause;
				}
				throw failure;
			}
			throw new StorageException(3213, message);
		} catch (Throwable t) {
			// sneakyThrow rethrows the Throwable unchanged, so StorageException and any failure
			// from the reflective calls, checked or not, reach the caller as they are.
			throw sneakyThrow(t);
		}
	}

	/**
	 * Initializes the given store with a key built from provider's secret when SecurityGuard is
	 * disabled, skipping initialization if the store reports itself locked. With the guard enabled
	 * it throws GuardException without touching the store or the provider.
	 */
	public void initializeStore(SecureStore store, SecretProvider provider) throws StorageException {
		try {
			// callIndex becomes (nextIndex + 111) % 128, since twice the OR minus the XOR equals
			// the sum; from nextIndex 95 that is 206 % 128 = 78.
			int state = nextIndex;
			int doubled = (state ^ 0x6f | state & 0x6f) << 1;
			int negated = -(~state & 0x6f | state & ~0x6f);
			int sum = (doubled ^ negated) + ((negated & doubled) << 1);
			callIndex = sum % 128;
			// The guard is queried once, before any secret is read, and its answer chooses between
			// the store path and the GuardException at the end.
			boolean enabled = SecurityGuard.getInstance().isEnabled();
			if (sum % 2 != 0) {
				((StringDecoder) null).hashCode();
			}
			if (!enabled) {
				byte[] secret = null;
				try {
					// The secret is held in a local so the finally block can wipe it whatever
					// happens after this point.
					secret = provider.getSecret();
					// A locked store is left as it is; the method then still wipes the secret and
					// returns normally.
					if (!store.isLocked()) {
						// The masks below reduce to a plain add, setting nextIndex to (callIndex +
						// 65) % 128.
						int innerState = callIndex;
						int shared = innerState & 0x41;
						int innerDoubled = (innerState ^ 0x41 | shared) << 1;
						int innerNegated = -((innerState | 0x41) & ~shared);
						int innerSum = (innerDoubled & innerNegated) + (innerNegated | innerDoubled);
						nextIndex = innerSum % 128;
						// The secret bytes become the key of a KeyConfig with StoreMode.DEFAULT,
						// and the built config is passed to store.initialize.
						store.initialize(KeyConfig.forKey(secret).setMode(StoreMode.DEFAULT).build());
						if (innerSum % 2 == 0) {
							((StringDecoder) null).hashCode();
						}
						// nextIndex is reset to (callIndex + 47) % 128, replacing the value set
						// before initialize.
						int afterState = callIndex;
						int afterSum = (afterState ^ 0x2f) + ((afterState & 0x2f) << 1);
						nextIndex = afterSum % 128;
					}
				} catch (SecureStoreException error) {
					// On failure, the error's message decides the code. It is compared in turn
					// with up to three strings from decodeChars, each built from platform calls
					// with fixed inputs folded through masks and adds, then interned.
					int lengthSeed = -TextUtils.getTrimmedLength("");
					int lengthMasked = lengthSeed & ~0x2f;
					int lengthXor = (lengthSeed | 0xffffffd0) & ~lengthMasked;
					int lengthCarry = -(-(lengthMasked << 1));
					int trimmedLength = TextUtils.getTrimmedLength("");
					int keyMasked = trimmedLength & ~0x72;
					int offsetSeed = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
					int offsetShared = offsetSeed & 0xd07dca31;
					int offsetMixed = -(-(0xd07dca31 ^ offsetSeed | offsetShared));
					short delta = (short) (-52 - Color.alpha(0));
					int deadChar = KeyEvent.getDeadChar(0, 0);
					int firstShared = deadChar & 0x1379432;
					String knownMessage = decodeChars(((lengthXor | lengthCarry) << 1) - (lengthXor ^ lengthCarry),
							(byte) (keyMasked - ~(trimmedLength ^ 0xffffff8d | keyMasked) - 1),
							(offsetShared ^ offsetMixed) + ((offsetMixed & offsetShared) << 1), delta,
							((deadChar ^ 0x1379432 | firstShared) << 1) - ~-(~firstShared & (deadChar | 0x1379432)) - 1)
							.intern();
					Object currentMessage;
					try {
						currentMessage = SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					// An exact match with the first string ends in code 3205. The thrown message
					// is a second decodeChars string rather than the store's text, so this branch
					// never passes the original message on.
					if (knownMessage.equals(currentMessage)) {
						int prefixIndex = -TextUtils.indexOf("", '0');
						int prefixMasked = prefixIndex & ~0x30;
						int prefixDoubled = (prefixIndex ^ 0xffffffcf | prefixMasked) << 1;
						int prefixNegated = -((prefixIndex | 0xffffffcf) & ~prefixMasked);
						int prefixLength = ((prefixDoubled | prefixNegated) << 1) - (prefixNegated ^ prefixDoubled);
						long reflected;
						try {
							// Looks up a class whose name decodeFromSeed builds from seedBytes[4],
							// then a static no-argument method on it named from seedBytes entries
							// 12, 3 and 27, and calls it; the result is cast to Long.
							byte[] seed = seedBytes;
							byte classSeed = (byte) seed[4];
							reflected = (Long) Class.forName(decodeFromSeed(classSeed, (byte) (classSeed | 0xd), (byte) 19))
									.getMethod(decodeFromSeed((byte) seed[12], (byte) seed[3], (byte) seed[27]), (Class<?>[]) null)
									.invoke(null, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						// Only the sign of the returned long is kept, as -1, 0 or 1, and it feeds
						// the xor key of the message below.
						int sign = -(-(reflected < 0L ? -1 : reflected == 0L ? 0 : 1));
						int signShared = sign & 0x2f;
						int signMixed = -(-(sign | 0x2f));
						int offset = -797062462 - PhoneNumberUtils.toaFromString("");
						int measured = -View.MeasureSpec.makeMeasureSpec(0, 0);
						int measuredXor = measured ^ 0x11;
						int measuredCarry = -(-((measured & 0x11) << 1));
						String failureMessage = decodeChars(prefixLength,
								(byte) (((signShared | signMixed) << 1) - (signMixed ^ signShared)), offset,
								(short) ((measuredXor ^ measuredCarry) + ((measuredCarry & measuredXor) << 1)),
								20419634 - ~-KeyEvent.getDeadChar(0, 0) - 1).intern();
						throw new StorageException(3205, failureMessage);
					}
					// The pass-through code checks come after the first message test, so a 3237 or
					// 3238 error whose message matches that string still ends as 3205.
					if (3237 == error.getCode()) {
						String codeMessage;
						try {
							codeMessage = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3237, codeMessage);
					}
					if (3238 == error.getCode()) {
						String codeMessage;
						try {
							codeMessage = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3238, codeMessage);
					}
					// Errors reaching this point are sorted by two more message tests, against the
					// alternate string here and the fallback string below.
					int lastIndex = -(-TextUtils.lastIndexOf("", '0', 0, 0));
					int measureSpec = View.MeasureSpec.makeMeasureSpec(0, 0);
					int specMixed = ~measureSpec & ~0x39 | measureSpec & 0x39;
					int specShift = (measureSpec & ~0x39) << 1;
					int scrollDelay = -(ViewConfiguration.getScrollDefaultDelay() >> 16);
					int pressedDuration = ViewConfiguration.getPressedStateDuration() >> 16;
					int charIndex = -TextUtils.indexOf("", '0', 0, 0);
					int charXor = charIndex ^ 0x1379431;
					int charDoubled = (charIndex & 0x1379431 | charXor) << 1;
					int charNegated = -charXor;
					String alternateMessage = decodeChars((~lastIndex & ~0x2e | lastIndex & 0x2e) - ~((lastIndex & ~0x2e) << 1) - 1,
							(byte) ((specMixed ^ specShift) + ((specShift & specMixed) << 1)),
							((scrollDelay | 0xd07dca51) << 1) - (0xd07dca51 ^ scrollDelay),
							(short) ((~pressedDuration & ~0x2f | pressedDuration & 0x2f) - ~-(-((pressedDuration & ~0x2f) << 1)) - 1),
							(charDoubled ^ charNegated) + ((charNegated & charDoubled) << 1)).intern();
					Object alternateCandidate;
					try {
						alternateCandidate = SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					// A message equal to neither this string nor the fallback one maps to 3213;
					// equality with either one falls through to code 3215.
					if (!alternateMessage.equals(alternateCandidate)) {
						// checkSum works out to callIndex + 125, so nextIndex becomes (callIndex +
						// 125) % 128.
						int checkState = callIndex;
						int checkShared = checkState & 0x7d;
						int checkSum = ((checkState | 0x7d) & ~checkShared) + (checkShared << 1);
						nextIndex = checkSum % 128;
						// With Color.alpha(0) equal to 0, this is -48 - ~0 - 1 = -48. Adding
						// lengthBias 47 gives -1, so decodeChars reads the real length from its
						// table.
						int lengthBase = -48 - ~-Color.alpha(0) - 1;
						float pointLength = PointF.length(0.0F, 0.0F);
						byte xorKey = (byte) (17 - (pointLength > 0.0F ? 1 : pointLength == 0.0F ? 0 : -1));
						int mirror = -~-(-AndroidCharacter.getMirror('0'));
						int offset = (mirror ^ 0xd07dca40) + ((0xd07dca40 & mirror) << 1);
						int toa = -PhoneNumberUtils.toaFromString("");
						int toaDoubled = (toa ^ 0xad | toa & 0xad) << 1;
						int toaNegated = -(toa & ~0xad | ~toa & 0xad);
						int fadingEdge = ViewConfiguration.getFadingEdgeLength() >> 16;
						String fallbackMessage = decodeChars(lengthBase, xorKey, (offset & ~0) + (offset | 0xffffffff),
								(short) ((toaDoubled & toaNegated) + (toaNegated | toaDoubled)),
								(fadingEdge & 0x137942d) + (fadingEdge | 0x137942d)).intern();
						Object fallbackCandidate;
						try {
							fallbackCandidate = SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						if (!fallbackMessage.equals(fallbackCandidate)) {
							String codeMessage;
							try {
								codeMessage = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
										.invoke(error, (Object[]) null);
							} catch (Throwable failure) {
								Throwable cause = failure.getCause();
								if (cause != null) {
									throw cause;
								}
								throw failure;
							}
							throw new StorageException(3213, codeMessage);
						}
					}
					// Reached when the message matched the alternate or the fallback string.
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3215, message);
				} finally {
					ByteUtils.mixBytes(secret);
				}
				// On success nextIndex is set twice, and the second write, (callIndex + 105) %
				// 128, is the one that remains; from callIndex 78 that is 183 % 128 = 55.
				int finalState = callIndex;
				int firstSum = (finalState ^ 0x5f) + ((finalState & 0x5f) << 1);
				nextIndex = firstSum % 128;
				int secondSum = (finalState ^ 0x69) + ((finalState & 0x69) << 1);
				nextIndex = secondSum % 128;
				return;
			}
			// With the guard enabled, the GuardException message comes from decodeChars with
			// arguments derived from platform calls, and an empty argument array is passed along.
			float scrollFriction = ViewConfiguration.getScrollFriction();
			int friction = -(-(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1));
			int frictionInverted = -((friction | 0xffffffff) & ~(friction & ~0));
			int frictionLength = ((frictionInverted | 0xffffffcf) << 1) - (frictionInverted ^ 0xffffffcf);
			int size = -View.MeasureSpec.getSize(0);
			int sizeShared = size & 0x5d;
			float minVolume = AudioTrack.getMinVolume();
			int volume = -(minVolume > 0.0F ? 1 : minVolume == 0.0F ? 0 : -1);
			int volumeShared = volume & 0xd07dca20;
			int volumeMixed = -(-(0xd07dca20 ^ volume | volumeShared));
			int group = -ExpandableListView.getPackedPositionGroup(0L);
			int groupInverted = -(~group & ~0 | group & 0);
			int mode = -View.MeasureSpec.getMode(0);
			int modeShared = mode & 0x137942d;
			String guardMessage = decodeChars((frictionLength & ~0) + (frictionLength | 0xffffffff),
					(byte) (((size ^ 0x5d | sizeShared) << 1) - ~-((size | 0x5d) & ~sizeShared) - 1),
					((volumeShared | volumeMixed) << 1) - (volumeMixed ^ volumeShared),
					(short) ((groupInverted & ~3) + (groupInverted | 0xfffffffc) - 1),
					((mode ^ 0x137942d | modeShared) << 1) - ((mode | 0x137942d) & ~modeShared)).intern();
			throw new GuardException(guardMessage, new Object[0]);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * When SecurityGuard is disabled, passes two secrets to store.matches; the method returns
	 * normally unless matches throws. With the guard enabled it throws GuardException and neither
	 * provider is asked.
	 */
	public void writePair(SecureStore store, SecretProvider item, SecretProvider credential) throws StorageException {
		try {
			int state = nextIndex;
			// sum is nextIndex + 26 and mixed is sum - 1, so callIndex becomes (nextIndex + 25) %
			// 128; from nextIndex 55 that is 80.
			int sum = (state & 0x1a) + (state | 0x1a);
			int mixed = ~sum + ((sum & ~0) << 1);
			callIndex = mixed % 128;
			boolean enabled = SecurityGuard.getInstance().isEnabled();
			if (mixed % 2 != 0) {
				int trap = 39 / 0;
			}
			if (!enabled) {
				// Both arrays start null so the finally block can wipe whichever were obtained; if
				// the first getSecret throws, bytes2 is still null there.
				byte[] bytes = null;
				byte[] bytes2 = null;
				try {
					bytes = item.getSecret();
					bytes2 = credential.getSecret();
					store.matches(bytes, bytes2);
				} catch (SecureStoreException error) {
					// lengthBase is -48 because Color.green(0) is 0, giving decodeChars a length
					// of -1 and so a table-stored length.
					int lengthBase = -48 - Color.green(0);
					int keyIndex = -TextUtils.indexOf("", '0', 0, 0);
					int offsetIndex = -TextUtils.indexOf("", '0', 0);
					int offsetShared = offsetIndex & 0xd07dca30;
					int offsetMixed = 0xd07dca30 ^ offsetIndex | offsetShared;
					int deltaIndex = -TextUtils.indexOf("", "", 0);
					int deltaMasked = deltaIndex & ~0x33;
					int deltaMixed = deltaIndex | 0xffffffcc;
					int trimmedLength = TextUtils.getTrimmedLength("");
					int firstShared = trimmedLength & 0x1379432;
					String expectedMessage = decodeChars(lengthBase,
							(byte) (((keyIndex | 0xffffff8c) << 1) - (keyIndex ^ 0xffffff8c)),
							(offsetShared & offsetMixed) + (offsetMixed | offsetShared),
							(short) ((deltaMasked ^ deltaMixed) + ((deltaMixed & deltaMasked) << 1)),
							firstShared + (trimmedLength ^ 0x1379432 | firstShared)).intern();
					Object currentMessage;
					try {
						currentMessage = SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					// Only a message that differs from expectedMessage goes through the code
					// mapping. An equal message skips it and ends in 3205 below, even for codes
					// 3237 and 3238.
					if (!expectedMessage.equals(currentMessage)) {
						if (3237 == error.getCode()) {
							String message;
							try {
								message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
										.invoke(error, (Object[]) null);
							} catch (Throwable failure) {
								Throwable cause = failure.getCause();
								if (cause != null) {
									throw cause;
								}
								throw failure;
							}
							throw new StorageException(3237, message);
						}
						if (3238 == error.getCode()) {
							String message;
							try {
								message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
										.invoke(error, (Object[]) null);
							} catch (Throwable failure) {
								Throwable cause = failure.getCause();
								if (cause != null) {
									throw cause;
								}
								throw failure;
							}
							throw new StorageException(3238, message);
						}
						String message;
						try {
							message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3213, message);
					}
					int argb = -Color.argb(0, 0, 0, 0);
					int lengthMixed = -48 - ~-((argb | 0xffffffff) & ~(argb & ~0)) - 1;
					int lengthValue = (lengthMixed & ~0) + (lengthMixed | 0xffffffff);
					byte xorKey = (byte) AndroidCharacter.getMirror('0');
					int green = -Color.green(0);
					int greenShared = green & 0xd07dca41;
					int greenMixed = -(-(green | 0xd07dca41));
					int offset = (greenShared ^ greenMixed) + ((greenMixed & greenShared) << 1);
					float scrollFriction = ViewConfiguration.getScrollFriction();
					int friction = -(scrollFriction > 0.0F ? 1 : scrollFriction == 0.0F ? 0 : -1);
					int frictionDoubled = (friction | 0x12) << 1;
					int frictionNegated = -(friction & ~0x12 | ~friction & 0x12);
					short delta = (short) ((frictionDoubled & frictionNegated) + (frictionNegated | frictionDoubled));
					int reflected;
					try {
						// Uses the same class lookup as initializeStore, but names the static
						// method from seedBytes entries 40, 4 and 24 and casts its result to
						// Integer.
						byte[] seed = seedBytes;
						byte classSeed = (byte) seed[4];
						reflected = (Integer) Class.forName(decodeFromSeed(classSeed, (byte) (classSeed | 0xd), (byte) 19))
								.getMethod(decodeFromSeed((byte) seed[40], (byte) seed[4], (byte) seed[24]), (Class<?>[]) null)
								.invoke(null, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					// The returned integer is shifted right by 22 bits and negated before being
					// folded with a constant into decodeChars' firstChar argument.
					int shifted = -(reflected >> 22);
					int shiftedShared = shifted & 0x1379432;
					int shiftedMixed = -(-(shifted ^ 0x1379432 | shiftedShared));
					String failureMessage = decodeChars(lengthValue, xorKey, offset, delta,
							((shiftedShared | shiftedMixed) << 1) - (shiftedMixed ^ shiftedShared)).intern();
					throw new StorageException(3205, failureMessage);
				} finally {
					ByteUtils.mixBytes(bytes);
					ByteUtils.mixBytes(bytes2);
				}
				// nextIndex ends as (callIndex + 119) % 128, replacing the earlier write of
				// (callIndex + 71) % 128; from callIndex 80 this gives 199 % 128 = 71.
				int afterState = callIndex;
				int firstSum = ((afterState | 0x47) << 1) - (afterState ^ 0x47);
				nextIndex = firstSum % 128;
				int shared = afterState & 0x77;
				int exclusive = (afterState | 0x77) & ~shared;
				int carry = -(-(shared << 1));
				int secondSum = (exclusive ^ carry) + ((exclusive & carry) << 1);
				nextIndex = secondSum % 128;
				return;
			}
			// With the guard enabled, the GuardException message is again a decodeChars string
			// built from platform calls and fixed masks.
			int edgeSlop = -(ViewConfiguration.getEdgeSlop() >> 16);
			int edgeXor = edgeSlop ^ 0xffffffd0;
			int edgeDoubled = (edgeSlop & ~0x2f | edgeXor) << 1;
			int edgeNegated = -edgeXor;
			int bitsPerPixel = -ImageFormat.getBitsPerPixel(0);
			int bitsShared = bitsPerPixel & 0x5c;
			int bitsMixed = bitsPerPixel ^ 0x5c | bitsShared;
			int offset = -797062495 - PhoneNumberUtils.toaFromString("");
			int slop = -(ViewConfiguration.getEdgeSlop() >> 16);
			int slopXor = slop ^ 0xfffffffc;
			int slopCarry = -(-((slop & ~3) << 1));
			int indexOf = TextUtils.indexOf("", '0', 0, 0);
			int indexMixed = ~indexOf & 0x137942e | 0xfec86bd1 & indexOf;
			int indexCarry = -(-((indexOf & 0x137942e) << 1));
			String guardMessage = decodeChars(((edgeDoubled | edgeNegated) << 1) - (edgeDoubled ^ edgeNegated),
					(byte) ((bitsShared & bitsMixed) + (bitsMixed | bitsShared)), offset,
					(short) ((slopXor ^ slopCarry) + ((slopCarry & slopXor) << 1)),
					(indexMixed ^ indexCarry) + ((indexCarry & indexMixed) << 1)).intern();
			throw new GuardException(guardMessage, new Object[0]);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Builds a string of length lengthSeed + lengthBias, or of a table-stored length when that sum
	 * is -1. The first char is firstChar + charOffset. Each later char is the previous one plus
	 * ((table entry + delta) ^ xorKey), with entries read from byteTable, or from shortTable when
	 * byteTable is null, at positions that fall by one per character. It also writes callIndex as
	 * a side effect.
	 */
	private static String decodeChars(int lengthSeed, byte xorKey, int index, short delta, int firstChar) {
		StringBuilder builder = new StringBuilder();
		int bias = lengthBias;
		int length = lengthSeed + bias;
		// A length of -1 means the real length is stored in the table.
		boolean fromTable = length == -1;
		if (fromTable) {
			// callIndex is set to (nextIndex + 3) % 128 here, and to (nextIndex + 11) % 128 on the
			// byteTable path, whose parity picks the lookup.
			int counter = nextIndex;
			int state = counter + 3;
			callIndex = state % 128;
			byte[] table = byteTable;
			if (table != null) {
				counter += 11;
				callIndex = counter % 128;
				// For an odd nextIndex + 11, the entry at index >> arrayOffset is multiplied by
				// the bias; for an even one, the entry at arrayOffset + index gets the bias added.
				// The byte cast keeps the length in -128 to 127, so a result of 0 or less yields
				// an empty string.
				length = (byte) (counter % 2 != 0 ? table[index >> arrayOffset] * bias : table[arrayOffset + index] + bias);
			} else {
				// On the shortTable path the length is the entry plus the bias, cast to short.
				length = (short) (shortTable[arrayOffset + index] + bias);
			}
		}
		if (length > 0) {
			// The walk starts at the last needed entry and moves down, so entries are used in
			// reverse; when the length came from the table it starts one entry further. For length
			// 3, index 10 and arrayOffset 0, it reads positions 11 and then 10.
			int position = index + length - 2 + arrayOffset + (fromTable ? 1 : 0);
			char current = (char) (firstChar + charOffset);
			builder.append(current);
			// callIndex becomes (nextIndex + 59) % 128 before the loop.
			int state = nextIndex + 59;
			callIndex = state % 128;
			for (int i = 1; i < length; i++) {
				byte[] table = byteTable;
				int next;
				short step;
				if (table != null) {
					next = position - 1;
					step = (byte) (table[position] + delta);
				} else {
					next = position - 1;
					step = (short) (shortTable[position] + delta);
				}
				// Compound assignment narrows back to char, so sums wrap modulo 65536, and a
				// negative xorKey is sign-extended before the xor. For example, current 65 with
				// step 3 and xorKey 1 gives 65 + (3 ^ 1) = 67.
				current += step ^ xorKey;
				position = next;
				builder.append(current);
			}
		}
		return builder.toString();
	}

	/**
	 * Calls store.reset() with no guard check. Failures are mapped like in the other methods: 3237
	 * and 3238 keep their code, anything else becomes 3213, and each carries the exception's
	 * message.
	 */
	public void flushChannel(SecureStore store) throws StorageException {
		try {
			// callIndex becomes (nextIndex + 111) % 128 before the reset.
			int state = nextIndex;
			int sum = ((state | 0x6f) << 1) - (state ^ 0x6f);
			callIndex = sum % 128;
			try {
				store.reset();
			} catch (SecureStoreException error) {
				if (3237 == error.getCode()) {
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3237, message);
				}
				if (3238 == error.getCode()) {
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3238, message);
				}
				String message;
				try {
					message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
							.invoke(error, (Object[]) null);
				} catch (Throwable failure) {
					Throwable cause = failure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw failure;
				}
				throw new StorageException(3213, message);
			}
			// After a successful reset, callIndex ends as (nextIndex + 5) % 128; the first
			// assignment, nextIndex + 31, is overwritten.
			int afterState = nextIndex;
			int firstSum = (afterState ^ 0x1f) + ((afterState & 0x1f) << 1);
			callIndex = firstSum % 128;
			int secondSum = afterState + 6 - 1;
			callIndex = secondSum % 128;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * When SecurityGuard is disabled, returns the value stored under key, wrapped in SecretBytes
	 * with false as the second argument; with it enabled, GuardException is thrown before the
	 * store is read. A missing value may first be taken from another entry, as handled below.
	 */
	public SecretBytes readDecoded(SecureStore store, byte[] key) throws StorageException {
		try {
			// callIndex becomes (nextIndex + 67) % 128.
			int sum = nextIndex + 68 - 1;
			callIndex = sum % 128;
			boolean enabled = SecurityGuard.getInstance().isEnabled();
			if (sum % 2 != 0) {
				((StringDecoder) null).hashCode();
			}
			if (!enabled) {
				byte[] value = null;
				SecretBytes result;
				try {
					value = store.get(key);
					// Only a null result from store.get starts the lookup of a moved entry; a
					// present value, even an empty array, is returned directly.
					if (value == null) {
						int state = callIndex;
						// stateSum reduces to callIndex + 27, so nextIndex becomes (callIndex +
						// 27) % 128.
						int shared = state & 0x1b;
						int stateSum = shared - ~(state ^ 0x1b | shared) - 1;
						nextIndex = stateSum % 128;
						int pressTimeout = -(ViewConfiguration.getLongPressTimeout() >> 16);
						int pressMixed = ~pressTimeout & ~0x2f | pressTimeout & 0x2f;
						int pressCarry = (pressTimeout & ~0x2f) << 1;
						int charIndex = -(-TextUtils.indexOf("", '0', 0));
						int charMasked = charIndex & ~0x66;
						float maxVolume = AudioTrack.getMaxVolume();
						int volume = -(maxVolume > 0.0F ? 1 : maxVolume == 0.0F ? 0 : -1);
						int volumeShared = volume & 0xd07dca98;
						int volumeMixed = -(-(0xd07dca98 ^ volume | volumeShared));
						int longPress = ViewConfiguration.getLongPressTimeout() >> 16;
						float complexToFraction = TypedValue.complexToFraction(0, 0.0F, 0.0F);
						int fraction = -(complexToFraction > 0.0F ? 1 : complexToFraction == 0.0F ? 0 : -1);
						// The candidate key is decoded, interned and turned into bytes with the
						// default charset, so the comparison below is byte for byte against the
						// caller's key.
						byte[] migratedKey = decodeChars((pressMixed ^ pressCarry) + ((pressCarry & pressMixed) << 1),
								(byte) (charMasked - ~(charIndex ^ 0xffffff99 | charMasked) - 1),
								(volumeShared ^ volumeMixed) + ((volumeMixed & volumeShared) << 1),
								(short) ((~longPress & 0x23 | longPress & ~0x23) + ((longPress & 0x23) << 1)),
								((fraction ^ 0x1379439 | fraction & 0x1379439) << 1)
										- ~-(~fraction & 0x1379439 | fraction & 0xfec86bc6) - 1).intern().getBytes();
						// A missing entry under this key is moved over from its former location.
						if (Arrays.equals(key, migratedKey)) {
							int migrateState = callIndex;
							int migrateSum = (migrateState ^ 0x41) - ~-(-((migrateState & 0x41) << 1)) - 1;
							nextIndex = migrateSum % 128;
							int tapTimeout = -(-(ViewConfiguration.getTapTimeout() >> 16));
							int tapInverted = -(~tapTimeout & ~0 | tapTimeout & 0);
							int tapLength = ((tapInverted | 0xffffffd0) << 1) - (tapInverted ^ 0xffffffd0);
							int offsetBefore = -(-TextUtils.getOffsetBefore("", 0));
							int offsetInverted = -((offsetBefore | 0xffffffff) & ~(offsetBefore & ~0));
							int alpha = Color.alpha(0);
							long packedGroup = ExpandableListView.getPackedPositionForGroup(0);
							int group = -(packedGroup < 0L ? -1 : packedGroup == 0L ? 0 : 1);
							int groupMasked = group & ~0x4a;
							int groupMixed = (group | 0xffffffb5) & ~groupMasked;
							int groupCarry = -(-(groupMasked << 1));
							float fractionValue = TypedValue.complexToFraction(0, 0.0F, 0.0F);
							int fractionSign = fractionValue > 0.0F ? 1 : fractionValue == 0.0F ? 0 : -1;
							int fractionMixed = ~fractionSign & 0x137943c | 0xfec86bc3 & fractionSign;
							int fractionCarry = -(-((fractionSign & 0x137943c) << 1));
							// The second lookup uses another decoded key; if it also misses, value
							// stays null and is passed as is to SecretBytes.
							value = store.get(decodeChars(((tapLength | 0xffffffff) << 1) - ~tapLength,
									(byte) ((offsetInverted ^ 0xffffff8c) + ((offsetInverted & ~0x73) << 1) - 0 - 1),
									(~alpha & 0xd07dcaae | 0x2f823551 & alpha) + ((0xd07dcaae & alpha) << 1),
									(short) (((groupMixed | groupCarry) << 1) - (groupMixed ^ groupCarry)),
									(fractionMixed ^ fractionCarry) + ((fractionCarry & fractionMixed) << 1)).intern().getBytes());
							if (value != null) {
								int writeState = nextIndex;
								int writeSum = (writeState ^ 0x31) - ~((writeState & 0x31) << 1) - 1;
								callIndex = writeSum % 128;
								int lengthBase = -48 - Color.alpha(0);
								long uptimeMillis = SystemClock.uptimeMillis();
								int uptime = -(-(uptimeMillis < 0L ? -1 : uptimeMillis == 0L ? 0 : 1));
								int uptimeMasked = uptime & ~0x68;
								int uptimeMixed = (uptime | 0xffffff97) & ~uptimeMasked;
								int uptimeCarry = uptimeMasked << 1;
								int emptyIndex = -(-TextUtils.indexOf("", ""));
								int emptyShared = emptyIndex & 0xd07dca97;
								int emptyMixed = 0xd07dca97 ^ emptyIndex | emptyShared;
								int scrollBar = -(ViewConfiguration.getScrollBarSize() >> 8);
								int pressedDuration = -(ViewConfiguration.getPressedStateDuration() >> 16);
								int pressedShared = pressedDuration & 0x1379439;
								// The found value is written under a third decoded key before a
								// fourth decoded key is deleted, so a failing put leaves the old
								// entry untouched. A failure in either call is mapped by the catch
								// below.
								store.put(decodeChars(lengthBase,
										(byte) (((uptimeMixed | uptimeCarry) << 1) - (uptimeMixed ^ uptimeCarry)),
										(emptyShared ^ emptyMixed) + ((emptyMixed & emptyShared) << 1),
										(short) ((scrollBar & 0x23) + (scrollBar | 0x23)),
										((pressedDuration ^ 0x1379439 | pressedShared) << 1)
												- ~-((pressedDuration | 0x1379439) & ~pressedShared) - 1)
										.intern().getBytes(), value);
								int blue = Color.blue(0);
								int blueMasked = blue & ~0x2f;
								int blueMixed = (blue | 0xffffffd0) & ~blueMasked;
								int blueCarry = -(-(blueMasked << 1));
								byte xorKey = (byte) ((ViewConfiguration.getScrollBarSize() >> 8) - 116);
								int packedChild = ExpandableListView.getPackedPositionChild(0L);
								int childInverted = -(~packedChild & ~0 | packedChild & 0);
								int emptyRange = -(-TextUtils.indexOf("", "", 0, 0));
								int rangeDoubled = (emptyRange | 0xffffffb5) << 1;
								int rangeNegated = -(emptyRange & 0x4a | ~emptyRange & ~0x4a);
								long groupPosition = ExpandableListView.getPackedPositionForGroup(0);
								int groupSign = -~-(groupPosition < 0L ? -1 : groupPosition == 0L ? 0 : 1);
								int groupSum = (groupSign ^ 0x137943c) + ((groupSign & 0x137943c) << 1);
								store.delete(decodeChars(((blueMixed | blueCarry) << 1) - (blueMixed ^ blueCarry), xorKey,
										(childInverted & 0xd07dcaaf) + (0xd07dcaaf | childInverted) - 1,
										(short) ((rangeDoubled ^ rangeNegated) + ((rangeNegated & rangeDoubled) << 1)),
										(groupSum & ~0) + (groupSum | 0xffffffff)).intern().getBytes());
								int doneState = nextIndex;
								int doneSum = (doneState ^ 0x7d) + ((doneState & 0x7d) << 1);
								callIndex = doneSum % 128;
							}
						}
					}
					// value is wrapped here, before the finally block passes the same array to
					// ByteUtils.mixBytes.
					result = new SecretBytes(value, false);
				} catch (SecureStoreException error) {
					if (3237 == error.getCode()) {
						String message;
						try {
							message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3237, message);
					}
					if (3238 == error.getCode()) {
						String message;
						try {
							message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3238, message);
					}
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3213, message);
				} finally {
					ByteUtils.mixBytes(value);
				}
				// finalSum is callIndex + 13, so nextIndex becomes (callIndex + 13) % 128.
				int finalState = callIndex;
				int finalShared = finalState & 0xd;
				int finalDoubled = (finalState ^ 0xd | finalShared) << 1;
				int finalNegated = -((finalState | 0xd) & ~finalShared);
				int finalSum = (finalDoubled ^ finalNegated) + ((finalNegated & finalDoubled) << 1);
				nextIndex = finalSum % 128;
				return result;
			}
			// With the guard enabled, the GuardException message is a decodeChars string derived
			// from platform calls.
			int flingVelocity = ViewConfiguration.getMaximumFlingVelocity() >> 16;
			int packedChild = -(-ExpandableListView.getPackedPositionChild(0L));
			int argb = Color.argb(0, 0, 0, 0);
			int argbShared = argb & 0xd07dca20;
			int argbMixed = (0xd07dca20 | argb) & ~argbShared;
			int argbCarry = argbShared << 1;
			int lastIndex = -(-TextUtils.lastIndexOf("", '0', 0, 0));
			int lastMasked = lastIndex & ~2;
			int lastMixed = (lastIndex | 0xfffffffd) & ~lastMasked;
			int lastCarry = lastMasked << 1;
			float complexToFloat = TypedValue.complexToFloat(0);
			int floatSign = -(complexToFloat > 0.0F ? 1 : complexToFloat == 0.0F ? 0 : -1);
			int floatXor = floatSign ^ 0x137942d;
			String guardMessage = decodeChars((flingVelocity & ~0x2f) + (flingVelocity | 0xffffffd0),
					(byte) ((packedChild ^ 0x5e) + ((packedChild & 0x5e) << 1)),
					(argbMixed & argbCarry) + (argbMixed | argbCarry),
					(short) ((lastMixed & lastCarry) + (lastMixed | lastCarry)),
					((0x137942d & floatSign | floatXor) << 1) - ~-floatXor - 1).intern();
			throw new GuardException(guardMessage, new Object[0]);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * When SecurityGuard is disabled, stores credential's secret under the raw key bytes with
	 * store.put, maps failures to 3237, 3238 or 3213, and wipes the secret afterwards. With the
	 * guard enabled it throws GuardException without reading the credential.
	 */
	public void writeWithBytes(SecureStore store, byte[] key, SecretProvider credential) throws StorageException {
		try {
			int state = nextIndex;
			// callIndex becomes (nextIndex + 93) % 128.
			int sum = ((state | 0x5d) << 1) - (state ^ 0x5d);
			callIndex = sum % 128;
			if (!SecurityGuard.getInstance().isEnabled()) {
				byte[] bytes = null;
				try {
					bytes = credential.getSecret();
					store.put(key, bytes);
				} catch (SecureStoreException error) {
					if (3237 == error.getCode()) {
						String message;
						try {
							message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3237, message);
					}
					if (3238 == error.getCode()) {
						String message;
						try {
							message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
									.invoke(error, (Object[]) null);
						} catch (Throwable failure) {
							Throwable cause = failure.getCause();
							if (cause != null) {
								throw cause;
							}
							throw failure;
						}
						throw new StorageException(3238, message);
					}
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3213, message);
				} finally {
					ByteUtils.mixBytes(bytes);
				}
				// callIndex becomes (nextIndex + 33) % 128, then nextIndex becomes (callIndex +
				// 37) % 128; for example, nextIndex 71 gives callIndex 104 and nextIndex 141 % 128
				// = 13.
				int afterState = nextIndex;
				int shared = afterState & 0x21;
				int mixed = -(-(afterState | 0x21));
				int afterSum = (shared & mixed) + (mixed | shared);
				int next = afterSum % 128;
				callIndex = next;
				int nextShared = next & 0x25;
				int nextMixed = next ^ 0x25 | nextShared;
				int finalSum = (nextShared ^ nextMixed) + ((nextMixed & nextShared) << 1);
				nextIndex = finalSum % 128;
				if (finalSum % 2 != 0) {
					return;
				}
				((StringDecoder) null).hashCode();
				return;
			}
			// With the guard enabled, the GuardException message comes from decodeChars with
			// arguments built from platform calls.
			int pressed = -(ViewConfiguration.getPressedStateDuration() >> 16);
			int argb = -Color.argb(0, 0, 0, 0);
			int argbShared = argb & 0x5d;
			int lastIndex = -(-TextUtils.lastIndexOf("", '0'));
			int indexShared = lastIndex & 0xd07dca21;
			int indexMixed = 0xd07dca21 ^ lastIndex | indexShared;
			long elapsedRealtime = SystemClock.elapsedRealtime();
			int elapsed = -(elapsedRealtime < 0L ? -1 : elapsedRealtime == 0L ? 0 : 1);
			int elapsedMasked = elapsed & ~2;
			int elapsedDoubled = (elapsed ^ 0xfffffffd | elapsedMasked) << 1;
			int elapsedNegated = -((elapsed | 0xfffffffd) & ~elapsedMasked);
			int trimmedLength = TextUtils.getTrimmedLength("");
			String guardMessage = decodeChars(((pressed ^ 0xffffffd0 | pressed & ~0x2f) << 1) - (pressed & 0x2f | ~pressed & ~0x2f),
					(byte) (((argb | 0x5d) & ~argbShared) - ~-(-(argbShared << 1)) - 1),
					(indexShared & indexMixed) + (indexMixed | indexShared),
					(short) ((elapsedDoubled ^ elapsedNegated) + ((elapsedNegated & elapsedDoubled) << 1)),
					(trimmedLength & 0x137942d) + (trimmedLength | 0x137942d)).intern();
			throw new GuardException(guardMessage, new Object[0]);
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Calls store.flush() with the same error mapping as flushChannel. Like resolveEntry, it
	 * derives nextIndex from callIndex first, as (callIndex + 7) % 128.
	 */
	public void closeChannel(SecureStore store) throws StorageException {
		try {
			int state = callIndex;
			int sum = (state ^ 7) + ((state & 7) << 1);
			nextIndex = sum % 128;
			try {
				store.flush();
			} catch (SecureStoreException error) {
				if (3237 == error.getCode()) {
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3237, message);
				}
				if (3238 == error.getCode()) {
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3238, message);
				}
				String message;
				try {
					message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
							.invoke(error, (Object[]) null);
				} catch (Throwable failure) {
					Throwable cause = failure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw failure;
				}
				throw new StorageException(3213, message);
			}
			// nextIndex ends as (callIndex + 125) % 128, replacing the preceding callIndex + 67
			// result.
			int afterState = callIndex;
			int shared = afterState & 0x43;
			int mixed = -(-(afterState ^ 0x43 | shared));
			int firstSum = (shared & mixed) + (shared | mixed);
			nextIndex = firstSum % 128;
			int secondSum = (afterState ^ 0x7e) + ((afterState & 0x7e) << 1) - 1;
			nextIndex = secondSum % 128;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Returns what store.isLocked() reports, so true means locked. Store errors map to 3237, 3238
	 * or 3213 as elsewhere, and no guard check is made.
	 */
	public boolean isReady(SecureStore store) throws StorageException {
		try {
			// callIndex becomes (nextIndex + 9) % 128.
			int state = nextIndex;
			int shared = state & 9;
			int mixed = -(-(state | 9));
			int sum = (shared & mixed) + (mixed | shared);
			callIndex = sum % 128;
			boolean locked;
			try {
				locked = store.isLocked();
			} catch (SecureStoreException error) {
				if (3237 == error.getCode()) {
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3237, message);
				}
				if (3238 == error.getCode()) {
					String message;
					try {
						message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
								.invoke(error, (Object[]) null);
					} catch (Throwable failure) {
						Throwable cause = failure.getCause();
						if (cause != null) {
							throw cause;
						}
						throw failure;
					}
					throw new StorageException(3238, message);
				}
				String message;
				try {
					message = (String) SecureStoreException.class.getMethod(decodeFromKey((short) 0, 0, 0), (Class<?>[]) null)
							.invoke(error, (Object[]) null);
				} catch (Throwable failure) {
					Throwable cause = failure.getCause();
					if (cause != null) {
						throw cause;
					}
					throw failure;
				}
				throw new StorageException(3213, message);
			}
			// callIndex becomes (nextIndex + 71) % 128 after the query.
			int afterState = nextIndex;
			int afterSum = ((afterState | 0x47) << 1) - (afterState ^ 0x47);
			callIndex = afterSum % 128;
			if (afterSum % 2 != 0) {
				((StringDecoder) null).hashCode();
			}
			return locked;
		} catch (Throwable t) {
			throw sneakyThrow(t);
		}
	}

	/**
	 * Builds lengthOffset + 5 bytes. The first is start * 6 + 97 cast to byte, and each next one
	 * adds seedBytes[position] - 2 to the running value, with position rising from index + 5.
	 * String(byte[], int) with hibyte 0 turns each byte into a char from 0 to 255. lengthOffset
	 * must be at least -4 for a byte to be written.
	 */
	private static String decodeFromSeed(byte start, int lengthOffset, short index) {
		int length = lengthOffset + 5;
		int value = start * 6 + 97;
		byte[] seed = seedBytes;
		int position = index + 4;
		byte[] bytes = new byte[length];
		int i = 0;
		if (seed == null) {
			value = value + length - 2;
		}
		while (true) {
			int next = i + 1;
			bytes[i] = (byte) value;
			if (next == length) {
				return new String(bytes, 0);
			}
			position++;
			value = value + seed[position] - 2;
			i = next;
		}
	}

	/**
	 * Builds 10 - lengthOffset * 2 bytes, starting from the value 103 - start * 4. Each next byte
	 * subtracts keyBytes[position] + 7 from the running value, with position rising from 4 -
	 * indexOffset * 4. Every call here passes zeros, giving a 10-byte name that reads keyBytes
	 * entries 4 through 12.
	 */
	private static String decodeFromKey(short start, int indexOffset, int lengthOffset) {
		byte[] key = keyBytes;
		int position = 4 - indexOffset * 4;
		int length = 10 - lengthOffset * 2;
		int value = 103 - start * 4;
		byte[] bytes = new byte[length];
		int i = 0;
		if (key == null) {
			value = length + -value - 7;
			position++;
		}
		while (true) {
			int next = i + 1;
			bytes[i] = (byte) value;
			if (next == length) {
				return new String(bytes, 0);
			}
			value = value + -key[position] - 7;
			position++;
			i = next;
		}
	}

	/**
	 * Assigns the seed table and its count; the static block calls it after initKey.
	 */
	private static void initSeed() {
		seedBytes = new byte[]{};
		seedCount = 232;
	}

	/**
	 * Assigns the key table and its count; it runs first in the static block, before anything
	 * calls decodeFromKey.
	 */
	private static void initKey() {
		keyBytes = new byte[]{};
		keyCount = 21;
	}

	/**
	 * Throws its argument unchanged. The cast to T is erased, so no checked-exception check
	 * happens at run time, and the RuntimeException return type lets callers write throw
	 * sneakyThrow(t) so the compiler treats the path as ended, though the method never returns.
	 */
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
}
