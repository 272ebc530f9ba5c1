/*
 * Answers a native crypto callback by building a data block from one or two native input buffers
 * through a FingerprintCollector and copying it into caller memory. The variant argument picks
 * CipherModeVariant for 1 and CipherMode otherwise, and flag becomes a boolean passed to the
 * collector. The usual two-call pattern is supported: a zero size at outputSize only reports the
 * needed length, while a nonzero size makes the callback write the bytes and return 0. The
 * collected bytes go to CodecUtils.mixBytes on every path that reached them. The static counters
 * are shared across calls and only steer branches.
 */
package util.crypto3;

import com.sun.jna.Pointer;

import util.device2.CodecUtils;
import util.device4.FingerprintCollector;
import util.fingerprint3.CipherMode;
import util.fingerprint3.CipherModeVariant;
import util.nativelib.NativeLibrary;

public class NativeCryptoCallback implements NativeLibrary.Callbacks.CryptoCallback {
   // Counters that steer the opaque branches below.
   private static int branchState;
   private static int branchSeed = 1;

   // Builds the payload from the native input buffers and copies it into the output buffer.
   // When the caller announces a size of zero, only the required size is reported back.
   @Override
   public int callback(Pointer input, int inputLength, Pointer extraInput, int extraLength, Pointer output, Pointer outputSize, int variant, int flag) {
      // Every Throwable is rethrown unchanged through sneakyThrow, since the interface signature
      // declares no exceptions.
      try {
         int entrySeed = branchSeed;
         int entryCommon = entrySeed & 5;
         int entryMerged = -(-(entrySeed ^ 5 | entryCommon));
         int oddFlag = 1;
         int entrySum = ((entryCommon | entryMerged) << 1) - (entryMerged ^ entryCommon);
         branchState = entrySum % 128;
         int entryParity = entrySum % 2 != 0 ? 1 : 0;
         byte[] result = null;
         byte[] primary;
         byte[] secondary;
         readInputs: {
            if (entryParity != 1) {
               // Reads inputLength bytes from the start of the primary buffer.
               primary = input.getByteArray(0L, inputLength);
               // A null extra buffer leaves secondary null, and the collector receives null.
               int hasExtra = extraInput != null ? 1 : 0;
               if (hasExtra == 0) {
                  secondary = null;
                  break readInputs;
               }
            } else {
               primary = input.getByteArray(1L, inputLength);
               int noExtra = extraInput != null ? 0 : 1;
               if (noExtra == 1) {
                  secondary = null;
                  break readInputs;
               }
            }
            int extraSeed = branchSeed;
            int extraCommon = extraSeed & 0x5d;
            int extraDoubled = (extraSeed ^ 0x5d | extraCommon) << 1;
            int extraNegated = -((extraSeed | 0x5d) & ~extraCommon);
            int extraSum = (extraDoubled & extraNegated) + (extraNegated | extraDoubled);
            int extraState = extraSum % 128;
            branchState = extraState;
            int extraParity = extraSum % 2;
            // A non-null extra buffer with extraLength of zero or less also yields a null
            // secondary.
            if ((extraLength > 0 ? 71 : 22) == 71) {
               int copyStep = (extraState & 3) + (extraState | 3);
               branchSeed = copyStep % 128;
               int copyParity = copyStep % 2;
               secondary = extraInput.getByteArray(0L, extraLength);
               int copyState = branchState;
               int copyCommon = copyState & 0x49;
               int copyWide = -(-(copyState | 0x49));
               int copyTotal = (copyCommon & copyWide) + (copyWide | copyCommon);
               branchSeed = copyTotal % 128;
               int copyTotalParity = copyTotal % 2;
            } else {
               secondary = null;
            }
         }
         fingerprintFailed: {
            Throwable failure;
            unexpectedFailure: {
               boolean flagSet;
               // Any flag value other than 1 sets flagSet to true, and exactly 1 sets it to false.
               if ((flag != 1 ? 63 : 36) != 36) {
                  int flagBase = branchState;
                  int flagCommon = flagBase & 0x41;
                  int flagOnly = (flagBase | 0x41) & ~flagCommon;
                  int flagCarry = -(-(flagCommon << 1));
                  int flagSum = ((flagOnly | flagCarry) << 1) - (flagOnly ^ flagCarry);
                  int flagSeed = flagSum % 128;
                  branchSeed = flagSeed;
                  int flagSumParity = flagSum % 2;
                  int flagMask = flagSeed & 0x5f;
                  int flagNext = ((flagSeed | 0x5f) & ~flagMask) - ~(flagMask << 1) - 1;
                  branchState = flagNext % 128;
                  int flagNextParity = flagNext % 2;
                  flagSet = true;
               } else {
                  int clearStep = branchSeed + 8;
                  int clearNext = ~clearStep + ((clearStep & ~0) << 1);
                  branchState = clearNext % 128;
                  int clearParity = clearNext % 2;
                  flagSet = false;
               }
               FingerprintCollector collector;
               collectorReady: {
                  variantSelected: {
                     try {
                        // Both collector types take the same arguments in the same order:
                        // secondary first, then primary.
                        if (variant == 1) {
                           collector = new CipherModeVariant(secondary, primary, flagSet);
                           break variantSelected;
                        }
                        collector = new CipherMode(secondary, primary, flagSet);
                     } catch (com.welrotec.idp.mobile.core.devicefingerprint.a e) {
                        break fingerprintFailed;
                     } catch (Throwable e) {
                        failure = e;
                        break unexpectedFailure;
                     }
                     int modeSeed = branchSeed;
                     int modeDiff = modeSeed ^ 0x7d;
                     int modeDoubled = (modeSeed & 0x7d | modeDiff) << 1;
                     int modeNegated = -modeDiff;
                     int modeSum = ((modeDoubled | modeNegated) << 1) - (modeDoubled ^ modeNegated);
                     branchState = modeSum % 128;
                     int modeParity = modeSum % 2;
                     break collectorReady;
                  }
                  int variantStep = branchState + 115;
                  branchSeed = variantStep % 128;
                  int variantParity = variantStep % 2;
               }
               sizeQuery: {
                  int wrote;
                  try {
                     // outputSize holds the caller's buffer size on entry and the actual data
                     // length on exit, whichever case follows.
                     result = collector.getData();
                     int requested = outputSize.getInt(0L);
                     int length = result.length;
                     outputSize.setInt(0L, length);
                     int queryMarker = requested == 0 ? 69 : 23;
                     // A requested size of 0 is a length query, so nothing is written to output.
                     if (queryMarker == 69) {
                        break sizeQuery;
                     }
                     int writeLength = result.length;
                     // Writes the whole result. The requested size read above is not compared with
                     // result.length.
                     output.write(0L, result, 0, writeLength);
                     wrote = result != null ? 36 : 12;
                  } catch (com.welrotec.idp.mobile.core.devicefingerprint.a e) {
                     break fingerprintFailed;
                  } catch (Throwable e) {
                     failure = e;
                     break unexpectedFailure;
                  }
                  if (wrote == 36) {
                     int wipeSeed = branchSeed;
                     int wipeNext = (wipeSeed & ~3 | ~wipeSeed & 3) - ~-(-((wipeSeed & 3) << 1)) - 1;
                     branchState = wipeNext % 128;
                     if ((wipeNext % 2 != 0 ? 0 : 1) != 0) {
                        // After a successful copy, the Java-side result is mixed and the method
                        // returns 0.
                        CodecUtils.mixBytes(result);
                     } else {
                        CodecUtils.mixBytes(result);
                        int crash = 99 / 0;
                     }
                  }
                  int doneState = branchState;
                  int doneDoubled = (doneState ^ 0x35 | doneState & 0x35) << 1;
                  int doneNegated = -(~doneState & 0x35 | doneState & ~0x35);
                  int doneSum = (doneDoubled & doneNegated) + (doneNegated | doneDoubled);
                  branchSeed = doneSum % 128;
                  int doneParity = doneSum % 2;
                  return 0;
               }
               int querySeed = branchSeed;
               int queryCommon = querySeed & 0x19;
               int querySum = queryCommon + (querySeed ^ 0x19 | queryCommon);
               int queryState = querySum % 128;
               branchState = queryState;
               int status;
               wipeResult: {
                  // After a length query, the status returned is 76 or -102 depending on the
                  // counter's parity. In both cases the collected bytes are mixed first.
                  if ((querySum % 2 != 0 ? 11 : 53) != 53) {
                     status = 76;
                     if ((result != null ? 0 : 45) != 0) {
                        break wipeResult;
                     }
                  } else {
                     status = -102;
                     if ((result != null ? 52 : 41) != 52) {
                        break wipeResult;
                     }
                  }
                  int queryDoubled = (queryState ^ 0x7d | queryState & 0x7d) << 1;
                  int queryNegated = -(~queryState & 0x7d | queryState & ~0x7d);
                  int queryNext = (queryDoubled ^ queryNegated) + ((queryNegated & queryDoubled) << 1);
                  branchSeed = queryNext % 128;
                  int queryNextParity = queryNext % 2;
                  CodecUtils.mixBytes(result);
                  int wipedState = branchState;
                  int wipedCommon = wipedState & 0x5b;
                  int wipedNext = ((wipedState ^ 0x5b | wipedCommon) << 1) - ((wipedState | 0x5b) & ~wipedCommon);
                  branchSeed = wipedNext % 128;
                  int wipedParity = wipedNext % 2;
               }
               int exitStep = branchState + 13 - 1 - 1;
               branchSeed = exitStep % 128;
               if ((exitStep % 2 == 0 ? 0 : oddFlag) != 0) {
                  return status;
               }
               int crash = 58 / 0;
               return status;
            }
            // Unexpected failures mix whatever data was collected, then rethrow the original
            // Throwable.
            if (result != null) {
               CodecUtils.mixBytes(result);
               int failSeed = branchSeed;
               int failSum = (failSeed & 0x29) + (failSeed | 0x29);
               branchState = failSum % 128;
               int failParity = failSum % 2;
            }
            throw failure;
         }
         // The collector-specific exception path mixes any collected data and reports -133.
         if (result != null) {
            CodecUtils.mixBytes(result);
            int rejectSeed = branchSeed;
            int rejectCommon = rejectSeed & 1;
            int rejectMerged = -(-(rejectSeed ^ 1 | rejectCommon));
            int rejectSum = (rejectCommon & rejectMerged) + (rejectMerged | rejectCommon);
            branchState = rejectSum % 128;
            int rejectParity = rejectSum % 2;
         }
         int rejectState = branchState;
         int rejectAnd = rejectState & 0x75;
         int rejectOr = rejectState | 0x75;
         int rejectTotal = (rejectAnd & rejectOr) + (rejectOr | rejectAnd);
         branchSeed = rejectTotal % 128;
         int rejectTotalParity = rejectTotal % 2;
         return -133;
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   /**
    * The unchecked cast to T rethrows any Throwable as is. The return type only lets callers write
    * throw.
    */
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}
