/*
 * Models the guided investment response parsed by Moshi and derives the user's state from it. Only
 * the top-level profileFundSettings is non-null, while each nested setting is nullable.
 * getGuidedInvestmentUserType therefore null-checks every step before classifying the user as
 * inactive, active with no balance, or active.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult
import com.calrinor.nl.mobile.payments.modules.investments.data.dao.result.PeriodicInvestmentFrequency
import com.squareup.moshi.Json

data class GuidedInvestmentResult(
    @Json(name = "profileFundSettings")
    val profileFundSettings: ProfileFundSettings,
) : ApiResult {

    data class ProfileFundSettings(
        @Json(name = "goalAmount")
        val goalAmount: GoalAmount?,
        @Json(name = "targetDate")
        val targetDate: String?,
        @Json(name = "selectedRiskProfile")
        val selectedRiskProfile: SelectedRiskProfile?,
        @Json(name = "periodicInvestmentSettings")
        val periodicInvestmentSettings: PeriodicInvestmentSettings?,
        @Json(name = "positionValue")
        val positionValue: PositionValue?,
        @Json(name = "status")
        val status: String?,
        @Json(name = "goal")
        val goal: GuidedInvestmentLabelGoal?,
    )

    data class GoalAmount(
        @Json(name = "amount")
        val amount: String?,
        @Json(name = "currencyCode")
        val currencyCode: String?,
    )

    data class SelectedRiskProfile(
        @Json(name = "riskProfile")
        val riskProfile: RiskProfile? = null,
    )

    data class RiskProfile(
        @Json(name = "id")
        val id: Int?,
        @Json(name = "riskProfileType")
        val riskProfileType: String?,
    )

    class PositionValue(
        @Json(name = "amount")
        val amount: String?,
        @Json(name = "currencyCode")
        val currencyCode: String?,
    )

    class PeriodicInvestmentSettings(
        @Json(name = "frequency")
        val frequency: PeriodicInvestmentFrequency?,
        @Json(name = "amount")
        val amount: PositionValue?,
    )

    /**
     * Counts a user as set up only when a goal amount exists and both the target date and the risk
     * profile type are non-empty. A missing selectedRiskProfile or riskProfile counts as empty
     * through the safe calls. The goal amount's own fields are not checked.
     */
    fun getGuidedInvestmentUserType(): GuidedInvestmentUserType = if (
        profileFundSettings.goalAmount != null
        && !profileFundSettings.targetDate.isNullOrEmpty()
        && !profileFundSettings.selectedRiskProfile?.riskProfile?.riskProfileType.isNullOrEmpty()
    ) {
        // Within a set-up profile, a null or empty position amount gives ACTIVE_NO_BALANCE. Any
        // other string, even "0", gives ACTIVE, since the amount is never parsed as a number.
        val value = profileFundSettings.positionValue?.amount
        if (value == null || value == "") {
            GuidedInvestmentUserType.ACTIVE_NO_BALANCE
        } else {
            GuidedInvestmentUserType.ACTIVE
        }
    } else {
        GuidedInvestmentUserType.INACTIVE
    }
}
