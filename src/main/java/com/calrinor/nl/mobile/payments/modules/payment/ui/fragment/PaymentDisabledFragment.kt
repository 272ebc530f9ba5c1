/*
 * Shows payment maintenance information as a full-screen error state and lets the user leave the
 * payment flow. Once the view exists, it observes MaintenanceViewModel's UI state and renders each
 * PopulateUi through the content state layout. It also wires the toolbar's navigation icon to a
 * cancelling finish intent for PaymentFlowActivity.
 */
package com.calrinor.nl.mobile.payments.modules.payment.ui.fragment

import android.app.Activity
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.Toolbar

import com.calrinor.nl.emerald.widgets.contentstate.EmeraldContentStateLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.payment.ui.activity.PaymentFlowActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment

import util.state2.ColorSpec
import util.state2.UiText
import util.extensions.identity
import util.maintenance.model.MaintenanceMessages
import util.maintenance.state.MaintenanceUiState
import util.maintenance.viewmodel.MaintenanceViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PaymentDisabledFragment : BaseFragment() {

    /**
     * Created on first use through Koin with no qualifier or parameters. NONE skips locking
     * because it is read only from view callbacks on the main thread.
     */
    private val viewModel: MaintenanceViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(MaintenanceViewModel::class, null, null)
    }

    override fun getLayoutId(): Int = R.layout.payment_disabled_view

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight

    companion object Factory {
        fun newInstance(args: Bundle?): PaymentDisabledFragment {
            return PaymentDisabledFragment().apply {
                arguments = args
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupToolbar()
    }

    private fun observeViewModel() {
        // Observing with viewLifecycleOwner ties the observer to the view, so it stops when the
        // view is destroyed and renderState never runs without a view.
        viewModel.getUiState().observe(viewLifecycleOwner) { state ->
            when (state) {
                is MaintenanceUiState.PopulateUi -> renderState(state.uiModel)
            }.identity()
        }
    }

    private fun setupToolbar() {
        requireView().findViewById<Toolbar>(R.id.toolbar)
                .setNavigationOnClickListener {
                    navigateBack()
                }
    }

    private fun renderState(uiState: MaintenanceMessages) {
        requireView().findViewById<EmeraldContentStateLayout>(R.id.contentStateLayout).showError(
            background = ColorSpec.ColorResource(R.color.white),
            title = UiText.StringResourceText(uiState.getTitleResId()),
            subtitle = UiText.PlainText(uiState.getMaintenanceMessage(resources))
        )
    }

    private fun navigateBack() {
        val finishIntent = PaymentFlowActivity.getFinishIntent(activity).apply {
            // Marks the result as cancelled. The intent is started rather than set as this
            // activity's result.
            putExtra("extra_result", Activity.RESULT_CANCELED)
        }
        startActivity(finishIntent)
    }
}
