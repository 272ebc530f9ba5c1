/*
 * Shows the final receipt of the payment flow: a title saying delayed or successful, a summary of
 * the paying contract, the merchant and the amount, and a list of detail rows. On a first showing
 * it plays two Lottie animations and, once the layout is measured, slides the first block up and
 * the second block in. After a restore it skips the animation and sets the end state directly.
 * populateDetailRows passes addDetailRow's result through a flag so dividers go only between rows.
 * The presenter is made in onCreate, refreshed on resume and cleared when next is pressed.
 */
package util.ideal2

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.view.ViewTreeObserver
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.annotation.StyleRes
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.CardNumberFormatter
import com.calrinor.nl.mobile.payments.modules.ideal.ui.presenter.impl.IdealLogoPresenter
import com.calrinor.nl.mobile.payments.shared.session.util.DateUtils2
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.airbnb.lottie.LottieAnimationView
import com.appdynamics.eumagent.runtime.c_2
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.button.MaterialButton
import util.accountcard.AmountSpanFormatter
import util.analytics17.IdealTracker
import org.koin.java.KoinJavaComponent
import util.idealbase.IdealFlowFragment
import util.idealflow.IdealFlowSession
import util.masking.ContractMasking
import java.util.Locale

/**
 * Receipt screen at the end of the flow. Its texts and animations depend on flowModel.retry
 * and flowModel.confirmed.
 */
class ReceiptFragment2 : IdealFlowFragment(), View.OnClickListener {

    /**
     * Typed as IdealFlowSession but filled with an IdealLogoPresenter; its getState supplies the
     * logo manager for the summary logo.
     */
    private var presenter: IdealFlowSession? = null

    companion object {

        fun newInstance(args: Bundle?): ReceiptFragment2 {
            val fragment = ReceiptFragment2()
            fragment.arguments = args

            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (presenter == null) {
            presenter = IdealLogoPresenter(KoinJavaComponent.get(IdealTracker::class.java))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        c_2.a(requireView().findViewById<MaterialButton>(R.id.button_next), this)
        // This animated text and the title below both show the delayed label when flowModel.retry
        // is set, else the successful one.
        requireView().findViewById<TextView>(R.id.ideal_receipt_info_anim_text).setText(if (flowModel.retry) R.string.ideal_label_receiptDelayed else R.string.ideal_label_receiptSuccessful)
        requireView().findViewById<TextView>(R.id.ideal_receipt_title).setText(if (flowModel.retry) R.string.ideal_label_receiptDelayed else R.string.ideal_label_receiptSuccessful)
        // The summary and detail rows are bound on every view creation, restored or not, because
        // each new view starts unbound.
        bindPaymentSummary()
        populateDetailRows()
        requireView().findViewById<MaterialToolbar>(R.id.ideal_toolbar).setNavigationOnClickListener{ startFlowActivity() }

        // A null state means a first showing, so the animations play and the block transition is
        // scheduled. After recreation the else branch sets the end state instead, so the animation
        // never replays.
        if (savedInstanceState == null) {
            requireView().findViewById<LottieAnimationView>(R.id.ideal_receipt_info_image).playAnimation()
            requireView().findViewById<LottieAnimationView>(R.id.qr_ideal_receipt_anim).playAnimation()

            // animateReceiptBlocks reads measuredHeight, which is 0 before layout, so it waits for the
            // first pre-draw. The listener removes itself so it fires once, and returning true
            // lets that frame draw.
            requireView().findViewById<ScrollView>(R.id.main_content).viewTreeObserver.addOnPreDrawListener(object : ViewTreeObserver.OnPreDrawListener {

                override fun onPreDraw(): Boolean {
                    requireView().findViewById<ScrollView>(R.id.main_content).viewTreeObserver.removeOnPreDrawListener(this)
                    animateReceiptBlocks()

                    return true
                }
            })
        } else {
            // Restored end state: both Lottie views are hidden, the animated text is shown only
            // when not confirmed, and the next button is visible, which is where onAnimationEnd
            // leaves it.
            requireView().findViewById<LottieAnimationView>(R.id.ideal_receipt_info_image).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.qr_ideal_receipt_anim).visibility = View.GONE

            if (flowModel.confirmed) {
                requireView().findViewById<TextView>(R.id.ideal_receipt_info_anim_text).visibility = View.GONE
            } else {
                requireView().findViewById<TextView>(R.id.ideal_receipt_info_anim_text).visibility = View.VISIBLE
            }
            requireView().findViewById<MaterialButton>(R.id.button_next).visibility = View.VISIBLE
        }
    }

    /**
     * Keeps one animation visible (the QR one when confirmed, else the info image and its text),
     * then moves both blocks together over 300 ms. Block 1 rises by its own height, and block 2
     * rises from below both block 1 and the next button to its layout position. Example: block 1
     * at 600 px and the button at 144 px put block 1's end at -600 and block 2's start at 744.
     */
    private fun animateReceiptBlocks() {
        if (flowModel.confirmed) {
            requireView().findViewById<LottieAnimationView>(R.id.qr_ideal_receipt_anim).visibility = View.VISIBLE
            requireView().findViewById<LottieAnimationView>(R.id.ideal_receipt_info_image).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.ideal_receipt_info_anim_text).visibility = View.GONE
        } else {
            requireView().findViewById<LottieAnimationView>(R.id.qr_ideal_receipt_anim).visibility = View.GONE
            requireView().findViewById<LottieAnimationView>(R.id.ideal_receipt_info_image).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.ideal_receipt_info_anim_text).visibility = View.VISIBLE
        }

