/*
 * Reads the iDIN request from the link Uri in the arguments and shows its description together
 * with the current profile's name. It then waits for a passcode typed on the software keyboard.
 * The loaded IdinData is kept in a field, so a recreated view reuses it; until it arrives,
 * completed passcodes are dropped. A complete passcode logs in the current profile with a
 * bound-device PIN type, and success opens the details screen with the loaded data. The
 * change-profile button opens the profile screen with the same Uri.
 */
package util.idin.entry

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinDetailsActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.activity.IdinSelectProfileActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAuthPresenter
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.IdinAuthPresenterImpl
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.calrinor.nl.mobile.payments.shared.ui.component.keyboard.KeyboardView
import com.calrinor.nl.mobile.payments.shared.ui.component.passcode.PasscodeSupportInput
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import com.eldevex.framework.error.exception.ServerDataException
import org.koin.android.ext.android.get
import util.callback7.TaskCallback
import util.handler.FragmentTaskHandler
import util.idin.IdinService
import util.idinanalytics.IdinAnalytics
import util.manager.AccountStore
import util.network.AuthService
import util.network.DeviceSessionService
import util.password.SecureCharBuffer

/**
 * Entry of an iDIN link: loads the request from the link, then the user logs in with the passcode
 * of the current profile and goes on to the requested details. With more than one profile the
 * profile can be changed first; that screen restarts the link.
 */
class IdinEntryFragment : ContentStateFragment(), View.OnClickListener, PasscodeSupportInput.PasscodeInputListener {
    private val idin_entry_description: TextView get() = requireView().findViewById(R.id.idin_entry_description)
    private val idin_entry_profile_name: TextView get() = requireView().findViewById(R.id.idin_entry_profile_name)
    private val idin_entry_change_profile: Button get() = requireView().findViewById(R.id.idin_entry_change_profile)
    private val passcode_input: PasscodeSupportInput get() = requireView().findViewById(R.id.passcode_input)
    private val core_software_keyboard: KeyboardView get() = requireView().findViewById(R.id.core_software_keyboard)

    /**
     * Never null when the fragment was built by newInstance, which always puts the Uri. Built any
     * other way, the first use throws a NullPointerException.
     */
    private val uri: Uri by lazy { requireArguments().getParcelable<Uri>(KEY_URI_DATA)!! }
    private var presenter: IdinAuthPresenter? = null
    private var idinData: IdinData? = null

    override fun getLayoutId() = R.layout.idin_entry_fragment

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        enableDialogs()
        // The presenter is created once per fragment instance, so a recreated view keeps the same
        // one.
        if (presenter == null) {
            presenter = IdinAuthPresenterImpl(
                get<IdinService>(),
                get<AccountStore>(),
                get<AuthService>(),
                get<DeviceSessionService>(),
                resources,
                get<IdinAnalytics>()
            )
        }
        idin_entry_profile_name.text = presenter!!.getCurrentProfile().name
        // The button shows only for two or more profiles. For example, a single profile gives
        // GONE.
        idin_entry_change_profile.visibility = if (presenter!!.getProfileCount() > 1) View.VISIBLE else View.GONE
        idin_entry_change_profile.setOnClickListener(this)
        // The keyboard and the input are wired both ways: key presses reach the input, and the
        // input knows its keyboard.
        core_software_keyboard.setOnKeyDownListener(passcode_input)
        passcode_input.setKeyboard(core_software_keyboard)
        passcode_input.setPasscodeInputListener(this)

        // Once the request has loaded, a recreated view only sets the description again; otherwise
        // the request is fetched.
        idinData?.let { idin_entry_description.text = presenter!!.getDescription(it) } ?: loadContent()
    }

    override fun loadContent() {
        super.loadContent()
        presenter?.loadIdinDataFromUri(uri, FragmentTaskHandler(this, object : TaskCallback<IdinData> {
            override fun onResult(result: IdinData) {
                showContent()
                // Stored before the description is set, so passcodes completed from now on are
                // accepted.
                idinData = result
                presenter?.trackIdinData(result)
                idin_entry_description.text = presenter?.getDescription(result)
            }

            override fun onError(throwable: ServerDataException) {
                showError(ErrorData(requireActivity(), throwable))
            }
        }))
    }

    /**
     * Each resume reports a screen view through the presenter.
     */
    override fun onResumed() {
        presenter?.trackScreenView()
    }

    override fun onClick(view: View?) {
        // Starts the profile screen with the same Uri; this fragment does not finish.
        startActivity(IdinSelectProfileActivity.createIntent(requireActivity(), uri))
    }

    override fun onPasscodeComplete(passcode: SecureCharBuffer) {
        // A passcode typed before the request has loaded is dropped.
        val data = idinData
        if (data == null) {
            // The buffer is cleared on every path: here and in both login callbacks.
            passcode.clear()
            return
        }
        presenter?.trackDevice(DEVICE_TYPE)
        // The placeholder covers the screen until the login callback shows content or an error.
        showPlaceholder()
        // The passcode buffer is passed to login and cleared only in the callbacks. The captured
        // data is the request as loaded before the login started.
        presenter?.login(presenter!!.getCurrentProfile(), passcode, DEVICE_TYPE, FragmentTaskHandler(this, object : TaskCallback<Unit> {
            override fun onResult(result: Unit) {
                passcode.clear()
                showContent()
                startActivity(IdinDetailsActivity.createIntent(requireActivity(), data))
            }

            override fun onError(throwable: ServerDataException) {
                passcode.clear()
                // A failed login resets the input with feedback so the user can type again; the
                // passcode itself is already cleared.
                passcode_input.resetWithFeedback()
                showError(ErrorData(requireActivity(), throwable))
            }
        }))
    }

    /**
     * The custom (biometric) key is not offered on this keyboard.
     */
    override fun onCancelRequested() = Unit

    companion object {

        private const val KEY_URI_DATA = "EXTRA_URI_DATA"
        /**
         * The same device type is used for both trackDevice and login.
         */
        private val DEVICE_TYPE = DeviceType.BOUNDDEVICE_USERPIN

        /**
         * Copies the given bundle rather than changing it, then adds the Uri; a null bundle starts
         * empty.
         */
        fun newInstance(args: Bundle?, uri: Uri) = IdinEntryFragment().apply {
            arguments = Bundle(args ?: Bundle()).apply { putParcelable(KEY_URI_DATA, uri) }
        }
    }
}
