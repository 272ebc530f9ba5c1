/*
 * Shows a fixed help text of three question-and-answer pairs, built as one styled string. It
 * closes its host activity when either the close icon or the OK label is tapped. When the view is
 * created, it fills the text, sets this fragment as click listener on both controls, and reports
 * the screen to its view model for tracking.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax.ssn

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.annotation.Px
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class TaxEntryMoreInfoFragment : ContentStateFragment(), View.OnClickListener {

    /**
     * Created on first access; LazyThreadSafetyMode.NONE skips locking, so it must only be touched
     * from the main thread.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(TaxEntryMoreInfoViewModel::class, null, null)
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.cob_tax_entry_more_info_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        onFiltersSet()

        requireView().findViewById<ImageView>(R.id.cob_tax_entry_more_info_fragment_close_button_imageView).setOnClickListener(this)
        requireView().findViewById<TextView>(R.id.cob_tax_entry_more_info_fragment_ok_textView).setOnClickListener(this)

        viewModel.trackMoreInfoShown()
    }

    /**
     * Compares the clicked view with both controls looked up in the current view. Any other view,
     * or a click after the view is gone, does nothing.
     */
    override fun onClick(v: View) {
        if (v == view?.findViewById<ImageView>(R.id.cob_tax_entry_more_info_fragment_close_button_imageView)
            || v == view?.findViewById<TextView>(R.id.cob_tax_entry_more_info_fragment_ok_textView)) {
            requireActivity().finish()
        }
    }

    /**
     * Records the builder length before and after each question so the span covers exactly that
     * question. Answers stay unstyled, and two line breaks separate each pair.
     */
    private fun onFiltersSet() {
        val spannableStringBuilder = SpannableStringBuilder().apply {
            var start: Int
            var end: Int

            start = length
            append(getString(R.string.customeronboarding_label_TaxEntryMoreInfoFirstQuestion))
            end = length
            applySpanStyle(this, start, end)

            append("\n")

            append(getString(R.string.customeronboarding_label_TaxEntryMoreInfoFirstAnswer))

            append("\n")

            append("\n")

            start = length
            append(getString(R.string.customeronboarding_label_TaxEntryMoreInfoSecondQuestion))
            end = length
            applySpanStyle(this, start, end)

            append("\n")

            append(getString(R.string.customeronboarding_label_TaxEntryMoreInfoSecondAnswer))

            append("\n")

            append("\n")

            start = length
            append(getString(R.string.customeronboarding_label_TaxEntryMoreInfoThirdQuestion))
            end = length
            applySpanStyle(this, start, end)

            append("\n")

            append(getString(R.string.customeronboarding_label_TaxEntryMoreInfoThirdAnswer))
        }

        requireView().findViewById<TextView>(R.id.customeronboarding_tax_entry_more_info_text).text = spannableStringBuilder
    }

    /**
     * Converts sp to pixels, truncates, then divides by scaledDensity, which gives back about the
     * sp value. With scaledDensity 2.625, 24 gives 63 px and then 24. With 3.4125, 24 gives 81.9,
     * truncated to 81, then 23.73, returned as 23.
     */
    @Px
    private fun toSp(sp: Float): Int {
        return (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, resources.displayMetrics).toInt() / resources.displayMetrics.scaledDensity).toInt()
    }

    /**
     * Gives the range a condensed sans-serif typeface and a size of toSp(24f) read as dip.
     * Exclusive bounds keep the line breaks appended afterwards out of the span.
     */
    private fun applySpanStyle(spannableStringBuilder: SpannableStringBuilder, start: Int, end: Int) {
        spannableStringBuilder.setSpan(TypefaceSpan("sans-serif-condensed"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableStringBuilder.setSpan(AbsoluteSizeSpan(toSp(24f), true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    companion object {

        // - Methods: Factory

        fun newInstance(args: Bundle): TaxEntryMoreInfoFragment {
            return TaxEntryMoreInfoFragment().apply {
                arguments = args
            }
        }
    }
}
