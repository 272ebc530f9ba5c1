/*
 * Shows the periodic data review banner and sends its button tap on to navigation. The fragment
 * builds its view in code as a themed EmeraldBannerView and fills it in once the view exists. CTA
 * taps go to its own view model, and every target that view model emits is forwarded to the
 * navigation view model shared with the host activity. The companion's show and dismiss add or
 * remove the banner by tag.
 */
package util.banner

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import com.calrinor.nl.mobile.payments.R
import org.koin.androidx.viewmodel.ext.android.sharedViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel
import util.fragment.EmeraldBannerView
import util.navigation.PersonalDetailsNavigationViewModel

class PeriodicDataReviewBannerFragment : Fragment() {

    private val viewModel: PeriodicDataReviewViewModel by viewModel()
    private val navigationHandler: PersonalDetailsNavigationViewModel by sharedViewModel()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        EmeraldBannerView(requireContext(), null, R.style.ThemeOverlay_ABN_Banner_PDR).apply {
            layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) = (view as EmeraldBannerView).run {
        setIcon(R.drawable.sy_account_personaldetails)
        setTitle(R.string.personalData_approval_banner_title)
        setBody(R.string.personalData_approval_banner_body)

        setCtaButtonText(R.string.personalData_approval_banner_button)
        // load records the tap and emits the more-information target that is observed below.
        setOnCtaClickListener { viewModel.load() }

        // Observing with viewLifecycleOwner drops the observer when the view is destroyed, so a
        // recreated view does not register a second one.
        viewModel.data.observe(viewLifecycleOwner, navigationHandler::handleNavigationTarget)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        private const val TAG = "PeriodicDataReviewBannerFragment"

        fun show(fragmentManager: FragmentManager, containerId: Int) {
            // Reusing a fragment already registered under TAG keeps a single banner instance.
            // replace then removes whatever else sits in containerId.
            val fragment = fragmentManager.findFragmentByTag(TAG) ?: PeriodicDataReviewBannerFragment()

            fragmentManager.commit {
                replace(containerId, fragment, TAG)
            }
        }

        fun dismiss(fragmentManager: FragmentManager) {
            // Does nothing when no fragment is found under TAG or the one found is of another
            // type.
            val fragment = fragmentManager.findFragmentByTag(TAG) as? PeriodicDataReviewBannerFragment

            if (fragment != null) {
                fragmentManager.commit {
                    remove(fragment)
                }
            }
        }
    }
}
