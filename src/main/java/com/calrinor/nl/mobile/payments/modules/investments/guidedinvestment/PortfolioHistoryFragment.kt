/*
 * Shows one contract's portfolio value history as a line chart, with start, end and selected-point
 * labels. When the view is created, the fragment observes the view model's state, registers itself
 * as the retry listener of the content state view and asks the view model to load the contract
 * stored in its arguments; a retry repeats that load. Idle shows the loading state, ShowError
 * shows an error with a retry button, and ShowGraph clears the state view and fills labels and
 * chart from the formatter it carries. Callers build the arguments with withContract and pass them
 * to newInstance.
 */
package com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.investments.guidedinvestment.data.result.PortfolioValue
import com.calrinor.nl.mobile.payments.modules.investments.ui.view.ChartMarkerView
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase
import com.calrinor.nl.mobile.payments.shared.models.Contract
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateListener
import com.calrinor.nl.mobile.precious.contentstateview.view.ContentStateView
import com.github.mikephil.charting.charts.LineChart
import com.github.mikephil.charting.components.Description
import com.github.mikephil.charting.data.Entry
import com.github.mikephil.charting.data.LineData
import com.github.mikephil.charting.data.LineDataSet
import com.github.mikephil.charting.highlight.Highlight
import com.github.mikephil.charting.listener.OnChartValueSelectedListener
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.extensions.doNothing
import util.extensions.exhaustive
import util.extensions.getLocale
import java.util.ArrayList

class PortfolioHistoryFragment : BaseFragment(), ContentStateListener {
    private val viewModel by inject<PortfolioHistoryViewModel> { parametersOf(requireActivity()) }

