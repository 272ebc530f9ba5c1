// Stands in for MicroBlink's Metadata (MicroBlink SDK, not served): what the recognizer reports
// while it scans.
package com.microblink.metadata;

public abstract class Metadata {
}
