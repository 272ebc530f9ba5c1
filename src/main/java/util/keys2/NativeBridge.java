/*
 * Wraps a set of native-memory helper objects behind one singleton and keeps two shared static
 * counters, sequenceState and sequenceIndex, which decodeString and the helper-calling methods
 * advance. Each helper-calling method builds a fresh helper, feeds it the given pointer or buffers
 * in a fixed order, and returns its status or value. When the helper throws IOException, the
 * method returns a default such as -100 instead. After each call the counters move by a
 * method-specific constant modulo 128, and six methods throw depending on the parity of the
 * result, so the order of earlier calls decides which later calls throw. The static initializer
 * loads the key characters before building INSTANCE because the constructor may decode strings
 * with them.
 */
package util.keys2;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import util.channel2.CryptoCipher;
import util.channel2.ErrorReporter;
import util.channel2.SessionState;
import util.callbacks2.ReadyListener;
import util.crypto4.CharRoundCipher;
import util.nativemem2.BlockReader;
import util.nativemem2.BufferWriter;
import util.nativemem2.CapacityQuery;
import util.nativemem2.ContextCreator;
import util.nativemem2.FlagsQuery;
import util.nativemem2.HandleFlusher;
import util.nativemem2.LengthQuery;
import util.nativemem2.NativeBlockHolder;
import util.nativemem2.NativeBufferHolder;
import util.nativemem2.OptionSetter;
import util.nativemem2.StatusQuery;

@SuppressWarnings({"SameParameterValue", "DefaultLocale", "WeakerAccess", "AlibabaClassNamingShouldBeCamel", "AlibabaConstantFieldShouldBeUpper", "unchecked"})
public class NativeBridge {

    // key characters for the string block cipher
    private static char keyChar1;
    private static char keyChar2;
    // two counters that are advanced on every call
    private static int sequenceState = 1;
    private static char keyChar4;
    private static char keyChar3;
    // Second shared counter; it is still 0 while the constructor runs and only gets its first
    // value at the end of the static block.
    private static int sequenceIndex;

    static {
        // Must run before the constructor, since the constructor's decodeString calls read the
        // four key characters.
        initKeys();

        INSTANCE = new NativeBridge();

        // The bit mix below is plain addition, sequenceState + 0x59: with sequenceState still 1,
        // bitXor is 88, bitShiftLeft is 2, and bitResult is 90, so sequenceIndex becomes 90.
        int bitLeft = sequenceState;
        int bitRight = 0x59;
        int bitXor = bitLeft & ~bitRight | ~bitLeft & bitRight;
        int bitShiftLeft = (bitLeft & bitRight) << 1;
        int bitResult = (bitXor ^ bitShiftLeft) + ((bitShiftLeft & bitXor) << 1);

        sequenceIndex = bitResult % 128;
    }

    // Has no initializer, so the assignment made in the static block above is not overwritten when
    // this declaration is reached.
    public static NativeBridge INSTANCE;

