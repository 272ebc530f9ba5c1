/*
 * Shows a dialog inviting the user to set up fingerprint use, registered under a fixed tag that
 * the companion also uses to check whether it is shown. onViewCreated fills the inherited buttons
 * and texts, calls activateProfile on a lazily resolved view model, then runs the superclass
 * setup. Only the yes button launches the awareness flow; every button dismisses.
 */
package com.calrinor.nl.mobile.payments.modules.biometrics.ui

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.R
import kotlin.LazyThreadSafetyMode
import util.extensions.application
import util.sheet.ResultFragment
import util.viewmodel4.ProfileActivationViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

internal class FingerprintAwarenessDialogFragment : ResultFragment() {

    companion object Factory {
        @JvmStatic
        fun show(fragmentManager: FragmentManager) {
            FingerprintAwarenessDialogFragment().show(fragmentManager, "FINGERPRINT_AWARENESS")
        }

        @JvmStatic
        fun isShown(fragmentManager: FragmentManager): Boolean = fragmentManager.findFragmentByTag("FINGERPRINT_AWARENESS") != null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        closeButton.apply {
            contentDescription = getString(R.string.digitalRelevance_popup_button_close_acc)

            setOnClickListener {
                dismiss()
            }
        }

        primaryButton.apply {
            setText(R.string.core_button_yesPlease)

            setOnClickListener {
                // The flow is started before dismiss(), while the fragment is still attached for
                // requireContext() and application().
                launchFlow()
                dismiss()
            }
        }

        secondaryButton.apply {
            setText(R.string.core_button_notNow)

            setOnClickListener {
                dismiss()
            }
        }

        titleView.setText(R.string.fingerprint_title_campaignNoEdentifier)

        messageView.setText(R.string.profile_fingerprint_label_campaignNoEdentifier)

        // lottieView is nullable, so the illustration is set only when the layout provides that
        // view.
        lottieView?.setImageResource(R.drawable.illustration_view_awarnessfingerprinttouchid)

        lazyViewModel.activateProfile()

        super.onViewCreated(view, savedInstanceState)
    }

    private fun launchFlow() {
        // The switch screen's intent is built first and handed to the flow activity's start
        // intent, which is then launched from this fragment.
        val fingerprintAwarenessSwitchIntent = FingerprintAwarenessSwitchActivity.getStartIntent(application(), null)
        startActivity(FingerprintAwarenessFlowActivity.getStartIntent(requireContext(), fingerprintAwarenessSwitchIntent))
    }

    /**
     * LazyThreadSafetyMode.NONE skips synchronisation, so the view model must only be read on the
     * main thread; the first read happens in onViewCreated.
     */
    private val lazyViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ProfileActivationViewModel::class, null, null)
    }
}
