/*
 * Binds task-list summary rows to their views for a RecyclerView. Each holder finds fixed child
 * views by id and fills them, either from a prepared row model or from a TaskListWrapper whose
 * taskListObject.itemObj carries the payload. The header holders read itemObj as a String, while
 * the geo-profile and payment-limit holders read it as a TaskListObject and use its details. The
 * payment, investment, geo-profile and payment-limit holders also set an accessibility content
 * description on the row root, using a describer fetched from Koin on every bind. No state is
 * shared between holders.
 */
package util.tasklist3

import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.R.id as ViewIds
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.investment.InvestmentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.payment.PaymentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.product.DebitCardRow
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import org.koin.java.KoinJavaComponent
import util.extensions.doNothing
import util.accountcard.AmountSpanFormatter
import util.tasklist.item.AmountRowData
import util.tasklist.item.DebitCardRowData
import util.tasklist.item.TextRowData
import util.tasklist2.GeoProfileDescriber
import util.tasklist2.InvestmentDescriber
import util.tasklist2.PaymentLimitDescriber
import util.tasklist2.TransferItemDescriber

/**
 * A stateless namespace for the holder classes; an adapter picks the holder and calls its bindData
 * with the matching model.
 */
object TaskSummaryBinders {
    class PaymentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(uiModel: AmountRowData) {
            itemView.findViewById<PaymentRow>(ViewIds.tasklist_payment_row).setContent(uiModel)
            // The describer is resolved from Koin at each bind rather than kept in a field, so
            // Koin must already be started before any row binds.
            itemView.findViewById<LinearLayout>(ViewIds.task_summary_payments_root).contentDescription = KoinJavaComponent.get(TransferItemDescriber::class.java).describe(uiModel, itemView.resources, false)
        }
    }

    class InvestmentViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(uiModel: TextRowData) {
            itemView.findViewById<InvestmentRow>(ViewIds.tasklist_investment_row).setContent(uiModel)
            // Follows the same pattern as the payment holder: the row view gets the model, and the
            // root gets a description built from that same model.
            itemView.findViewById<FrameLayout>(ViewIds.task_summary_investment_root).contentDescription = KoinJavaComponent.get(InvestmentDescriber::class.java).describe(uiModel, itemView.resources, false)
        }
    }


    class DateHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(taskListWrapper: TaskListWrapper) {
            // A null value clears the title.
            taskListWrapper.taskListObject.itemObj?.let {
                // itemObj must be a String when it is non-null, or the cast throws.
                itemView.findViewById<TextView>(ViewIds.tasklist_date_header_title).text = it as String
            } ?: run {
                // Clearing the title matters because RecyclerView reuses holders, so a recycled
                // view would otherwise keep the previous row's title.
                itemView.findViewById<TextView>(ViewIds.tasklist_date_header_title).text = ""
            }
        }
    }

    class SignableHeaderViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(taskListWrapper: TaskListWrapper) {
            // There is no null branch here, so itemObj must be a non-null String.
            itemView.findViewById<TextView>(ViewIds.tasklist_signable_header_title).text = taskListWrapper.taskListObject.itemObj as String
        }
    }

    class GeoProfileViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(taskListWrapper: TaskListWrapper) {
            // itemObj must be a TaskListObject. A null details leaves geoProfileItem null, and the
            // binding then falls back to the Europe texts below.
            val details = (taskListWrapper.taskListObject.itemObj as TaskListObject).details
            val geoProfileItem = details?.taskListGeoProfileItem
            with(itemView.context) {
                // Only the WORLD branch below replaces this label, so EUROPE, UNKNOWN and a
                // missing type all describe the row as Europe.
                var geoProfile = getString(R.string.profile_label_geoProfileEurope)

                itemView.findViewById<TextView>(ViewIds.limit_task_geo_profile_card_number).text = getString(R.string.profile_label_cardNumber_format, geoProfileItem?.cardNumber)

                // With no geo profile type, the future-value text shows Europe, as the
                // description does.
                (geoProfileItem?.geoProfileType ?: DebitCard.GeoProfileType.EUROPE).let {
                    // For WORLD, the future value is tasklist_label_PaymentAmountChange filled
                    // with the World label, and geoProfile switches to World so the description
                    // matches.
                    itemView.findViewById<TextView>(ViewIds.limit_task_geo_profile_future_value).text = when (it) {
                        DebitCard.GeoProfileType.WORLD -> {
                            geoProfile = getString(R.string.profile_label_geoProfileWorld)
                            getString(R.string.tasklist_label_PaymentAmountChange, getString(R.string.profile_label_geoProfileWorld))
                        }
                        DebitCard.GeoProfileType.EUROPE, DebitCard.GeoProfileType.UNKNOWN ->
                            getString(R.string.tasklist_label_PaymentAmountChange, getString(R.string.profile_label_geoProfileEurope))
                    }
                }

                // This must run after the when above, because geoProfile is only final once the
                // type has been resolved.
                itemView.findViewById<FrameLayout>(ViewIds.task_summary_geoProfile_root).contentDescription =
                    KoinJavaComponent.get(GeoProfileDescriber::class.java).describe(itemView.resources, geoProfileItem?.cardNumber, geoProfile, false)
            }
        }
    }

    class PaymentLimitViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(taskListWrapper: TaskListWrapper) {
            // The same precondition as the geo-profile holder applies: itemObj must be a
            // TaskListObject.
            val details = (taskListWrapper.taskListObject.itemObj as TaskListObject).details
            if (details != null) {
                details.taskListPaymentLimitItem?.let {
                    // Only ATM gets the ATM label. Every other limit type shows the POS label.
                    val isAtmType: Boolean = it.limitType == DebitCard.LimitType.ATM
                    if (isAtmType) itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_type).setText(R.string.tasklist_label_atm) else if (!isAtmType) itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_type).setText(R.string.tasklist_label_pos)

                    itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_card_number).text = itemView.context.getString(R.string.profile_label_cardNumber_format, it.cardNumber)

                    // The when is exhaustive over true and false. For example, cancellation false
                    // with a limit gives PaymentAmountChange around the amount without cents,
                    // while true shows the delete label instead.
                    itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_future_value).text = when (it.cancellation) {
                        true -> itemView.context.getString(R.string.tasklist_label_cardSettingDelete)
                        false -> itemView.context.getString(R.string.tasklist_label_PaymentAmountChange, AmountSpanFormatter.amountTextNoCents(it.limit))
                    }

                    // The type label is read back from the view, so this must follow the setText
                    // above. Both the delete label and the amount are passed, and cancellation
                    // decides which one applies.
                    itemView.findViewById<FrameLayout>(ViewIds.task_summary_payment_limit_root).contentDescription =
                        KoinJavaComponent.get(PaymentLimitDescriber::class.java).describe(itemView.resources, itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_type).text.toString(), it.cardNumber,
                            itemView.resources.getString(R.string.tasklist_label_cardSettingDelete),
                            AmountSpanFormatter.amountTextNoCents(it.limit), it.cancellation, false)
                    // Returning here skips the fallback below. A null details or a missing payment
                    // limit item clears the views there.
                    return
                }
            }
            // No payment limit item to show
            itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_type).text = ""
            // Each view is reset so a recycled holder cannot keep a previous row's card number.
            itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_card_number).text = ""
            itemView.findViewById<TextView>(ViewIds.limit_task_payment_limits_future_value).text = ""
            // With no payment limit item, the root has no spoken description.
            itemView.findViewById<FrameLayout>(ViewIds.task_summary_payment_limit_root).contentDescription = null
            doNothing()
        }
    }

    class DebitCardViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindData(uiModel: DebitCardRowData) {
            // R.id here is the same id class as the ViewIds alias used elsewhere.
            itemView.findViewById<DebitCardRow>(R.id.debitcard_request_root).setContent(uiModel)
        }
    }
}
