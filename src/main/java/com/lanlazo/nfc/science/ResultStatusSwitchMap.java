package com.lanlazo.nfc.science;

/**
 * Ordinal lookup table for switches over ReadResult.Status.
 */
public final class ResultStatusSwitchMap {
  /**
   * Filled by ordinal at class load, so reordering Status is harmless; a status added later stays
   * 0 here until it is listed.
   */
  public static final int[] $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status = new int[ReadResult.Status.values().length];

  static {
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.Status.SUCCESS.ordinal()] = 1;
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.Status.ACCESS_DENIED.ordinal()] = 2;
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.Status.CONNECTION_LOST.ordinal()] = 3;
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.Status.FAILED.ordinal()] = 4;
  }
}