    override fun  onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound to viewLifecycleOwner, so the observer goes away with the view; null states are
        // ignored.
        viewModel.state.observe(viewLifecycleOwner, Observer {
            if (it != null) {
                when (it) {
                    is GuidedInvestmentViewState.ShowGraph -> renderPortfolio(it.result)
                    GuidedInvestmentViewState.Idle -> showLoading()
                    is GuidedInvestmentViewState.ShowError -> showError()
                }.exhaustive
            }
        })
        // Lets the retry button of the error state call onRetry.
        requireView().findViewById<ContentStateView>(R.id.cs_investment_guided_portfolio_history).setListener(this)
        loadContractFromArguments()
    }

    override fun onResumed() {
        // Both analytics calls fire on every resume, not only the first.
        trackState(AnalyticsStateCase.GUIDED_INVESTMENT_HISTORIC_GRAPH)
        trackEvent(AnalyticsEvents.Investments.InvestmentsViews.GuidedInvestmentsHistoricGraphView())
    }

    override fun  onRetry() {
        loadContractFromArguments()
    }

    /**
     * Besides returning the base result, each call closes the hosting activity with the hold and
     * slide-out-down animations.
     */
    override fun  isActive(): Boolean {
        requireActivity().overridePendingTransition(R.anim.hold, R.anim.slide_out_down_fast)
        requireActivity().finish()
        return super.isActive()
    }

    override fun getLayoutId() = R.layout.portfolio_history_fragment

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun loadContractFromArguments() {
        // Without a contract in the arguments no load is started and no state is published.
        val contract = requireArguments().getParcelable<Contract>(EXTRA_PARAM_CONTRACT)
        contract?.let { viewModel.loadContract(it) }
    }

    private fun showLoading() {
        requireView().findViewById<ContentStateView>(R.id.cs_investment_guided_portfolio_history).showLoading(null, null)
    }

    private fun showError() {
        requireView().findViewById<ContentStateView>(R.id.cs_investment_guided_portfolio_history).showError(
                title = getString(R.string.investments_guided_title_error_message_graph),
                bodyText = getString(R.string.investments_guided_content_error_message_graph),
                lottieRes = R.raw.feedback_alert,
                imageRes = null,
                retryText = getString(R.string.investments_guided_button_error_message_graph)
        )
    }

    private fun renderPortfolio(formatter: PortfolioHistoryFormatter) {
        // Clears the loading or error state before the content is filled in.
        requireView().findViewById<ContentStateView>(R.id.cs_investment_guided_portfolio_history).reset()
        val topLeftDate = requireView().findViewById<TextView>(R.id.portfolio_chart_start_date)
        // Start and end labels use the first and last points of the list; a point dated today
        // shows the core_label_today text instead of a date.
        topLeftDate.text = formatter.formatDate(requireActivity().getLocale(), getString(R.string.core_label_today), formatter.firstValue)
        val topLeftValue = requireView().findViewById<TextView>(R.id.portfolio_chart_start_value)
        topLeftValue.text = formatter.formattedStartValue

        val topRightDate = requireView().findViewById<TextView>(R.id.portfolio_chart_end_date)
        topRightDate.text = formatter.formatDate(requireActivity().getLocale(), getString(R.string.core_label_today), formatter.lastValue)
        val topRightValue = requireView().findViewById<TextView>(R.id.portfolio_chart_end_value)
        topRightValue.text = formatter.formattedEndValue

        // The marker labels start on the last point and change only when the user selects another
        // one.
        val markerValue = requireView().findViewById<TextView>(R.id.chart_marker_value)
        markerValue.text = formatter.formattedEndValue
        val markerDate = requireView().findViewById<TextView>(R.id.chart_marker_date)
        markerDate.text = formatter.formatDate(requireActivity().getLocale(), getString(R.string.core_label_today), formatter.lastValue)

        val entries = ArrayList<Entry>()
        formatter.result.portfolioValueHistory.portfolioValues.forEach {
            // x is the epoch time in milliseconds and y the raw value, both narrowed to Float;
            // between 2^40 and 2^41 ms one Float step is 131072 ms, far finer than a day. The
            // PortfolioValue is stored as the entry's data for the selection listener.
            entries.add(Entry(it.epochDate.toFloat(), it.value.toFloat(), it))
        }
        val dataSet = LineDataSet(entries, "")
        dataSet.f(true)
        dataSet.a(ContextCompat.getDrawable(requireActivity(), R.drawable.portfolio_history_gradient))
        dataSet.b(false)
        dataSet.e(true)
        dataSet.c(3.0f)
        dataSet.d(ContextCompat.getColor(requireActivity(), R.color.green_300))
        dataSet.a(ContextCompat.getColor(requireActivity(), R.color.green_200))
        dataSet.d(1f)
        dataSet.g(false)
        dataSet.b(listOf(ContextCompat.getColor(requireActivity(), R.color.green_300)))
        dataSet.h(ContextCompat.getColor(requireActivity(), R.color.green_300))
        dataSet.b(1.5f)


        val lineData = LineData(dataSet)
        val desc = Description()
        desc.a("")

        val chart = requireView().findViewById<LineChart>(R.id.portfolio_history_chart)
        chart.description = desc
        chart.axisLeft.e(false)
        chart.axisRight.e(false)
        chart.xAxis.e(false)
        chart.axisRight.a(false)
        chart.axisLeft.a(false)
        chart.xAxis.a(false)
        chart.setDrawGridBackground(false)
        chart.setDrawBorders(false)
        chart.b(0f,0f,0f,0f)
        chart.a(1000, 1000)
        // The y-range follows the visible points, and pinch and double-tap zoom are off.
        chart.setAutoScaleMinMaxEnabled(true)
        chart.setScaleEnabled(false)
        // Marker view drawn at a highlighted point, inflated from the graph marker layout.
        chart.marker = ChartMarkerView(requireContext(), R.layout.portfolio_history_graph_marker)
        val legend = chart.legend
        legend.e(false)

        // Data is assigned after the styling above, and invalidate at the end redraws the chart
        // with it.
        chart.data = lineData
        // On selection, both marker labels are rewritten from the selected entry through the same
        // formatter, so a point from today again shows the today text.
        chart.setOnChartValueSelectedListener(object: OnChartValueSelectedListener {
            override fun onValueSelected(e: Entry?, h: Highlight?) {
                val markerValue = requireView().findViewById<TextView>(R.id.chart_marker_value)
                markerValue.text = formatter.formatValue((e?.h() as PortfolioValue).value)

                val markerDate = formatter.formatDate(requireActivity().getLocale(), getString(R.string.core_label_today), e?.h() as PortfolioValue)
                requireView().findViewById<TextView>(R.id.chart_marker_date).text = markerDate
            }

            override fun onNothingSelected() {
                doNothing()
            }
        })
        chart.invalidate()
    }

    companion object {
        private const val EXTRA_PARAM_CONTRACT = "EXTRA_PARAM_CONTRACT"

        /**
         * Arguments are used as given; build them with withContract so that
         * loadContractFromArguments finds the contract.
         */
        fun newInstance(args: Bundle?): PortfolioHistoryFragment {
            val result = PortfolioHistoryFragment()
            result.arguments = args
            return result
        }

        fun withContract(extras: Bundle?, contract: Contract): Bundle {
            // Reuses and modifies the caller's bundle when one is passed, otherwise starts an
            // empty one.
            val args = extras ?: Bundle()
            args.putParcelable(EXTRA_PARAM_CONTRACT, contract)
            return args
        }
    }
}
