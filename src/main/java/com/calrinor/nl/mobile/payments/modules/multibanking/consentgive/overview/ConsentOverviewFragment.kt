/*
 * Shows the details of one third-party consent, picked by an id held in the fragment arguments,
 * and turns the user's taps into intentions. The MVI base class starts with Start(id) and then
 * calls render for each view state. render switches between a progress section and a data section,
 * builds a details widget that matches the consent type, and shows or dismisses a non-cancelable
 * loading dialog that it finds by tag. The hide-loading and error events in ReadyState are acted
 * on only when getContentIfNotHandled returns content.
 */
package com.calrinor.nl.mobile.payments.modules.multibanking.consentgive.overview

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.text.style.UnderlineSpan
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.component.FlowHeaderBarView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ErrorDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.mvi.MviFragment
import com.eldevex.framework.error.exception.ServerDataException
import util.consentgive.ConsentOverviewModule
import util.extensions.identity
import util.viewbinding.bindView

@Suppress("LargeClass", "KDocMissingDocumentation")
internal class ConsentOverviewFragment : MviFragment<ConsentOverviewIntention, ConsentOverviewViewState>() {
    companion object Factory {
        private const val EXTRA_CONSENT_ID = "EXTRA_CONSENT_ID"
        private const val TAG_LOADING_FRAGMENT = "TAG_LOADING_FRAGMENT"
        private const val TAG_ERROR_FRAGMENT = "TAG_ERROR_FRAGMENT"

        /**
         * Puts the id in the arguments bundle instead of a field, so it comes back when the
         * fragment is recreated; getConsentId reads it from there.
         */
        fun create(id: String): ConsentOverviewFragment {
            return ConsentOverviewFragment().apply {
                arguments = Bundle().apply {
                    putString(EXTRA_CONSENT_ID, id)
                }
            }
        }
    }

    override fun getScopeId(): String = ConsentOverviewModule.moduleName

    override val themeResId = R.style.AbnTheme

    override fun getInitialIntention(): ConsentOverviewIntention =
        ConsentOverviewIntention.Start(getConsentId())

    override fun getLayoutId() = R.layout.multibanking_consentgive_overview_fragment

    private val headerBar: FlowHeaderBarView by bindView(R.id.multibanking_consentgive_overview_flow_header_bar_view)

    private val progressBar: View by bindView(R.id.multibanking_consentgive_overview_progress_bar)
    private val detailsLayout: FrameLayout by bindView(R.id.multibanking_consentgive_overview_details_layout)
    private val dataView: View by bindView(R.id.multibanking_consentgive_overview_data_container)

    private val infoText: TextView by bindView(R.id.multibanking_consentgive_overview_info_text)

    private val nextText: TextView by bindView(R.id.multibanking_consentgive_overview_next_button_text)

    /**
     * Wrapping the when in run(::identity) makes it an expression, so the compiler requires every
     * sealed state to be handled. A new state will not compile until a branch is added here.
     */
    override fun render(state: ConsentOverviewViewState) {
        (
            when (state) {
                ConsentOverviewViewState.IdleState -> showLoading()
                is ConsentOverviewViewState.ReadyState -> renderReady(state)
                is ConsentOverviewViewState.ConsentSuccess -> renderConsentSuccess(state)
                is ConsentOverviewViewState.ConsentShown -> renderConsentShown(state)
            }
            ).run(::identity)
    }

    /**
     * Throws if the fragment was built without create and so has no id argument.
     */
    private fun getConsentId(): String = requireNotNull(requireArguments().getString(EXTRA_CONSENT_ID))

    /**
     * Each tap target sends exactly one intention; nothing here changes the UI directly.
     */
    override fun buildLayout() {
        setupInfoText()
        headerBar.setPrimaryActionButtonListener {
            sendIntention(ConsentOverviewIntention.PrimaryActionClicked)
        }

        infoText.setOnClickListener {
            sendIntention(ConsentOverviewIntention.DataClicked)
        }
        nextText.setOnClickListener {
            sendIntention(ConsentOverviewIntention.NextClicked)
        }
    }