    private NativeBridge() {
        Object flagVar = null;

        // The whole check runs only when a listener is already set; otherwise construction does
        // nothing.
        boolean canInitialize = SessionState.isListenerSet();
        if (canInitialize) {
            List<Class<?>> classesList = new ArrayList<>();
            classesList.add(CryptoContext.class);
            // 128 bytes, so any non-negative byte index (0 to 127) taken from processedBytes
            // always fits this array.
            byte[] inputBytes = new byte[128];

            CryptoCipher cipherInstance = CryptoCipher.INSTANCE;
            byte[] processedBytes = cipherInstance.process(true, inputBytes, classesList);

            boolean validIndices = true;
            // A null result or one not exactly three bytes long skips the check and falls through
            // to installing a listener.
            if (processedBytes != null && processedBytes.length == 3) {
                if (processedBytes[0] == 0 && processedBytes[1] == 0 && processedBytes[2] == 0) {
                    validIndices = false;
                }
            }

            if (validIndices) {
                if (processedBytes != null && processedBytes.length == 3) {
                    if (processedBytes[0] >= 0 && processedBytes[1] >= 0 && processedBytes[2] >= 0) {
                        if (processedBytes[0] != processedBytes[1] && processedBytes[1] != processedBytes[2]) {
                            if (processedBytes[0] != processedBytes[2]) {
                                // The three indices are known to be non-negative and pairwise
                                // distinct here, so each read stays inside inputBytes.
                                byte value1 = inputBytes[processedBytes[0]];
                                byte value2 = inputBytes[processedBytes[1]];
                                byte value3 = inputBytes[processedBytes[2]];

                                boolean orderValid;
                                // The order only fails when value1 < value2, all three lie in
                                // 0..100 and value3 < value1; for example 10, 20, 5 fails, while
                                // 10, 20, 30 or any out-of-range value passes.
                                if (value1 < value2 && value1 >= 0 && value1 <= 100) {
                                    if (value2 >= 0 && value2 <= 100 && value3 >= 0 && value3 <= 100) {
                                        orderValid = value3 >= value1;
                                    } else {
                                        orderValid = true;
                                    }
                                } else {
                                    orderValid = true;
                                }

                                if (!orderValid) {
                                    // Both decoded strings are interned and handed to
                                    // ErrorReporter; on this path flagVar stays null, so no new
                                    // listener is installed.
                                    String valueString = decodeString("").intern();
                                    String keyString = decodeString("").intern();
                                    ErrorReporter.report(valueString, keyString);

                                    // Whether the cipher is started depends only on what
                                    // pollListener returns.
                                    boolean shouldStart = SessionState.pollListener();
                                    if (shouldStart) {
                                        CryptoCipher.INSTANCE.start();
                                    }
                                } else {
                                    flagVar = (Object) "";
                                }
                            } else {
                                flagVar = (Object) "";
                            }
                        } else {
                            flagVar = (Object) "";
                        }
                    } else {
                        flagVar = (Object) "";
                    }
                } else {
                    flagVar = (Object) "";
                }
            } else {
                flagVar = (Object) "";
            }
            // any rejected result installs a fresh listener
            if (flagVar != null) {
                ReadyListener readyListener = new ReadyListener();
                CryptoCipher.INSTANCE.setListener(readyListener);
            }
        }
    }

    // Decrypts an encoded string two characters at a time with the four key characters, also
    // advancing both counters. The input must have an even length, or reading chars[index + 1]
    // throws ArrayIndexOutOfBoundsException. A null input leaves chars null, so chars.length
    // throws NullPointerException.
    private static String decodeString(String encodedString) {
        char[] chars = null;
        int localFlag = sequenceIndex;
        int bitAdd = 0x43;
        int resultAdd = localFlag + bitAdd;

        // Sets sequenceState to (sequenceIndex + 67) % 128; with a non-null input this is replaced
        // just below by (sequenceIndex + 7) % 128.
        sequenceState = resultAdd % 128;
        if (encodedString != null) {
            localFlag += 7;
            sequenceState = localFlag % 128;
            if (localFlag % 2 == 0) {
                chars = encodedString.toCharArray();
                Object voidRef = null;
                try {
                    int hash = voidRef.hashCode();
                } catch (Throwable t) {
                    throw t;
                }
            } else {
                chars = encodedString.toCharArray();
            }
        }

        char[] buffer = new char[chars.length];
        char[] block = new char[2];

        // Uses sequenceIndex, not the updated sequenceState, so sequenceState becomes
        // (sequenceIndex + 45) % 128.
        int currentLocal = sequenceIndex + 45;
        sequenceState = currentLocal % 128;

        int index = 0;
        boolean loopActive = 0 < chars.length;

        // decrypts two characters per round
        while (loopActive) {
            // sequenceState does not change inside the loop, so every round writes the same value,
            // (sequenceState + 21) % 128, into sequenceIndex.
            int nextIndex = sequenceState + 21;
            sequenceIndex = nextIndex % 128;

            block[0] = chars[index];
            block[1] = chars[index + 1];

            // The decrypted pair is read back from block after this call.
            CharRoundCipher.decryptBlock(block, keyChar1, keyChar2, keyChar3, keyChar4);

            buffer[index] = block[0];
            buffer[index + 1] = block[1];

            index += 2;
            loopActive = index < chars.length;
        }

        // the first decrypted character holds the length
        char length = buffer[0];
        // Throws IndexOutOfBoundsException if the stored length exceeds the decrypted characters
        // after the first one.
        String result = new String(buffer, 1, length);
        return (String) result;
    }

