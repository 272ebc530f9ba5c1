/*
 * Turns a FileId into the chip's numeric file identifier or a short text file name. It chooses
 * between two fixed tables by whether the DocTypeMatcher reports an EU driving licence. Both
 * methods live on the Lookup instance held in the static field lookup, keep no state, and
 * null-check their arguments first. Unmapped combinations fail differently: getFileNumber throws,
 * while getFileName returns null.
 */
package com.lanlazo.nfc.science.api;

import kotlin.NoWhenBranchMatchedException;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

/**
 * A companion object to convert a passed in fileId to a fileNumber based on document type.
 * These are necessary because file numbers containing one byte have different meanings depending
 * on the document type.
 */
public final class FileIdMapper {
  /**
   * Single shared Lookup, built through the marker constructor with null.
   */
  public static final Lookup lookup = new Lookup((DefaultConstructorMarker) null);
  public FileIdMapper() {
  }
   public static final class Lookup {
     private Lookup() {
     }

     public Lookup(DefaultConstructorMarker marker) {
        this();
     }

     /**
      * For example, HOLDER_BASIC_INFO gives 1 for an EU driving licence and 257 otherwise, and
      * HOLDER_BIO_IMAGE gives 6 or 258.
      */
     public final short getFileNumber(DocTypeMatcher docType, FileId fId) {
        Intrinsics.checkNotNullParameter(docType, "docType");
        Intrinsics.checkNotNullParameter(fId, "fId");
        short fileNumber;
        // This switch has a case for every FileId constant, so its default throws
        // NoWhenBranchMatchedException only for a constant without a case here.
        if (docType.isEuDrivingLicence()) {
           switch (fId) {
              case CARD_SECURITY_INFO_PACE:
                 fileNumber = 28;
                 break;
              // PACE CAM security info and the security data object share 29 here (and 285 below),
              // so the number alone cannot tell which was requested.
              case CARD_SECURITY_INFO_PACE_CAM:
              case CARD_SECURITY_DATA_OBJECT:
                 fileNumber = 29;
                 break;
              case HOLDER_BASIC_INFO:
                 fileNumber = 1;
                 break;
              case HOLDER_BIO_IMAGE:
                 fileNumber = 6;
                 break;
              case HOLDER_FINGERPRINT_INFO:
                 fileNumber = 7;
                 break;
              case HOLDER_IRIS_INFO:
                 fileNumber = 8;
                 break;
              case HOLDER_PORTRAIT_IMAGE_INFO:
                 fileNumber = 4;
                 break;
              case HOLDER_SIGNATURE:
                 fileNumber = 5;
                 break;
              case HOLDER_ADDITIONAL_INFO:
                 fileNumber = 2;
                 break;
              case CARD_ADDITIONAL_INFO:
                 fileNumber = 3;
                 break;
              case HOLDER_OPTIONAL_INFO:
                 fileNumber = 11;
                 break;
              case CARD_NON_MATCH_ALERT_INFO:
                 fileNumber = 12;
                 break;
              case CARD_ACTIVE_AUTH_INFO:
                 fileNumber = 13;
                 break;
              case CARD_ADDITIONAL_SECURITY_INFO:
                 fileNumber = 14;
                 break;
              case CARD_TAG_LIST:
                 fileNumber = 30;
                 break;
              default:
                 throw new NoWhenBranchMatchedException();
           }
        } else {
           // Values in this table run from 257 to 286, above the byte range, which is why the
           // result is a short.
           switch (fId) {
              case CARD_ADDITIONAL_INFO:
                 fileNumber = 268;
                 break;
              case CARD_SECURITY_INFO_PACE:
                 fileNumber = 284;
                 break;
              case CARD_ADDITIONAL_SECURITY_INFO:
                 fileNumber = 270;
                 break;
              case HOLDER_ADDITIONAL_INFO:
                 fileNumber = 267;
                 break;
              case HOLDER_FINGERPRINT_INFO:
                 fileNumber = 259;
                 break;
              case HOLDER_IRIS_INFO:
                 fileNumber = 260;
                 break;
              case HOLDER_PORTRAIT_IMAGE_INFO:
                 fileNumber = 261;
                 break;
              case HOLDER_BASIC_INFO:
                 fileNumber = 257;
                 break;
              case HOLDER_BIO_IMAGE:
                 fileNumber = 258;
                 break;
              case HOLDER_SIGNATURE:
                 fileNumber = 263;
                 break;
              case HOLDER_OPTIONAL_INFO:
                 fileNumber = 269;
                 break;
              case CARD_ACTIVE_AUTH_INFO:
                 fileNumber = 271;
                 break;
              case CARD_SECURITY_INFO_PACE_CAM:
              case CARD_SECURITY_DATA_OBJECT:
                 fileNumber = 285;
                 break;
              case CARD_TAG_LIST:
                 fileNumber = 286;
                 break;
              // CARD_NON_MATCH_ALERT_INFO has no number outside driving licences and throws
              // UnsupportedOperationException, as would any FileId not listed here.
              case CARD_NON_MATCH_ALERT_INFO:
              default:
                 throw new UnsupportedOperationException();
           }
        }

        return fileNumber;
     }

