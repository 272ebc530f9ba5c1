/*
 * Fills four independent int arrays in one static initializer; each is indexed by FileId ordinal
 * and yields a small case number for an int switch. Because the indices come from ordinal() at
 * class load and each array is sized from values(), reordering or adding FileId constants keeps
 * every entry correct. Any constant absent from a table reads 0 there.
 */
package com.lanlazo.nfc.science.api;

// Ordinal lookup tables for switches over FileId.
public final class ApiSwitchMaps {
  /**
   * Covers every FileId constant, numbered 1 to 16 in the order set below, which is not the enum's
   * declaration order; for example, CARD_NON_MATCH_ALERT_INFO is declared last but gets 12.
   */
  public static final int[] $SwitchMap$com$lanlazo$nfc$science$api$FileId = new int[FileId.values().length];
  /**
   * Declared without an initializer and assigned in the static block after the first table is
   * filled; the two fields below are handled the same way.
   */
  public static final int[] $SwitchMap$com$lanlazo$nfc$science$api$FileId$;
  public static final int[] $SwitchMap$com$lanlazo$nfc$science$api$FileId$$;
  public static final int[] $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$;

  static {
    // Each constant is fetched once into a local here and reused when the later tables are filled.
    FileId pace = FileId.CARD_SECURITY_INFO_PACE;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[pace.ordinal()] = 1;
    FileId paceCam = FileId.CARD_SECURITY_INFO_PACE_CAM;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[paceCam.ordinal()] = 2;
    FileId basicInfo = FileId.HOLDER_BASIC_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[basicInfo.ordinal()] = 3;
    FileId bioImage = FileId.HOLDER_BIO_IMAGE;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[bioImage.ordinal()] = 4;
    FileId fingerprintInfo = FileId.HOLDER_FINGERPRINT_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[fingerprintInfo.ordinal()] = 5;
    FileId irisInfo = FileId.HOLDER_IRIS_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[irisInfo.ordinal()] = 6;
    FileId portraitInfo = FileId.HOLDER_PORTRAIT_IMAGE_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[portraitInfo.ordinal()] = 7;
    FileId signature = FileId.HOLDER_SIGNATURE;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[signature.ordinal()] = 8;
    FileId holderAdditionalInfo = FileId.HOLDER_ADDITIONAL_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[holderAdditionalInfo.ordinal()] = 9;
    FileId cardAdditionalInfo = FileId.CARD_ADDITIONAL_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[cardAdditionalInfo.ordinal()] = 10;
    FileId holderOptionalInfo = FileId.HOLDER_OPTIONAL_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[holderOptionalInfo.ordinal()] = 11;
    FileId nonMatchAlertInfo = FileId.CARD_NON_MATCH_ALERT_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[nonMatchAlertInfo.ordinal()] = 12;
    FileId activeAuthInfo = FileId.CARD_ACTIVE_AUTH_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[activeAuthInfo.ordinal()] = 13;
    FileId additionalSecurityInfo = FileId.CARD_ADDITIONAL_SECURITY_INFO;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[additionalSecurityInfo.ordinal()] = 14;
    FileId securityDataObject = FileId.CARD_SECURITY_DATA_OBJECT;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[securityDataObject.ordinal()] = 15;
    FileId tagList = FileId.CARD_TAG_LIST;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId[tagList.ordinal()] = 16;
    // The second table has 15 entries and leaves out CARD_NON_MATCH_ALERT_INFO, so that constant
    // reads 0. Unlike the first table, it gives CARD_ADDITIONAL_SECURITY_INFO 12 and
    // CARD_ACTIVE_AUTH_INFO 13.
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$ = new int[FileId.values().length];
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[pace.ordinal()] = 1;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[paceCam.ordinal()] = 2;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[basicInfo.ordinal()] = 3;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[bioImage.ordinal()] = 4;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[fingerprintInfo.ordinal()] = 5;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[irisInfo.ordinal()] = 6;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[portraitInfo.ordinal()] = 7;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[signature.ordinal()] = 8;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[holderAdditionalInfo.ordinal()] = 9;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[cardAdditionalInfo.ordinal()] = 10;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[holderOptionalInfo.ordinal()] = 11;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[additionalSecurityInfo.ordinal()] = 12;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[activeAuthInfo.ordinal()] = 13;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[securityDataObject.ordinal()] = 14;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$[tagList.ordinal()] = 15;
    // The third table lists only seven constants, numbered 1 to 7. For example, HOLDER_SIGNATURE
    // is 2 and HOLDER_BIO_IMAGE is 3, while an unlisted constant such as CARD_TAG_LIST reads 0.
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$ = new int[FileId.values().length];
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[basicInfo.ordinal()] = 1;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[signature.ordinal()] = 2;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[bioImage.ordinal()] = 3;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[holderOptionalInfo.ordinal()] = 4;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[nonMatchAlertInfo.ordinal()] = 5;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[activeAuthInfo.ordinal()] = 6;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$[additionalSecurityInfo.ordinal()] = 7;
    // The fourth table also lists seven constants, but differs from the third in four ways. Bio
    // image and signature swap numbers (2 and 3), HOLDER_ADDITIONAL_INFO and CARD_ADDITIONAL_INFO
    // replace optional and non-match info, and active authentication moves last to 7.
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$ = new int[FileId.values().length];
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[basicInfo.ordinal()] = 1;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[bioImage.ordinal()] = 2;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[signature.ordinal()] = 3;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[holderAdditionalInfo.ordinal()] = 4;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[cardAdditionalInfo.ordinal()] = 5;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[additionalSecurityInfo.ordinal()] = 6;
    $SwitchMap$com$lanlazo$nfc$science$api$FileId$$$[activeAuthInfo.ordinal()] = 7;
  }
}
