/*
 * Builds the Google Pay success screen from a view binding and closes the hosting activity when
 * the toolbar's navigation icon or the main button is tapped. No result is set for the caller.
 */
package util.googlepay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.binding4.GooglePaySuccessBinding

/**
 * The Google Pay success screen; leaving it closes the hosting activity.
 */
class GooglePaySuccessFragment : Fragment() {

    /**
     * The binding is inflated with the activity's inflater and no parent view. The inflater and
     * container that onCreateView receives are not used.
     */
    private val binding by viewBinding { GooglePaySuccessBinding.inflate(LayoutInflater.from(requireActivity())) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        binding.root

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.toolbar.setNavigationOnClickListener { requireActivity().finish() }
        binding.mainButton.setOnClickListener { requireActivity().finish() }
    }
}
