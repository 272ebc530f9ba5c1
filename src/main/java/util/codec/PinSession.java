/*
 * Holds a session's primary and backup credentials and an insertion-ordered list of PinItem
 * entries, served through getters, setters, addItem, itemCount and getItem. Nearly every method
 * first steps the shared static counters opState and opCounter by a fixed amount, reduced with %
 * 128. The parity of the stepped value picks one of two branches, and both branches compute the
 * same result. Text constants come from unscramble, which runs CharRoundCipher over char pairs
 * with the four static char keys. release wipes whichever credentials are non-null.
 */
package util.codec;

import java.util.Vector;

import util.auth.AuthException;
import util.credential.SessionCredential;
import util.crypto4.CharRoundCipher;

/**
 * isValid reads a type field that is not declared in this class.
 */
class PinSession extends PinConfigBase implements SessionState {
	/**
	 * decodeBytes reads it from index offset + 5 upward; initTables sets it during class
	 * initialization.
	 */
	public static byte[] cipherTable = null;
	/**
	 * Set to 216 by initTables.
	 */
	public static int codeOffset = 0;
	// Counters stepped on every call; their parity picks the branch taken.
	private static int opState;
	/**
	 * Starts at 1; each write stores a value reduced with % 128.
	 */
	private static int opCounter;
	/**
	 * The four keys go to CharRoundCipher.decryptBlock in the order A, D, C, B, not
	 * alphabetically.
	 */
	private static char charKeyA;
	private static char charKeyC;
	private static char charKeyB;
	private static char charKeyD;

	/**
	 * Insertion order from addItem is the index order that getItem reads.
	 */
	private Vector<PinItem> items;
	/**
	 * Created in the constructor; release wipes it but keeps the reference.
	 */
	private SessionCredential key;
	/**
	 * Starts null, so release wipes it only after setBackupKey stores a non-null value.
	 */
	private SessionCredential backupKey;

	PinSession() {
		this.key = LoginView.createCredential();
		this.backupKey = null;
		this.items = new Vector<PinItem>();
	}

