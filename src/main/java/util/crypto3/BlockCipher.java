/*
 * Encrypts a byte array under a key derived from caller key material. transform calls process with
 * no IV; process derives the key through deriveKey, brings the data to a whole number of blocks,
 * and hands data, key and IV to CipherOperations.encrypt. deriveKey runs
 * ChunkTransforms.transformChunks over the material with the stored key, a round count and the
 * block size. The static branchState and branchSeed counters are shared by every instance and
 * rewritten on each call. Working buffers are passed to CodecUtils.mixBytes once encryption ends
 * or fails.
 */
package util.crypto3;

import util.channel2.DeviceException;
import util.cipherutil.ChunkTransforms;
import util.cipherutil.CipherOperations;
import util.device2.CodecUtils;
import util.sdk.core.algorithm.Algorithm;
import util.device.SecureTokenSource;
import util.provisioning.ProvisioningFactories;

public class BlockCipher implements Transformer {
   // Counters that steer the opaque branches below.
   private static int branchState;
   /**
    * Algorithm used by deriveKey whenever the instance's algorithm field is null.
    */
   private static final Algorithm DEFAULT_ALGORITHM;
   private static int branchSeed;
   /**
    * Both start unset: deriveKey replaces a round count of zero or below with 3, and a null
    * algorithm with DEFAULT_ALGORITHM, without writing either back.
    */
   private int iterations = -1;
   private Algorithm algorithm = null;
   /**
    * Stored as given, not copied, and reused by every deriveKey call.
    */
   private final byte[] key;
   private SecureTokenSource tokenSource;
   /**
    * A byte, so it ranges over -128..127. process uses it as a divisor and as the IV length, so it
    * must be positive for encryption to proceed.
    */
   private final byte blockSize;
   /**
    * Declared data length that decides padding; process compares it with blockSize, not
    * input.length.
    */
   private final int dataLength;

   static {
      branchSeed = 1;
      DEFAULT_ALGORITHM = Algorithm.DEFAULT;
      int initStep = branchState + 77 - 1 - 1;
      branchSeed = initStep % 128;
      if ((initStep % 2 == 0 ? 78 : 36) == 78) {
         int crash = 26 / 0;
      }
   }

   /**
    * blockSizeCode is narrowed to a byte before selectByte maps it, so only its low eight bits
    * reach the block size.
    */
   public BlockCipher(byte[] key, SecureTokenSource tokenSource, int blockSizeCode, int dataLength) {
      this.key = key;
      this.tokenSource = tokenSource;
      this.blockSize = ProvisioningFactories.selectByte((byte) blockSizeCode);
      this.dataLength = dataLength;
   }

