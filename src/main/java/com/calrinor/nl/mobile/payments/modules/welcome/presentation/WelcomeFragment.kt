package com.calrinor.nl.mobile.payments.modules.welcome.presentation

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.content.Context
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.PermissionCode
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.ui.activity.DeviceBindingIdnVEntryActivity
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.google.firebase.remoteconfig.a
import util.binding4.WelcomeFragmentBinding
import util.locator.ServiceLocator
import util.extensions.application
import util.onboarding.SystemInformationCheck
import util.parcel.ContextUtils
import util.scroll.PermissionCallback
import util.scroll.PermissionRequester
import util.snackbar.SnackbarHelper
import util.text2.Translations
import util.theme.usingEmeraldTheme
import util.tracking.ScreenTracker

/**
 * Welcome screen with an intro animation and four entry buttons. It handles its own button clicks
 * and the results of its own dialogs.
 */
class WelcomeFragment : Fragment(),
    View.OnClickListener, ButtonDialogFragment.DialogCallback {

    companion object {
        /**
         * Ties the create-account dialog back to onButtonClicked. Results with any other request
         * code are ignored.
         */
        private const val REQUEST_CODE_DIALOG_CREATE_ACCOUNT = 101
    }

    private val presenter: WelcomeNavigator = WelcomeNavigator(
        systemInformationCheck = ServiceLocator.resolve(SystemInformationCheck::class.java),
        screenTracker = ServiceLocator.resolve(ScreenTracker::class.java),
        translations = ServiceLocator.resolve(Translations::class.java),
        welcomeMessageRule = ServiceLocator.resolve(WelcomeMessageRule::class.java)
    )

    private val remoteConfig = ServiceLocator.resolve(a::class.java)

    /**
     * Inflates from the activity with usingEmeraldTheme applied, so the layout gets that theme
     * whatever inflater onCreateView receives.
     */
    private val binding by viewBinding(
        inflater = {
            WelcomeFragmentBinding.inflate(
                LayoutInflater.from(requireActivity()).usingEmeraldTheme()
            )
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flag is set on the activity's window, and this fragment never clears it, so it
        // outlasts the fragment.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        playIntroAnimation()
        binding.tourExistingUser.setOnClickListener(this)
        binding.tourNewUser.setOnClickListener(this)
        binding.idvQrScanBtn.setOnClickListener(this)
        binding.jointAccountBtn.setOnClickListener(this)

        presenter.onViewStart()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Locks the whole host activity to portrait. It is set on attach, before the view exists.
        requireActivity().requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.tour_existing_user -> {
                presenter.onViewPause()
                openDeviceBinding()
            }
            R.id.tour_new_user -> {
                presenter.onViewStop()
                remoteConfig.b()
                startNewUserTour()
            }
            R.id.idv_qr_scan_btn -> requestCameraPermission()
            R.id.joint_account_btn -> {
                presenter.onViewResume()
                startJointAccountFlow() }
        }
    }

    /**
     * All buttons become visible, and so clickable, before any animation runs. The slide-ins run
     * in order: existing-client text, existing user, new user, joint account, then the QR button
     * from the left.
     */
    private fun showWelcomeButtons() {
        binding.existingClientText.visibility = View.VISIBLE
        binding.tourExistingUser.visibility = View.VISIBLE
        binding.tourNewUser.visibility = View.VISIBLE
        binding.idvQrScanBtn.visibility = View.VISIBLE
        binding.jointAccountBtn.visibility = View.VISIBLE

        val slideDelay0 =
            AnimationUtils.loadAnimation(application(), R.anim.slide_in_up_slow_delay_0)
        val slideDelay200 =
            AnimationUtils.loadAnimation(application(), R.anim.slide_in_up_slow_delay_200)
        val slideDelay400 =
            AnimationUtils.loadAnimation(application(), R.anim.slide_in_up_slow_delay_400)
        val slideDelay600 =
            AnimationUtils.loadAnimation(application(), R.anim.slide_in_up_slow_delay_600)
        val slideFromLeft =
            AnimationUtils.loadAnimation(application(), R.anim.slide_in_from_left)

        binding.existingClientText.startAnimation(slideDelay0)
        binding.tourExistingUser.startAnimation(slideDelay200)
        binding.tourNewUser.startAnimation(slideDelay400)
        binding.jointAccountBtn.startAnimation(slideDelay600)
        binding.idvQrScanBtn.startAnimation(slideFromLeft)

    }

    /**
     * Timeline in ms: the background overlays crossfade over 0–1000. The welcome text fades in
     * over 500–1500 and moves down 220 px over 500–1700. The logo and text fade out over
     * 2000–3000. The text's fade-in and fade-out both drive ALPHA, so their windows must not
     * overlap.
     */
    private fun playIntroAnimation() {
        // Resets the start state so a recreated view replays from the same frame.
        binding.abnLogo.alpha = 1f
        binding.backgroundOverlayStart.alpha = 1f
        binding.welcomeText.alpha = 0f
        binding.backgroundOverlayEnd.alpha = 0f

        //create animators for the individual steps and put them in a set
        val animatorSet = AnimatorSet()

        val backgroundAlphaOut =
            ObjectAnimator.ofFloat(binding.backgroundOverlayStart, View.ALPHA, 1f, 0f)
        backgroundAlphaOut.duration = 1000

        val backgroundAlphaIn =
            ObjectAnimator.ofFloat(binding.backgroundOverlayEnd, View.ALPHA, 0f, 1f)
        backgroundAlphaIn.duration = 1000

        val logoAlphaOut = ObjectAnimator.ofFloat(binding.abnLogo, View.ALPHA, 1f, 0f)
        logoAlphaOut.startDelay = 2000
        logoAlphaOut.duration = 1000

        val welcomeTextAlphaIn =
            ObjectAnimator.ofFloat(binding.welcomeText, View.ALPHA, 0f, 1f)
        welcomeTextAlphaIn.startDelay = 500
        welcomeTextAlphaIn.duration = 1000
        val welcomeTextTranslation =
            ObjectAnimator.ofFloat(binding.welcomeText, View.TRANSLATION_Y, 0f, 220f)
        welcomeTextTranslation.startDelay = 500
        welcomeTextTranslation.duration = 1200

        val welcomeTextAlphaOut =
            ObjectAnimator.ofFloat(binding.welcomeText, View.ALPHA, 1f, 0f)
        welcomeTextAlphaOut.startDelay = 2000
        welcomeTextAlphaOut.duration = 1000

        animatorSet.playTogether(
            backgroundAlphaOut,
            backgroundAlphaIn!!,
            logoAlphaOut,
            welcomeTextAlphaIn,
            welcomeTextTranslation,
            welcomeTextAlphaOut
        )
        animatorSet.start()
        // Buttons appear at once and do not wait for the intro set to end. Only their slide-in
        // animations are staggered.
        showWelcomeButtons()
    }

    /**
     * Opens onboarding only with an active session. Otherwise it shows the create-account dialog,
     * which startJointAccountFlow shares.
     */
    private fun startNewUserTour() {
        if (presenter.isSessionActive()) {
            startActivity(presenter.createCustomerOnboardingIntent(requireActivity()))
        } else {
            showCreateAccountDialog()
        }
    }

    private fun showCreateAccountDialog() {
        val builder = MessageBoxBuilder()
            .setTitle(R.string.tour_dialog_createAccountTitle)
            .setMessage(R.string.tour_label_createAccount)
            .setButtons(DialogButtonType.OK_CANCEL)
            .setCancelable(true)

        builder.show(
            this,
            REQUEST_CODE_DIALOG_CREATE_ACCOUNT,
            this
        )
    }

    /**
     * The host activity must implement PermissionRequester, or this cast throws. A denied camera
     * permission shows a snackbar and does not open the scanner.
     */
    private fun requestCameraPermission() {
        (requireActivity() as PermissionRequester).requestPermission(
            requireActivity(),
            PermissionCode.CAMERA,
            object : PermissionCallback {
                override fun onPermissionResult(code: PermissionCode, granted: Boolean) {
                    if (granted) {
                        startActivity(presenter.createQrCodeIntent(requireActivity()))
                    } else {
                        SnackbarHelper.showSnackbar(requireActivity(), R.string.core_dialog_permissionsCamera)
                    }
                }
            }
        )
    }

    private fun startJointAccountFlow() {
        if (presenter.isSessionActive()) {
            startActivity(presenter.createJointAccountIntent(requireActivity()))
        } else {
            showCreateAccountDialog()
        }
    }

    private fun openDeviceBinding() {
        DeviceBindingIdnVEntryActivity.createIntent()
            .navigateFromFragment(
                fragment = this
            )
    }

    /**
     * Only OK on the create-account dialog opens a page. The URL comes from the presenter, and a
     * fixed address is used when it is not a valid URL.
     */
    override fun onButtonClicked(requestCode: Int, button: DialogButton, bundle: Bundle?) {
        if (requestCode == REQUEST_CODE_DIALOG_CREATE_ACCOUNT && button == DialogButton.OK) {
            val url = presenter.getOpenNewAccountLabel()

            if (URLUtil.isValidUrl(url)) {
                ContextUtils.openUrl(requireActivity(), url)
            } else {
                ContextUtils.openUrl(requireActivity(), "https://www.bank.example")
            }
        }
    }

    /**
     * Cancelling the dialog needs no action.
     */
    override fun onCancelled(requestCode: Int) {}

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