    private fun setupInfoText() {
        // Three spaces are appended so the underline can stop before them and the icon can replace
        // the last one. For example, text of length 4 gives len 7: the underline covers 0..4,
        // indexes 4 and 5 stay blank as a gap, and the image covers 6..7.
        val infoString = SpannableStringBuilder("${getString(R.string.multiBanking_content_thirdPartyConsentDetailsInfo)}   ")

        val len = infoString.length
        infoString.setSpan(UnderlineSpan(), 0, len - 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        infoString.setSpan(
            ImageSpan(requireContext(), R.drawable.core_icon_gotowebgreen), len - 1, len,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        infoText.text = infoString
    }

    private fun showLoading() {
        setSectionVisibility(showProgress = true)
    }

    /**
     * Looking up the tag first stops a second dialog from stacking up each time ConsentSuccess is
     * rendered again.
     */
    private fun showLoadingDialog() {
        val dialog = requireFragmentManager().findFragmentByTag(
            TAG_LOADING_FRAGMENT)
        if (dialog !is DialogFragment) {
            ContentDialogFragment.newInstance().apply {
                isCancelable = false
            }.show(requireFragmentManager(), TAG_LOADING_FRAGMENT)
        }
    }

    /**
     * Either hide event dismisses the same tagged loading dialog, so whichever arrives first
     * closes it.
     */
    private fun renderReady(state: ConsentOverviewViewState.ReadyState) {
        renderContent(state.consentData)
        state.hideSigningLoading.getContentIfNotHandled()?.let {
            hideLoadingDialog()
        }

        state.hideConsentLoading.getContentIfNotHandled()?.let {
            hideLoadingDialog()
        }

        state.cafException.getContentIfNotHandled()?.let {
            showError(it)
        }
    }

    private fun renderConsentSuccess(state: ConsentOverviewViewState.ConsentSuccess) {
        renderContent(state.consentData)
        showLoadingDialog()
    }

    private fun renderConsentShown(state: ConsentOverviewViewState.ConsentShown) {
        renderContent(state.consentData)
        showPlaceholder()
    }

    /**
     * This is the same as showLoading. Because renderContent has just set data visible, this call
     * ends with progress visible and data hidden, since showData defaults to false.
     */
    private fun showPlaceholder() {
        setSectionVisibility(showProgress = true)
    }

    /**
     * The safe cast makes this a no-op when no loading dialog is present.
     */
    private fun hideLoadingDialog() {
        val dialog = requireFragmentManager().findFragmentByTag(
            TAG_LOADING_FRAGMENT) as? DialogFragment
        dialog?.dismiss()
    }

    // region ContentView
    private fun renderContent(consentData: ConsentData) {
        // Picks the header text and the details widget from psd2Type, and identity again forces an
        // exhaustive when. Only the payment-initiation title puts in thirdPartyName.
        val widget = identity(when (consentData.psd2Type) {
            is ConsentOverviewState.PaymentInitiation -> {
                headerBar.setSuperTitle(getString(R.string.multiBanking_subtitle_thirdPartyPaymentDetails))
                headerBar.setTitle(
                    getString(R.string.multiBanking_title_thirdPartyPaymentDetails, consentData.thirdPartyName)
                )
                PisConsentDetailsView(requireContext())
            }

            is ConsentOverviewState.AccountInformation -> {
                headerBar.setSuperTitle(getString(R.string.multiBanking_subtitle_thirdPartyConsentDetails))
                headerBar.setTitle(
                    getString(R.string.multiBanking_title_thirdPartyConsentDetails)
                )
                AisConsentWidget(requireContext())
            }

            is ConsentOverviewState.FundsConfirmation -> {
                headerBar.setSuperTitle(getString(R.string.multiBanking_subtitle_thirdPartyCAF))
                headerBar.setTitle(
                    getString(R.string.multiBanking_title_thirdPartyConsentDetails)
                )
                CafConsentWidget(requireContext())
            }
        })
        nextText.text = getString(consentData.nextButtonText)

        // removeAllViews runs before addView, so only the newest widget stays in detailsLayout
        // across repeated renders.
        widget.bind({ sendIntention(ConsentOverviewIntention.ContentClicked) }, consentData)
        detailsLayout.removeAllViews()
        detailsLayout.addView(widget)
        setSectionVisibility(showData = true)
    }
    // endregion

    // region ErrorView
    private fun showError(error: ServerDataException) {
        val dialog = ErrorDialogFragment.newInstance(
            ErrorData(requireActivity(), error),
            null
        )

        // There is no tag check here, so each error event that gets through adds its own dialog.
        requireFragmentManager().beginTransaction().add(dialog, TAG_ERROR_FRAGMENT).commit()
    }
    // endregion

    private fun setSectionVisibility(
        showProgress: Boolean = false,
        showData: Boolean = false
    ) {
        // INVISIBLE keeps the hidden section's layout space, unlike GONE, so switching sections
        // does not move the rest of the screen.
        progressBar.visibility = if (showProgress) View.VISIBLE else View.INVISIBLE
        dataView.visibility = if (showData) View.VISIBLE else View.INVISIBLE
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
