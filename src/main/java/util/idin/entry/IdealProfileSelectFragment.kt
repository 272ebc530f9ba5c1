/*
 * Shows a list of user profiles with their logos and reacts to a tap on one of them. The
 * presenter, a DefaultProfileLogoProvider built from the Koin LogoManager named
 * DEFAULT_LOGO_MANAGER, supplies both the logo manager and the profiles that fill the adapter. A
 * tap stores the chosen profile in IdinService and then starts DeepLinkEntryActivity's restart
 * intent, carrying the URI that createArguments put into the fragment's arguments.
 */
package util.idin.entry

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.deeplink.ui.activity.DeepLinkEntryActivity
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.DefaultProfileLogoProvider
import com.calrinor.nl.mobile.payments.modules.idin.ui.presenter.ProfileLogoProvider
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.idin.IdinService
import util.manager.LogoManager
import util.adapter4.ProfileOverviewAdapter

class IdealProfileSelectFragment : BaseFragment(), AdapterView.OnItemClickListener {
    /**
     * Looked up on every access, so it works only while the fragment has a view; requireView
     * throws otherwise.
     */
    private val profiles_overview_list: ListView get() = requireView().findViewById(R.id.profiles_overview_list)

    private var presenter: ProfileLogoProvider? = null
    private var profileAdapter: ProfileOverviewAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.ideal_select_profile_fragment
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The presenter and adapter are kept across view recreation, so the profile list is
        // fetched and set on the adapter only once per fragment instance.
        if (presenter == null) {
            val logoManager = org.koin.java.KoinJavaComponent.get(
                LogoManager::class.java,
                org.koin.core.qualifier.named("DEFAULT_LOGO_MANAGER")
            )
            presenter = DefaultProfileLogoProvider(logoManager)
        }
        if (profileAdapter == null) {
            // presenter is non-null here because the block above assigns it whenever it was null.
            profileAdapter = ProfileOverviewAdapter(presenter!!.getLogoManager()).apply {
                setItems2(presenter!!.getProfiles())
            }
        }

        profiles_overview_list.adapter = profileAdapter
        profiles_overview_list.onItemClickListener = this@IdealProfileSelectFragment
    }

    override fun onItemClick(parent: AdapterView<*>, view: View, position: Int, id: Long) {
        // A null adapter gives a null profile, which openProfile ignores.
        openProfile(profileAdapter?.getItem(position))
    }

    private fun openProfile(profile: UserProfile?) {
        if (profile != null) {
            // With no arguments a tap does nothing; a missing URI entry reaches getRestartIntent
            // as null.
            arguments?.let {
                val intent = DeepLinkEntryActivity.getRestartIntent(
                    requireActivity(),
                    it.getParcelable(KEY_URI_DATA)
                )
                // The profile is stored on the service before the activity is started.
                org.koin.java.KoinJavaComponent.get(IdinService::class.java).setProfile(profile)
                // Assignment replaces, rather than adds to, any flags the restart intent already
                // carried.
                intent.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(intent)
            }
        }
    }

    companion object {

        private const val KEY_URI_DATA = "EXTRA_URI_DATA"

        /**
         * Pair with createArguments so the Bundle holds the URI under KEY_URI_DATA.
         */
        fun newInstance(args: Bundle?) = IdealProfileSelectFragment().apply { arguments = args }

        fun createArguments(uriData: Uri) = Bundle().apply { putParcelable(KEY_URI_DATA, uriData) }
    }
}
