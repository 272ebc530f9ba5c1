/*
 * Adapts the credit-card authorisation flow to the Activity Result API. The input's type and toast
 * flag build an inner authorise intent, which is wrapped in an intent for the flow activity. The
 * result is reduced to whether the flow finished with RESULT_OK.
 */
package com.calrinor.nl.mobile.payments.modules.creditcards.ui.activity

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract

class CreditCardsAuthoriseFlowContract : ActivityResultContract<CreditCardsAuthoriseFlowInput, Boolean>() {

    companion object {

        /**
         * Shared by the override below and callable without a contract instance.
         */
        fun createIntent(context: Context, creditCardsAuthoriseFlowInput: CreditCardsAuthoriseFlowInput): Intent {
            val intent = CreditCardsAuthorizeActivity.getStartIntent(
                context,
                null,
                creditCardsAuthoriseFlowInput.type,
                creditCardsAuthoriseFlowInput.showToast
            )

            return CreditCardsAuthorizeFlowActivity.getStartIntent(context, intent)
        }
    }

    override fun createIntent(context: Context, input: CreditCardsAuthoriseFlowInput) = Companion.createIntent(context, input)

    /**
     * Any other result code, including RESULT_CANCELED, yields false, and the returned intent data
     * is ignored.
     */
    override fun parseResult(resultCode: Int, intent: Intent?) = resultCode == Activity.RESULT_OK
}
