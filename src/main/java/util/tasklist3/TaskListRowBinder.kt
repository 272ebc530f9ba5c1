/*
 * Fills RecyclerView task-list rows from TaskListWrapper items or prepared row-data models, and
 * gives each row an accessibility content description built by a describer that Koin supplies at
 * bind time. Selectable rows route their wiring through processLayoutClickingActions: a tap on the
 * row reports onItemView, a checkbox change announces the new state and reports onItemToggled, and
 * the row is enabled only when its TaskListObject can be signed digitally. The payment, generic
 * and virtual debit card rows instead hand the callback to their custom row view and are enabled
 * from isActionable. Holders cast itemObj to String or TaskListObject, so the adapter must pair
 * each view type with matching data or binding throws.
 */
package util.tasklist3

import android.view.View
import android.widget.CheckBox
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.tasklist.data.domain.TaskListWrapper
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.investment.InvestmentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other.DirectDebitRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other.RefundDirectDebitRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.other.SelectableGenericRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.payment.SelectablePaymentRow
import com.calrinor.nl.mobile.payments.modules.tasklist.ui.component.product.SelectableVirtualDebitCardRow
import com.calrinor.nl.mobile.payments.shared.models.DebitCard
import com.calrinor.nl.mobile.payments.shared.models.TaskListObject
import util.accessibility3.announceResourceFeedback
import util.accountcard.AmountSpanFormatter
import org.koin.java.KoinJavaComponent
import util.tasklist.callback.TaskListCallback
import util.tasklist.item.AccountRowData
import util.tasklist.item.AmountDetailRowData
import util.tasklist.item.AmountRowData
import util.tasklist.item.TaskWrapperData
import util.tasklist.item.TextRowData
import util.tasklist2.DebitCardDescriber
import util.tasklist2.GeoProfileDescriber
import util.tasklist2.InvestmentDescriber
import util.tasklist2.PaymentDescriptionBuilder
import util.tasklist2.PaymentLimitDescriber
import util.tasklist2.SignItemDescriber
import util.tasklist2.TransferItemDescriber

/**
 * Holds no state. The nested holder classes can call the private helpers because they are declared
 * inside the same object.
 */
object TaskListRowBinder {

    /**
     * Sets the enabled flag on the row view only. Android does not pass isEnabled on to child
     * views, so the checkbox and inner layouts keep their own enabled state.
     */
    private fun setRowEnabled(row: View, isSignable: Boolean) {
        row.isEnabled = isSignable
    }

    /**
     * Must run on every bind, because recycled holders keep the listeners and checked state from
     * the item they showed before. The position is captured in the lambdas at bind time, so
     * callbacks report the adapter position the row had when it was last bound.
     */
    private fun processLayoutClickingActions(
            imageToToggle: CheckBox,
            checkLayout: FrameLayout,
            layoutForClickDetection: View,
            itemView: View,
            taskListItem: TaskListWrapper,
            itemCallback: TaskListCallback,
            position: Int
    ) {
        // The click-detection layout reports the whole row view along with the position, so the
        // callback can act on the row itself.
        layoutForClickDetection.setOnClickListener { itemCallback.onItemView(position, itemView) }

        // make sure the checked state is in sync with the checks list
        imageToToggle.setOnCheckedChangeListener(null)
        // The old listener is removed before this assignment. Otherwise the sync would fire the
        // listener left from a previous bind, announcing and reporting a toggle for that item's
        // position even though the user did nothing.
        imageToToggle.isChecked = taskListItem.isSelected

        // Each user-driven change announces first and then reports. For example, checking the box
        // speaks the "item selected" string and then calls onItemToggled(position, true).
        imageToToggle.setOnCheckedChangeListener { _, isChecked ->
            when {
                isChecked -> announceResourceFeedback(R.string.tasklist_button_item_selected, itemView.context)
                else -> announceResourceFeedback(R.string.tasklist_button_item_unselected, itemView.context)
            }

            itemCallback.onItemToggled(position, isChecked)
        }

        // Tapping the frame only flips the checkbox. The change then goes through the listener
        // above, so the frame and the checkbox itself produce the same announcement and callback.
        checkLayout.setOnClickListener {
            imageToToggle.isChecked = imageToToggle.isChecked.not()
        }

        // The text is picked from the checked state just synced from isSelected. It is only set
        // again when the row is next bound.
        checkLayout.contentDescription = when {
            imageToToggle.isChecked -> itemView.context.getString(R.string.tasklist_label_item_checkLayout_stateChecked)
            else -> itemView.context.getString(R.string.tasklist_label_item_checkLayout_stateUnchecked)
        }

        // Casts itemObj to TaskListObject, which throws if the wrapper carries any other type. An
        // unsigned item stays in the list but its row view is disabled.
        setRowEnabled(itemView, (taskListItem.taskListObject.itemObj as TaskListObject).canSignDigitally())
    }

