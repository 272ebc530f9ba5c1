/*
 * Turns signing-flow events into toolbar events published through one LiveData. OnInit builds a
 * toolbar UI model from the flow data by calling five lookups: title, back and close icons, and
 * their descriptions. Back and Close publish fixed events. Both state and mutableState return the
 * same stateData object, so anything written through mutableState reaches observers of state.
 */
package util.signingflow

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.UnifiedLoginSigningFlowData
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.UnifiedLoginToolbarUiModel
import util.extensions.identity

/**
 * ViewModel implementation for signing flow screens
 */
internal class SigningFlowViewModelImpl : ViewModel(), SigningFlowViewModel {

    /**
     * Starts with no value, so observers of state receive nothing until the first onEvent call.
     */
    private val stateData = MutableLiveData<SigningToolbarEvent>()

    /**
     * Read-only view for observers; it returns the same object as mutableState.
     */
    override val state: LiveData<SigningToolbarEvent>
        get() = mutableState

    /**
     * Public and writable, so code that holds this class rather than the interface can push
     * toolbar events without going through onEvent.
     */
    val mutableState: MutableLiveData<SigningToolbarEvent>
        get() = stateData

    override fun onEvent(event: SigningFlowEvent) {
        // The when is the receiver of identity(), so it is an expression and must be exhaustive
        // over SigningFlowEvent; a new event type will not compile until it gets a branch here.
        return (when (event) {
            is SigningFlowEvent.OnInit -> {
                // Assigning value calls LiveData.setValue, which must run on the main thread and
                // notifies active observers even when an equal event is set again.
                mutableState.value = SigningToolbarEvent.ToolbarInit(
                    uiModel = createState(event.flowData)
                )
            }
            is SigningFlowEvent.Back -> {
                mutableState.value = SigningToolbarEvent.ToolbarBack
            }
            is SigningFlowEvent.Close -> {
                mutableState.value = SigningToolbarEvent.ToolbarClose
            }
        }).identity()
    }

    /**
     * Maps the single flow-data value through five lookups; for example, DEEP_LINK yields
     * sy_toolbar_back, sy_toolbar_close, core_button_back and core_button_close.
     */
    fun createState(flowData: UnifiedLoginSigningFlowData): UnifiedLoginToolbarUiModel {
        return UnifiedLoginToolbarUiModel(
            title = getTitleResId(flowData),
            mainNavigationIcon = getBackIconResId(flowData),
            mainNavigationIconDescription = getBackLabelResId(flowData),
            secondaryNavigationIcon = getCloseIconResId(flowData),
            secondaryNavigationIconDescription = getCloseLabelResId(flowData)
        )
    }

    fun getTitleResId(flowData: UnifiedLoginSigningFlowData): Int {
        return (when(flowData) {
            // Every constant maps to the same title, and there is no else branch, so a new
            // constant is a compile error until it is given a title.
            UnifiedLoginSigningFlowData.DIGI_SIGN,
            UnifiedLoginSigningFlowData.USER_TOKEN,
            UnifiedLoginSigningFlowData.DIRECT_SIGNING,
            UnifiedLoginSigningFlowData.DEEP_LINK,
            UnifiedLoginSigningFlowData.OUT_OF_BAND,
            UnifiedLoginSigningFlowData.DIRECT_LOGIN,
            UnifiedLoginSigningFlowData.GRIP_LOGIN,
            UnifiedLoginSigningFlowData.QR_LOGIN -> R.string.outOfBand_label_mobileConfirmation
        }).identity()
    }

    fun getBackIconResId(flowData: UnifiedLoginSigningFlowData): Int {
        return (when(flowData) {
            UnifiedLoginSigningFlowData.DIGI_SIGN,
            UnifiedLoginSigningFlowData.USER_TOKEN,
            UnifiedLoginSigningFlowData.DIRECT_SIGNING,
            UnifiedLoginSigningFlowData.DEEP_LINK,
            UnifiedLoginSigningFlowData.OUT_OF_BAND,
            UnifiedLoginSigningFlowData.DIRECT_LOGIN,
            UnifiedLoginSigningFlowData.GRIP_LOGIN,
            UnifiedLoginSigningFlowData.QR_LOGIN -> R.drawable.sy_toolbar_back
        }).identity()
    }

    fun getCloseIconResId(flowData: UnifiedLoginSigningFlowData): Int {
        return (when(flowData) {
            UnifiedLoginSigningFlowData.DIGI_SIGN,
            UnifiedLoginSigningFlowData.USER_TOKEN,
            UnifiedLoginSigningFlowData.DIRECT_SIGNING,
            UnifiedLoginSigningFlowData.DEEP_LINK,
            UnifiedLoginSigningFlowData.OUT_OF_BAND,
            UnifiedLoginSigningFlowData.DIRECT_LOGIN,
            UnifiedLoginSigningFlowData.GRIP_LOGIN,
            UnifiedLoginSigningFlowData.QR_LOGIN -> R.drawable.sy_toolbar_close
        }).identity()
    }

    fun getBackLabelResId(flowData: UnifiedLoginSigningFlowData): Int {
        return (when(flowData) {
            UnifiedLoginSigningFlowData.DIGI_SIGN,
            UnifiedLoginSigningFlowData.USER_TOKEN,
            UnifiedLoginSigningFlowData.DIRECT_SIGNING,
            UnifiedLoginSigningFlowData.DEEP_LINK,
            UnifiedLoginSigningFlowData.OUT_OF_BAND,
            UnifiedLoginSigningFlowData.DIRECT_LOGIN,
            UnifiedLoginSigningFlowData.GRIP_LOGIN,
            UnifiedLoginSigningFlowData.QR_LOGIN -> R.string.core_button_back
        }).identity()
    }

    fun getCloseLabelResId(flowData: UnifiedLoginSigningFlowData): Int {
        return (when(flowData) {
            UnifiedLoginSigningFlowData.DIGI_SIGN,
            UnifiedLoginSigningFlowData.USER_TOKEN,
            UnifiedLoginSigningFlowData.DIRECT_SIGNING,
            UnifiedLoginSigningFlowData.DEEP_LINK,
            UnifiedLoginSigningFlowData.OUT_OF_BAND,
            UnifiedLoginSigningFlowData.DIRECT_LOGIN,
            UnifiedLoginSigningFlowData.GRIP_LOGIN,
            UnifiedLoginSigningFlowData.QR_LOGIN -> R.string.core_button_close
        }).identity()
    }
}
