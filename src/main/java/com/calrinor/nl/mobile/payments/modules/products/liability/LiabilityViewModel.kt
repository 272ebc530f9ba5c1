/*
 * Declares what the liability insurance detail screen reads and triggers: agreement details, the
 * loaded insurance item as a LiveData resource, the options to show, and web-based actions that
 * each report back through a string result handler.
 */
package com.calrinor.nl.mobile.payments.modules.products.liability

import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.LiabilityInsuranceItem
import com.calrinor.nl.mobile.payments.modules.products.shared.domain.models.ProductCardsExtraOption
import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement
import util.handler.StandardResultHandler
import util.reload.Resource

interface LiabilityViewModel {

    val agreement: Agreement

    val result: LiveData<Resource<LiabilityInsuranceItem>>

    val items: List<ProductCardsExtraOption>

    val productName: String

    val agreementHolderName: String

    val identificationNumber: String

    fun openView(handler: StandardResultHandler<String>)

    fun openChange(handler: StandardResultHandler<String>)

    fun reportDamage(handler: StandardResultHandler<String>)

    fun closeAgreement(handler: StandardResultHandler<String>)

    fun canReportDamage(): Boolean

    /**
     * Starts the load whose outcome is published on result, or retries it after a failure.
     */
    fun loadAgreement(agreement: Agreement)

    fun trackScreenView()
}