	@Override
	public String label() {
		try {
			// The bit steps add 0x41 through xor and carry: counter 1 gives common 1, distinct
			// 0x40, carry 2, next 66.
			int counter = opCounter;
			int common = counter & 0x41;
			int distinct = (counter | 0x41) & ~common;
			int carry = -(-(common << 1));
			int next = (distinct ^ carry) + ((distinct & carry) << 1);
			opState = next % 128;
			String result;
			if ((next % 2 != 0 ? 5 : 93) != 93) {
				result = unscramble("").intern();
				try {
					int trap = 27 / 0;
				} catch (Throwable error) {
					throw error;
				}
			} else {
				result = unscramble("").intern();
			}
			// following equals state + 35, because -~x is x + 1; state 66 gives 101.
			int state = opState;
			int following = (state ^ 0x23) - ~((state & 0x23) << 1) - 1;
			opCounter = following % 128;
			// An even following looks up a no-argument Object method, named by decodeBytes, and
			// invokes it; a wrapped cause is rethrown in place of the reflection wrapper.
			if ((following % 2 == 0 ? 23 : 97) != 97) {
				try {
					Class<Object> objectClass = Object.class;
					byte first = (byte) (cipherTable[10] + 1);
					byte second = (byte) (first + 1);
					((Integer) objectClass.getMethod(decodeBytes(first, second, (byte) second),
							(Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
					return result;
				} catch (Throwable error) {
					try {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			}
			return result;
		} catch (Throwable undeclared) {
			// Lets checked throwables from reflection leave a method that declares none.
			throw rethrowUnchecked(undeclared);
		}
	}

	public SessionCredential getKey() {
		try {
			int counter = opCounter;
			// (c & 0x55) + (c | 0x55) equals c + 85; counter 1 gives 86, which is even, so the
			// plain branch runs.
			int next = (counter & 0x55) + (counter | 0x55);
			opState = next % 128;
			SessionCredential result;
			if ((next % 2 != 0 ? 1 : 0) != 0) {
				result = this.key;
				try {
					Class<Object> objectClass = Object.class;
					byte first = (byte) (cipherTable[10] + 1);
					byte second = (byte) (first + 1);
					((Integer) objectClass.getMethod(decodeBytes(first, second, (byte) second),
							(Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
				} catch (Throwable error) {
					try {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			} else {
				result = this.key;
			}
			return result;
		} catch (Throwable undeclared) {
			throw rethrowUnchecked(undeclared);
		}
	}

	public void setKey(SessionCredential keyCredential) {
		// opCounter becomes (opState + 73) % 128.
		int next = opState + 73;
		int reduced = next % 128;
		opCounter = reduced;
		int parity = next % 2;
		this.key = keyCredential;
		int flipped = reduced ^ 0x43;
		// This reduces to reduced + 67, because a + b = 2(a | b) - (a ^ b).
		int following = ((reduced & 0x43 | flipped) << 1) - ~-flipped - 1;
		opState = following % 128;
		if ((following % 2 != 0 ? 0 : 1) != 0) {
			return;
		}
		try {
			int trap = 96 / 0;
			return;
		} catch (Throwable error) {
			throw error;
		}
	}

	public SessionCredential getBackupKey() {
		try {
			int state = opState;
			// Together these yield state + 9, since (s & 9) + (s | 9) equals s + 9.
			int common = state & 9;
			int combined = state ^ 9 | common;
			int next = (common & combined) + (combined | common);
			opCounter = next % 128;
			SessionCredential result;
			if ((next % 2 == 0 ? 0 : 1) != 1) {
				result = this.backupKey;
				try {
					Class<Object> objectClass = Object.class;
					byte first = (byte) (cipherTable[10] + 1);
					byte second = (byte) (first + 1);
					((Integer) objectClass.getMethod(decodeBytes(first, second, (byte) second),
							(Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
				} catch (Throwable error) {
					try {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			} else {
				result = this.backupKey;
			}
			return result;
		} catch (Throwable undeclared) {
			throw rethrowUnchecked(undeclared);
		}
	}

	public void setBackupKey(SessionCredential keyCredential) {
		int counter = opCounter;
		// Simplifies to counter + 97.
		int next = (0x61 & ~counter | counter & ~0x61) - ~-(-((counter & 0x61) << 1)) - 1;
		opState = next % 128;
		int parity = next % 2;
		this.backupKey = keyCredential;
		// opState is written a second time, so only counter + 51 remains.
		int following = counter + 52 + 0 - 1;
		opState = following % 128;
		int followingParity = following % 2;
	}

	public void addItem(PinItem item) {
		try {
			int counter = opCounter;
			// doubled + negated equals 2(c | 0x4b) - (c ^ 0x4b), which is c + 75; counter 1 gives
			// 76, and that even value takes the plain add.
			int combined = counter | 0x4b;
			int doubled = combined << 1;
			int negated = -(~(counter & 0x4b) & combined);
			int next = (doubled & negated) + (negated | doubled);
			opState = next % 128;
			if ((next % 2 != 0 ? 0 : 1) != 1) {
				this.items.addElement(item);
				try {
					Class<Object> objectClass = Object.class;
					byte first = (byte) (cipherTable[10] + 1);
					byte second = (byte) (first + 1);
					((Integer) objectClass.getMethod(decodeBytes(first, second, (byte) second),
							(Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
				} catch (Throwable error) {
					try {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			} else {
				this.items.addElement(item);
			}
			// Reads opCounter, which this method has not changed, and adds 49.
			int following = opCounter + 49;
			opState = following % 128;
			int parity = following % 2;
		} catch (Throwable undeclared) {
			throw rethrowUnchecked(undeclared);
		}
	}

	public int itemCount() {
		int next = opState + 117;
		// This write is replaced soon after by opState + 47.
		opCounter = next % 128;
		int parity = next % 2;
		int size = this.items.size();
		int state = opState;
		int common = state & 0x2f;
		int following = common - ~(state ^ 0x2f | common) - 1;
		opCounter = following % 128;
		if ((following % 2 == 0 ? 0 : 1) != 0) {
			return size;
		}
		try {
			int trap = 71 / 0;
			return size;
		} catch (Throwable error) {
			throw error;
		}
	}

	public PinItem getItem(int index) throws AuthException {
		int shifted = opState + 56;
		// (shifted | -1) << 1 is -2 and -~shifted is shifted + 1, so next equals opState + 55.
		int next = ((shifted | 0xffffffff) << 1) - ~shifted;
		opCounter = next % 128;
		int parity = next % 2;
		// Any index at or past the size fails with AuthException code 1; a negative index reaches
		// Vector.elementAt, which throws ArrayIndexOutOfBoundsException.
		if (index >= this.items.size()) {
			throw new AuthException(1,
					unscramble("").intern());
		}
		PinItem result = this.items.elementAt(index);
		int counter = opCounter;
		int common = counter & 0x5f;
		// Reduces to counter + 95.
		int following = ((counter ^ 0x5f | common) << 1) - ~-((counter | 0x5f) & ~common) - 1;
		opState = following % 128;
		if ((following % 2 != 0 ? 1 : 0) != 1) {
			return result;
		}
		try {
			int trap = 93 / 0;
			return result;
		} catch (Throwable error) {
			throw error;
		}
	}

	@Override
	public boolean isValid() {
		try {
			int shifted = opState + 3 - 1;
			// Reduces to opState + 1.
			int next = ((shifted | 0xffffffff) << 1) - ~shifted;
			opCounter = next % 128;
			boolean sessionValid;
			if ((next % 2 == 0 ? 1 : 0) != 1) {
				// Compares the type field with a decoded constant, the same comparison on either
				// branch.
				sessionValid = type.equals(unscramble("").intern());
			} else {
				sessionValid = type.equals(unscramble("").intern());
				try {
					Class<Object> objectClass = Object.class;
					byte first = (byte) (cipherTable[10] + 1);
					byte second = (byte) (first + 1);
					((Integer) objectClass.getMethod(decodeBytes(first, second, (byte) second),
							(Class<?>[]) null).invoke(null, (Object[]) null)).intValue();
				} catch (Throwable error) {
					try {
						Throwable cause = error.getCause();
						if (cause != null) {
							throw cause;
						}
						throw error;
					} catch (Throwable rethrown) {
						throw rethrown;
					}
				}
			}
			int counter = opCounter;
			// doubled plus negated gives counter + 89.
			int doubled = (counter ^ 0x59 | counter & 0x59) << 1;
			int negated = -(~counter & 0x59 | counter & ~0x59);
			int following = (doubled ^ negated) + ((negated & doubled) << 1);
			opState = following % 128;
			int parity = following % 2;
			return sessionValid;
		} catch (Throwable undeclared) {
			throw rethrowUnchecked(undeclared);
		}
	}

	// Decodes an encoded string constant two chars at a time; the first decoded char holds the length.
	private static String unscramble(String encrypted) {
		Object source = encrypted;
		int counter = opCounter;
		int next = counter + 105;
		opState = next % 128;
		int parity = next % 2;
		// Only non-null input is converted; the counter steps here update the static fields from a
		// local copy.
		if ((encrypted != null ? 0 : 1) == 0) {
			counter += 19;
			opState = counter % 128;
			int counterParity = counter % 2;
			source = encrypted.toCharArray();
			int following = opState + 93;
			opCounter = following % 128;
			int followingParity = following % 2;
		}
		char[] input = (char[]) source;
		char[] output = new char[input.length];
		char[] block = new char[2];
		// Each pass reads input[pos + 1], so the input needs an even length.
		for (int pos = 0; (pos < input.length ? 1 : 0) == 1; pos += 2) {
			int step = opState + 47;
			opCounter = step % 128;
			int stepParity = step % 2;
			block[0] = input[pos];
			int nextPos = pos + 1;
			block[1] = input[nextPos];
			// decryptBlock works in place on block, which is reused for every pair.
			CharRoundCipher.decryptBlock(block, charKeyA, charKeyD, charKeyC,
					charKeyB);
			output[pos] = block[0];
			output[nextPos] = block[1];
		}
		char length = output[0];
		// Skips the length char at index 0, so the stored length must be at most input.length - 1.
		return new String(output, 1, length);
	}

	@Override
	public void release() {
		int state = opState;
		int common = state & 0x7b;
		int doubled = (state ^ 0x7b | common) << 1;
		int negated = -((state | 0x7b) & ~common);
		// next equals opState + 123.
		int next = (doubled ^ negated) + ((negated & doubled) << 1);
		int reduced = next % 128;
		opCounter = reduced;
		int parity = next % 2;
		// Only the key is wiped; the reference is not cleared.
		SessionCredential currentKey = this.key;
		if ((currentKey != null ? 31 : 19) != 19) {
			int step = (reduced & 0x11) - ~(reduced | 0x11) - 1;
			opState = step % 128;
			int marker = step % 2 != 0 ? 51 : 24;
			currentKey.wipe();
			if (marker != 24) {
				try {
					int trap = 45 / 0;
				} catch (Throwable error) {
					throw error;
				}
			}
		}
		SessionCredential currentBackupKey = this.backupKey;
		if ((currentBackupKey != null ? 4 : 76) != 76) {
			int counter = opCounter;
			// Reduces to counter + 125.
			int step = ((counter | 0x7e) << 1) - (counter ^ 0x7e) + 0 - 1;
			opState = step % 128;
			int stepParity = step % 2;
			currentBackupKey.wipe();
			int laterCounter = opCounter;
			// Reduces to counter + 93 and overwrites the opState set just above.
			int later = ((laterCounter | 0x5d) << 1) - ~-(~laterCounter & 0x5d | laterCounter & ~0x5d) - 1;
			opState = later % 128;
			int laterParity = later % 2;
		}
		int counter = opCounter;
		int flipped = counter ^ 0x15;
		int carry = (counter & 0x15) << 1;
		// settled equals counter + 21.
		int settled = (flipped ^ carry) + ((carry & flipped) << 1);
		opState = settled % 128;
		int settledParity = settled % 2;
	}

	// Builds a short string from the byte table; used as the name of a reflective call.
	private static String decodeBytes(byte offset, int sizeCode, byte seed) {
		// The first output byte is seed * 4 + 104; each later byte adds table[index] + 3 to the
		// previous one.
		int value = seed * 4 + 104;
		// sizeCode 0 gives 8 bytes and sizeCode 1 gives 4; larger codes give no positive length.
		int length = 8 - sizeCode * 4;
		byte[] table = cipherTable;
		int index = offset + 4;
		byte[] bytes = new byte[length];
		int position;
		if (table == null) {
			position = 0;
			// With no table, the starting value is shifted by length + 3.
			value = length + value + 3;
		} else {
			position = 0;
		}
		while (true) {
			int nextPosition = position + 1;
			index++;
			bytes[position] = (byte) value;
			if (nextPosition == length) {
				// The String(byte[], int hibyte) constructor with hibyte 0 maps each byte to a
				// char from 0 to 255 using its low eight bits.
				return new String(bytes, 0);
			}
			byte delta = table[index];
			position = nextPosition;
			value = value + delta + 3;
		}
	}

	static {
		// initTables runs before anything reads cipherTable.
		initTables();
		opState = 0;
		opCounter = 1;

		charKeyA = '\u9c47';
		charKeyB = '\u495e';
		charKeyC = '\ub2c0';
		charKeyD = '\uc5aa';
	}

	private static void initTables() {
		cipherTable = new byte[] {};
		codeOffset = 216;
	}

	// Throws any Throwable without declaring it.
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
		// The erased cast throws the original throwable unchanged; the RuntimeException return
		// type lets callers write throw rethrowUnchecked(...).
		throw (T) thrown;
	}
}
