package com.calrinor.nl.mobile.payments.modules.accounts.ui.uimodel

/**
 * Describes the specific banner variant to show on the awareness banner.
 */
enum class AwarenessBannerType {
    MORTGAGE,
    SELF_DIRECTED_INVESTMENT,
    GUIDED_INVESTMENT,
    /**
     * Fallback type: it gets empty button text and no analytics case or event.
     */
    OTHER,
}
