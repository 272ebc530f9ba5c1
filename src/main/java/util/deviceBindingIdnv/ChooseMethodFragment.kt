/*
 * Lets the user pick an identity document for device binding by turning each button click into an
 * IdentifierEvent for the view model, then reacting to the events it publishes. When the view
 * model asks for a ShowNFCMethodDialog, a documents dialog is opened with this fragment as its
 * target under request code 1. An OK result from that dialog comes back through onActivityResult
 * and is forwarded as IdnVChoice with the navigation payload. The view is wired up and observed
 * before Start is sent.
 */
package util.deviceBindingIdnv

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import com.calrinor.nl.mobile.payments.modules.registration.data.domain.RegistrationValue
import com.google.android.material.appbar.MaterialToolbar
import util.action3.IdentifierEvent
import util.event.Event
import util.binding4.IdnvChooseMethodBinding
import util.binding6.HasScanViewModel
import util.binding6.IdnvScreen
import util.extensions.doNothing
import util.navigation15.ShowNfcMethodAction
import util.ui2.IdentificationDocumentsViewModel
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ChooseMethodFragment :
    Fragment(),
    IdnvScreen {
    /**
     * Read lazily on first use, so a missing argument bundle or missing "navigation_payload" entry
     * only throws when a click or a dialog result first needs the payload.
     */
    private val payload: Parcelable by lazy(LazyThreadSafetyMode.NONE) {
        requireNotNull(arguments) {
            "Fragment arguments were not provided, use fragmentNavigationIntent function with payload provided"
        }.getParcelable("navigation_payload")
            ?: throw IllegalArgumentException("Fragment arguments were provided, but no payload, use fragment/dialogFragment navigation method with payload provided")
    }

    /**
     * Resolved through Koin with no qualifier and no parameters; the same instance also serves as
     * the screen's holder.
     */
    private val viewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(IdentificationDocumentsViewModel::class,
            null,
            null,
        )
    }

    override val holder: HasScanViewModel
        get() = viewModel

    /**
     * Inflated with idnVInflater() rather than the inflater passed to onCreateView, so the
     * container and saved state are not used here.
     */
    private val binding: IdnvChooseMethodBinding by viewBinding { IdnvChooseMethodBinding.inflate(idnVInflater()) }

    override val toolbar: MaterialToolbar
        get() = binding.toolbar
    override val rootView: View
        get() = closeButton
    val closeButton: ImageButton
        get() = binding.closeButton

    /**
     * Ignores all three parameters and returns the root layout of the lazily created binding.
     */
    fun createView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) = binding.rootLayout

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        return createView(inflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        onIdnVFragmentViewCreated(view)
        setupClickListeners()
        observeState()
        // Sent last, after the click listeners and the events observer are in place.
        viewModel.handleEvent(IdentifierEvent.Start)
    }

    private fun observeState() {
        viewModel.events.observe(viewLifecycleOwner, Observer(::handleState))
    }

    private fun handleState(event: Event<ShowNfcMethodAction>) {
        when (val content = event.content) {
            is ShowNfcMethodAction.ShowNFCMethodDialog -> {
                showMethodsDialog(content.deviceBindingIdnVIdentificationDocuments)
            }
            // A null content is ignored.
            null -> doNothing()
        }
    }

    @Suppress("DEPRECATION")
    private fun showMethodsDialog(documents: DeviceBindingIdnVIdentificationDocuments) {
        val fragment = IdnvDocumentsDialogFragment.newInstance(documents)
        // Request code 1 must match the check in onActivityResult, or the dialog's OK result is
        // dropped.
        fragment.setTargetFragment(this, 1)
        fragment.show(parentFragmentManager, "DEVICE_BINDING_METHODS_FRAGMENT_TAG")
    }

    private fun setupClickListeners() {
        binding.idButton.setOnClickListener {
            viewModel.handleEvent(
                IdentifierEvent.MethodButtonClick(
                    DeviceBindingIdnVIdentificationDocuments.ID,
                ),
            )
        }
        binding.passportButton.setOnClickListener {
            viewModel.handleEvent(
                IdentifierEvent.MethodButtonClick(
                    DeviceBindingIdnVIdentificationDocuments.PASSPORT,
                ),
            )
        }
        binding.driversLicenseButton.setOnClickListener {
            viewModel.handleEvent(
                IdentifierEvent.MethodButtonClick(
                    DeviceBindingIdnVIdentificationDocuments.DRIVERS_LICENSE,
                ),
            )
        }
        // Skips the documents dialog and sends the payload straight away; the cast throws
        // ClassCastException if the payload is any other Parcelable.
        binding.eIdentifierButton.setOnClickListener {
            viewModel.handleEvent(
                IdentifierEvent.EdentifierChoice(
                    payload as RegistrationValue,
                ),
            )
        }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Any other request code, or a cancelled result, is passed to super only and sends nothing
        // to the view model.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            viewModel.handleEvent(
                IdentifierEvent.IdnVChoice(
                    payload as RegistrationValue,
                ),
            )
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
