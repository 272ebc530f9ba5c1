/*
 * Maps each ReadResult.ReadStatus ordinal to a small case number (SUCCESS 1, ACCESS_DENIED 2,
 * CONNECTION_LOST 3, FAILED 4) so that a switch can branch on an int.
 */
package com.lanlazo.nfc.science;

/**
 * Ordinal lookup table for switches over ReadResult.ReadStatus.
 */
public final class ResultStatusSwitchMap {
  /**
   * Sized from values() at class load, so any other status constant keeps 0, which matches none of
   * the listed numbers.
   */
  public static final int[] $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status = new int[ReadResult.ReadStatus.values().length];

  static {
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.ReadStatus.SUCCESS.ordinal()] = 1;
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.ReadStatus.ACCESS_DENIED.ordinal()] = 2;
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.ReadStatus.CONNECTION_LOST.ordinal()] = 3;
    $SwitchMap$com$lanlazo$nfc$science$ReadResult$Status[ReadResult.ReadStatus.FAILED.ordinal()] = 4;
  }
}
