/*
 * Screen where the user enters a place of birth. The view comes from a view binding, not a layout
 * id. onViewCreated puts the OnboardingDataDomain from the arguments into the view model, records
 * the screen view, wires the text watcher and buttons, and then observes navigation events. The
 * continue container slides in while the input is non-blank and slides out when it becomes blank.
 * The arguments must come from createArguments, or the view fails to start.
 */
package util.placeofbirth

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.RelativeLayout
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.shared.ui.fragment.ContentStateFragment
import util.binding4.LegacyPlaceOfBirthBinding
import util.extensions.doNothing
import util.logoutdialog.LogoutDialogFragment
import org.koin.androidx.viewmodel.ext.android.getViewModel

class PlaceOfBirthFragment : ContentStateFragment(), View.OnClickListener {
    /**
     * Created on first access without synchronization, so it should only be read from the main
     * thread.
     */
    private val viewModel: PlaceOfBirthViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(PlaceOfBirthViewModel::class, null, null)
    }
    /**
     * Inflated without a parent, so the root is not attached to any container here.
     */
    private val binding: LegacyPlaceOfBirthBinding by viewBinding { LegacyPlaceOfBirthBinding.inflate(LayoutInflater.from(requireActivity())) }

    /**
     * Returns -1 because the view is built by inflateView from the binding.
     */
    override fun getLayoutId() = -1

    override fun inflateView(container: ViewGroup?): View {
        return createLayout(container)
    }

    /**
     * The return type requires the binding's root to be a RelativeLayout.
     */
    protected open fun createLayout(container: ViewGroup?): RelativeLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Saved state is passed to restoreState only when the fragment is being recreated.
        if (savedInstanceState != null) {
            restoreState(savedInstanceState)
        }

        // Throws if the arguments are missing or lack ONBOARDING_DATA_DOMAIN. This must run before
        // the view model saves text or dispatches, because those calls use requireNotNull on
        // onboardingData.
        @Suppress("DEPRECATION")
        viewModel.onboardingData = requireNotNull(requireNotNull(arguments).getParcelable<OnboardingDataDomain>("ONBOARDING_DATA_DOMAIN"))

        viewModel.trackScreenShown()
        addTextWatcher()

        binding.cancelButton.setOnClickListener(this)
        binding.backButton.setOnClickListener(this)
        binding.continueButton.setOnClickListener(this)

        // Observing with viewLifecycleOwner stops delivery when the view is destroyed. Each intent
        // navigates from this fragment.
        viewModel.events.observe(viewLifecycleOwner) { it.handle { intent -> intent.navigateFrom(fragment = this) } }
    }

    override fun onResumed() {
        doNothing()
    }

    override fun onClick(view: View) {
        when (view.id) {
            R.id.cob_data_entry_back_button -> closeScreen()
            R.id.cob_data_entry_cancel_button -> showExitDialog()
            R.id.place_of_birth_button_continue -> {
                // Blank input such as "   " is ignored. Other input is submitted exactly as typed,
                // so " Utrecht " keeps its spaces.
                if (!binding.placeOfBirthInput.text.toString().isBlank()) {
                    viewModel.submitText(binding.placeOfBirthInput.text.toString())
                }
            }
        }
    }

    private fun addTextWatcher() {
        binding.placeOfBirthInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(text: CharSequence, i: Int, i1: Int, i2: Int) {}
            override fun onTextChanged(text: CharSequence, i: Int, i1: Int, i2: Int) {}
            // The visibility change is based on the whole current input, not on the edited range.
            override fun afterTextChanged(editable: Editable) {
                if (!binding.placeOfBirthInput.text.toString().isBlank()) {
                    onMessageHidden()
                } else {
                    hideContinueButton()
                }
            }
        })
    }

    private fun onMessageHidden() {
        // The guard makes this run only from GONE. Typing "Ut" slides the container in once, at
        // "U", and the animation does not restart on each key.
        if (binding.continueButtonContainer.visibility != View.GONE) return
        binding.continueButtonContainer.visibility = View.VISIBLE
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_in_up)
        binding.continueButtonContainer.startAnimation(animation)
    }

    private fun hideContinueButton() {
        // The guard makes this run only from VISIBLE, so repeated blank edits do not replay the
        // slide-out.
        if (binding.continueButtonContainer.visibility != View.VISIBLE) return
        binding.continueButtonContainer.visibility = View.GONE
        val animation = AnimationUtils.loadAnimation(context, R.anim.slide_out_down)
        binding.continueButtonContainer.startAnimation(animation)
    }

    fun showExitDialog() {
        // The dialog is shown with the tag "onBackPressed".
        LogoutDialogFragment.newInstance().show(requireFragmentManager(), "onBackPressed")
    }

    fun closeScreen() {
        // Finishes the whole activity rather than popping this fragment.
        requireActivity().finish()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(args: Bundle): PlaceOfBirthFragment {
            val fragment = PlaceOfBirthFragment()
            fragment.setArguments(args)
            return fragment
        }

        /**
         * Writes the key that onViewCreated reads with requireNotNull.
         */
        fun createArguments(onboardingDataDomain: OnboardingDataDomain): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("ONBOARDING_DATA_DOMAIN", onboardingDataDomain)
            return bundle
        }
    }
}
