// Stands in for MicroBlink's MetadataListener (MicroBlink SDK, not served).
package com.microblink.metadata;

public interface MetadataListener {
    void onMetadataAvailable(Metadata metadata);
}
