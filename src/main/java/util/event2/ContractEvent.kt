/*
 * Defines a closed set of contract events: OnRefreshContract carries a Contract, while the other
 * three are payload-free singletons.
 */
package util.event2

import com.calrinor.nl.mobile.payments.shared.models.Contract

sealed class ContractEvent {

    data class OnRefreshContract(val contract: Contract) : ContractEvent()

    object ContractLoadStarted : ContractEvent()

    object ContractDismissed : ContractEvent()

    object RetryContract : ContractEvent()
}
