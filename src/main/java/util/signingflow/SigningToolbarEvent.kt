/*
 * Toolbar events for the signing screen: ToolbarInit carries the toolbar UI model, while
 * ToolbarBack and ToolbarClose are singletons.
 */
package util.signingflow

import com.calrinor.nl.mobile.payments.modules.signing.data.domain.UnifiedLoginToolbarUiModel

sealed class SigningToolbarEvent {

  class ToolbarInit(val uiModel: UnifiedLoginToolbarUiModel) : SigningToolbarEvent() {
    /**
     * Equality, hash and text use only uiModel, the same as a data class would.
     */
    override fun equals(other: Any?): Boolean {
      return this === other || other is ToolbarInit && uiModel == other.uiModel
    }

    override fun hashCode(): Int {
      return uiModel.hashCode()
    }

    override fun toString(): String {
      return "ToolbarInit(uiModel=$uiModel)"
    }
  }

  object ToolbarBack : SigningToolbarEvent()

  object ToolbarClose : SigningToolbarEvent()
}
