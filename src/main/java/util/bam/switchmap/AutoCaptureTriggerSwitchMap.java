/*
 * Holds a lookup table from AutoCaptureTrigger ordinal to case number, filled once when the class
 * loads; SMILE maps to 1 and every other constant stays 0.
 */
package util.bam.switchmap;

import com.lanlazo.facialcapture.controller.api.AutoCaptureTrigger;

/**
 * Maps AutoCaptureTrigger ordinals to switch case numbers.
 */
public final class AutoCaptureTriggerSwitchMap {
    public static final int[] $SwitchMap$com$lanlazo$facialcapture$controller$api$AutoCaptureTrigger = new int[AutoCaptureTrigger.values().length];

    static {
        $SwitchMap$com$lanlazo$facialcapture$controller$api$AutoCaptureTrigger[AutoCaptureTrigger.SMILE.ordinal()] = 1;
    }
}
