/*
 * Holds one session's key material: an id, a payload, an encryption key and a MAC key. setKeys
 * checks the inputs, keeps cloned companion arrays, and stores each key after passing it through
 * ArrayWiper.mask with its companion. getEncKey and getMacKey pass the stored key and the same
 * companion through mask again. wipe clears the four mutable key arrays, and resetNonce keeps a
 * counter and a previous-nonce array.
 */
package util.cipher;

import java.util.concurrent.atomic.AtomicLong;

import util.crypto.Wipeable;

class SessionKeys implements Wipeable {
   private static int cursor = 1;
   private static int cursorB = 0;
   private final int keyId;
   private byte[] encKey;
   private byte[] macKey;
   private final byte[] payload;
   private byte[] ivBytes;
   private byte[] prevNonce;
   private byte[] peerKey;
   /**
    * Counts resetNonce calls. It starts at 0 and is only incremented or set to 1.
    */
   private final AtomicLong counter = new AtomicLong(0L);
   private static long xorKey = -8240128223870939114L;

   /**
    * payload is stored as given and not copied, so later changes by the caller show through
    * getPayload.
    */
   SessionKeys(int keyId, byte[] payload) {
      this.keyId = keyId;
      this.payload = payload;
   }

   /**
    * keyId, payload, prevNonce and counter are left untouched here.
    */
   @Override
   public void wipe() {
      cursorB = (cursor + 18 - 1) % 128;
      util.arrays.ArrayWiper.wipe(this.macKey);
      util.arrays.ArrayWiper.wipe(this.encKey);
      util.arrays.ArrayWiper.wipe(this.peerKey);
      util.arrays.ArrayWiper.wipe(this.ivBytes);
      cursor = (cursorB + 113) % 128;
      if ((cursorB + 113) % 2 == 0) {
         // dereferences null on purpose
         ((SessionKeys) null).baseHashCode();
      }
   }

   /**
    * All four arrays must be non-null, peerInput must match macInput in length, and ivInput must
    * match encInput in length; otherwise an IllegalArgumentException is thrown. For example, a
    * 32-byte macInput with a 16-byte peerInput fails the check at the length test.
    */
   void setKeys(byte[] macInput, byte[] encInput, byte[] peerInput, byte[] ivInput) {
      int start = cursorB;
      cursor = (start + 45) % 128;
      if (macInput != null) {
         cursor = (start + 54 - 1) % 128;
         if ((start + 54 - 1) % 2 == 0) {
            // dereferences null on purpose
            int length = ((Object[]) null).length;
         }
         if (encInput != null && peerInput != null) {
            cursor = (start + 3) % 128;
            if (ivInput != null) {
               if (peerInput.length == macInput.length) {
                  cursorB = (cursor + 47) % 128;
                  if (ivInput.length == encInput.length) {
                     // The companions are cloned, so later changes by the caller do not alter what
                     // getEncKey and getMacKey combine with.
                     this.peerKey = (byte[])peerInput.clone();
                     this.ivBytes = (byte[])ivInput.clone();
                     this.encKey = util.arrays.ArrayWiper.mask(encInput, ivInput);
                     this.macKey = util.arrays.ArrayWiper.mask(macInput, peerInput);
                     cursorB = (cursor + 27) % 128;
                     if ((cursor + 27) % 2 != 0) {
                        // dereferences null on purpose
                        int length = ((Object[]) null).length;
                     }
                     return;
                  }
               }
               throw new IllegalArgumentException(decode("").intern());
            }
         }
      }
      throw new IllegalArgumentException(decode("").intern());
   }

   byte[] getEncKey() {
      cursor = (cursorB + 125) % 128;
      // Each call passes the stored encKey and ivBytes through mask again, the same pair that
      // setKeys used.
      byte[] key = util.arrays.ArrayWiper.mask(this.encKey, this.ivBytes);
      cursor = (cursorB + 77) % 128;
      return key;
   }

   byte[] getMacKey() {
      cursor = (cursorB + 11) % 128;
      byte[] key = util.arrays.ArrayWiper.mask(this.macKey, this.peerKey);
      cursorB = (cursor + 17) % 128;
      return key;
   }

   void resetNonce() {
      cursor = (cursorB + 43) % 128;
      // getAndIncrement returns the count before the increment. Because the counter only rises or
      // is reset to 1, a value of -2 or lower appears only after it overflows past Long.MAX_VALUE.
      // On a first call, previous is 0, so the counter is set back to 1.
      long previous = this.counter.getAndIncrement();
      boolean keepCounter = false;
      if (previous <= -2L) {
         cursorB = (cursor + 74 - 1) % 128;
         if ((cursor + 74 - 1) % 2 != 0) {
            // divides by zero on purpose
            int zero = 4 / 0;
         }
         // Only after that overflow, and only if a previous nonce already exists, does the counter
         // keep its incremented value.
         keepCounter = this.prevNonce != null;
      }
      if (!keepCounter) {
         this.counter.set(1L);
         cursorB = (cursor + 9) % 128;
      }
      // A new empty array replaces prevNonce on every call, so getPrevNonce is non-null after the
      // first call.
      this.prevNonce = new byte[]{};
      cursorB = (cursor + 123) % 128;
   }

   /**
    * On the odd-parity branch, output char i-1 is input char i XOR (i times the first char) XOR
    * the low 16 bits of xorKey. The first char acts only as that multiplier, so the output is one
    * char shorter than the input.
    */
   private static String decode(String encoded) {
      cursor = (cursorB + 77) % 128;
      if ((cursorB + 77) % 2 == 0) {
         // divides by zero on purpose
         int zero = 87 / 0;
      }
      char[] chars = encoded != null ? encoded.toCharArray() : null;
      char first = chars[0];
      char[] out = new char[chars.length - 1];
      cursorB = (cursor + 35) % 128;

      int index = 1;
      while (index < chars.length) {
         cursor = (cursorB + 9) % 128;
         if ((cursorB + 9) % 2 == 0) {
            out[index / 1] = (char)(chars[index] & index >>> first | xorKey);
            index += 124;
            continue;
         }
         out[index - 1] = (char)(chars[index] ^ index * first ^ xorKey);
         index++;
      }

      return new String(out);
   }

   int getKeyId() {
      cursorB = (cursor + 109) % 128;
      int id = this.keyId;
      cursorB = (cursor + 81) % 128;
      if ((cursor + 81) % 2 != 0) {
         // dereferences null on purpose
         int length = ((Object[]) null).length;
      }
      return id;
   }

   byte[] getPayload() {
      cursorB = (cursor + 82 - 1) % 128;
      if ((cursor + 82 - 1) % 2 != 0) {
         // divides by zero on purpose
         int zero = 20 / 0;
      }
      // The stored array itself is returned, not a copy.
      return this.payload;
   }

   byte[] getPrevNonce() {
      cursor = (cursorB + 113) % 128;
      if ((cursorB + 113) % 2 == 0) {
         // divides by zero on purpose
         int zero = 92 / 0;
      }
      // Returns the internal array directly, which is null until resetNonce has run.
      return this.prevNonce;
   }

   /**
    * Returns Object's identity-based hash code for this instance.
    */
   private int baseHashCode() {
      return super.hashCode();
   }
}
