/*
 * Turns the launch Bundle of the direct-signing entry screen into one UI state published through
 * LiveData. Signing metadata comes from a parcelled extra or, when that is absent, is parsed from
 * a URI extra by the SigningRouter, and is then wrapped in a NewLogin state for the direct-signing
 * secondary login. A ServerDataException with code 601 yields Empty, any other code yields
 * NewLogin without signing data, and a null bundle also yields Empty. loadState sets the LiveData
 * value directly, so it must run on the main thread.
 */
package util.signing7

import android.net.Uri
import android.os.Bundle
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.directaction.directsigning.ui.viewmodel.binding.entry.DirectSigningEntryFragmentUiState
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginEntryData.LabelSource
import com.calrinor.nl.mobile.payments.modules.secondarylogin.data.SecondaryLoginFlowType
import com.eldevex.framework.error.exception.ServerDataException
import util.enrollment.SigningMetadata
import util.enrollment.SigningRouter

internal class DirectSigningEntryViewModel(
    private val inAppManager: SigningRouter
) : ViewModel() {

    /**
     * Only loadState writes this, and state exposes it read-only to observers.
     */
    private val mutableState = MutableLiveData<DirectSigningEntryFragmentUiState>()
    val state: LiveData<DirectSigningEntryFragmentUiState>
        get() = mutableState

    fun loadState(bundle: Bundle?) {
        bundle?.let {
            val uiState = try {
                // The parcelled metadata takes precedence; readSigningData runs only when that
                // extra is missing or null.
                val signingData = it.getParcelable<SigningMetadata>("EXTRA_DIRECT_SIGNING_DATA")
                    ?: readSigningData(it)
                buildLoginState(signingData)
            } catch (exception: ServerDataException) {
                // 601 means the signing data is no longer valid
                if (exception.code == 601) {
                    DirectSigningEntryFragmentUiState.Empty
                } else {
                    // Built the same way as in buildLoginState, but with signingData null, so
                    // other server error codes still lead to the login screen.
                    val data = SecondaryLoginEntryData(
                        titleResources = LabelSource.ResourceLabel(R.string.loginReason_directSigning_title),
                        descriptionResources = LabelSource.ResourceLabel(R.string.loginReason_directSigning_subtitle),
                        iconResources = R.drawable.pr_circle_fallback,
                        flowType = SecondaryLoginFlowType.DIRECT_SIGNING,
                        signingData = null
                    )
                    DirectSigningEntryFragmentUiState.NewLogin(data)
                }
            }
            // Only ServerDataException is caught; any other exception from parsing leaves
            // loadState without updating the state.
            mutableState.value = uiState
        } ?: DirectSigningEntryFragmentUiState.Empty.let { mutableState.value = it }
    }

    /**
     * The URI extra may be null and is passed to the router as is; a ServerDataException raised
     * here is handled by loadState's catch.
     */
    private fun readSigningData(bundle: Bundle) =
        inAppManager.parseSigningMetadata(bundle.getParcelable<Uri>("EXTRA_URI_DATA"))

    /**
     * Title, subtitle, icon and flow type are fixed, and only the signing data varies between this
     * and the error-path state.
     */
    private fun buildLoginState(
        signingData: SigningMetadata
    ): DirectSigningEntryFragmentUiState {
        val data = SecondaryLoginEntryData(
            titleResources = LabelSource.ResourceLabel(R.string.loginReason_directSigning_title),
            descriptionResources = LabelSource.ResourceLabel(R.string.loginReason_directSigning_subtitle),
            iconResources = R.drawable.pr_circle_fallback,
            flowType = SecondaryLoginFlowType.DIRECT_SIGNING,
            signingData = signingData
        )
        return DirectSigningEntryFragmentUiState.NewLogin(data)
    }

    companion object
}