     /**
      * Returns null rather than throwing when no name exists, so a caller that dereferences the
      * result unchecked fails on those ids; CARD_TAG_LIST, for example, gives null for both
      * document kinds.
      */
     public final String getFileName(DocTypeMatcher docType, FileId fid) {
        Intrinsics.checkNotNullParameter(docType, "docType");
        Intrinsics.checkNotNullParameter(fid, "fid");
        String fileName;
        if (docType.isEuDrivingLicence()) {
           // In this table HOLDER_SIGNATURE is "dg5", not "dg7" as below, and "dg12" names
           // CARD_NON_MATCH_ALERT_INFO here but CARD_ADDITIONAL_INFO below, so a name is only
           // meaningful together with the document kind.
           switch (fid) {
              case HOLDER_BASIC_INFO:
                 fileName = "dg1";
                 return fileName;
              case HOLDER_BIO_IMAGE:
                 fileName = "dg6";
                 return fileName;
              case HOLDER_SIGNATURE:
                 fileName = "dg5";
                 return fileName;
              case HOLDER_OPTIONAL_INFO:
                 fileName = "dg11";
                 return fileName;
              case CARD_ACTIVE_AUTH_INFO:
                 fileName = "dg13";
                 return fileName;
              case CARD_ADDITIONAL_SECURITY_INFO:
                 fileName = "dg14";
                 return fileName;
              case CARD_NON_MATCH_ALERT_INFO:
                 fileName = "dg12";
                 return fileName;
              // Falls through to null for PACE and PACE CAM info, fingerprint, iris, portrait, the
              // two additional-info ids, the security data object and the tag list.
              default:
                 fileName = null;
           }
        } else {
           switch (fid) {
              case HOLDER_BASIC_INFO:
                 fileName = "dg1";
                 return fileName;
              case HOLDER_BIO_IMAGE:
                 fileName = "dg2";
                 return fileName;
              case HOLDER_SIGNATURE:
                 fileName = "dg7";
                 return fileName;
              case HOLDER_ADDITIONAL_INFO:
                 fileName = "dg11";
                 return fileName;
              case CARD_ADDITIONAL_INFO:
                 fileName = "dg12";
                 return fileName;
              case CARD_ACTIVE_AUTH_INFO:
                 fileName = "dg15";
                 return fileName;
              // CARD_ADDITIONAL_SECURITY_INFO is "dg14" for both document kinds; HOLDER_BASIC_INFO
              // is the only other id that keeps the same name in both.
              case CARD_ADDITIONAL_SECURITY_INFO:
                 fileName = "dg14";
                 return fileName;
              // Non-match alert info has no name here and yields null, as do HOLDER_OPTIONAL_INFO
              // and the other unlisted ids.
              case CARD_NON_MATCH_ALERT_INFO:
              default:
                 fileName = null;
           }
        }

        // Every named case returns early, so this line is reached only from a default branch and
        // always returns null.
        return fileName;
     }
  }
}
