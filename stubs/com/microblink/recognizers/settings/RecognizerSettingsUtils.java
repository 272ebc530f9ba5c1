// Stands in for PhotoPay's RecognizerSettingsUtils (MicroBlink SDK, not served).
package com.microblink.recognizers.settings;

import java.util.ArrayList;
import java.util.List;

public final class RecognizerSettingsUtils {

    private RecognizerSettingsUtils() {
    }

    public static RecognizerSettings[] filterOutRecognizersThatRequireAutofocus(RecognizerSettings[] settings) {
        List<RecognizerSettings> kept = new ArrayList<>();
        // The base class returns false, so only subclasses that override requiresAutofocus are
        // dropped.
        for (RecognizerSettings setting : settings) {
            if (!setting.requiresAutofocus()) {
                kept.add(setting);
            }
        }
        return kept.toArray(new RecognizerSettings[0]);
    }
}
