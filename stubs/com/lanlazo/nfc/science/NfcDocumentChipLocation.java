// Stand-in for the NFC SDK's NfcDocumentChipLocation (not served): where a passport's chip sits.
package com.lanlazo.nfc.science;

public enum NfcDocumentChipLocation { FRONT, BACK, UNKNOWN }
