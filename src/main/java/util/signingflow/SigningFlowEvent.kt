/*
 * Events for the signing flow: OnInit carries the flow data, while Close and Back are singletons.
 */
package util.signingflow

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.UnifiedLoginSigningFlowData

sealed class SigningFlowEvent {
  class OnInit(val flowData: UnifiedLoginSigningFlowData) : SigningFlowEvent() {
    /**
     * Equality and hash use flowData alone, so two inits with equal data compare equal.
     */
    override fun equals(other: Any?): Boolean {
      return this === other || other is OnInit && flowData == other.flowData
    }

    override fun hashCode(): Int {
      return flowData.hashCode()
    }

    override fun toString(): String {
      return "OnInit(flowData=$flowData)"
    }
  }

  object Close : SigningFlowEvent()
  object Back : SigningFlowEvent()
}
