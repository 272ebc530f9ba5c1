/*
 * Declares the presenter contract behind the payment flow activity. It covers checking whether a
 * draft is available, removing a contract, building the flow intent and loading issued payments
 * for signing keys, plus resume, pause and destroy hooks.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.presenter

import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.calrinor.nl.mobile.payments.modules.payment.data.domain.PaymentDraft
import com.calrinor.nl.mobile.payments.shared.models.SigningKeyValue

import util.handler.FragmentTaskHandler
import util.handler.StandardResultHandler
import util.device6.DeviceRegistration

/**
 * Provides the presenter interface for the payment flow activity.
 */
interface PaymentFlowPresenter {

    fun start()

    fun isAvailable(draft: PaymentDraft?): Boolean

    fun removeContract(key: SigningKeyValue?, callback: StandardResultHandler<Void>?)

    /**
     * The bundle, draft, key and registration may all be null, yet an Intent must always be
     * returned.
     */
    fun buildFlowIntent(bundle: Bundle?, context: Context, draft: PaymentDraft?, key: SigningKeyValue?,
               registration: DeviceRegistration?): Intent
    fun loadIssuedPayments(keys: Array<SigningKeyValue>?, callback: FragmentTaskHandler<DeviceRegistration>?)

    fun onResume()

    fun onPause()

    fun onDestroy()
}
