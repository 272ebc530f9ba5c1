package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

/**
 * Usage status of a bound device, mapped from its API value.
 */
public enum BoundDeviceUsageStatus
{
    /**
     * API values are compared as exact strings. Padded or other unmatched input maps to UNKNOWN.
     */
    ACTIVE("0"),
    INACTIVE("1"),
    BLOCKED_BY_GUARDIAN("2"),
    UNKNOWN("");

    private String apiValue;

    BoundDeviceUsageStatus(String apiValue)
    {
        this.apiValue = apiValue;
    }

    public String getApiValue()
    {
        return apiValue;
    }

    /**
     * @param value
     *            the API value
     * @return the matching status, or {@link #UNKNOWN} when none matches
     */
    public static BoundDeviceUsageStatus fromApiValue(String value)
    {
        // apiValue is never null and equals is called on it, so a null argument matches nothing
        // and returns UNKNOWN.
        for (BoundDeviceUsageStatus status : values())
        {
            if (status.apiValue.equals(value))
            {
                return status;
            }
        }
        return UNKNOWN;
    }
}
