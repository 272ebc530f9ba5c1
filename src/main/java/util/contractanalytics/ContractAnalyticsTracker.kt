/*
 * Reports one contract event together with a boolean value.
 */
package util.contractanalytics

import com.calrinor.nl.mobile.payments.shared.models.Contract

interface ContractAnalyticsTracker {

    fun trackContractEvent(contract: Contract, value: Boolean)
}
