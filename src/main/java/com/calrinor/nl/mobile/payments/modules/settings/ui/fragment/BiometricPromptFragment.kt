/*
 * Shows a biometric prompt from a child fragment and reports the outcome to the host fragment
 * through a fragment result. The companion's showBiometric puts the model and token into the
 * arguments, swaps the fragment into the host's container and listens on the host's child fragment
 * manager under "BIOMETRICS_ENCRYPT_REQUEST_KEY". In onCreate the fragment asks the view model for
 * a crypto object and authenticates with it. The callback then either encrypts and saves the token
 * and posts Confirmed, or posts Failure with the error code, and finally removes the fragment.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.FingerprintEncryptionViewModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricModel
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricOutcome
import com.calrinor.nl.mobile.payments.shared.ui.biometric.BiometricPromptInfoBuilder
import util.binding.FrameBinding
import util.theme.usingEmeraldDayNightTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BiometricPromptFragment : Fragment() {

    companion object BiometricPromptFragmentCompanion {
        /**
         * Results reach the host only while it is at least started, because the listener uses the
         * host as its lifecycle owner. Confirmed calls onSuccess and Failure calls onError with
         * its code. A missing or different outcome calls neither.
         */
        @JvmStatic
        fun showBiometric(
            token: String,
            biometricModel: BiometricModel,
            hostFragment: Fragment,
            frameLayoutId: Int,
            onSuccess: () -> Unit,
            onError: (Int) -> Unit
        ) {
            // Create the fragment and show it as a child of the host fragment
            val biometricFragment = BiometricPromptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PARAM_BIOMETRIC_MODEL", biometricModel)
                    putString("EXTRA_TOKEN", token)
                }
            }
            // replace removes any fragment already in frameLayoutId, and commit runs
            // asynchronously, so the prompt appears after this method returns.
            hostFragment.childFragmentManager.beginTransaction()
                .replace(frameLayoutId, biometricFragment, null)
                .commit()
            hostFragment.childFragmentManager.setFragmentResultListener(
                "BIOMETRICS_ENCRYPT_REQUEST_KEY",
                hostFragment
            ) { requestKey, result ->
                if (requestKey == "BIOMETRICS_ENCRYPT_REQUEST_KEY") {
                    // getParcelable yields null when the result lacks "BIOMETRICS_TOKEN_KEY", and
                    // then neither branch below runs.
                    val outcome: BiometricOutcome? =
                        result.getParcelable("BIOMETRICS_TOKEN_KEY")
                    if (outcome is BiometricOutcome.Confirmed) {
                        onSuccess()
                    } else if (outcome is BiometricOutcome.Failure) {
                        onError(outcome.errorCode)
                    }
                }
            }
        }
    }

    /**
     * The root is inflated from a LayoutInflater built from the activity and passed through
     * usingEmeraldDayNightTheme, not from the inflater given to onCreateView.
     */
    private val binding: FrameBinding by viewBinding {
        FrameBinding.inflate(LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme())
    }

    /**
     * Resolved through Koin on first access. LazyThreadSafetyMode.NONE means it must only be
     * touched from the main thread.
     */
    private val viewModelInstance: FingerprintEncryptionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel<FingerprintEncryptionViewModel>(FingerprintEncryptionViewModel::class, null, null)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateLayout(inflater, container, savedInstanceState)
    }

    /**
     * All parameters are ignored; the view always comes from the binding.
     */
    fun inflateLayout(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FrameLayout {
        return binding.rootView
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // The cast throws if the arguments are missing or hold no BiometricModel, so instances
        // must be built with showBiometric.
        val biometricModel = arguments?.get("PARAM_BIOMETRIC_MODEL") as BiometricModel
        val promptBuilder = BiometricPromptInfoBuilder(biometricModel)
        // Device credential fallback is turned off, so only a biometric can confirm the prompt.
        promptBuilder.setDeviceCredentialAllowed(false)
        // If no crypto object can be created, no prompt is shown; a failure result is sent to the
        // host instead and this fragment dismisses itself.
        viewModelInstance.createCryptoObject()?.let {
            // This first access constructs the BiometricPrompt during onCreate, tied to this
            // fragment and the main executor.
            biometricManager.authenticate(promptBuilder.build(), it)
        } ?: buildCallback().onAuthenticationError(BiometricPrompt.ERROR_UNABLE_TO_PROCESS, "")
    }

    /**
     * The prompt gets its own callback instance from buildCallback, separate from the one used for
     * the missing-crypto-object path in onCreate.
     */
    private val biometricManager by lazy {
        BiometricPrompt(
            this,
            ContextCompat.getMainExecutor(requireActivity()),
            buildCallback()
        )
    }

    /**
     * Cancels any prompt still showing, so no callback runs after the fragment is gone.
     */
    override fun onDestroy() {
        biometricManager.cancelAuthentication()
        super.onDestroy()
    }

    /**
     * Looks up this exact instance in the parent manager and removes it only while it is still
     * active, so a second call does nothing.
     */
    private fun dismissFragment() {
        val transaction = parentFragmentManager
        val fragment: Fragment? = transaction.fragments.firstOrNull {
            it == this
        }
        if (fragment != null && isFragmentActive(fragment)) {
            transaction.beginTransaction().remove(fragment).commit()
        }
    }

    private fun isFragmentActive(fragment: Fragment): Boolean {
        // Active means added, not being removed and not detached. Callbacks and dismissFragment
        // both rely on this check.
        return fragment.isAdded && fragment.isRemoving.not() && fragment.isDetached.not()
    }

    private fun buildCallback(): BiometricPrompt.AuthenticationCallback {
        return object : BiometricPrompt.AuthenticationCallback() {
            override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                super.onAuthenticationError(errorCode, errString)
                // After dismissal this returns early, so a late callback posts no second result.
                if (!isFragmentActive(this@BiometricPromptFragment)) {
                    return
                }
                val bundle = Bundle().apply {
                    putParcelable(
                        "BIOMETRICS_TOKEN_KEY",
                        BiometricOutcome.Failure(errorCode)
                    )
                }
                // setFragmentResult goes to parentFragmentManager, which is the host's
                // childFragmentManager, where showBiometric registered its listener.
                setFragmentResult(
                    "BIOMETRICS_ENCRYPT_REQUEST_KEY",
                    bundle
                )
                dismissFragment()
            }

            override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                super.onAuthenticationSucceeded(result)
                if (!isFragmentActive(this@BiometricPromptFragment)) {
                    return
                }
                // Save the token here
                arguments?.let {
                    val token = it.getString("EXTRA_TOKEN")
                    if (token != null) {
                        // The crypto object comes from the authentication result, which is the one
                        // created in onCreate and now unlocked by the biometric.
                        viewModelInstance.encryptAndSaveToken(token, result.cryptoObject)
                        val bundle = Bundle().apply {
                            putParcelable(
                                "BIOMETRICS_TOKEN_KEY",
                                BiometricOutcome.Confirmed
                            )
                        }
                        setFragmentResult(
                            "BIOMETRICS_ENCRYPT_REQUEST_KEY",
                            bundle
                        )
                    }
                }
                dismissFragment()
            }
        }
    }
}
