/*
 * Shows a static information page about the tax question and turns one phrase of its text into a
 * tappable web link. It records a tracking event each time the view is created and closes the
 * hosting activity from either back control. The view is the binding root returned through
 * inflateView. The tracking view model is resolved lazily with this fragment as a parameter, and
 * both back controls share one click handler.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.fatca

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.method.LinkMovementMethod
import android.text.style.ForegroundColorSpan
import android.text.style.URLSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import util.binding4.TaxFatcaMoreInfoBinding
import util.extensions.doNothing
import org.koin.android.ext.android.get

internal class TaxFatcaMoreInfoFragment : ContentStateFragment(), View.OnClickListener {

    // Resolved from the dependency container with this fragment as parameter
    private val viewModelLazy: Lazy<FatcaAnalyticsViewModel> = lazy(LazyThreadSafetyMode.NONE) {
        get<FatcaAnalyticsViewModel>(null, { org.koin.core.parameter.parametersOf(this) })
    }

    /**
     * Inflated with the activity's inflater rather than the fragment's own.
     */
    private val binding: TaxFatcaMoreInfoBinding by viewBinding {
        TaxFatcaMoreInfoBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    private val viewModel: FatcaAnalyticsViewModel
        get() = viewModelLazy.value

    /**
     * Nothing happens on resume; tracking runs once per view creation in onViewCreated.
     */
    override fun onResumed() {
        doNothing()
    }

    override fun getLayoutId(): Int =
        R.layout.cob_data_entry_tax_fatca_more_info_fragment

    override fun inflateView(container: ViewGroup?): View = createContentView(container)

    protected fun createContentView(container: ViewGroup?): RelativeLayout = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        showMoreInfoText()
        binding.backButton.setOnClickListener(this)
        binding.backButtonText.setOnClickListener(this)
        viewModel.trackScreen()
    }

    /**
     * Both back controls register this fragment as their listener; any other view matches no
     * branch and nothing happens.
     */
    override fun onClick(v: View) {
        when (v) {
            binding.backButton,
            binding.backButtonText -> {
                requireActivity().finish()
            }
        }
    }

    private fun showMoreInfoText() {
        val pageInformationText = getString(R.string.customeronboarding_label_dataEntryFatcaMoreInfoText)
        val linkText = getString(R.string.customeronboarding_label_dataEntryFatcaMoreInfoUrlText)
        val url = getString(R.string.customeronboarding_label_dataEntryFatcaMoreInfoUrl)
        // indexOf finds only the first occurrence, and returns -1 when the link text does not
        // appear in the page text.
        val index = pageInformationText.indexOf(linkText)

        // If the link text is not found, moreInfoText keeps whatever the layout gives it, with no
        // styling and no link.
        if (index != -1) {
            val spannable = SpannableString(pageInformationText)
            // The span covers index up to but not including index + length. For example, link text
            // of length 8 found at 20 spans characters 20 to 27. EXCLUSIVE_EXCLUSIVE keeps the
            // span from growing when text is inserted at either edge.
            spannable.setSpan(URLSpan(url), index, index + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            val lClickableColor = binding.moreInfoText.resources.getColor(R.color.green_200, requireActivity().theme)
            val exclusiveSpan = ForegroundColorSpan(lClickableColor)
            // The colour span covers the same range as the link, so the link stands out from the
            // surrounding text.
            spannable.setSpan(exclusiveSpan, index, index + linkText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            binding.moreInfoText.text = spannable
            // Without LinkMovementMethod, the URLSpan would not respond to taps.
            binding.moreInfoText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment needs nothing in its bundle.
         */
        fun newInstance(): TaxFatcaMoreInfoFragment {
            return TaxFatcaMoreInfoFragment()
        }
    }
}
