/*
 * Displays the consent id and sequence id received as navigation arguments and sends the same pair
 * on to the detail screen. The navArgs delegate parses its Bundle on first access, which happens
 * in onViewCreated. A click builds the action through AuthorizationFragmentDirections and hands it
 * to the NavController.
 */
package com.calrinor.nl.mobile.payments.feature.consentsign.authorization

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import util.databinding.FragmentAuthorizationBinding

/** Shows the consent ids and opens the consent detail on click. */
class AuthorizationFragment : Fragment() {

    private val args: AuthorizationFragmentArgs by navArgs()

    /**
     * The binding inflates through the activity's LayoutInflater with no parent. onCreateView
     * returns its root instead of using the inflater and container it is given.
     */
    private val binding by viewBinding { FragmentAuthorizationBinding.inflate(LayoutInflater.from(requireActivity())) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val consentId: String = args.consentId
        val consentSeqId: String = args.consentSeqId

        binding.textView.text = "The consent id is: $consentId \n consentSeqId is : $consentSeqId"
        binding.button.setOnClickListener {
            // The two ids are passed on unchanged, and the action supplies the destination id and
            // the Bundle keys.
            val action = AuthorizationFragmentDirections.actionOpenDetail(consentId,consentSeqId)
            findNavController().navigate(action)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
