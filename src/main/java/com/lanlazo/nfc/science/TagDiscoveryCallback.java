/*
 * Adapts a Kotlin function over Tag into an NfcAdapter.ReaderCallback, forwarding each discovered
 * tag to it and discarding the Unit result.
 */
package com.lanlazo.nfc.science;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

final class TagDiscoveryCallback implements NfcAdapter.ReaderCallback {

  private final Function1<Tag, Unit> handler;

  TagDiscoveryCallback(Function1<Tag, Unit> handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onTagDiscovered(Tag tag) {
    handler.invoke(tag);
  }
}
