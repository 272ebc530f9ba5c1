package com.calrinor.nl.mobile.payments.modules.tooltip.model

/**
 * Identifies a single feature tooltip. The enum [name] doubles as its preference key.
 */
enum class TooltipTarget {
    /**
     * Renaming a constant changes its preference key, so values saved under the old name stop
     * matching.
     */
    PERSONALIZED_LOGIN_PAGE,
    PRIFI_PROFILE_LOGIN_PAGE,
    PRIFI_NEW_PERSONALIZED_LOGIN_PAGE,
    MUTATIONS_BALANCE_GRAPH,
    SAVINGS_MUTATIONS_OVERVIEW_HEADER;

    val preferenceKey: String get() = name
}