        val h1 = requireView().findViewById<FrameLayout>(R.id.ideal_receipt_block_1).measuredHeight
        val h2 = requireView().findViewById<MaterialButton>(R.id.button_next).measuredHeight
        val h3 = (h1 + h2).toFloat()

        // Set directly so block 2 already sits at its start offset before the delayed animator
        // begins.
        requireView().findViewById<LinearLayout>(R.id.ideal_receipt_block_2).translationY = h3

        val block1Out = ObjectAnimator.ofFloat(requireView().findViewById<FrameLayout>(R.id.ideal_receipt_block_1), View.TRANSLATION_Y, 0f, -1 * h1.toFloat())
        val block2In = ObjectAnimator.ofFloat(requireView().findViewById<LinearLayout>(R.id.ideal_receipt_block_2), View.TRANSLATION_Y, h3, 0f)

        val set = AnimatorSet()

        set.playTogether(block1Out, block2In)
        set.interpolator = AccelerateDecelerateInterpolator()
        set.duration = 300

        // The set waits 3300 ms when confirmed and 1500 ms otherwise before the blocks move.
        if (flowModel.confirmed) {
            set.startDelay = 3300
        } else {
            set.startDelay = 1500
        }

        set.addListener(object : AnimatorListenerAdapter() {

            // When confirmed, the next button is hidden while the blocks move; otherwise it is
            // shown at the start.
            override fun onAnimationStart(animation: Animator) {
                if (flowModel.confirmed) {
                    requireView().findViewById<MaterialButton>(R.id.button_next).visibility = View.GONE
                } else {
                    requireView().findViewById<MaterialButton>(R.id.button_next).visibility = View.VISIBLE
                }
            }

            override fun onAnimationEnd(animation: Animator) {
                // Uses the nullable view instead of requireView, which would throw if the view
                // were destroyed before this callback. In both cases the button ends visible.
                view?.findViewById<MaterialButton>(R.id.button_next)?.visibility = View.VISIBLE
            }
        })
        set.start()
    }

    private fun bindPaymentSummary() {
        // selectedContractIndex must be a valid index into contracts, or this lookup throws.
        val contract = flowModel.contracts[flowModel.selectedContractIndex]

        // The logo is loaded only when the presenter's state is non-null.
        presenter?.getState()?.let { logoManager ->
            requireView().findViewById<LogoView>(R.id.payment_summary_logo).loadLogo(
                    ContractMasking.toProductKey(contract),
                    false,
                    flowModel.userProfile,
                    logoManager
            )
        }
        requireView().findViewById<TextView>(R.id.payment_summary_name_from).text = ContractMasking.getDisplayName(contract)
        requireView().findViewById<TextView>(R.id.payment_summary_account_from).text = CardNumberFormatter.groupInFours(contract.contractIban)
        requireView().findViewById<TextView>(R.id.payment_summary_name_to).text = flowModel.transaction.name
        requireView().findViewById<TextView>(R.id.payment_summary_account_to).text = CardNumberFormatter.groupInFours(flowModel.transaction.merchantIban)
        requireView().findViewById<TextView>(R.id.payment_summary_amount).text = AmountSpanFormatter.boldAmountWithSymbol(flowModel.transaction.amount)
    }

    private fun populateDetailRows() {
        // Clearing first keeps repeated calls from stacking duplicate rows in the container.
        requireView().findViewById<LinearLayout>(R.id.ideal_receipt_details_container).removeAllViews()

        // A timestamp of zero or less counts as missing, so no date row is added.
        val timeStamp = if (flowModel.transaction.timestamp > 0) {
            DateUtils2.formatDateTime(flowModel.transaction.timestamp)
        } else {
            null
        }
        // hasDetails stays true only while every row so far was skipped. It is passed as isFirst,
        // so each row after the first added one gets a divider. addDetailRow sits left of && so it
        // always runs; with the operands swapped, short-circuiting would skip rows. Example: an
        // empty trade name keeps true, then a purchase id adds a row with no divider and turns the
        // flag false, so a date row gets a divider.
        var hasDetails = addDetailRow(R.string.ideal_label_merchantTradeName, flowModel.transaction.merchantTradeName, true)

        hasDetails = addDetailRow(R.string.ideal_label_transactionPurchaseId, flowModel.transaction.purchaseId, hasDetails) && hasDetails

        if (timeStamp != null) {
            hasDetails = addDetailRow(R.string.ideal_label_transactionDate, timeStamp, hasDetails) && hasDetails
        }
        hasDetails = addDetailRow(R.string.ideal_label_transactionDescription, flowModel.transaction.description, hasDetails) && hasDetails

        // A missing transactionRef gives null, which addDetailRow skips. Otherwise the id is
        // zero-padded to 16 digits, so 4821 becomes 0000000000004821. The return value is ignored
        // because no row follows.
        val paddedTransactionId = flowModel.transaction?.transactionRef?.let { String.format(Locale.US, "%016d", it.transactionId) }
        addDetailRow(R.string.ideal_label_transactionNumber, paddedTransactionId, hasDetails)
    }

    // Returns true when the value is empty and no row was added.
    private fun addDetailRow(
            @StringRes label: Int,
            value: CharSequence?,
            isFirst: Boolean
    ): Boolean {
        // Null and empty values both count as empty, so the caller's flag passes through
        // unchanged.
        if (TextUtils.isEmpty(value)) {
            return true
        }
        val parent = requireView().findViewById<LinearLayout>(R.id.ideal_receipt_details_container)

        if (!isFirst) {
            inflateView(R.layout.ideal_receipt_details_row_divider_v2, parent)
        }
        // Inflated without attaching so its texts can be set before addView puts it in the
        // container.
        val row = inflateView(R.layout.ideal_receipt_details_row_v2, parent, false)
        val header = row.findViewById<TextView>(R.id.ideal_receipt_details_header)
        val text = row.findViewById<TextView>(R.id.ideal_receipt_details_text)

        // Each row repeats the same header and text IDs in one container, so clearing them avoids
        // duplicate IDs in the hierarchy.
        header.id = View.NO_ID
        text.id = View.NO_ID

        header.text = getString(label) + ":"
        text.text = value
        parent.addView(row)

        return false
    }

    override fun onClick(v: View) {
        super.onClick(v)

        // The presenter is cleared before startFlowActivity; the toolbar navigation takes the same
        // exit without clearing it.
        if (v.id == R.id.button_next) {
            presenter?.clear()

            startFlowActivity()
        }
    }

    override fun isActive(): Boolean {
        // Every call starts the flow activity and then reports true.
        startFlowActivity()
        return true
    }

    override fun onResumed() {
        // Refreshes the presenter on every resume; nothing happens while it is null.
        presenter?.refresh()
    }

    override fun getLayoutId(): Int =
        R.layout.ideal_receipt_fragment_v2

    override fun onDestroyView() {
        super.onDestroyView()
    }

    @StyleRes
    override fun getThemeResId(): Int {
        return R.style.Theme_Emerald_DayNight
    }

}
