/*
 * Wraps native device and crypto calls behind int status codes. Each public method builds a fresh
 * helper from util.nativemem, hands it the caller's handles, strings and arrays through setters,
 * calls invoke(), and maps an IOException to -100, or to false for isValid. Results come back
 * through PointerByReference or IntByReference out-parameters, or by copying the helper's arrays
 * into the caller's arrays in place. Two static counters are shared by every caller and method and
 * are rewritten around each call. Every update works out to one counter plus a constant, sometimes
 * minus one, taken modulo 128, so both stay within 0..127.
 */
package util.otp.device;

import com.sun.jna.Pointer;
import com.sun.jna.ptr.IntByReference;
import com.sun.jna.ptr.PointerByReference;

import java.io.IOException;

import util.nativemem.ArrayProcessor;
import util.nativemem.BufferProcessor;
import util.nativemem.ByteBufferFiller;
import util.nativemem.ByteFiller;
import util.nativemem.CheckedIntFiller;
import util.nativemem.CountReader;
import util.nativemem.IndexReader;
import util.nativemem.IndexesReader;
import util.nativemem.IntArrayReader;
import util.nativemem.IntBufferFiller;
import util.nativemem.IntSliceFiller;
import util.nativemem.LengthReader;
import util.nativemem.MetaReader;
import util.nativemem.NameValidator;
import util.nativemem.NativeBlock;
import util.nativemem.NativeBuffers2;
import util.nativemem.NativeBuffers3;
import util.nativemem.NativeKeyStore;
import util.nativemem.NativeMemoryBridge;
import util.nativemem.NativeStore;
import util.nativemem.NativeTextWriter;
import util.nativemem.PageMemory;
import util.nativemem.RequestWriter;
import util.nativemem.SegmentWriter;
import util.nativemem.SessionOpener;
import util.nativemem.Signer;
import util.nativemem.SizeReader;
import util.nativemem.StatusReader;
import util.crypto3.NativeCryptoCallback;

/**
 * The unchecked suppression covers the cast to T inside sneakyThrow.
 */
@SuppressWarnings("unchecked")
public class NativeBridge {

    // Mixing counters updated around each native call
    private static int opCounter;
    /**
     * Starts at 1 here, but the static block below replaces it before any method can run;
     * opCounter starts at the int default 0.
     */
    private static int seedCounter = 1;

    /**
     * Created during class initialisation before the static block runs, which has no effect on the
     * counters because the private constructor does nothing. The field is public and not final.
     */
    public static NativeBridge instance = new NativeBridge();

    static {
        int both = opCounter & 0x75;
        // With opCounter still 0, both is 0 and ~-(-(x)) is ~x, so both - ~x - 1 is both + x. That
        // makes next equal to 0 | 0x75, which is 117, so seedCounter becomes 117.
        int next = both - ~-(-(opCounter ^ 0x75 | both)) - 1;
        seedCounter = next % 128;
        if ((next % 2 == 0 ? 0 : 1) != 1) {
            ((NativeBridge) null).hashCode();
        }
    }

    /**
     * Private, so instance is the only object. No per-instance state exists; every method works on
     * the two static counters.
     */
    private NativeBridge() {}

