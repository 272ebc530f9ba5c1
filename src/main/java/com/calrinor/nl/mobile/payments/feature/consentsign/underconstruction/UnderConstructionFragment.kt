/*
 * Shows a screen saying a feature is unavailable, with a message body and a button that opens an
 * update link. The view model supplies both the text and the link, and it records a screen view
 * every time the view is created. Tapping the toolbar's navigation icon closes the whole task, not
 * just this screen. onCreate wires the toolbar on the binding before onCreateView returns that
 * binding's root.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.underconstruction

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.binding.FragmentUnderConstructionBinding
import util.extensions.openUrlSafely
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class UnderConstructionFragment : Fragment() {

    /**
     * NONE skips synchronization, so the view model must only be first read on the main thread, as
     * the lifecycle callbacks here are.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(UnderConstructionViewModel::class, null, null)
    }

    private val binding: FragmentUnderConstructionBinding by viewBinding {
        FragmentUnderConstructionBinding.inflate(LayoutInflater.from(requireActivity()))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ConstraintLayout = binding.root


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            // finishAffinity closes this activity and every activity below it in the same task.
            requireActivity().finishAffinity()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // This runs on every view creation, so returning from the back stack records the screen
        // again.
        viewModel.trackScreenView()
        initializeTitle()
        initializeButton()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun initializeTitle() = with(binding) {
        underConstructionBody.text = viewModel.getUnderConstructionMessage()
    }

    private fun initializeButton() = with(binding) {
        confirmButton.setOnClickListener {
            // The link is read at tap time, not when the button is set up.
            requireActivity().openUrlSafely(viewModel.getForcedUpdateUrl())
        }
    }
}
