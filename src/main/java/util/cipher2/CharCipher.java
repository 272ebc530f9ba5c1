/*
 * Static character helpers that share two counters, opaqueState and opaqueCounter, which every
 * call updates with additions reduced modulo 128. mix XORs characters with mixers once isValidPair
 * accepts the arrays. decodeChars loads a generator class by reflection, names it and its method
 * through unpackString over the bytes table, and shifts each returned int into a char. The static
 * initializer fills bytes and marker and then seeds the counters, so every method sees that state
 * once the class is initialized.
 */
package util.cipher2;

import util.collect.ErrorMessages;

public final class CharCipher {
	/**
	 * Static and shared by every call; together with opaqueCounter it forms a pair where each
	 * method reads one value and writes the other.
	 */
	private static int opaqueState;
        private static int opaqueCounter;

	/**
	 * Only for internal usage. 
	 * Combines each input character with the mixer character at the same
	 * position by XOR.
	 * 
	 * @param characters to mix
	 * @param mixers randomizes data, length must equal that of input
	 * 
	 * @return mixed characters
	 * 
	 * @throws IllegalArgumentException if the arrays are null, empty or of different length.
	 */

	public static char[] mix(char[] characters, char[] mixers){
            // Opaque counter updates; they do not affect the result.
            int state = opaqueState;
            // (x ^ k) + ((x & k) << 1) equals x + k, so sum is state plus 0x4d; for example, state
            // 0 gives 77 and sets opaqueCounter to 77.
            int sum = (state ^ 0x4d) + ((state & 0x4d) << 1);
            opaqueCounter = sum % 128;
            // The counter update above runs before validation, so even a rejected call changes
            // opaqueCounter.
            if (!isValidPair(characters, mixers)) {
                throw new IllegalArgumentException(ErrorMessages.invalidArguments());
            }
		
            char[] result = new char[characters.length];
            int i = 0;
            int counter = opaqueCounter;
            // ((x | k) << 1) - (x ^ k) is another form of x + k, so with counter 77 next is 86.
            int next = ((counter | 9) << 1) - (counter ^ 9);
            opaqueState = next % 128;
		
            while (i < characters.length) {
                state = opaqueState;
                sum = (state ^ 0x4b) + ((state & 0x4b) << 1);
                opaqueCounter = sum % 128;
			
                if (sum % 2 == 0) {
                    result[i] = (char) (characters[i] | mixers[i >>> mixers.length]);
                    i += 101;
                    continue;
                }
                // (a & ~b) | (~a & b) is a ^ b, so the output char is the input XOR the mixer at
                // the same index; isValidPair required equal lengths, which makes i %
                // mixers.length equal to i.
                result[i] = (char) ((characters[i] & ~mixers[i % mixers.length]) | (~characters[i] & mixers[i % mixers.length]));
                // advances i by one
                i = ((i | 0xffffffdf) << 1) - (i ^ 0xffffffdf) + 35 - 1;
            }
		
            return result;
	}


	/**
	 * Only for internal usage. 
	 * Produces the specified number of characters from a generator class
	 * loaded by reflection.
	 * 
	 * @param length of the char array to generate
	 * 
         * @return the generated characters
	 */

	public static char[] decodeChars(int length) {
            // The outer handler catches everything, including checked exceptions from reflection,
            // and rethrows it unchanged through sneakyThrow.
            try {
                int counter = opaqueCounter;
                int sum = ((counter | 0x5d) << 1) - (counter ^ 0x5d);
                opaqueState = sum % 128;
                // The counter update above happens before this check, so a zero or negative length
                // still advances opaqueState.
                if (length <= 0) {
                    throw new IllegalArgumentException(ErrorMessages.invalidLength());
                }
		
                char[] characters = new char[length];
                Object generator;
                try {
                    byte[] table = bytes;
                    byte classKey = table[18];
                    // unpackString builds the class name from bytes, with table[18] as both offset
                    // and length key and table[16] as start key. When a failure has a cause, such
                    // as an exception thrown inside the constructor, that cause is rethrown
                    // instead of the reflection wrapper.
                    generator = Class.forName(unpackString(classKey, classKey, table[16])).getDeclaredConstructor().newInstance();
                } catch (Throwable ex) {
                    final Throwable cause = ex.getCause();
                    if (cause != null) {
                        throw cause;
                    }
                    throw ex;
                }
				
                counter = opaqueCounter;
                sum = (counter ^ 0x5d) + ((counter & 0x5d) << 1);
                opaqueState = sum % 128;
				
                for (int i = 0; i < length; i++){
                    counter = opaqueCounter;
                    // (x & k) + (x | k) also equals x + k, so this is counter plus 0x77.
                    sum = (counter & 0x77) + (counter | 0x77);
                    opaqueState = sum % 128;
					
                    int value;
                    try {
                        Object[] arguments = {94};
                        byte[] table = bytes;
                        byte classKey = table[18];
                        // The class is looked up again on each iteration with the same keys as
                        // above, and the method name comes from the same table with the two keys
                        // swapped.
                        Class<?> generatorClass = Class.forName(unpackString(classKey, classKey, table[16]));
                        byte methodKey = table[16];
                        // The method receives one int argument, 94, and its Integer result is
                        // unboxed, so a null result would throw NullPointerException.
                        value = (Integer) generatorClass.getMethod(unpackString(methodKey, methodKey, table[18]), int.class).invoke(generator, arguments);
                    } catch (Throwable ex) {
                        final Throwable cause = ex.getCause();
                        if (cause != null) {
                            throw cause;
                        }
                        throw ex;
                    }
                    // Adds 33 to each generated int, so a value of 0 becomes the char with code
                    // 33.
                    characters[i] = (char) (value + 34 - 1);
				
                    int state = opaqueState;
                    sum = ((state | 0x5b) << 1) - (state ^ 0x5b);
                    opaqueCounter = sum % 128;
                }
            
                opaqueCounter = (opaqueState + 39) % 128;
                return characters;
            } catch (Throwable ex) {
                // sneakyThrow never returns; the throw keyword only tells the compiler that no
                // value follows.
                throw sneakyThrow(ex);
            }
	}


	
	
