/*
 * Lets the user pick one of three gifts from a dropdown and then continue to contact details
 * entry. The OnboardingDataDomain from the arguments is read in onCreate and handed to the view
 * model. The current choice is held only as the text of tv_gift, and every later check compares
 * that text with string resources. Picking a gift closes the list and, on the first pick, slides
 * in the continue button. Continue tracks the selection, maps the label to a selectedGift value on
 * the same data object, and starts COBDataEntryContactActivity with it.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.selectgift

import android.app.AlertDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.View
import android.view.View.GONE
import android.view.View.INVISIBLE
import android.view.View.VISIBLE
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entercontact.personaldetails.COBDataEntryContactActivity
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel
import util.logoutdialog.LogoutDialogFragment
import util.extensions.application
import kotlin.LazyThreadSafetyMode

/**
 * Allows the user to select a gift.
 */
class MedicalStudentGiftFragment : ContentStateFragment() {

    /**
     * Factory for producing [MedicalStudentGiftFragment]s.
     */
    companion object Factory {

        /**
         * Produces a new instance of [MedicalStudentGiftFragment].
         */
        fun newInstance(args: Bundle): MedicalStudentGiftFragment {
            return MedicalStudentGiftFragment().apply {
                this.arguments = args
            }
        }
    }

    /**
     * NONE skips synchronisation, so the first access must happen on the main thread; the first
     * access is in onCreate, which resolves the view model through Koin.
     */
    val viewModel: GiftSelectionViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(GiftSelectionViewModel::class)
    }

    /**
     * Assigned in onCreate; submitGift mutates this same instance before parcelling it for the
     * next screen.
     */
    private lateinit var data: OnboardingDataDomain

    override fun getLayoutId() = R.layout.customeronboarding_medicalstudent_gift_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // requireArguments throws if the fragment has no arguments, and requireNotNull throws if
        // the "ONBOARDING_DATA_DOMAIN" entry is missing, so newInstance must receive a bundle with
        // that key.
        data = requireNotNull(requireArguments().getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))
        viewModel.updateData(data)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only a recreated fragment has saved state; on first creation nothing is restored.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }

        requireView().findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_back_button)
                .setOnClickListener {
                    // Back finishes the hosting activity, returning to whatever screen launched
                    // it.
                    requireActivity().finish()
                }

        requireView().findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_cancel_button)
                .setOnClickListener {
                    showExitDialog()
                }

        requireView().findViewById<TextView>(R.id.tv_button_continue)
                .setOnClickListener {
                    onMessageHidden()
                }

        // Toggles the gift list open or closed
        requireView().findViewById<RelativeLayout>(R.id.rl_dropdown_gift)
                .setOnClickListener {
                    // The list's GONE visibility doubles as the open/closed flag. The chevron
                    // turns 180 degrees on every toggle and on every item pick, so it stays
                    // aligned only because each open is matched by exactly one close: opening
                    // takes it from 0 to 180 and picking an item takes it to 360, which looks the
                    // same as 0.
                    if (requireView().findViewById<RelativeLayout>(R.id.ll_gift_list).visibility == GONE) {
                        requireView().findViewById<RelativeLayout>(R.id.ll_gift_list).visibility = VISIBLE
                        requireView().findViewById<View>(R.id.dropdown_gift_line)
                                .visibility = INVISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.registration_icon_chevrondropdown_enabled))
                        requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                                .animate()
                                .rotationBy(180f)
                    } else {
                        requireView().findViewById<RelativeLayout>(R.id.ll_gift_list).visibility = GONE
                        requireView().findViewById<View>(R.id.dropdown_gift_line)
                                .visibility = VISIBLE
                        requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                                .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.registration_icon_chevrondropdown_normal))
                        requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                                .animate()
                                .rotationBy(180f)
                    }
                }

        // All three item handlers follow the same steps: show the gift label in white, close the
        // list, restore the divider line and the normal chevron, rotate the chevron back, then
        // check the continue button.
        requireView().findViewById<TextView>(R.id.tv_gift_stethoscope).setOnClickListener {
            requireView()
                    .findViewById<TextView>(R.id.tv_gift).text = resources.getText(R.string.customeronboarding_label_medicalStudentGift_Stethoscope)
            requireView()
                    .findViewById<TextView>(R.id.tv_gift).setTextColor(ContextCompat.getColor(application(), R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_list).visibility = GONE
            requireView().findViewById<View>(R.id.dropdown_gift_line)
                    .visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                    .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.registration_icon_chevrondropdown_normal))
            requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                    .animate()
                    .rotationBy(180f)
            // Called after every pick, but the button only slides in the first time; see
            // updateContinueButton.
            updateContinueButton()
        }

        requireView().findViewById<TextView>(R.id.tv_gift_suturing_kit).setOnClickListener {
            requireView().findViewById<TextView>(R.id.tv_gift).text = resources.getText(R.string.customeronboarding_label_medicalStudentGift_SuturingKit)
            requireView()
                    .findViewById<TextView>(R.id.tv_gift).setTextColor(ContextCompat.getColor(application(), R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_list).visibility = GONE
            requireView().findViewById<View>(R.id.dropdown_gift_line)
                    .visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                    .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.registration_icon_chevrondropdown_normal))
            requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                    .animate()
                    .rotationBy(180f)
            updateContinueButton()
        }

        requireView().findViewById<TextView>(R.id.tv_gift_card).setOnClickListener {
            requireView()
                    .findViewById<TextView>(R.id.tv_gift).text = resources.getText(R.string.customeronboarding_label_medicalStudentGift_GiftCard)
            requireView()
                    .findViewById<TextView>(R.id.tv_gift).setTextColor(ContextCompat.getColor(application(), R.color.white))
            requireView().findViewById<RelativeLayout>(R.id.ll_gift_list).visibility = GONE
            requireView().findViewById<View>(R.id.dropdown_gift_line)
                    .visibility = VISIBLE
            requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                    .setImageDrawable(ContextCompat.getDrawable(requireActivity(), R.drawable.registration_icon_chevrondropdown_normal))
            requireView().findViewById<ImageView>(R.id.iv_dropdown_gift_chevron)
                    .animate()
                    .rotationBy(180f)
            updateContinueButton()
        }
    }

    /**
     * While the back button is unclickable, meaning the continue button is still sliding in, the
     * fragment reports itself active regardless of the base class.
     */
    override fun isActive(): Boolean {
        return if (!requireView().findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_back_button).isClickable) {
            true
        } else {
            super.isActive()
        }
    }

    // Slides in the continue button, blocking the back and cancel buttons while it runs
    private fun onFiltersSet() {
        // Back and cancel are blocked for the duration of the slide-in and re-enabled in
        // onAnimationEnd.
        requireView().findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_cancel_button).isClickable = false
        requireView().findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_back_button).isClickable = false

        requireView().findViewById<RelativeLayout>(R.id.ll_button_continue).visibility = VISIBLE
        val slideInUp = AnimationUtils.loadAnimation(application(), R.anim.slide_in_up)
        slideInUp.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {}

            override fun onAnimationRepeat(animation: Animation?) {}

            override fun onAnimationEnd(animation: Animation?) {
                // Uses the nullable view because the animation can end after the fragment's view
                // has been destroyed; in that case nothing happens.
                view?.findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_cancel_button)?.isClickable = true
                view?.findViewById<ImageView>(R.id.customeronboarding_medicalstudent_gift_back_button)?.isClickable = true
            }
        })
        requireView().findViewById<RelativeLayout>(R.id.ll_button_continue).startAnimation(slideInUp)
    }

    private fun updateContinueButton() {
        // Two conditions must hold: tv_gift no longer shows the hint, and the button is not
        // already visible. For example, picking the suturing kit after the stethoscope fails the
        // second condition, so the animation is not restarted.
        if (requireView().findViewById<TextView>(R.id.tv_gift).text != resources.getText(R.string.customeronboarding_label_medicalStudentGiftHint) &&
                requireView().findViewById<RelativeLayout>(R.id.ll_button_continue).visibility != VISIBLE) {
            onFiltersSet()
        }
    }

    private fun showExitDialog() {
        // The "onBackPressed" tag identifies this dialog in the fragment manager.
        LogoutDialogFragment.newInstance()
                .show(requireFragmentManager(), "onBackPressed")
    }

    private fun onMessageHidden() {
        if (requireView().findViewById<TextView>(R.id.tv_gift).text == resources.getText(R.string.customeronboarding_label_medicalStudentGiftHeader)) {
            showMissingLicenseDialog()
        } else {
            submitGift()
        }
    }

    private fun showMissingLicenseDialog() {
        AlertDialog.Builder(requireActivity())
                .setTitle(R.string.customeronboarding_label_driversLicenseMissingEntryAlertTitle)
                .setMessage(R.string.customeronboarding_label_driversLicenseMissingEntryAlertMessage)
                .setPositiveButton(R.string.core_button_ok, DialogInterface.OnClickListener { dialog, which ->
                    isActive()
                })
                .show()
    }

    private fun submitGift() {
        // Tracking happens before the label is mapped, so it runs even if no mapping below
        // matches.
        viewModel.trackSelection()

        // The three independent checks need the displayed text to equal a resource string exactly.
        // If none match, selectedGift keeps whatever value the data object already had.
        if (requireView().findViewById<TextView>(R.id.tv_gift).text == resources.getText(R.string.customeronboarding_label_medicalStudentGift_Stethoscope)) {
            data.selectedGift = "stethoscoop"
        }
        if (requireView().findViewById<TextView>(R.id.tv_gift).text == resources.getText(R.string.customeronboarding_label_medicalStudentGift_SuturingKit)) {
            data.selectedGift = "hechtset"
        }
        if (requireView().findViewById<TextView>(R.id.tv_gift).text == resources.getText(R.string.customeronboarding_label_medicalStudentGift_GiftCard)) {
            data.selectedGift = "cadeaubon"
        }

        // The data is repacked under the same key that onCreate reads, so the next screen can
        // receive it the same way.
        val bundle = Bundle()
        bundle.putParcelable("ONBOARDING_DATA_DOMAIN", data)
        // The current activity is not finished, so pressing back on the contact screen returns
        // here with the selection still shown.
        startActivity(COBDataEntryContactActivity.createIntent(application(), bundle))
    }
}
