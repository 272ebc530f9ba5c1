/*
 * Holds two fixed int ids, one for a title and one for a message, assigned once when StringIds
 * initializes.
 */
package com.lanlazo.nfc.science;

/**
 * Raw string resource ids.
 */
public final class ResourceIds {

  public static final class StringIds {
    public static final int messageResId;
    public static final int titleResId;
    static {
      titleResId = 2131954986;
      messageResId = 2131955390;
    }
  }
}
