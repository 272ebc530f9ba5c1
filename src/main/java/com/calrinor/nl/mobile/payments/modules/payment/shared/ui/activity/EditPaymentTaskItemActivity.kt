/*
 * Opens the payment edit screen for an issued payment from the task list. createIntent packs the
 * caller's bundle, contract, issued payment and optional task list object through
 * PaymentEditFragment.buildArguments, and stores the result under "extra_bundle". getFragment
 * turns the Bundle it is given into a PaymentEditFragment.
 */
package com.calrinor.nl.mobile.payments.modules.payment.shared.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentSummary
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

import util.acz.PaymentEditFragment

/**
 * Activity to edit issued payments from the task list.
 */
class EditPaymentTaskItemActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(args: Bundle): Fragment = PaymentEditFragment.newInstance(args)

    companion object {

        fun createIntent(
                context: Context,
                args: Bundle?,
                contract: Contract,
                issuedPayment: PaymentSummary,
                taskListObject: TaskListObject?
        ): Intent {
            val intent = Intent(context, EditPaymentTaskItemActivity::class.java)
            intent.putExtra(
                    "extra_bundle",
                    PaymentEditFragment.buildArguments(args, contract, issuedPayment, taskListObject)
            )
            return intent
        }
    }
}
