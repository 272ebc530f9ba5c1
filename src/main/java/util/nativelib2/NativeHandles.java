/*
 * Holds seven native memory buffers and frees them in three groups. releaseAll runs the general,
 * digest and signature groups in that order, and finalize calls releaseAll when the object is
 * collected. Each release disposes one buffer inside a try and nulls the field in a finally, so
 * the field is cleared even if dispose throws, and a repeated release skips buffers already freed.
 * Class initialization sets encKey before unmask produces decoded. The nested callback interfaces
 * give JNA the signatures of the digest and signature result callbacks.
 */
package util.nativelib2;

import com.sun.jna.Callback;
import com.sun.jna.Library;
import com.sun.jna.Memory;
import com.sun.jna.Pointer;

public class NativeHandles {
    // state counters advanced on every call
    private static int normalizeIndex = 1;
    private static int flipMarker = 0;
    /**
     * Set once during class initialization from the result of unmask.
     */
    public static String decoded;
    /**
     * Each of the seven buffers belongs to exactly one release method: raw and native to
     * releaseBuffers, data and digest to releaseDigestBuffers, and signature, nonce and key
     * reference to releaseSignatureBuffers.
     */
    private NativeBuffer secretNativeStorage;
    private NativeBuffer secretSignatureStorage;
    private NativeBuffer secretKeyReferenceStorage;
    private NativeBuffer secretNonceStorage;
    private NativeBuffer secretDigestStorage;
    private NativeBuffer secretRawLibraryMemory;
    private NativeBuffer secretDataStorage;

    static {
        // encKey is declared further down without an initializer, so the value set here survives
        // and is in place before unmask reads it on the next line.
        initKey();
        decoded = new String(unmask("").intern());
        x = 159;
        z = 104;
        debug = 137;
        unused = 82;
        callerContext = 115;
        codecHandle = 74;
        flipMarker = (normalizeIndex + 0x29) % 128;
    }

    @Override
    protected void finalize() {
        normalizeIndex = (flipMarker + 0x3b) % 128;
        releaseAll();
        flipMarker = (normalizeIndex + 0x69) % 128;
    }

    private static long encKey;

    private static int x;
    private static int z;
    private static int debug;
    private static int unused;
    private static int callerContext;
    private static int codecHandle;

    // the first char of the input is the key for the rest
    private static String unmask(String encodedString) {
        char[] charArray = null;
        if (encodedString != null) {
            int state = normalizeIndex + 119;
            flipMarker = state % 128;
            if (state % 2 != 0) {
                charArray = encodedString.toCharArray();
                int quotient = 39 / 0;
            } else {
                charArray = encodedString.toCharArray();
            }
        }
        // The output is one character shorter than the input, because position i of the input
        // lands at position i minus one of the output.
        char key = charArray[0];
        char[] decodedArray = new char[charArray.length - 1];
        for (int i = 1; i < charArray.length; ) {
            int state = normalizeIndex + 89;
            flipMarker = state % 128;
            if (state % 2 != 0) {
                decodedArray[i >> 1] = (char) ((charArray[i] | i * key) % encKey);
                i = i + 57;
            } else {
                // Each character is XORed with its position times the key character and with
                // encKey; the cast to char keeps only the low 16 bits, so only the low 16 bits of
                // encKey affect the output.
                decodedArray[i - 1] = (char) (charArray[i] ^ i * key ^ encKey);
                i++;
            }
        }
        String decodedString = new String(decodedArray);
        int state = normalizeIndex + 109;
        flipMarker = state % 128;
        if (state % 2 != 0) {
            int length = ((Object[]) null).length;
        }
        return decodedString;
    }

    /**
     * Sets the 64-bit constant that unmask mixes into every character; it must run before any call
     * to unmask.
     */
    static void initKey() {
        encKey = 7497510259300832332L;
    }

    protected void releaseBuffers() {
        int operation = flipMarker + 17;
        normalizeIndex = operation % 128;
        if (operation % 2 == 0) {
            ((NativeHandles) null).hashCode();
        }
        // Raw library memory is freed before native storage.
        if (this.secretRawLibraryMemory != null) {
            try {
                // Clearing the field in the finally block means a dispose that throws still leaves
                // the field null, and the exception then propagates out of this method.
                this.secretRawLibraryMemory.dispose();
            } finally {
                this.secretRawLibraryMemory = null;
            }
            normalizeIndex = (flipMarker + 0x6d) % 128;
        }
        // The field is read once into a local, so the dispose and the null check act on the same
        // reference.
        NativeBuffer nativeStorage = secretNativeStorage;
        if (nativeStorage != null) {
            operation = normalizeIndex + 0x7b;
            flipMarker = operation % 128;
            try {
                nativeStorage.dispose();
            } finally {
                secretNativeStorage = null;
            }
            if (operation % 2 != 0) {
                ((NativeHandles) null).hashCode();
            }
            normalizeIndex = (flipMarker + 0x5f) % 128;
        }
        operation = flipMarker + 0x53;
        normalizeIndex = operation % 128;
        if (operation % 2 == 0) {
            int length = ((Object[]) null).length;
        }
    }