    // Returns the status read by a fresh StatusQuery, or -300 if the read throws IOException.
    public int queryStatus() {
        int res = -300;
        try {
            StatusQuery statusQuery = new StatusQuery();
            res = statusQuery.read();

            int successIndex = sequenceIndex;
            // These steps add 0x2D, so on success sequenceState becomes (sequenceIndex + 45) % 128
            // before being replaced below.
            int tmp1 = successIndex ^ 0x2D;
            int tmp2 = (successIndex & 0x2D) << 1;
            int tmp3 = (tmp1 ^ tmp2) + ((tmp2 & tmp1) << 1);
            sequenceState = tmp3 % 128;
        } catch (IOException e) {
            // keeps the default status
        }
        int localIndex = sequenceIndex;
        // Here tmp6 works out to sequenceIndex + 17; with sequenceIndex at 90, sequenceState ends
        // at 107 whether or not the read succeeded.
        int tmp4 = localIndex & ~0x11 | ~localIndex & 0x11;
        int tmp5 = (localIndex & 0x11) << 1;
        int tmp6 = tmp4 - ~-(-tmp5) - 1;
        sequenceState = tmp6 % 128;
        return res;
    }

    // The writer calls run in this order: reset, buffer, limit, shorts, count. pointerRef is set
    // only after all of them have returned, so an IOException leaves it untouched and the result
    // is -100.
    public int submitBuffers(PointerByReference pointerRef, byte[] inputBuffer, int inputSize, short[] meta, int metaSize) {
        int res = -100;
        try {
            BufferWriter writer = new BufferWriter();
            writer.reset();
            writer.write(inputBuffer);
            writer.setLimit(inputSize);
            writer.writeShorts(meta);
            writer.setCount(metaSize);
            res = writer.getStatus();
            Pointer ptr = writer.getResult();
            pointerRef.setValue(ptr);

            int temp1 = sequenceIndex;
            // temp7 equals sequenceIndex + 81, giving sequenceState = (sequenceIndex + 81) % 128.
            int temp4 = (temp1 ^ 0x51 | temp1 & 0x51) << 1;
            int temp6 = -(~temp1 & 0x51 | temp1 & ~0x51);
            int temp7 = ((temp4 | temp6) << 1) - (temp6 ^ temp4);
            sequenceState = temp7 % 128;
        } catch (IOException e) {
            res = -100;
        }

        int indexA = sequenceState;
        // indexF equals sequenceState + 55, so sequenceIndex becomes (sequenceState + 55) % 128
        // and its parity decides the branch below.
        int indexB = indexA ^ 0x37;
        int indexF = ((indexA & 0x37 | indexB) << 1) - indexB;
        sequenceIndex = indexF % 128;
        // throws on an odd counter
        if (indexF % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return res;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        return res;
    }

    // Points a fresh NativeBufferHolder at inputPtr, returns its int read as status, and stores
    // its head pointer in pointerRef; an IOException gives -100.
    public int openSession(PointerByReference pointerRef, Pointer inputPtr) {
        int res = -100;
        try {
            NativeBufferHolder holder = new NativeBufferHolder();
            holder.init();
            holder.setDataPointer(inputPtr);
            res = holder.readInt();
            Pointer headPtr = holder.getHeadPointer();
            pointerRef.setValue(headPtr);

            int local1 = sequenceState;
            // Adds 31: sequenceIndex becomes (sequenceState + 31) % 128.
            int temp1 = (local1 & ~0x1F | ~local1 & 0x1F) + ((local1 & 0x1F) << 1);
            sequenceIndex = temp1 % 128;
        } catch (IOException e) {
            res = -100;
        }

        int local2 = sequenceIndex;
        // temp10 is sequenceIndex ^ 0x51 and temp11 twice their common bits, so temp13 is
        // sequenceIndex + 81 and sequenceState becomes (sequenceIndex + 81) % 128.
        int temp9 = local2 & 0x51;
        int temp10 = (local2 | 0x51) & ~temp9;
        int temp11 = -(-(temp9 << 1));
        int temp13 = (temp10 ^ temp11) + ((temp10 & temp11) << 1);
        sequenceState = temp13 % 128;

        return res;
    }

    // Reads through a BlockReader and copies its buffer back over inputBytes. The copy throws
    // IndexOutOfBoundsException if the reader's buffer is longer than inputBytes.
    int readBlock(byte[] inputBytes, Pointer ptr) {
        int res = -100;
        try {
            BlockReader reader = new BlockReader();
            reader.setBuffer(inputBytes);
            reader.setPointer(ptr);
            res = reader.getStatus();
            byte[] outputBytes = reader.getBuffer();
            System.arraycopy(outputBytes, 0, inputBytes, 0, outputBytes.length);

            int localIndex = sequenceIndex;
            // tempC equals sequenceIndex + 61, stored modulo 128 in sequenceState.
            int tempA = (localIndex ^ 0x3D | localIndex & 0x3D) << 1;
            int tempB = -(~localIndex & 0x3D | localIndex & ~0x3D);
            int tempC = ((tempA | tempB) << 1) - (tempB ^ tempA);
            sequenceState = tempC % 128;
        } catch (IOException e) {
            res = -100;
        }

        int tempX = sequenceState;
        // tempY is sequenceState + 54 and finalValue is tempY - 1, so sequenceIndex becomes
        // (sequenceState + 53) % 128.
        int tempY = (tempX & 0x36) + (tempX | 0x36);
        int finalValue = ~tempY + ((tempY & ~0) << 1);
        sequenceIndex = finalValue % 128;

        return res;
    }

    // Returns the length from a LengthQuery on ptr, or -100 on IOException.
    int queryLength(Pointer ptr) {
        int length = -100;
        try {
            LengthQuery query = new LengthQuery();
            query.setPointer(ptr);
            length = query.getLength();

            int stateVar = sequenceState;
            // tempG equals sequenceState + 103, giving sequenceIndex = (sequenceState + 103) %
            // 128.
            int tempD = (stateVar ^ 0x67 | stateVar & 0x67) << 1;
            int tempF = -(~stateVar & 0x67 | stateVar & ~0x67);
            int tempG = ((tempD | tempF) << 1) - (tempF ^ tempD);
            sequenceIndex = tempG % 128;
        } catch (IOException e) {
            // keeps the default -100
        }

        // The parity test uses the unreduced sum, sequenceIndex + 77, which has the same parity as
        // its value modulo 128.
        int nextVal = sequenceIndex + 77;
        sequenceState = nextVal % 128;
        // throws on an even counter
        if (nextVal % 2 == 0) {
            try {
                int size = ((Object[]) null).length;
                return length;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return length;
    }

    // Returns the flags from a FlagsQuery on ptr, or -100 on IOException.
    int queryFlags(Pointer ptr) {
        int flags = -100;
        try {
            FlagsQuery query = new FlagsQuery();
            query.setPointer(ptr);
            flags = query.getFlags();

            int nextVal = sequenceState + 57;
            sequenceIndex = nextVal % 128;
        } catch (IOException e) {
            // keeps the default -100
        }

        // Whatever happened above, sequenceIndex ends as (sequenceState + 9) % 128; for example a
        // sequenceState of 40 gives 49, an odd value.
        int calcVal = sequenceState + 10;
        int finalVal = calcVal - 1;
        sequenceIndex = finalVal % 128;
        // throws on an odd counter
        if (finalVal % 2 != 0) {
            Object o = null;
            try {
                int h = o.hashCode();
            } catch (Throwable throwable) {
                throw throwable;
            }
        }
        return flags;
    }

    // Returns 0 once the flusher completes and -100 if it throws IOException.
    int flushHandle(Pointer ptr) {
        int result = 0;
        try {
            HandleFlusher flusher = new HandleFlusher();
            flusher.setPointer(ptr);
            flusher.flush();

            int tempVal = sequenceState + 0x70;
            // Since tempVal | -1 is -1, sum reduces to tempVal - 1, that is sequenceState + 111.
            int sum = ((tempVal | 0xFFFFFFFF) << 1) - ~tempVal;
            sequenceIndex = sum % 128;
        } catch (IOException e) {
            result = -100;
        }

        int val = sequenceState;
        int andVal = val & 0x61;
        // orVal is sequenceState | 0x61, so finalVal is sequenceState + 97 and sequenceIndex
        // becomes (sequenceState + 97) % 128.
        int orVal = val ^ 0x61 | andVal;
        int finalVal = (andVal & orVal) + (orVal | andVal);
        sequenceIndex = finalVal % 128;
        // throws on an odd counter
        if (finalVal % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        return result;
    }

    // Releases the block at ptr through a NativeBlockHolder, returning 0 on success and -100 on
    // IOException.
    int releaseHandle(Pointer ptr) {
        int res = 0;
        try {
            NativeBlockHolder holder = new NativeBlockHolder();
            holder.setPointer(ptr);
            holder.release();

            int idx = sequenceIndex;
            int masked = idx & 0x79;
            int mask1 = idx ^ 0x79 | masked;
            int addResult = (masked ^ mask1) + ((mask1 & masked) << 1);
            sequenceState = addResult % 128;
        } catch (IOException e) {
            res = -100;
        }

        int idx = sequenceIndex;
        // The AND plus the OR of two values equals their sum, so sequenceState ends as
        // (sequenceIndex + 3) % 128 either way.
        int tempCalc = (idx & 3) + (idx | 3);
        sequenceState = tempCalc % 128;

        return res;
    }

    // Creates a context, stores its pointer in ref and returns the creator's status; an
    // IOException leaves ref untouched and gives -100.
    int createContext(PointerByReference ref) {
        int result = -100;
        try {
            ContextCreator creator = new ContextCreator();
            creator.create();
            result = creator.getStatus();
            Pointer ptr = creator.getResult();
            ref.setValue(ptr);

            int localVal = sequenceState;
            int tempB = localVal & 0x29;
            int xorCombine = (localVal ^ 0x29 | tempB) << 1;
            int negCombine = -((localVal | 0x29) & ~tempB);
            // tempC equals sequenceState + 41.
            int tempC = (xorCombine ^ negCombine) + ((negCombine & xorCombine) << 1);
            sequenceIndex = tempC % 128;
        } catch (IOException e) {
            result = -100;
        }

        int localVal = sequenceState;
        // sumVal is sequenceState + 7; for example a sequenceState of 20 gives 27, which is odd
        // and takes the branch below.
        int sumVal = (localVal & 7) + (localVal | 7);
        sequenceIndex = sumVal % 128;
        // throws on an odd counter
        if (sumVal % 2 != 0) {
            try {
                int length = ((Object[]) null).length;
                return result;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        return result;
    }

    // Applies a named option with integer flags to the stream at ptr, returning the setter's
    // result or -100 on IOException.
    int configureStream(Pointer ptr, String stringVal, int val) {
        int result = -100;
        try {
            OptionSetter setter = new OptionSetter();
            setter.setPointer(ptr);
            setter.setName(stringVal);
            setter.setFlags(val);
            result = setter.apply();

            int localVal = sequenceState;
            // Reduces to sequenceState + 55.
            int tempE = ((localVal ^ 0x37 | localVal & 0x37) << 1) - ~-(~localVal & 0x37 | localVal & ~0x37) - 1;
            sequenceIndex = tempE % 128;
        } catch (IOException e) {
            // keeps the default -100
        }

        int localVal = sequenceState;
        int tempH = localVal | 0x23;
        int tempG = tempH << 1;
        // tempI is the negated XOR of sequenceState and 0x23, so tempJ is sequenceState + 35 and
        // sequenceIndex becomes (sequenceState + 35) % 128.
        int tempI = -(~(localVal & 0x23) & tempH);
        int tempJ = (tempG & tempI) + (tempI | tempG);
        sequenceIndex = tempJ % 128;

        return result;
    }

    // Returns the capacity from a CapacityQuery on ptr, or -100 on IOException.
    int queryCapacity(Pointer ptr) {
        int capacity = -100;
        try {
            CapacityQuery query = new CapacityQuery();
            query.setPointer(ptr);
            capacity = query.getCapacity();

            int localVal = sequenceState;
            int tempA = (localVal ^ 0x5C) + ((localVal & 0x5C) << 1);
            // Adding tempA | -1, which is -1, makes tempB equal sequenceState + 91.
            int tempB = (tempA & ~0) + (tempA | 0xFFFFFFFF);
            sequenceIndex = tempB % 128;
        } catch (IOException e) {
            // keeps the default -100
        }

        int localVal = sequenceIndex;
        int tempE = localVal ^ 0x7B;
        int tempF = (localVal & 0x7B) << 1;
        // tempI equals sequenceIndex + 123; with sequenceIndex at 5 it is 128, which is even, and
        // sequenceState wraps to 0.
        int tempI = ((tempE | tempF) << 1) - (tempF ^ tempE);
        sequenceState = tempI % 128;
        // throws on an even counter
        if (tempI % 2 == 0) {
            try {
                int quotient = 71 / 0;
                return capacity;
            } catch (Throwable throwable) {
                throw throwable;
            }
        }

        return capacity;
    }

    // Sets the four characters that decodeString passes to the block cipher; the static block
    // calls this before creating INSTANCE.
    static void initKeys() {
        keyChar1 = (char) 0xF8CE;
        keyChar3 = (char) 0x97C8;
        keyChar4 = (char) 0x68A3;
        keyChar2 = (char) 0xE8BA;
    }
}
