/*
 * Runs a crypto-backed biometric prompt inside a host fragment's child container and hands back
 * either the decrypted passcode or an error code through the fragment result API. The companion
 * show method adds the fragment with its model argument and registers a result listener on the
 * host's child fragment manager. onCreate then asks the view model for a crypto object and starts
 * authentication. The prompt callback decrypts on success or records the failed attempt on error,
 * posts a BiometricResult under the shared request key, and removes the fragment. Results are
 * posted only while the fragment is added and neither removing nor detached.
 */
package com.calrinor.nl.mobile.payments.shared.ui.biometric

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.setFragmentResult
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.ui.biometric.impl.BiometricCryptoHelper
import util.binding.FrameBinding
import util.password.SecureCharBuffer
import util.theme.usingEmeraldDayNightTheme
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BiometricPromptFragment : Fragment() {

    /**
     * Resolved through Koin on first access; the lazy has no locking, so it relies on being read
     * only from the main thread, as the lifecycle methods and the main-executor callback do.
     */
    private val viewModel: BiometricCryptoHelper by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(BiometricCryptoHelper::class, null, null)
    }

    /**
     * Inflates from the activity's inflater wrapped in the theme, so the inflater passed to
     * onCreateView plays no part.
     */
    private val binding by viewBinding {
        val inflater = LayoutInflater.from(requireActivity())
        FrameBinding.inflate(inflater.usingEmeraldDayNightTheme())
    }

    /**
     * Created on first use with callbacks delivered on the main thread; onDestroy reads it, so it
     * is created there if onCreate never started authentication.
     */
    private val biometricPrompt by lazy {
        BiometricPrompt(this, ContextCompat.getMainExecutor(requireActivity()), createCallback())
    }


    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflateBinding(inflater, container, savedInstanceState)
    }

    /**
     * All three parameters are ignored; the view is always the binding root.
     */
    fun inflateBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FrameLayout = binding.rootView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Requires the model that show puts in the arguments; if it is absent or of another type,
        // the cast throws.
        val biometricModel = arguments?.get("PARAM_BIOMETRIC_MODEL") as BiometricModel
        val promptInfoBuilder = BiometricPromptInfoBuilder(biometricModel)
        // Authentication only starts when a crypto object could be created; otherwise an error is posted
        val cryptoObject = viewModel.createCryptoObject()
        if (cryptoObject != null) {
            biometricPrompt.authenticate(promptInfoBuilder.build(), cryptoObject)
        } else if (isFragmentActive(this)) {
            // With no crypto object, the listener receives ERROR_VENDOR as the error code.
            val error = Bundle().apply { putParcelable("BIOMETRICS_TOKEN_KEY", BiometricResult.Error(BiometricPrompt.ERROR_VENDOR)) }
            setFragmentResult("BIOMETRICS_DECRYPT_REQUEST_KEY", error)
            removeExistingFragment()
        }
    }

    override fun onDestroy() {
        biometricPrompt.cancelAuthentication()
        super.onDestroy()
    }

    private fun removeExistingFragment() {
        // Looks itself up by identity, so a fragment already gone from the manager yields null and
        // nothing is committed.
        val fragmentToRemove = parentFragmentManager.fragments.find { it == this@BiometricPromptFragment }

        fragmentToRemove?.let {
            if (isFragmentActive(it)) {
                parentFragmentManager.beginTransaction().remove(it).commit()
            }
        }
    }

    private fun isFragmentActive(fragment: Fragment): Boolean {
        return fragment.isAdded && !fragment.isRemoving && !fragment.isDetached
    }


    companion object {
        @JvmStatic
        fun show(
            biometricModel: BiometricModel,
            hostFragment: Fragment,
            holderId: Int,
            onSuccess: (SecureCharBuffer) -> Unit,
            onError: (Int) -> Unit
        ) {
            val fragment = BiometricPromptFragment().apply {
                arguments = Bundle().apply {
                    putParcelable("PARAM_BIOMETRIC_MODEL", biometricModel)
                }
            }
            // The child fragment's setFragmentResult goes to its parent manager, which is this
            // childFragmentManager, so the listener must be registered here, tied to the host's
            // lifecycle.
            val fragmentManager: FragmentManager = hostFragment.childFragmentManager
            fragmentManager.beginTransaction()
                .replace(holderId, fragment)
                .commit()
            fragmentManager.setFragmentResultListener("BIOMETRICS_DECRYPT_REQUEST_KEY", hostFragment) { requestKey, result ->
                if (requestKey == "BIOMETRICS_DECRYPT_REQUEST_KEY") {
                    // The else branch covers a bundle without a BiometricResult under the token
                    // key.
                    when (val biometricResult = result.getParcelable<BiometricResult>("BIOMETRICS_TOKEN_KEY")) {
                        is BiometricResult.Success -> onSuccess.invoke(biometricResult.passcode)
                        is BiometricResult.Error -> onError.invoke(biometricResult.errorCode)
                        else -> {}
                    }
                }
            }
        }
    }

    private fun createCallback() = object : BiometricPrompt.AuthenticationCallback() {
        override fun onAuthenticationSucceeded(
            result: BiometricPrompt.AuthenticationResult
        ) {
            super.onAuthenticationSucceeded(result)

            // Decryption runs even if the fragment is no longer active, though its result is then
            // dropped.
            val decryptedPassword = viewModel.decryptResult(result)
            if (isFragmentActive(this@BiometricPromptFragment)) {
                val decryptResult = Bundle().apply { putParcelable("BIOMETRICS_TOKEN_KEY", BiometricResult.Success(decryptedPassword)) }
                setFragmentResult("BIOMETRICS_DECRYPT_REQUEST_KEY", decryptResult)
                removeExistingFragment()
            }
        }

        override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
            super.onAuthenticationError(errorCode, errString)
            // Every error code, not only lockouts, is passed to the view model before the error is
            // posted.
            viewModel.handleFailedAttempt(errorCode)
            if (isFragmentActive(this@BiometricPromptFragment)) {
                val error = Bundle().apply { putParcelable("BIOMETRICS_TOKEN_KEY", BiometricResult.Error(errorCode)) }
                setFragmentResult("BIOMETRICS_DECRYPT_REQUEST_KEY", error)
                removeExistingFragment()
            }
        }
    }
}
