// Stand-in for the NFC SDK's NfcDeviceAntennaLocation (com.lanlazo NFC, not served): where the phone's
// NFC antenna sits.
package com.lanlazo.nfc.science;

public enum NfcDeviceAntennaLocation { TOP, MIDDLE, BOTTOM, UNKNOWN, UNAVAILABLE }
