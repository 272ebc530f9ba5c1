/*
 * Renders one building fund declaration as a tile. The constructor inflates the tile layout into
 * this view, and bind copies the declaration's description, amount and date into text views, then
 * calls bindReason and bindStatus. Child views are looked up lazily, so each lookup runs on first
 * use, after init has inflated the layout. bind hides the reason area before calling bindReason,
 * which is the only place that can make it visible again. The same view can be bound again with
 * another declaration: every text and colour it writes is replaced on each bind, but the reason
 * text is left as it was while the reason area is hidden.
 */
package util.mortgage

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import util.buildingfund2.BuildingFundDeclaration
import util.buildingfund2.DeclarationStatus
import util.buildingfund2.PaymentReason
import util.extensions.exhaustive
import util.extensions.setGone
import util.extensions.setVisible

/**
 * Has only a Context constructor and no AttributeSet one, so it can be created in code but cannot
 * be inflated from an XML tag.
 */
class BuildingFundClaimView constructor(context: Context) : ConstraintLayout(
    context
) {
    /**
     * These lookups search the children added by the inflate call in init; they run on first
     * access in bind, not at construction.
     */
    private val descriptionView by lazy { findViewById<TextView>(R.id.building_fund_claims_header) }
    private val statusView by lazy { findViewById<TextView>(R.id.building_fund_claims_status) }
    private val amountView by lazy { findViewById<TextView>(R.id.building_fund_claims_amount) }
    private val dateView by lazy { findViewById<TextView>(R.id.building_fund_claims_date) }
    private val reasonLayoutView by lazy { findViewById<ConstraintLayout>(R.id.building_fund_claim_reason_layout) }
    private val reasonView by lazy { findViewById<TextView>(R.id.building_fund_claim_reason) }

    init {
        // Inflates with this view as the parent, so the layout's children become children of this
        // ConstraintLayout and the lazy lookups above can find them.
        View.inflate(context, R.layout.widget_mortgage_claims_tile, this)
    }

    fun bind(declaration: BuildingFundDeclaration) {
        descriptionView.text = declaration.description
        // Amount and date are assigned as text as they arrive; no formatting is done here.
        amountView.text = declaration.amount
        dateView.text = declaration.date
        // Hidden by default; shown again only when a rejection reason is bound
        reasonLayoutView.setGone()
        // let skips bindReason when rejectionReason is null, so a declaration with no reason
        // leaves the area gone.
        declaration.rejectionReason?.let { bindReason(it) }
        // Status is bound on every call, whether or not a rejection reason exists.
        bindStatus(declaration.status)
    }

    /**
     * Shows the reason area first, then picks a fixed localized message for each known reason
     * type. UnknownReason is the only branch that can hide the area again.
     */
    private fun bindReason(reason: PaymentReason) {
        reasonLayoutView.setVisible()
        when (reason) {
            is PaymentReason.Blocked -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_blocked)
            }
            is PaymentReason.ErrorReason -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_error)
            }
            is PaymentReason.NegativeAmount -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_negativeAmount)
            }
            is PaymentReason.NoBalance -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_noBalance)
            }
            is PaymentReason.NoLoanpart -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_noLoanPart)
            }
            is PaymentReason.PaymentArrears -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_paymentArrears)
            }
            is PaymentReason.ProcessingErrors -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_processingError)
            }
            is PaymentReason.RequestPayment -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_requestRepayment)
            }
            is PaymentReason.TempBlocked -> {
                reasonView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_rejection_reason_temporaryBlocked)
            }
            is PaymentReason.UnknownReason -> {
                // If reasonString is null or empty, the area that was just shown is hidden again,
                // so the tile shows no reason at all instead of an empty box.
                if (reason.reasonString.isNullOrEmpty()) {
                    reasonLayoutView.setGone()
                } else {
                    // Free text that matches no known reason is shown verbatim, with no string
                    // resource.
                    reasonView.text = reason.reasonString
                }
            }
        }.exhaustive
    }

    /**
     * Each branch sets text colour, background tint and label together, so a rebound view never
     * mixes one status's colours with another status's label.
     */
    private fun bindStatus(status: DeclarationStatus) {
        when (status) {
            is DeclarationStatus.Pending -> {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.neutral_670))
                // The tint is applied to the status view's existing background drawable, so the
                // layout must give that view a background.
                statusView.background.setTint(ContextCompat.getColor(context, R.color.yellow_50))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_pending)
            }
            is DeclarationStatus.Sent -> {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.info_500))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.info_50))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_sent)
            }
            is DeclarationStatus.Paid -> {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.muted_green_500))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.positive_50))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_paid)
            }
            is DeclarationStatus.Virus -> {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.neutral_670))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.warning_55))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_virus)
            }
            is DeclarationStatus.NotProcessed -> {
                // NotProcessed and Cancelled use the same colours, negative_500 on neutral_50, and
                // differ only in their label; Rejected uses the negative_55 background instead.
                statusView.setTextColor(ContextCompat.getColor(context, R.color.negative_500))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.neutral_50))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_notprocessed)
            }
            is DeclarationStatus.Rejected -> {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.negative_500))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.negative_55))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_rejected)
            }
            is DeclarationStatus.Cancelled -> {
                statusView.setTextColor(ContextCompat.getColor(context, R.color.negative_500))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.neutral_50))
                statusView.text =
                    context.resources.getString(R.string.mortgageBuildingFund_declaration_status_canceled)
            }
            is DeclarationStatus.Unknown -> {
                // An unrecognised status reuses Pending's colours and shows its raw statusString
                // instead of a string resource.
                statusView.setTextColor(ContextCompat.getColor(context, R.color.neutral_670))
                statusView.background.setTint(ContextCompat.getColor(context, R.color.yellow_50))
                statusView.text = status.statusString
            }
        }.exhaustive
    }
}
