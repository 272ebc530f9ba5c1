/*
 * Maps SecureLogLevel ordinals to fixed case numbers 1 to 7, so code can choose a branch by level
 * without relying on ordinal values.
 */
package util.nativebridge;

import com.thalesgroup.welrotec.securelog.SecureLogLevel;

class SecureLogAdapter$2 {

    /**
     * Sized by the level count at run time, so every ordinal has a slot; levels not assigned below
     * keep 0.
     */
    static final int[] $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel =
            new int[SecureLogLevel.values().length];

    // each level is mapped on its own, so a level missing at runtime is skipped
    static {
        try {
            // OFF gets 1, FATAL 2, ERROR 3, WARN 4, INFO 5, ALL 6 and DEBUG 7; the numbers follow
            // this list, not the enum's ordinals.
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.OFF.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.FATAL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.WARN.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.INFO.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.ALL.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$thalesgroup$welrotec$securelog$SecureLogLevel[SecureLogLevel.DEBUG.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
    }

}
