/*
 * Shows the debit card settings screen for one payment instrument and closes its activity when the
 * view model reports it is finished. The identifier arrives in the arguments and is read when the
 * view model is first needed, which then receives it as a constructor parameter. Toolbar
 * navigation goes to the view model as a close event and comes back as a finished state.
 */
package com.calrinor.nl.mobile.payments.modules.pim.settings.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import util.theme.usingEmeraldDayNightTheme
import util.binding4.PimDebitCardSettingsBinding
import androidx.core.os.bundleOf

class PimDebitCardSettingsFragment : Fragment() {

    /**
     * Inflated with the activity's themed context rather than the inflater passed to onCreateView,
     * so the screen uses that theme.
     */
    private val binding: PimDebitCardSettingsBinding by
        viewBinding { PimDebitCardSettingsBinding.inflate(LayoutInflater.from(requireActivity().usingEmeraldDayNightTheme())) }

    private val viewModel: PimDebitCardSettingsViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PimDebitCardSettingsViewModel::class, null) { parametersOf(paymentInstrumentId) }
    }

    /**
     * Read on every access. Missing arguments or a missing key throw, so the fragment must be
     * created with the bundle from createArguments.
     */
    private val paymentInstrumentId: String
        get() = arguments?.getString(ARG_PAYMENT_INSTRUMENT_ID)
            ?: throw IllegalArgumentException("paymentInstrumentId should be provided")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? = binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.state.observe(viewLifecycleOwner, Observer { handleViewState(it) })
        binding.toolbar.setNavigationOnClickListener {
            viewModel.onEvent(PimDebitCardSettingsNavigationEvent.Close)
        }
    }

    private fun handleViewState(state: PimDebitCardSettingsState) {
        when (state) {
            is PimDebitCardSettingsState.Finished -> requireActivity().finish()
        }
    }

    companion object {

        fun newInstance(bundle: Bundle?): PimDebitCardSettingsFragment {
            return PimDebitCardSettingsFragment().apply { arguments = bundle }
        }

        fun createArguments(paymentInstrumentId: String) = bundleOf(
            ARG_PAYMENT_INSTRUMENT_ID to paymentInstrumentId,
        )

        private const val ARG_PAYMENT_INSTRUMENT_ID = "PAYMENT_INSTRUMENT_ID"
    }
}
