/*
 * Shows a closable info screen whose six texts come from a ResultLabelResolver supplied by the
 * view model. onViewCreated wires the close button and observes getPortfolioInfo with the view
 * lifecycle. Each ShowInfos state passes its uiModel to showProfitInfo, which fills the title,
 * body, dividend and costs views from string resource ids. Closing finishes the host activity with
 * a slide-down exit animation.
 */
package util.investment2

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.extensions.exhaustive
import util.performance.ResultLabelResolver
import util.selfdirectedoverview.InfoState
import util.selfdirectedoverview.SelfDirectedInvestmentPortfolioInfoViewModel

class SelfDirectedInvestmentPortfolioInfoFragment : BaseFragment() {

    companion object {
        /**
         * Takes no arguments, because the screen gets all of its content from the view model
         * rather than from a bundle.
         */
        fun create(): SelfDirectedInvestmentPortfolioInfoFragment {
            return SelfDirectedInvestmentPortfolioInfoFragment()
        }
    }

    private val viewModel: SelfDirectedInvestmentPortfolioInfoViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.self_directed_investment_portfolio_info_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<FrameLayout>(R.id.self_directed_profit_info_close).setOnClickListener {
            closeScreen()
        }
        // The when is used as an expression through exhaustive, so the compiler requires it to
        // cover every InfoState case. Observing with viewLifecycleOwner drops the observer when
        // the view is destroyed.
        viewModel.getPortfolioInfo().observe(viewLifecycleOwner) {
            when (it) {
                is InfoState.ShowInfos -> showProfitInfo(it.uiModel)
            }.exhaustive
        }
    }

    /**
     * Each view gets its text through Context.getText, which returns a CharSequence and so keeps
     * any styling in the string resource.
     */
    private fun showProfitInfo(resultLabelResolver: ResultLabelResolver) {
        requireView().findViewById<TextView>(R.id.self_directed_profit_info_title).apply {
            text = requireContext().getText(resultLabelResolver.getTitleResId())
        }
        requireView().findViewById<TextView>(R.id.self_directed_profit_info_body).apply {
            text = requireContext().getText(resultLabelResolver.getBodyResId())
        }
        requireView().findViewById<TextView>(R.id.self_directed_profit_info_dividend_header).apply {
            text = requireContext().getText(resultLabelResolver.getDividendHeaderResId())
        }
        requireView().findViewById<TextView>(R.id.self_directed_profit_info_dividend_body).apply {
            text = requireContext().getText(resultLabelResolver.getDividendBodyResId())
        }
        requireView().findViewById<TextView>(R.id.self_directed_profit_info_costs_header).apply {
            text = requireContext().getText(resultLabelResolver.getCostsHeaderResId())
        }
        requireView().findViewById<TextView>(R.id.self_directed_profit_info_costs_body).apply {
            text = requireContext().getText(resultLabelResolver.getCostsBodyResId())
        }
    }

    /**
     * Calling isActive finishes the screen first, then returns the base class result.
     */
    override fun isActive(): Boolean {
        closeScreen()
        return super.isActive()
    }

    /**
     * The transition is set before finish: hold keeps the screen underneath still while this one
     * slides down.
     */
    private fun closeScreen() {
        requireActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_down_fast)
        requireActivity().finish()
    }
}