    /**
     * Header holder whose itemObj must be a non-null String. A null or non-String value throws on
     * the cast.
     */
    class ItemTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(taskListWrapper: TaskListWrapper) {
            val title = itemView.findViewById<TextView>(R.id.tasklist_header_item_title)!!
            title.text = taskListWrapper.taskListObject.itemObj as String
        }
    }

    /**
     * Same contract as ItemTitleHolder, applied to the type-title view.
     */
    class TypeTitleHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(taskListWrapper: TaskListWrapper) {
            val title = itemView.findViewById<TextView>(R.id.tasklist_header_type_title)!!
            title.text = taskListWrapper.taskListObject.itemObj as String
        }
    }

    /**
     * Same contract again, applied to the signable-section header.
     */
    class SignableHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(taskListWrapper: TaskListWrapper) {
            val header = itemView.findViewById<TextView>(R.id.tasklist_signable_header_title)!!
            header.text = taskListWrapper.taskListObject.itemObj as String
        }
    }

    /**
     * Unlike the other headers, this one casts to a nullable String, so a missing date is allowed.
     */
    class DateHeaderHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(taskListWrapper: TaskListWrapper) {
            val dateTitle = taskListWrapper.taskListObject.itemObj as String?
            val header = itemView.findViewById<TextView>(R.id.tasklist_date_header_title)!!

            // Both null and "" take the hidden branch. GONE removes the header from layout
            // entirely instead of leaving an empty gap.
            if (dateTitle.isNullOrEmpty()) {
                header.visibility = View.GONE
            } else {
                // Visibility is set back explicitly because a recycled holder may still be GONE
                // from an earlier item with no date.
                header.visibility = View.VISIBLE
                header.text = dateTitle
            }
        }
    }

    /**
     * Wraps a SelectablePaymentRow. The cast in bindData requires the adapter to inflate exactly
     * that view class for this type.
     */
    class PaymentRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                uiModelGeneric: TaskWrapperData,
                uiModel: AmountRowData,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            (itemView as SelectablePaymentRow).apply {
                // The callback is handed to the row before bind, so the row already holds it
                // during binding.
                setItemCallback(taskListCallback)
                bind(uiModelGeneric = uiModelGeneric, uiModel = uiModel, position = position)
                val halfLeftLayout = itemView.findViewById<LinearLayout>(R.id.task_payment_root)!!
                // Inside apply, resources belongs to the row view. The describer is looked up from
                // Koin on each bind instead of being cached.
                halfLeftLayout.contentDescription = KoinJavaComponent.get(TransferItemDescriber::class.java).describe(uiModel, resources)
                // This row's enabled state follows isActionable from the generic model, not
                // canSignDigitally.
                setRowEnabled(itemView, uiModelGeneric.isActionable)
            }
        }
    }

    /**
     * Display-only row: it gets no callback, no checkbox wiring, and its enabled state is never
     * changed here.
     */
    class DirectDebitRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(uiModel: AccountRowData) {
            (itemView as DirectDebitRow).apply {
                setContent(uiModel)
                val halfLeftLayout = findViewById<FrameLayout>(R.id.task_direct_debit_root)
                // Shares PaymentDescriptionBuilder with the refund row, so both direct debit
                // variants read out the same way.
                halfLeftLayout.contentDescription = KoinJavaComponent.get(PaymentDescriptionBuilder::class.java).describe(uiModel, resources)
            }
        }
    }

    /**
     * Selectable direct debit refund. Content and description are set first, and then the
     * checkbox, frame and container are wired through the shared helper.
     */
    class RefundDirectDebitRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                uiModel: AccountRowData,
                taskListWrapper: TaskListWrapper,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            // The RefundDirectDebitRow is a child found by id, not the item view itself.
            itemView.findViewById<RefundDirectDebitRow>(R.id.refundDirectDebitRow).setContent(uiModel)

            val halfLeftLayout = itemView.findViewById<LinearLayout>(R.id.task_refund_direct_debit_root)!!
            halfLeftLayout.contentDescription = KoinJavaComponent.get(PaymentDescriptionBuilder::class.java).describe(uiModel, itemView.resources)

            val imageView = itemView.findViewById<CheckBox>(R.id.task_debit_card_refund_checkmark)!!
            val checkLayout = itemView.findViewById<FrameLayout>(R.id.task_debit_card_refund_checkmark_frame)!!
            val layoutForClickDetection = itemView.findViewById<FrameLayout>(R.id.limit_task_debit_card_refund_container)!!

            processLayoutClickingActions(
                    imageToToggle = imageView,
                    checkLayout = checkLayout,
                    layoutForClickDetection = layoutForClickDetection,
                    itemView = itemView,
                    taskListItem = taskListWrapper,
                    itemCallback = taskListCallback,
                    position = position)
        }
    }

    /**
     * Selectable investment row built the same way as the refund row, using the investment ids and
     * InvestmentDescriber.
     */
    class InvestmentRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                uiModel: TextRowData,
                taskListWrapper: TaskListWrapper,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            itemView.findViewById<InvestmentRow>(R.id.investmentRow).setContent(uiModel)
            val dataLayout = itemView.findViewById<LinearLayout>(R.id.task_investment_root)!!
            dataLayout.contentDescription = KoinJavaComponent.get(InvestmentDescriber::class.java).describe(uiModel, itemView.resources)

            val imageView = itemView.findViewById<CheckBox>(R.id.investment_task_selected_checkmark)!!
            val checkLayout = itemView.findViewById<FrameLayout>(R.id.investment_task_checkmark_frame)!!
            val layoutForClickDetection = itemView.findViewById<FrameLayout>(R.id.limit_investment_task_container)!!

            processLayoutClickingActions(
                    imageToToggle = imageView,
                    checkLayout = checkLayout,
                    layoutForClickDetection = layoutForClickDetection,
                    itemView = itemView,
                    taskListItem = taskListWrapper,
                    itemCallback = taskListCallback,
                    position = position)
        }
    }

    /**
     * Reads geo-profile data straight from the TaskListObject's details. A null details object or
     * item reaches the label and describer as a null card number.
     */
    class GeoProfileRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                taskListWrapper: TaskListWrapper,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            // The cast throws if itemObj is not a TaskListObject. The details themselves may be
            // null.
            val details = (taskListWrapper.taskListObject.itemObj as TaskListObject).details
            val geoProfileItem = details?.taskListGeoProfileItem

            val resources = itemView.resources

            val cardLabel = itemView.findViewById<TextView>(R.id.limit_task_geo_profile_card_number)
            cardLabel.text = resources.getString(R.string.profile_label_cardNumber_format, geoProfileItem?.cardNumber)

            // UNKNOWN is shown as Europe. Any other value, including a missing item, yields an
            // empty description and clears the future-value label.
            val descriptionText = when (geoProfileItem?.geoProfileType) {
                // The future-value label shows the change-to format wrapped around the World
                // label. The bare World label is returned as the description text.
                DebitCard.GeoProfileType.WORLD -> {
                    val changeLabel = itemView.findViewById<TextView>(R.id.limit_task_geo_profile_future_value)
                    changeLabel.text = resources.getString(R.string.tasklist_label_PaymentAmountChange,
                            resources.getString(R.string.profile_label_geoProfileWorld))
                    resources.getString(R.string.profile_label_geoProfileWorld)
                }
                // EUROPE and UNKNOWN share this branch, so both show and describe as Europe.
                DebitCard.GeoProfileType.EUROPE, DebitCard.GeoProfileType.UNKNOWN -> {
                    val changeLabel = itemView.findViewById<TextView>(R.id.limit_task_geo_profile_future_value)
                    changeLabel.text = resources.getString(R.string.tasklist_label_PaymentAmountChange,
                            resources.getString(R.string.profile_label_geoProfileEurope))
                    resources.getString(R.string.profile_label_geoProfileEurope)
                }
                else -> {
                    // The label is cleared so a recycled row does not keep the World or Europe
                    // text from its previous item.
                    itemView.findViewById<TextView>(R.id.limit_task_geo_profile_future_value).text = ""
                    ""
                }
            }

            val dataLayout = itemView.findViewById<LinearLayout>(R.id.task_geo_profile_root)
            // The describer receives the card number and the chosen profile text. In the else case
            // that text is empty.
            dataLayout.contentDescription = KoinJavaComponent.get(GeoProfileDescriber::class.java).describe(resources, geoProfileItem?.cardNumber, descriptionText)

            val imageView = itemView.findViewById<CheckBox>(R.id.task_geo_profile_selected_checkmark)
            val checkLayout = itemView.findViewById<FrameLayout>(R.id.task_geo_profile_checkmark_frame)
            val layoutForClickDetection = itemView.findViewById<LinearLayout>(R.id.limit_task_geo_profile_container)

            processLayoutClickingActions(
                    imageToToggle = imageView,
                    checkLayout = checkLayout,
                    layoutForClickDetection = layoutForClickDetection,
                    itemView = itemView,
                    taskListItem = taskListWrapper,
                    itemCallback = taskListCallback,
                    position = position)
        }
    }

    /**
     * Wraps a SelectableGenericRow. The description comes from the raw taskObject rather than from
     * a prepared row model.
     */
    class GenericRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                uiModel: TaskWrapperData,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            (itemView as SelectableGenericRow).apply {
                setItemCallback(taskListCallback)
                bind(uiModel = uiModel, position = position)
                val halfLeftLayout = itemView.findViewById<LinearLayout>(R.id.task_generic_root)!!
                halfLeftLayout.contentDescription = KoinJavaComponent.get(SignItemDescriber::class.java).describe(uiModel.taskObject, resources)
                // Enabled from isActionable, as with the payment and virtual card rows.
                setRowEnabled(itemView, uiModel.isActionable)
            }
        }
    }

    /**
     * Same pattern as PaymentRowHolder, but with AmountDetailRowData and DebitCardDescriber.
     */
    class VirtualDebitCardRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                uiModelGeneric: TaskWrapperData,
                uiModel: AmountDetailRowData,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            (itemView as SelectableVirtualDebitCardRow).apply {
                setItemCallback(taskListCallback)
                bind(uiModelGeneric = uiModelGeneric, uiModel = uiModel, position = position)
                val halfLeftLayout = itemView.findViewById<LinearLayout>(R.id.task_virtual_debitcard_root)!!
                halfLeftLayout.contentDescription = KoinJavaComponent.get(DebitCardDescriber::class.java).describe(uiModel, resources)
                setRowEnabled(itemView, uiModelGeneric.isActionable)
            }
        }
    }

    /**
     * Shows a card limit change: the limit type, the card number, and either a new amount or a
     * deletion.
     */
    class PaymentLimitsRowHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(
                taskListWrapper: TaskListWrapper,
                position: Int,
                taskListCallback: TaskListCallback
        ) {
            // When details or the payment limit item is null, the text views stay empty,
            // but the checkbox is still wired below.
            val taskListObject = (taskListWrapper.taskListObject.itemObj as TaskListObject).details
            // All three labels and the description are reset first, so a recycled holder never
            // shows the previous item's values when this item has no limit data.
            itemView.findViewById<TextView>(R.id.limit_task_payment_limits_type).text = ""
            itemView.findViewById<TextView>(R.id.limit_task_payment_limits_card_number).text = ""
            itemView.findViewById<TextView>(R.id.limit_task_payment_limits_future_value).text = ""
            itemView.findViewById<LinearLayout>(R.id.task_payment_limit_root).contentDescription = null
            if (taskListObject != null) {
                val details = taskListObject.taskListPaymentLimitItem
                if (details != null) {
                    // Only ATM gets the ATM label. Any other limitType, null included, is shown as
                    // POS.
                    if (details.limitType == DebitCard.LimitType.ATM) {
                        itemView.findViewById<TextView>(R.id.limit_task_payment_limits_type).setText(R.string.tasklist_label_atm)
                    } else {
                        itemView.findViewById<TextView>(R.id.limit_task_payment_limits_type).setText(R.string.tasklist_label_pos)
                    }
                    itemView.findViewById<TextView>(R.id.limit_task_payment_limits_card_number).text = itemView.context.getString(R.string.profile_label_cardNumber_format, details.cardNumber)
                    itemView.findViewById<TextView>(R.id.limit_task_payment_limits_future_value).text = when {
                        // When cancellation is true, the delete label replaces the amount.
                        // Otherwise the limit is formatted without cents inside the change-to
                        // format.
                        details.cancellation -> itemView.context.getString(R.string.tasklist_label_cardSettingDelete)
                        else -> itemView.context.getString(R.string.tasklist_label_PaymentAmountChange, AmountSpanFormatter.amountTextNoCents(details.limit))
                    }
                    // The type is read back from the label set just above. Both the delete text
                    // and the amount are passed in, and isCross carries the cancellation flag so
                    // the describer can choose between them.
                    itemView.findViewById<LinearLayout>(R.id.task_payment_limit_root).contentDescription = KoinJavaComponent.get(PaymentLimitDescriber::class.java).describe(itemView.resources,
                            itemView.findViewById<TextView>(R.id.limit_task_payment_limits_type).text.toString(),
                            details.cardNumber,
                            itemView.resources.getString(R.string.tasklist_label_cardSettingDelete),
                            AmountSpanFormatter.amountTextNoCents(details.limit),
                            isCross = details.cancellation)
                }
            }
            // The checkbox is wired even when no details exist, so an empty row can still be
            // selected.
            val imageView = itemView.findViewById<CheckBox>(R.id.task_payment_limits_selected_checkmark)!!
            val checkLayout = itemView.findViewById<FrameLayout>(R.id.task_payment_limits_checkmark_frame)!!
            val layoutForClickDetection = itemView.findViewById<LinearLayout>(R.id.limit_task_payment_limits_container)!!

            processLayoutClickingActions(
                    imageToToggle = imageView,
                    checkLayout = checkLayout,
                    layoutForClickDetection = layoutForClickDetection,
                    itemView = itemView,
                    taskListItem = taskListWrapper,
                    itemCallback = taskListCallback,
                    position = position)
        }
    }

    /**
     * Shows the footer message only when hasUnknownMessages is true. Otherwise it is GONE, which
     * also resets a recycled footer.
     */
    class FooterHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bindData(hasUnknownMessages: Boolean) {
            val footer = itemView.findViewById<TextView>(R.id.footer_message_text)!!
            footer.visibility = if (hasUnknownMessages) View.VISIBLE else View.GONE
        }
    }
}