   /**
    * Returns the bytes ChunkTransforms.transformChunks produces from the material, the stored key,
    * the effective round count and blockSize. The counter arithmetic around it only updates
    * branchState and branchSeed.
    */
   private byte[] deriveKey(byte[] material) {
      int seed = branchSeed;
      int diff = seed ^ 0x63;
      int oddFlag = 1;
      int doubled = (seed & 0x63 | diff) << 1;
      int negated = -diff;
      int sum = (doubled ^ negated) + ((negated & doubled) << 1);
      branchState = sum % 128;
      int sumParity = sum % 2;
      int rounds = this.iterations;
      int missingMarker = 75;
      // A non-positive round count, including the initial -1, is treated as 3 rounds for this call
      // only.
      if ((rounds <= 0 ? 38 : 31) == 38) {
         int roundDiff = seed ^ 0x4b;
         int roundCarry = -(-((seed & 0x4b) << 1));
         int roundSum = (roundDiff ^ roundCarry) + ((roundCarry & roundDiff) << 1);
         int roundState = roundSum % 128;
         branchState = roundState;
         int roundParity = roundSum % 2;
         rounds = 3;
         int roundMask = roundState & 0x6d;
         int roundMerged = roundState ^ 0x6d | roundMask;
         int roundNext = ((roundMask | roundMerged) << 1) - (roundMerged ^ roundMask);
         branchSeed = roundNext % 128;
         int roundNextParity = roundNext % 2;
      }
      Algorithm chosen = this.algorithm;
      // With no algorithm configured, both arms below settle on DEFAULT_ALGORITHM.
      if ((chosen != null ? 1 : missingMarker) != 1) {
         int algSeed = branchSeed;
         int algMask = algSeed & 0x37;
         int algDoubled = (algSeed ^ 0x37 | algMask) << 1;
         int algNegated = -(~algMask & (algSeed | 0x37));
         int algSum = ((algDoubled | algNegated) << 1) - (algDoubled ^ algNegated);
         branchState = algSum % 128;
         if ((algSum % 2 != 0 ? 50 : 79) != 50) {
            chosen = DEFAULT_ALGORITHM;
         } else {
            chosen = DEFAULT_ALGORITHM;
            int length = ((Object[]) null).length;
         }
         int algLow = algSeed & 0x15;
         int algNext = ((algSeed | 0x15) & ~algLow) - ~-(-(algLow << 1)) - 1;
         branchState = algNext % 128;
         int algNextParity = algNext % 2;
      }
      // The derived key is a fresh result owned by process, which later passes it to mixBytes.
      byte[] derived = ChunkTransforms.transformChunks(chosen, material, key, rounds, blockSize);
      int endSeed = branchSeed;
      int endSum = (endSeed & 0x3e) + (endSeed | 0x3e);
      int endNext = ((endSum | 0xffffffff) << 1) - ~endSum;
      branchState = endNext % 128;
      if ((endNext % 2 == 0 ? 0 : oddFlag) != 0) {
         ((BlockCipher) null).baseHashCode();
         return derived;
      }
      return derived;
   }

   @Override
   public byte[] transform(byte[] input, byte[] keyMaterial) throws DeviceException {
      int seed = branchSeed;
      int common = seed & 0xb;
      int merged = seed ^ 0xb | common;
      int sum = (common & merged) + (merged | common);
      branchState = sum % 128;
      int marker = sum % 2 != 0 ? 59 : 29;
      byte[] output = this.process(input, keyMaterial, (byte[]) null);
      if (marker == 59) {
         int length = ((Object[]) null).length;
      }
      return output;
   }

