/*
 * Describes the content of two debit card dialogs: an image or animation resource, a title, a body
 * and button text, whether back press and closing the flow are allowed, and the analytics screen
 * case. isAnimationResource tells whether resourceResId is a raw animation or a drawable. Each
 * constant goes into a Parcel by its name and is restored as the same constant, so a dialog choice
 * survives being passed through a Parcel.
 */
package com.calrinor.nl.mobile.payments.modules.settings.data.domain

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.DrawableRes
import androidx.annotation.RawRes
import androidx.annotation.StringRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase

/**
 * Enum class to specify a dialog with content
 */
enum class SettingsDebitCardDialog(
        @RawRes @DrawableRes val resourceResId: Int,
        val isAnimationResource: Boolean,
        @StringRes val contentTitleResId: Int,
        @StringRes val contentBodyResId: Int,
        @StringRes val buttonTextResId: Int,
        val backPressSupported: Boolean,
        val closeFlowSupported: Boolean,
        val analyticsScreenCase: AnalyticsStateCase
) : Parcelable {
    /**
     * Cost notice shown before a reissue; back press is allowed and closing the flow is not, so
     * the user can step back to the previous screen.
     */
    DEBITCARD_REISSUE_COST(
            resourceResId = R.raw.feedback_debitcard_info,
            isAnimationResource = true,
            contentTitleResId = R.string.profile_dialog_reissueReasonTitle,
            contentBodyResId = R.string.profile_dialog_reissueReasonBody,
            buttonTextResId = R.string.core_button_next,
            backPressSupported = true,
            closeFlowSupported = false,
            analyticsScreenCase = AnalyticsStateCase.SETTINGS_DEBITCARDS_REISSUE_COST_SCREEN
    ),
    /**
     * Confirmation shown after a card is blocked; back press is disabled and the flow can be
     * closed, so its only exit is closing the flow.
     */
    DEBITCARD_REISSUE_RESULT_BLOCKED(
            resourceResId = R.raw.feedback_debitcard_blocked,
            isAnimationResource = true,
            contentTitleResId = R.string.profile_dialog_blocktitlesuccess,
            contentBodyResId = R.string.profile_dialog_blockbodysuccess,
            buttonTextResId = R.string.profile_dialog_button_close,
            backPressSupported = false,
            closeFlowSupported = true,
            analyticsScreenCase = AnalyticsStateCase.SETTINGS_DEBITCARDS_BLOCK_SUCCESS
    );

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SettingsDebitCardDialog> {
        override fun createFromParcel(parcel: Parcel): SettingsDebitCardDialog {
            // The constant is restored by name with valueOf, which throws for a name that matches
            // no constant.
            return SettingsDebitCardDialog.valueOf(parcel.readString())
        }

        override fun newArray(size: Int): Array<SettingsDebitCardDialog?> {
            return arrayOfNulls(size)
        }
    }
}
