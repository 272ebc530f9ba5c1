/*
 * Holds one consent summary, with no key; the repository treats null as not yet cached.
 */
package util.consentsource

import com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.shared.data.result.ConsentSummary

interface ConsentLocalDataSource {
    fun getConsentSummary(): ConsentSummary?

    fun storeConsentSummary(consentSummary: ConsentSummary)
}
