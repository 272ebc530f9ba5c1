/*
 * Turns requests for self-directed investment screens into events that an observer acts on. The
 * Intent-building methods assign a ready Intent to navigationEvents and start nothing themselves.
 * searchAddress and fetchPositionUrl instead ask the AppWebBridge for a string and post any
 * non-null result to searchEvents. Both requests share that one stream, so an observer cannot tell
 * which request produced a value. Errors and null results are dropped, so a failed request emits
 * nothing at all.
 */
package util.investment2

import android.content.Context
import android.content.Intent
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.FMIType
import com.calrinor.nl.mobile.payments.modules.investments.data.domain.Position
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedInvestmentPortfolioInfoActivity
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.overview.ui.activity.SelfDirectedInvestmentSelfServiceActivity
import com.calrinor.nl.mobile.payments.modules.investments.selfDirectedInvestment.portfolio.ui.SelfDirectedInvestmentPortfolioActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.OrderStatusListActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.PositionDetailsActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecurityOrderFlowActivity
import com.calrinor.nl.mobile.payments.modules.investments.ui.activity.SecuritySearchActivity
import com.calrinor.nl.mobile.payments.shared.models.AppToWebItemType
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.eldevex.framework.error.exception.ServerDataException
import util.network.AppWebBridge
import util.handler.StandardResultHandler
import util.extensions.doNothing
import util.livedata.SingleEvent

class SelfDirectedNavigator(
  private val appToWebManager: AppWebBridge
) {
  val navigationEvents: SingleEvent<Intent> = SingleEvent()
  val searchEvents = SingleEvent<String>()

  fun openPortfolio(context: Context, contract: Contract, tabIndex: Int) {
    navigationEvents.value = SelfDirectedInvestmentPortfolioActivity.createIntent(
      context,
      contract,
      false
    )
  }

  fun openPortfolioInfo(context: Context) {
    navigationEvents.value = SelfDirectedInvestmentPortfolioInfoActivity.createIntent(context)
  }

  fun openOrderFlow(context: Context, contract: Contract) {
    // The search intent is only nested inside the order-flow intent, and only the outer intent is
    // emitted.
    val searchIntent = SecuritySearchActivity.getStartIntent(context, null, contract, null)
    val intent = SecurityOrderFlowActivity.getStartIntent(context, searchIntent)

    navigationEvents.value = intent
  }

  /**
   * Sends the padded contract id together with view=search. The string the bridge returns arrives
   * later through searchEvents, not as a return value.
   */
  fun searchAddress(contract: Contract) {
    val params = mapOf(
      idParam(contract.contractNumber),
      "view" to "search"
    )

    appToWebManager.sendItemWithParams(
      AppToWebItemType.SELF_DIRECTED_INVESTMENT_SEARCH,
      params,
      object: StandardResultHandler<String> {
        override fun onError(error: ServerDataException) {
          doNothing()
        }

        override fun onResult(result: String?) {
          // postValue is used because this callback comes from the bridge rather than from the
          // caller.
          result?.let { searchEvents.postValue(it) }
        }
      }
    )
  }

  fun openOrderStatus(context: Context, contract: Contract) {
    val intent = OrderStatusListActivity.getStartIntent(context, contract)

    navigationEvents.value = intent
  }

  fun openSelfService(context: Context, contract: Contract) {
    val intent = SelfDirectedInvestmentSelfServiceActivity.createIntent(context, contract)

    navigationEvents.value = intent
  }

  fun openPositionDetails(context: Context, contract: Contract, itemsList: ArrayList<Position>) {
    val intent = PositionDetailsActivity.getStartIntent(
      context,
      null,
      itemsList,
      contract,
      0,
      0
    )

    navigationEvents.value = intent
  }

  /**
   * The item type and the parameters both depend on the position type, and they are chosen by two
   * matching when blocks that must stay in step.
   */
  fun fetchPositionUrl(contract: Contract, position: Position) {
    val params = positionParams(contract, position)

    appToWebManager.sendItemWithParams(
      positionItemType(position),
      params,
      object: StandardResultHandler<String> {
        override fun onError(error: ServerDataException) {
          doNothing()
        }

        override fun onResult(result: String?) {
          result?.let { searchEvents.postValue(it) }
        }
      }
    )
  }

  /**
   * The contract number is left-padded with zeros to at least four characters. For example, 42
   * becomes "0042", while 123456 stays "123456".
   */
  private fun idParam(id: Long): Pair<String, String> {
    return "id" to id.toString().padStart(4, '0')
  }

  /**
   * OTHER and OPTION positions use the option/other details item, and every other type uses the
   * general position details item.
   */
  private fun positionItemType(position: Position): AppToWebItemType {
    return when(position.type) {
      FMIType.OTHER,
      FMIType.OPTION ->
        AppToWebItemType.SELF_DIRECTED_INVESTMENT_OPTION_OTHER_DETAILS_URL
      else -> AppToWebItemType.SELF_DIRECTED_INVESTMENT_POSITION_DETAILS
    }
  }

  /**
   * For OTHER and OPTION the map holds only id and code. Every other type also gets "type" from
   * position.type.toString().
   */
  private fun positionParams(contract: Contract, position: Position): Map<String, String> {
    return when(position.type) {
      FMIType.OTHER,
      FMIType.OPTION ->
        mapOf(
          idParam(contract.contractNumber),
          "code" to position.code
        )
      else -> mapOf(
        idParam(contract.contractNumber),
        "code" to position.code,
        "type" to position.type.toString()
      )
    }
  }

  companion object
}
