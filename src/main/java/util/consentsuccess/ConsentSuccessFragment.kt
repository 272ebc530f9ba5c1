/*
 * Shows a consent success screen for the Consent in the arguments, then sends the user to a URL
 * taken from the view model. The view model's Success state fills the toolbar and subtitle, and
 * its later Redirect state is opened with an ACTION_VIEW intent. The action button, the back
 * button or a countdown emits that Redirect; the countdown runs only when touch exploration is
 * off. handledRedirect, carried through saved state, keeps a redelivered Redirect from opening
 * twice.
 */
package util.consentsuccess

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.observe
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.multibankingv2.shared.data.result.Consent
import util.accessibility3.isTouchExplorationActive
import util.binding4.GiveConsentSuccessBinding
import util.extensions.exhaustive
import util.extensions.doNothing
import util.extensions.showUnless
import org.koin.core.parameter.parametersOf
import kotlin.LazyThreadSafetyMode
import org.koin.androidx.viewmodel.ext.android.getViewModel

class ConsentSuccessFragment : Fragment() {

    companion object {
        /**
         * With a null bundle the arguments stay unset, and requireArguments throws once the view
         * model is first read.
         */
        fun newInstance(bundle: Bundle?): ConsentSuccessFragment {
            val fragment = ConsentSuccessFragment()
            fragment.arguments = bundle

            return fragment
        }

        /**
         * Uses the same key that the view model factory reads back.
         */
        fun createArguments(consent: Consent): Bundle {
            val bundle = Bundle()
            bundle.putParcelable("EXTRA_CONSENT_DATA", consent)
            return bundle
        }
    }

    /**
     * First read in onCreate; Koin passes the Consent from the arguments to the view model's
     * constructor. NONE skips locking, so reads must stay on the main thread.
     */
    private val viewModel: ConsentSuccessViewModel by lazy(LazyThreadSafetyMode.NONE) {
        getViewModel(ConsentSuccessViewModel::class, null) {
            parametersOf(
                requireArguments().getParcelable<Consent>("EXTRA_CONSENT_DATA")
            )
        }
    }

    /**
     * Inflated with the activity's inflater and no parent, so the inflater and container passed to
     * onCreateView go unused.
     */
    private val binding: GiveConsentSuccessBinding by viewBinding {
        GiveConsentSuccessBinding.inflate(
            LayoutInflater.from(
                requireActivity(),
            ),
        )
    }

    /**
     * The Redirect already opened, so a view recreated later does not open it again.
     */
    private var handledRedirect: Any? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = createLayout(inflater, container, savedInstanceState)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation with a redirect already opened, the current state is marked handled so
        // the value redelivered to the new view is ignored.
        if (savedInstanceState?.getBoolean("REDIRECT_HANDLED") == true) {
            handledRedirect = viewModel.state.value
        }
        // The first back press removes this callback and emits a redirect, so a second press falls
        // through to default back handling.
        requireActivity().onBackPressedDispatcher.addCallback(this) {
            remove()
            viewModel.emitRedirect()
        }
    }

    fun createLayout(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ConstraintLayout = binding.root

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // True only when the remembered Redirect is the exact object the view model still holds.
        outState.putBoolean(
            "REDIRECT_HANDLED",
            handledRedirect != null && handledRedirect === viewModel.state.value,
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNavigation()
        observeViewModel()
    }

    private fun setupNavigation() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().finishAffinity()
        }
    }

    private fun observeViewModel() {
        // LiveData redelivers the last value to a new view; a Redirect that was already opened
        // is skipped.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when (state) {
                is ConsentSuccessState.Success -> showSuccess(state.appbarStringResourceId, state.subtitleStringResourceId)
                is ConsentSuccessState.Redirect -> if (state !== handledRedirect) {
                    // Compared by identity: each emitRedirect builds a new Redirect, so a fresh
                    // emission opens even when its URL equals the last one.
                    handledRedirect = state
                    openRedirect(state.url)
                } else doNothing()
                else -> doNothing()
            }.exhaustive
        }
    }

    private fun showSuccess(appbarStringResourceId: Int, subtitleStringResourceId: Int) {
        // With touch exploration on, no countdown runs and the user leaves only through the
        // button, back or toolbar.
        if (!isTouchExplorationActive(requireActivity())) {
            viewModel.startCountdown()
        }
        // Hidden while touch exploration is active
        binding.giveConsentSuccessBottomText.showUnless {
            isTouchExplorationActive(requireActivity())
        }
        binding.toolbar.title = getString(appbarStringResourceId)
        binding.giveConsentSuccessSubtitle.text = getString(subtitleStringResourceId)
        binding.actionButton.setOnClickListener {
            viewModel.emitRedirect()
        }
    }

    private fun openRedirect(url: String) {
        val intent = Intent(
            Intent.ACTION_VIEW,
            Uri.parse(url),
        )
        intent.flags = intent.flags or Intent.FLAG_ACTIVITY_NEW_TASK
        requireActivity().startActivity(intent)
    }
}