   /**
    * Order is fixed: derive key, prepare the padded buffer, settle the IV, encrypt, then mix the
    * padded buffer and derived key. Any Throwable thrown along the way is rethrown after the same
    * mixing.
    */
   public byte[] process(byte[] input, byte[] keyMaterial, byte[] iv) throws DeviceException {
      try {
         int state = branchState;
         int common = state & 0x23;
         int exclusive = (state | 0x23) & ~common;
         int oddFlag = 1;
         int carry = -(-(common << 1));
         int sum = ((exclusive | carry) << 1) - (exclusive ^ carry);
         branchSeed = sum % 128;
         int marker = sum % 2 == 0 ? 16 : 78;
         byte[] padded = null;
         byte[] derivedKey;
         Throwable failure;
         failed: {
            int step;
            prepared: {
               aligned: {
                  // Both arms derive the key and run the same alignment test; only the counter
                  // value differs.
                  if (marker != 16) {
                     derivedKey = deriveKey(keyMaterial);
                     try {
                        // A dataLength that is an exact multiple of blockSize skips padding and
                        // goes straight to the clone below.
                        if ((dataLength % blockSize == 0 ? 0 : 17) != 17) {
                           break aligned;
                        }
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }
                  } else {
                     derivedKey = deriveKey(keyMaterial);
                     try {
                        if ((dataLength % blockSize == 0 ? 92 : 29) == 92) {
                           break aligned;
                        }
                     } catch (Throwable e) {
                        failure = e;
                        break failed;
                     }
                  }
                  // Pads the input up to the next multiple of the block size.
                  try {
                     SecureTokenSource source = tokenSource;
                     int length = dataLength;
                     byte size = blockSize;
                     int both = length & size;
                     // The bit arithmetic here and on the next lines reduces to length + size -
                     // length % size. For example, dataLength 20 and blockSize 16 give 20 + 16 - 4
                     // = 32, the next multiple of 16.
                     int total = both - ~-(-(length ^ size | both)) - 1;
                     int remainder = -(length % size);
                     int mixed = total ^ remainder;
                     // The buffer comes from the token source at the padded size. The input
                     // overwrites its front, and the tail keeps the generated bytes.
                     padded = source.generate(((remainder & total | mixed) << 1) - ~-mixed - 1);
                     // Copies input.length bytes, so the input must be no longer than the padded
                     // size.
                     System.arraycopy(input, 0, padded, 0, input.length);
                  } catch (Throwable e) {
                     failure = e;
                     break failed;
                  }
                  step = branchSeed + 45;
                  branchState = step % 128;
                  break prepared;
               }
               int alignState = branchState;
               int alignMask = alignState & 0xf;
               int alignSum = alignMask - ~(alignState ^ 0xf | alignMask) - 1;
               branchSeed = alignSum % 128;
               int alignParity = alignSum % 2;
               try {
                  // Cloning keeps the later mixBytes call from touching the caller's array.
                  padded = input.clone();
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }
               int cloneState = branchState;
               int cloneDiff = cloneState ^ 0x4b;
               step = ((cloneState & 0x4b | cloneDiff) << 1) - ~-cloneDiff - 1;
               branchSeed = step % 128;
            }
            int stepParity = step % 2;
            // Without a caller IV, a new array of blockSize bytes is used. Java fills it with
            // zeros.
            if ((iv == null ? 0 : 1) == 0) {
               int ivSeed = branchSeed;
               int ivDiff = ivSeed ^ 0x61;
               int ivCarry = (ivSeed & 0x61) << 1;
               int ivSum = ((ivDiff | ivCarry) << 1) - (ivCarry ^ ivDiff);
               branchState = ivSum % 128;
               int ivParity = ivSum % 2;
               byte[] freshIv;
               try {
                  if ((ivParity != 0 ? 6 : 80) != 6) {
                     freshIv = new byte[blockSize];
                  } else {
                     freshIv = new byte[blockSize];
                     ((BlockCipher) null).baseHashCode();
                  }
               } catch (Throwable e) {
                  failure = e;
                  break failed;
               }
               iv = freshIv;
               int ivAfterSeed = branchSeed;
               int ivAfterSum = ((ivAfterSeed ^ 0x3b | ivAfterSeed & 0x3b) << 1) - (~ivAfterSeed & 0x3b | ivAfterSeed & ~0x3b);
               branchState = ivAfterSum % 128;
               int ivAfterParity = ivAfterSum % 2;
            }
            byte[] encrypted;
            try {
               // Only the encrypted result leaves the method. padded and derivedKey stay local.
               encrypted = CipherOperations.encrypt(padded, derivedKey, iv);
            } catch (Throwable e) {
               failure = e;
               break failed;
            }
            // The returned ciphertext is not mixed, only the intermediate buffers.
            CodecUtils.mixBytes(padded);
            CodecUtils.mixBytes(derivedKey);
            int finalSeed = branchSeed;
            int finalNext = ((finalSeed | 0x1d) << 1) - (finalSeed ^ 0x1d);
            branchState = finalNext % 128;
            if ((finalNext % 2 != 0 ? 0 : oddFlag) != 0) {
               return encrypted;
            }
            ((BlockCipher) null).baseHashCode();
            return encrypted;
         }
         // The failure path mixes the same buffers as the success path before rethrowing.
         CodecUtils.mixBytes(padded);
         CodecUtils.mixBytes(derivedKey);
         throw failure;
      } catch (Throwable thrown) {
         // Rethrows the original Throwable unchanged, including checked ones, rather than wrapping
         // it.
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The unchecked cast to T lets a checked Throwable be thrown without declaring it. The
    * RuntimeException return type exists only so callers can write throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }

   private int baseHashCode() {
      return super.hashCode();
   }
}