    /**
     * Asks a fresh NativeKeyStore for its value. If invoke throws IOException, the preset -100 is
     * returned unchanged.
     */
    public int queryCount() {
        int result = -100;
        try {
            NativeKeyStore store = new NativeKeyStore();
            result = store.invoke();
            // Reduces to seedCounter + 0x45. With seedCounter 117: 117 | 69 is 117, doubled to
            // 234; 117 ^ 69 is 48; 234 - 48 is 186; and 186 % 128 leaves opCounter at 58.
            int next = ((seedCounter | 0x45) << 1) - (seedCounter ^ 0x45);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
        }
        // Runs whether or not the call failed, so opCounter is overwritten with seedCounter + 0x53
        // modulo 128 after every call.
        int next = (seedCounter & 0x53) - ~-(-(seedCounter | 0x53)) - 1;
        opCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes the callback object to a RequestWriter. The method is void and the IOException is
     * caught, so the caller receives neither the native status nor any error.
     */
    public void submitRequest(NativeCryptoCallback data) {
        try {
            RequestWriter writer = new RequestWriter();
            writer.setCallback(data);
            writer.invoke();
            int doubled = (opCounter ^ 0x4f | opCounter & 0x4f) << 1;
            int negated = -(~opCounter & 0x4f | opCounter & ~0x4f);
            // doubled is twice opCounter | 0x4f and negated is minus opCounter ^ 0x4f. The
            // expression is their sum, which equals opCounter + 0x4f.
            int next = ((doubled | negated) << 1) - (negated ^ doubled);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
        }

        // A plain addition: seedCounter + 35, reduced modulo 128 into opCounter.
        int next = seedCounter + 35;
        opCounter = next % 128;
        if (next % 2 == 0) {
            return;
        }
        int length = ((Object[]) null).length;
    }

    /**
     * Sends buf1 with len, buf2 with num, and flag to a BufferProcessor. It stores the native
     * result pointer in ref and returns the native status. On IOException it returns -100 and
     * leaves ref untouched.
     */
    public int processBuffer(PointerByReference ref, byte[] buf1, int len, byte[] buf2, int num, int flag) {
        int result;
        try {
            BufferProcessor processor = new BufferProcessor();
            // init runs before any setter here, as in every helper in this class that also hands
            // back a pointer.
            processor.init();
            processor.setInput(buf1);
            processor.setInputLength(len);
            processor.setOutput(buf2);
            processor.setOutputLength(num);
            processor.setFlags(flag);
            result = processor.invoke();
            // Reached only when invoke returned normally, so ref changes only on that path.
            ref.setValue(processor.getResult());
            int next = (opCounter & 0x77) + (opCounter | 0x77);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }

        int next = (opCounter & 0x33) - ~-(-(opCounter | 0x33)) - 1;
        seedCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Gives handle p and text s to a NativeTextWriter and returns its status. If IOException is
     * caught, the initial -100 is kept.
     */
    public int initWithName(Pointer p, String s) {
        int result = -100;
        try {
            NativeTextWriter writer = new NativeTextWriter();
            writer.setHandle(p);
            writer.setText(s);
            result = writer.invoke();
            int doubled = (seedCounter ^ 0x6b | seedCounter & 0x6b) << 1;
            int negated = -(~seedCounter & 0x6b | seedCounter & ~0x6b);
            // (doubled & negated) + (doubled | negated) is doubled + negated, which equals 2(s |
            // 0x6b) - (s ^ 0x6b), that is seedCounter + 0x6b.
            int next = (doubled & negated) + (negated | doubled);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
        }
        int both = seedCounter & 0x63;
        int either = seedCounter | 0x63;
        // both & either is just both, and either | both is just either, so next is seedCounter +
        // 0x63.
        int next = (both & either) + (either | both);
        opCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes two handles, an input array with its length and an output array with its length to a
     * NativeStore. No copy-back step follows invoke here, unlike the fill methods.
     */
    public int runTransform(Pointer handle, Pointer secondHandle, byte[] input, int inputLength, byte[] output, int outputLength) {
        int result = -100;
        try {
            NativeStore store = new NativeStore();
            store.setHandle(handle);
            store.setSecondHandle(secondHandle);
            store.setInput(input);
            store.setInputLength(inputLength);
            store.setOutput(output);
            store.setOutputLength(outputLength);
            result = store.invoke();
            // (a & b) + (a | b) equals a + b, so this is opCounter + 0x10 - 1.
            int next = (opCounter & 0x10) + (opCounter | 0x10) - 1;
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
        }
        int doubled = (opCounter ^ 0x7d | opCounter & 0x7d) << 1;
        int negated = -(~opCounter & 0x7d | opCounter & ~0x7d);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        seedCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes the handle, a segment index, the data and its length to a SegmentWriter. Returns the
     * native status, or -100 if IOException is caught.
     */
    public int writeSegment(Pointer handle, int index, byte[] data, int length) {
        int result = -100;
        try {
            SegmentWriter writer = new SegmentWriter();
            writer.setHandle(handle);
            writer.setIndex(index);
            writer.setData(data);
            writer.setLength(length);
            result = writer.invoke();
            int either = opCounter | 0x69;
            // ~(opCounter & 0x69) & either equals opCounter ^ 0x69, so next is twice the OR minus
            // the XOR, which is opCounter + 0x69.
            int next = (either << 1) - (~(opCounter & 0x69) & either);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
        }
        int diff = seedCounter ^ 0x2d;
        int carry = -(-((seedCounter & 0x2d) << 1));
        // diff and carry have no set bits in common, so (diff & carry) + (carry | diff) is diff +
        // carry. That equals seedCounter + 0x2d.
        int next = (diff & carry) + (carry | diff);
        opCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Reads a status value for handle p through a StatusReader. A native result of -100 looks the
     * same to the caller as a caught IOException.
     */
    public int getStatus(Pointer p) {
        int result = -100;
        try {
            StatusReader reader = new StatusReader();
            reader.setHandle(p);
            result = reader.invoke();
            // Equals (opCounter ^ 0x21) + 2(opCounter & 0x21), which is opCounter + 0x21.
            int next = (opCounter & ~0x21 | ~opCounter & 0x21) - ~-(-((opCounter & 0x21) << 1)) - 1;
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
        }

        int next = (seedCounter & 0x4b) + (seedCounter | 0x4b);
        opCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Opens a session by name with optional data, stores the resulting pointer in ref, and returns
     * the native status. On IOException it returns -100 and leaves ref unset.
     */
    public int openSession(PointerByReference ref, String name, byte[] data, int len) {
        int result;
        try {
            SessionOpener opener = new SessionOpener();
            opener.init();
            opener.setName(name);
            // A null data array is replaced by a JNA Pointer at address 0, so the native side
            // receives a null pointer instead of a byte array.
            if (data == null) {
                // Pointer with address 0 when no data is given
                Pointer placeholder;
                try {
                    // Reflection builds the Pointer through its long constructor. Any failure is
                    // rethrown unchecked, with the wrapper unwrapped to its cause when one exists,
                    // such as an InvocationTargetException.
                    placeholder = (Pointer) Class.forName("com.sun.jna.Pointer")
                            .getDeclaredConstructor(long.class).newInstance(0L);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    throw sneakyThrow(cause != null ? cause : t);
                }
                opener.setData(placeholder);
                int both = opCounter & 0x61;
                int either = opCounter ^ 0x61 | both;
                int next = ((both | either) << 1) - (either ^ both);
                seedCounter = next % 128;
                int parity = next % 2;
            } else {
                opener.setData(data);
                int diff = opCounter & ~0x2f | ~opCounter & 0x2f;
                int carry = -(-((opCounter & 0x2f) << 1));
                int next = ((diff | carry) << 1) - (carry ^ diff);
                seedCounter = next % 128;
                int parity = next % 2;
            }
            // len is passed as given even when data is null; it is never compared with
            // data.length.
            opener.setLength(len);
            result = opener.invoke();
            ref.setValue(opener.getResult());
            int both = seedCounter & 0x23;
            int next = both + (seedCounter ^ 0x23 | both);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }

        int shifted = opCounter + 64;
        // ~shifted + 2·shifted is shifted - 1, so seedCounter becomes opCounter + 63 modulo 128.
        // For example, opCounter 70 gives 133 % 128 = 5.
        int next = ~shifted + ((shifted & ~0) << 1);
        seedCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Looks up a NativeBlock by name, returns its status and puts its result pointer in ref. On
     * IOException it returns -100 and leaves ref unset.
     */
    public int readHeader(PointerByReference ref, String s) {
        int result;
        try {
            NativeBlock block = new NativeBlock();
            block.init();
            block.setName(s);
            result = block.invoke();
            ref.setValue(block.getResult());
            int next = ((opCounter | 0x37) << 1) - (opCounter ^ 0x37);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }

        // ~-(x) is x - 1, so the expression is 2(s | 0x7b) - (s ^ 0x7b), which equals seedCounter
        // + 0x7b.
        int next = ((seedCounter | 0x7b) << 1) - ~-(seedCounter ^ 0x7b) - 1;
        opCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Same inputs and outputs as openSession, but driven through the lower-level
     * NativeMemoryBridge calls. The name is written first, then the data or the address-0 pointer,
     * then the length. The status comes from readInt and the handle from getPointer.
     */
    public int openSessionRaw(PointerByReference ref, String name, byte[] data, int len) {
        int result;
        try {
            NativeMemoryBridge api = new NativeMemoryBridge();
            api.initBuffers();
            api.writeString(name);
            if (data == null) {
                // Pointer with address 0 when no data is given
                Pointer nullPtr;
                try {
                    nullPtr = (Pointer) Class.forName("com.sun.jna.Pointer")
                            .getDeclaredConstructor(long.class).newInstance(0L);
                } catch (Throwable t) {
                    Throwable cause = t.getCause();
                    throw sneakyThrow(cause != null ? cause : t);
                }
                api.setPointerValue(nullPtr);
                int doubled = (seedCounter ^ 0x3d | seedCounter & 0x3d) << 1;
                int negated = -(~seedCounter & 0x3d | seedCounter & ~0x3d);
                int next = (doubled ^ negated) + ((negated & doubled) << 1);
                opCounter = next % 128;
                int parity = next % 2;
            } else {
                api.writeBytes(data);
                int both = opCounter & 0x3b;
                // Minus applied twice cancels, so either is opCounter | 0x3b and next is opCounter
                // + 0x3b.
                int either = -(-(opCounter ^ 0x3b | both));
                int next = (both ^ either) + ((either & both) << 1);
                seedCounter = next % 128;
                int parity = next % 2;
            }
            api.setIntValue(len);
            result = api.readInt();
            ref.setValue(api.getPointer());
            int diff = opCounter ^ 0x25;
            int carry = -(-((opCounter & 0x25) << 1));
            int next = ((diff | carry) << 1) - (carry ^ diff);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }

        // Reduces to seedCounter + 0x46 - 1 modulo 128.
        int next = ((seedCounter | 0x46) << 1) - (seedCounter ^ 0x46) - 0 - 1;
        opCounter = next % 128;
        if (next % 2 != 0) {
            int quotient = 19 / 0;
        }
        return result;
    }

    /**
     * Loads a PageMemory entry by name into r and returns its status, or -100 on IOException.
     */
    public int readConfig(PointerByReference r, String name) {
        int result;
        try {
            PageMemory pageMem = new PageMemory();
            pageMem.init();
            pageMem.setName(name);
            result = pageMem.invoke();
            r.setValue(pageMem.getResult());
            int shifted = ((opCounter | 0x16) << 1) - (opCounter ^ 0x16);
            // shifted is opCounter + 0x16 and this line subtracts one, giving opCounter + 0x15.
            // For example, opCounter 10 gives 31.
            int next = ~shifted + ((shifted & ~0) << 1);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int both = opCounter & 0x27;
        int either = opCounter ^ 0x27 | both;
        int next = ((both | either) << 1) - (either ^ both);
        seedCounter = next % 128;
        if (next % 2 == 0) {
            ((NativeBridge) null).hashCode();
        }
        return result;
    }

    /**
     * Resolves an IndexReader by name, stores its pointer in ptr and returns the status, or -100
     * on IOException.
     */
    public int readIndex(PointerByReference ptr, String str) {
        int result;
        try {
            IndexReader reader = new IndexReader();
            reader.init();
            reader.setName(str);
            result = reader.invoke();
            ptr.setValue(reader.getResult());
            // After the + 0 - 1, this is seedCounter + 39.
            int next = seedCounter + 40 + 0 - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int next = ((opCounter ^ 0x5b | opCounter & 0x5b) << 1)
                - ~-(~opCounter & 0x5b | opCounter & ~0x5b) - 1;
        seedCounter = next % 128;
        if (next % 2 == 0) {
            ((NativeBridge) null).hashCode();
        }
        return result;
    }

    /**
     * Reads metadata by name through a MetaReader, with the same result, pointer and failure
     * handling as readIndex.
     */
    public int readMeta(PointerByReference ref, String name) {
        int result;
        try {
            MetaReader reader = new MetaReader();
            reader.init();
            reader.setName(name);
            result = reader.invoke();
            ref.setValue(reader.getResult());
            int diff = seedCounter & ~0x59 | ~seedCounter & 0x59;
            int carry = (seedCounter & 0x59) << 1;
            int next = ((diff | carry) << 1) - (carry ^ diff);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int both = seedCounter & 0x5b;
        int either = seedCounter ^ 0x5b | both;
        int next = ((both | either) << 1) - (either ^ both);
        opCounter = next % 128;
        if (next % 2 != 0) {
            ((NativeBridge) null).hashCode();
        }
        return result;
    }

    /**
     * Hands data to an IntBufferFiller, then copies getInts back into data in place. If the
     * returned array is longer than data, arraycopy throws IndexOutOfBoundsException, which is not
     * caught here.
     */
    public int fillIntBuffer(Pointer p, int[] data) {
        int result;
        try {
            IntBufferFiller filler = new IntBufferFiller();
            filler.setHandle(p);
            filler.setInts(data);
            result = filler.invoke();
            int[] processed = filler.getInts();
            System.arraycopy(processed, 0, data, 0, processed.length);
        } catch (IOException e) {
            // On IOException it returns -100 at once, leaving data as it was and setting
            // seedCounter to opCounter + 53 modulo 128.
            result = -100;
            int next = opCounter + 53;
            seedCounter = next % 128;
            int parity = next % 2;
            return result;
        }
        int next = (opCounter ^ 0x1d) + ((opCounter & 0x1d) << 1);
        seedCounter = next % 128;
        int parity = next % 2;
        int again = opCounter + 53;
        // Replaces the value stored two lines up, so on success seedCounter also ends as opCounter
        // + 53 modulo 128.
        seedCounter = again % 128;
        int againParity = again % 2;
        return result;
    }

    /**
     * Byte-array version of fillIntBuffer through a ByteBufferFiller. The helper's array is copied
     * into arr in place, and its length must not exceed arr's.
     */
    public int fillByteBuffer(Pointer p, byte[] arr) {
        int result;
        try {
            ByteBufferFiller filler = new ByteBufferFiller();
            filler.setHandle(p);
            filler.setBytes(arr);
            result = filler.invoke();
            byte[] inter = filler.getBytes();
            System.arraycopy(inter, 0, arr, 0, inter.length);
            int next = (seedCounter & 0x75) - ~(seedCounter | 0x75) - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }
        int doubled = (seedCounter ^ 0x1b | seedCounter & 0x1b) << 1;
        int negated = -(~seedCounter & 0x1b | seedCounter & ~0x1b);
        int next = (doubled ^ negated) + ((negated & doubled) << 1);
        opCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Same round trip as fillIntBuffer through an IntSliceFiller, except that an IOException
     * returns -100 after the trailing counter update.
     */
    public int fillIntSlice(Pointer p, int[] arr) {
        int result;
        try {
            IntSliceFiller filler = new IntSliceFiller();
            filler.setHandle(p);
            filler.setInts(arr);
            result = filler.invoke();
            int[] buffer = filler.getInts();
            System.arraycopy(buffer, 0, arr, 0, buffer.length);
            int either = seedCounter | 0x19;
            int doubled = either << 1;
            int negated = -(~(seedCounter & 0x19) & either);
            int next = (doubled ^ negated) + ((negated & doubled) << 1);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }

        int diff = seedCounter ^ 0x4b;
        int doubled = (seedCounter & 0x4b | diff) << 1;
        int negated = -diff;
        // doubled is 2(s | 0x4b) and negated is -(s ^ 0x4b). Their sum, written as AND plus OR, is
        // seedCounter + 0x4b.
        int next = (doubled & negated) + (doubled | negated);
        opCounter = next % 128;
        if (next % 2 != 0) {
            ((NativeBridge) null).hashCode();
        }
        return result;
    }

    /**
     * Reads a count for handle p through a CountReader. The initial -100 is returned if
     * IOException is caught.
     */
    public int getCount(Pointer p) {
        int result = -100;
        try {
            CountReader reader = new CountReader();
            reader.setHandle(p);
            result = reader.invoke();
            int both = seedCounter & 0x1f;
            int either = seedCounter ^ 0x1f | both;
            int next = ((both | either) << 1) - (either ^ both);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
        }
        int both = seedCounter & 0x3b;
        int either = seedCounter | 0x3b;
        // both ^ either is seedCounter ^ 0x3b and either & both is seedCounter & 0x3b, so next is
        // seedCounter + 0x3b.
        int next = (both ^ either) + ((either & both) << 1);
        opCounter = next % 128;
        if (next % 2 != 0) {
            int quotient = 42 / 0;
        }
        return result;
    }

    /**
     * Reads a length for handle p through a LengthReader, with the same -100 fallback as getCount.
     */
    public int getLength(Pointer p) {
        int result = -100;
        try {
            LengthReader reader = new LengthReader();
            reader.setHandle(p);
            result = reader.invoke();
            int diff = opCounter ^ 0x41;
            int doubled = (opCounter & 0x41 | diff) << 1;
            int negated = -diff;
            int next = (doubled & negated) + (doubled | negated);
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
        }
        int next = (opCounter & 0x7d) - ~(opCounter | 0x7d) - 1;
        seedCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Passes one byte array and three int arrays to an ArrayProcessor. After invoke, each array is
     * copied back into its own caller array, in argument order. A null or too-short target throws
     * from arraycopy.
     */
    public int processArrays(byte[] a1, int[] a2, int[] a3, int[] a4) {
        int result;
        try {
            ArrayProcessor arrProcessor = new ArrayProcessor();
            arrProcessor.setBytes(a1);
            arrProcessor.setFirstInts(a2);
            arrProcessor.setSecondInts(a3);
            arrProcessor.setThirdInts(a4);
            result = arrProcessor.invoke();
            byte[] b1 = arrProcessor.getBytes();
            System.arraycopy(b1, 0, a1, 0, b1.length);
            int[] x2 = arrProcessor.getFirstInts();
            System.arraycopy(x2, 0, a2, 0, x2.length);
            int[] x3 = arrProcessor.getSecondInts();
            System.arraycopy(x3, 0, a3, 0, x3.length);
            int[] x4 = arrProcessor.getThirdInts();
            System.arraycopy(x4, 0, a4, 0, x4.length);
            int next = (seedCounter & ~0x6b | ~seedCounter & 0x6b) + ((seedCounter & 0x6b) << 1);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
            result = -100;
        }

        int both = opCounter & 0x69;
        int either = opCounter ^ 0x69 | both;
        int next = ((both | either) << 1) - (either ^ both);
        seedCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Asks a NameValidator whether the name is accepted. An IOException leaves the result at
     * false.
     */
    public boolean isValid(String name) {
        boolean result = false;
        try {
            NameValidator validator = new NameValidator();
            validator.setName(name);
            result = validator.invoke();
            int diff = seedCounter ^ 0x11;
            // ~-diff is diff - 1, so the line is 2(s | 0x11) - diff, which equals seedCounter +
            // 0x11.
            int next = ((seedCounter & 0x11 | diff) << 1) - ~-diff - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException e) {
        }

        int next = (seedCounter ^ 0x33) - ~((seedCounter & 0x33) << 1) - 1;
        opCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return result;
    }

    /**
     * Copies arr.length bytes from getBytes back into arr, so the helper's array must be at least
     * as long as arr. On IOException it returns -100 early, as in fillIntBuffer.
     */
    public int fillBytes(Pointer ptr, byte[] arr) {
        int result;
        try {
            ByteFiller filler = new ByteFiller();
            filler.setHandle(ptr);
            filler.setBytes(arr);
            result = filler.invoke();
            System.arraycopy(filler.getBytes(), 0, arr, 0, arr.length);
        } catch (IOException e) {
            result = -100;
            int next = opCounter + 65;
            seedCounter = next % 128;
            int parity = next % 2;
            return result;
        }

        int both = opCounter & 0x5f;
        // (opCounter | 0x5f) & ~both is opCounter ^ 0x5f, and the rest adds twice both, giving
        // opCounter + 0x5f.
        int next = ((opCounter | 0x5f) & ~both) - ~-(-(both << 1)) - 1;
        seedCounter = next % 128;
        int parity = next % 2;
        int again = opCounter + 65;
        seedCounter = again % 128;
        int againParity = again % 2;
        return result;
    }

    /**
     * Round trip through a CheckedIntFiller. The copy-back length is taken from ia, so the
     * helper's array must hold at least ia.length ints.
     */
    public int fillIntsChecked(Pointer pt, int[] ia) {
        int result;
        try {
            CheckedIntFiller cf = new CheckedIntFiller();
            cf.setHandle(pt);
            cf.setInts(ia);
            result = cf.invoke();
            System.arraycopy(cf.getInts(), 0, ia, 0, ia.length);
            int both = seedCounter & 0x53;
            // (seedCounter | 0x53) & ~both is the XOR, so this is 2(OR) - XOR, which equals
            // seedCounter + 0x53.
            int next = ((seedCounter ^ 0x53 | both) << 1) - ((seedCounter | 0x53) & ~both);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }
        int next = (opCounter & 0x4f) + (opCounter | 0x4f);
        seedCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Queries the device behind ptr. On native status 0 it returns a pointer through out and an
     * int through idx.
     */
    public int queryDevice(Pointer ptr, PointerByReference out, IntByReference idx) {
        int res;
        try {
            NativeBuffers2 buffer = new NativeBuffers2();
            buffer.storePointer(ptr);
            // A single-int scratch array is written after storePointer and allocateHeaderBuffers,
            // in that order.
            int[] arr = new int[1];
            buffer.allocateHeaderBuffers();
            buffer.writeInts(arr);
            res = buffer.readStateValue();
            // out and idx are set only when the status is 0. On any other status they keep
            // whatever the caller put in them.
            if (res == 0) {
                int step = seedCounter + 39;
                opCounter = step % 128;
                int stepParity = step % 2;

                out.setValue(buffer.getPointer());
                idx.setValue(buffer.readInt(0));
                int mixed = ((seedCounter ^ 0x75 | seedCounter & 0x75) << 1)
                        - (~seedCounter & 0x75 | seedCounter & ~0x75);
                opCounter = mixed % 128;
                int mixedParity = mixed % 2;
            }
            int next = ((seedCounter | 0x46) << 1) - (seedCounter ^ 0x46) - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            res = -100;
        }
        int shifted = seedCounter + 14;
        // shifted | -1 is -1, so the line computes -2 - ~shifted, which is shifted - 1, giving
        // seedCounter + 13.
        int next = ((shifted | 0xffffffff) << 1) - ~shifted;
        opCounter = next % 128;
        if (next % 2 != 0) {
            ((NativeBridge) null).hashCode();
        }
        return res;
    }

    /**
     * Reads through an IndexesReader. On status 0 it writes the first value into intArr[0], so
     * intArr needs at least one element in that case.
     */
    public int readIndexes(Pointer ptr, int[] intArr) {
        int result;
        try {
            IndexesReader reader = new IndexesReader();
            reader.setHandle(ptr);
            reader.setInts(intArr);
            result = reader.invoke();
            if (result == 0) {
                int diff = seedCounter & ~0x41 | ~seedCounter & 0x41;
                int carry = (seedCounter & 0x41) << 1;
                // diff and carry share no bits, so next is their sum, seedCounter + 0x41.
                int step = (diff & carry) + (carry | diff);
                opCounter = step % 128;
                int stepParity = step % 2;

                intArr[0] = reader.getValue(0);
                int both = opCounter & 0x5b;
                int mixed = both + (opCounter ^ 0x5b | both);
                seedCounter = mixed % 128;
                int mixedParity = mixed % 2;
            }
            int next = (seedCounter ^ 0x10) + ((seedCounter & 0x10) << 1) - 0 - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }
        int next = (seedCounter ^ 0x63) + ((seedCounter & 0x63) << 1);
        opCounter = next % 128;
        int parity = next % 2;

        return result;
    }

    /**
     * Reads a size for handle ptr through a SizeReader. -100 is returned if IOException is caught.
     */
    public int getSize(Pointer ptr) {
        int retVal = -100;
        try {
            SizeReader sizeReader = new SizeReader();
            sizeReader.setHandle(ptr);
            retVal = sizeReader.invoke();
            int both = seedCounter & 0x23;
            int next = both - ~(seedCounter ^ 0x23 | both) - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
        }

        int next = (opCounter & ~0x3f | ~opCounter & 0x3f) + ((opCounter & 0x3f) << 1);
        seedCounter = next % 128;
        if (next % 2 == 0) {
            int quotient = 96 / 0;
        }
        return retVal;
    }

    /**
     * Gives a key string, the data, an output buffer and a length to a Signer and returns its
     * status. No copy-back follows.
     */
    public int signData(String key, byte[] data, byte[] out, int len) {
        int result = -100;
        try {
            Signer signer = new Signer();
            signer.setKey(key);
            signer.setData(data);
            signer.setOutput(out);
            signer.setLength(len);
            result = signer.invoke();
            int both = opCounter & 9;
            // both - ~x - 1 is both + x, and x is opCounter | 9 here, so next is opCounter + 9.
            int next = both - ~(opCounter ^ 9 | both) - 1;
            seedCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
        }
        int next = (opCounter ^ 0x1d) + ((opCounter & 0x1d) << 1);
        seedCounter = next % 128;
        int parity = next % 2;
        return result;
    }

    /**
     * Round trip through an IntArrayReader like fillIntBuffer, but an IOException falls through to
     * the trailing update instead of returning early.
     */
    public int readInts(Pointer ptr, int[] out) {
        int status;
        try {
            IntArrayReader reader = new IntArrayReader();
            reader.setHandle(ptr);
            reader.setInts(out);
            status = reader.invoke();
            int[] values = reader.getInts();
            System.arraycopy(values, 0, out, 0, values.length);
            int both = seedCounter & 0x33;
            int next = both - ~-(-(seedCounter ^ 0x33 | both)) - 1;
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            status = -100;
        }
        int diff = opCounter ^ 5;
        int carry = (opCounter & 5) << 1;
        int next = ((diff | carry) << 1) - (carry ^ diff);
        seedCounter = next % 128;
        if (next % 2 == 0) {
            int length = ((Object[]) null).length;
        }
        return status;
    }

    /**
     * Passes a byte array and an int array to a NativeBuffers3 and copies both back in place. Each
     * returned array must be no longer than its target.
     */
    public int transformMixed(Pointer ptr, byte[] arr, int[] intArr) {
        int result;
        try {
            NativeBuffers3 buffers = new NativeBuffers3();
            buffers.setHandle(ptr);
            buffers.setBytes(arr);
            buffers.setInts(intArr);
            result = buffers.invoke();
            byte[] bytes = buffers.getBytes();
            System.arraycopy(bytes, 0, arr, 0, bytes.length);
            int[] ints = buffers.getInts();
            System.arraycopy(ints, 0, intArr, 0, ints.length);
            int next = (seedCounter & 0x39) + (seedCounter | 0x39);
            opCounter = next % 128;
            int parity = next % 2;
        } catch (IOException ex) {
            result = -100;
        }
        int next = ((seedCounter | 0x9) << 1) - (seedCounter ^ 0x9);
        opCounter = next % 128;
        if (next % 2 != 0) {
            int length = ((Object[]) null).length;
        }

        return result;
    }

    // Rethrows any throwable without declaring it
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call sites, so no throws clause is needed
        // there. The cast is erased, and the original throwable, checked or not, propagates
        // unchanged; the RuntimeException return type only lets callers write throw
        // sneakyThrow(...).
        throw (T) thrown;
    }
}
