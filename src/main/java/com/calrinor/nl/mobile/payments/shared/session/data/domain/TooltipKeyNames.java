/*
 * Each constant carries an enabled-key string and two mutable flags that start as not shown and
 * allowed to show.
 */
package com.calrinor.nl.mobile.payments.shared.session.data.domain;

/**
 * The {@link TooltipKeyNames} enum is used to track tooltips
 * to ensure they are only shown once.
 *
 */
public enum TooltipKeyNames {
    /**
     * The key string need not equal the constant name: TOOLTIP_ACCESS_POINT uses
     * "TOOLTIP_STATUS_PAYMENT".
     */
    TOOLTIP_ACCESS_POINT("TOOLTIP_STATUS_PAYMENT"),
    TOOLTIP_RETURN_PAYMENT("TOOLTIP_REPLY_PAYMENT"),
    TOOLTIP_ORDER_STATUS("TOOLTIP_ORDER_STATUS"),
    TOOLTIP_SCAN_ACCEPTGIRO("TOOLTIP_SCAN_ACCEPTGIRO"),
    TOOLTIP_EXECUTION_DATE("TOOLTIP_EXECUTION_DATE"),
    TOOLTIP_9GRID("TOOLTIP_9GRID");

    /**
     * Each enum constant is a single shared instance, so these flags are process-wide state seen
     * by every caller. They return to their constructor values only when the class is loaded
     * again.
     */
    private boolean hasBeenShown;
    private boolean canBeShown;
    private String enabledKey;

    TooltipKeyNames(String enabledKey) {
        this.enabledKey = enabledKey;
        this.hasBeenShown = false;
        this.canBeShown = true;
    }

    public boolean hasBeenShown() {
        return this.hasBeenShown;
    }

    public void setHasBeenShown(final boolean value) {
        this.hasBeenShown = value;
    }

    public String getEnabledKey() {
        return enabledKey;
    }

    public boolean getCanBeShown() {
        return canBeShown;
    }

    public void setCanBeShown(final boolean canBeShown) {
        this.canBeShown = canBeShown;
    }
}
