package com.lanlazo.nfc.science;

import android.nfc.NfcAdapter;
import android.nfc.Tag;

import util.bcj.b;

/**
 * Hands each discovered tag, unchanged, to handler on the calling thread.
 */
final class TagDiscoveryCallback implements NfcAdapter.ReaderCallback {

  private final b handler;

  TagDiscoveryCallback(b handler)
  {
    this.handler = handler;
  }

  @Override
  public final void onTagDiscovered(Tag tag) {
    handler.invoke(tag);
  }
}