    /**
     * The digest callback receives a result handle, an int error code, a pointer to the digest
     * bytes and their length, and returns an int to native code.
     */
    public interface DigestCallbacks extends Library {

        interface DigestResultCallback extends Callback {
            int callback(Pointer resultHandle, int errorCode, Pointer rawDigest, int digestLength);
        }
    }

    /**
     * The signature callback receives a result handle, an int error value and two further
     * pointers, and returns an int.
     */
    public interface SignCallbacks extends Library {

        interface SignResultCallback extends Callback {
            int callback(Pointer resultHandle, int errno, Pointer memory, Pointer memory1);
        }
    }

    /**
     * Frees signature storage, then nonce storage, then key-reference storage, each only if still
     * set.
     */
    protected void releaseSignatureBuffers() {
        int marker = flipMarker;
        normalizeIndex = (marker + 0x47) % 128;

        NativeBuffer signatureStorage = this.secretSignatureStorage;
        if (signatureStorage != null) {
            int state = marker + 0x7b;
            normalizeIndex = state % 128;
            try {
                signatureStorage.dispose();
            } finally {
                this.secretSignatureStorage = null;
            }
            if (state % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            normalizeIndex = (flipMarker + 109) % 128;
        }

        NativeBuffer nonceStorage = this.secretNonceStorage;
        if (nonceStorage != null) {
            int state = flipMarker + 0x5b;
            normalizeIndex = state % 128;
            try {
                nonceStorage.dispose();
            } finally {
                this.secretNonceStorage = null;
            }
            if (state % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            flipMarker = (normalizeIndex + 0xf) % 128;
        }

        NativeBuffer keyReferenceStorage = this.secretKeyReferenceStorage;
        if (keyReferenceStorage != null) {
            normalizeIndex = (flipMarker + 0x47) % 128;
            try {
                keyReferenceStorage.dispose();
            } finally {
                this.secretKeyReferenceStorage = null;
            }
            normalizeIndex = (flipMarker + 105) % 128;
        }

        int state = flipMarker + 11;
        normalizeIndex = state % 128;
        if (state % 2 == 0) {
            ((NativeHandles) null).hashCode();
        }
    }

    /**
     * Can be called more than once, because each release method nulls the fields it disposes and
     * skips fields that are already null.
     */
    public void releaseAll() {
        normalizeIndex = (flipMarker + 61) % 128;
        releaseBuffers();
        releaseDigestBuffers();
        releaseSignatureBuffers();
        flipMarker = (normalizeIndex + 0x1b) % 128;
    }

    /**
     * Frees data storage before digest storage, each only if it is non-null.
     */
    protected void releaseDigestBuffers() {
        int marker = flipMarker;
        normalizeIndex = (marker + 0x41) % 128;

        NativeBuffer dataStorage = this.secretDataStorage;
        if (dataStorage != null) {
            normalizeIndex = (marker + 0x65) % 128;
            try {
                dataStorage.dispose();
            } finally {
                this.secretDataStorage = null;
            }
            flipMarker = (normalizeIndex + 0x57) % 128;
        }

        NativeBuffer digestStorage = this.secretDigestStorage;
        if (digestStorage != null) {
            int state = flipMarker + 65;
            normalizeIndex = state % 128;
            try {
                digestStorage.dispose();
            } finally {
                this.secretDigestStorage = null;
            }
            if (state % 2 == 0) {
                ((NativeHandles) null).hashCode();
            }
        }

        normalizeIndex = (flipMarker + 1) % 128;
    }

    /**
     * JNA Memory whose dispose frees the native block through the superclass; sigState and
     * sigCounter are shared by all NativeBuffer instances.
     */
    class NativeBuffer extends Memory {
        private static int sigState;
        private static int sigCounter = 1;

        @Override
        public void dispose() {
            int state = sigState + 1;
            sigCounter = state % 128;
            super.dispose();
            if (state % 2 == 0) {
                int length = ((Object[]) null).length;
            }
            sigCounter = (sigState + 0x61) % 128;
        }
    }

}