	/**
	 * Only for internal usage. 
	 * Verifies that input and mixer are non-null, non-empty and of equal length.
	 * 
	 * @param input to verify
	 * @param mixer to verify
	 * 
	 * @return true if match
	 */

	public static boolean isValidPair(char[] input, char[] mixer) {
            int counter = opaqueCounter;
            // (x & k) + (x | k) equals x + k, so this is counter plus 0x49.
            int sum = (counter & 0x49) + (counter | 0x49);
            opaqueState = sum % 128;
            validation: {
                if (mixer != null) {
                    // step is counter plus 0x61, and state keeps it modulo 128 for the following
                    // update.
                    int step = (counter ^ 0x61) + ((counter & 0x61) << 1);
                    int state = step % 128;
                    opaqueState = state;
                    if (step % 2 != 0) {
                        // throws NullPointerException
                        int length = ((Object[]) null).length;
                        if (input == null) {
                            break validation;
                        }
                    } else if (input == null) {
                        break validation;
                    }

                    if (mixer.length != 0) {
                        state += 15;
                        opaqueCounter = state % 128;
                        if (state % 2 == 0) {
                            int inputLength = input.length;
                            // throws NullPointerException
                            ((CharCipher) null).superHashCode();
                            if (inputLength == 0) {
                                break validation;
                            }
                        } else if (input.length == 0) {
                            break validation;
                        }

                        // Reaching this test means mixer and input are both non-null and
                        // non-empty, so equal lengths is the last requirement for true.
                        if (mixer.length == input.length) {
                            counter = opaqueCounter;
                            sum = (counter ^ 0x4f) + ((counter & 0x4f) << 1);
                            opaqueState = sum % 128;
                            if (sum % 2 != 0) {
                                // throws NullPointerException
                                ((CharCipher) null).superHashCode();
                            }
                            return true;
                        }
                    }
                }
            }
        
            // Every rejection exits the labeled block to this point; sum is counter plus 0x19.
            counter = opaqueCounter;
            sum = (counter ^ 0x19) + ((counter & 0x19) << 1);
            opaqueState = sum % 128;
            if (sum % 2 == 0) {
                return false;
            }
            // throws ArithmeticException
            int quotient = 28 / 0;
            return false;
	}
	
	public static byte[] bytes = null;
	public static int marker;
        
        private static String unpackString(byte offsetKey, int lengthKey, int startKey){
        	// The three keys are scaled into an output length, a start index into buffer and a
        	// first byte value: keys of 1 give length 7, start index 4 and first byte 106.
        	int length = 26 - lengthKey * 19;
		byte[] buffer = bytes;
		int src = 10 - offsetKey * 6;
		int prev = 110 - startKey * 4;
		byte[] result = new byte[length];
		int end = length - 1;
		int dst = 0;
		if (buffer == null) {
		    prev = end + src - 3;
		    src++;
		}
		// Each following byte is the previous one plus buffer[src] minus 3, read from consecutive
		// entries. The loop stops after writing index end, so length must be at least one.
		while (true) {
		    result[dst] = (byte) prev;
		    if (dst == end) {
		        // The hibyte constructor gives each char a high byte of zero and the unsigned byte
		        // value as its low byte.
		        return new String(result, 0x0);
		    }
		    prev = prev + buffer[src++] - 3;
		    dst++;
		}
	}
	
        private static void initialize(){
            
            bytes = new byte[] {};
            marker = 58;
        }

        @SuppressWarnings("unchecked")
        private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
            // The unchecked cast to T erases to Throwable, so the original exception, checked or
            // not, is thrown without wrapping; the declared RuntimeException is never returned.
            throw (T) thrown;
        }

        /**
         * Returns Object's hashCode for this instance.
         */
        private int superHashCode() {
            return super.hashCode();
        }
           
        
	static {
		// Runs once at class initialization, so bytes, marker and both counters are set before any
		// static method can read them.
		initialize();
                opaqueState = 0;
                opaqueCounter = 1;
	}
}
