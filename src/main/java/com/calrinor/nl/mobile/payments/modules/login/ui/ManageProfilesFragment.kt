/*
 * Shows the stored user profiles as a list of inflated rows, and lets the user add a profile or
 * delete one after a yes/no confirmation. View state comes from the injected ProfileListContract.
 * An update appends one row per profile, while an empty state asks ProfileNavigator to open Saldo.
 * Navigation requests come back as RouteInfo events, which this fragment turns into activity
 * launches. A confirmed deletion clears the rows, sends the stored index to the state holder and
 * notifies the ProfilesListener.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui

import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.dialog.ButtonDialogFragment
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButton
import com.calrinor.nl.mobile.payments.shared.ui.dialog.DialogButtonType
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import util.device5.DigitFormatter
import util.extensions.exhaustive
import util.extensions.launch
import util.extensions.launchForResult
import util.image.ImageLoader
import org.koin.android.ext.android.inject
import org.koin.core.parameter.parametersOf
import util.profile.ProfileListAction
import util.profile.ProfileListViewState
import util.profilecontract.ProfileListContract

class ManageProfilesFragment : BaseFragment(), View.OnClickListener,
    ButtonDialogFragment.DialogCallback {

    private lateinit var profilesListener: ProfilesListener

    /**
     * Scoped to this fragment through the Koin parameter. It supplies the list state and the logo
     * manager used for each row, and it receives the list actions.
     */
    private val stateHolder: ProfileListContract by inject { parametersOf(this) }

    /**
     * Receives the hosting activity, which it uses as the Context for building intents.
     */
    private val profileViewModel: ProfileNavigator by inject { parametersOf(activity) }

    /**
     * Index of the profile awaiting confirmation. It is set when a delete icon is tapped and read
     * when YES is pressed, so it carries the choice from the click to the dialog callback.
     */
    private var selectedProfileIndex = 0

    companion object {
        /**
         * The listener is kept in a lateinit field rather than in the arguments, so it must be set
         * here before any deletion is confirmed.
         */
        fun newInstance(
            bundle: Bundle?,
            manageProfilesListener: ProfilesListener
        ): ManageProfilesFragment {
            val manageProfileFragment = ManageProfilesFragment()
            manageProfileFragment.arguments = bundle
            manageProfileFragment.profilesListener = manageProfilesListener

            return manageProfileFragment
        }
    }

    @LayoutRes
    override fun getLayoutId(): Int = R.layout.manage_profile_fragment

    override fun getThemeResId(): Int = R.style.Theme_Emerald_DayNight_Login

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        stateHolder.getState().observe(viewLifecycleOwner, Observer { handleState(it) })
        profileViewModel.routeEvents.observe(
            viewLifecycleOwner,
            Observer { handleRouteInfo(it) })
        // Dispatched only after both observers are registered, so the states and routes it
        // produces reach handleState and handleRouteInfo.
        stateHolder.handleAction(ProfileListAction.DeleteAllAction)
        requireView().findViewById<LinearLayout>(R.id.addProfileItem)
            .setOnClickListener(this@ManageProfilesFragment)
    }

    private fun handleState(state: ProfileListViewState) {
        when (state) {
            is ProfileListViewState.ProfilesViewUpdate -> addProfileItems(state.profiles)
            ProfileListViewState.ProfilesEmpty -> profileViewModel.navigate(ProfileNavigator.Route.ToSaldo)
        }.exhaustive
    }

    private fun handleRouteInfo(routeInfo: ProfileNavigator.RouteInfo) {
        // A request code selects launchForResult; without one, the intent is started with a plain
        // launch.
        routeInfo.requestCode?.let {
            launchForResult(
                requestCode = it
            ) { routeInfo.intent }
        } ?: launch { routeInfo.intent }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun addProfileItems(profiles: List<UserProfile>?) {
        profiles?.let { profileList ->
            for (profile in profileList) {
                // Inflated with a null parent through a wrapper that carries the login theme, so
                // each row gets that theme's attributes; the row is attached later with addView.
                val profitItem = LayoutInflater.from(
                    ContextThemeWrapper(
                        context,
                        R.style.Theme_Emerald_DayNight_Login
                    )
                ).inflate(
                    R.layout.manage_profile_item,
                    null
                )

                val profileName = profile.name
                when {
                    // Without a name, the row shows formatted parts of baseNumber and
                    // sequenceNumber separated by a divider. Otherwise only the name view is made
                    // visible.
                    profileName.isNullOrEmpty() -> {
                        profitItem.findViewById<TextView>(R.id.profile_account_number).apply {
                            text = DigitFormatter.lastFourDigits(profile.baseNumber.toString())
                            visibility = View.VISIBLE
                        }
                        profitItem.findViewById<View>(R.id.profile_divider).apply {
                            visibility = View.VISIBLE
                        }
                        profitItem.findViewById<TextView>(R.id.profile_card_number).apply {
                            text = DigitFormatter.extractMiddleDigits(profile.sequenceNumber.toString())
                            visibility = View.VISIBLE
                        }
                    }
                    else -> {
                        profitItem.findViewById<TextView>(R.id.profile_name).apply {
                            text = profileName
                            visibility = View.VISIBLE
                        }
                    }
                }

                val profileImage = profitItem.findViewById<LogoView>(R.id.profile_image)
                val profilePrifiBadge =
                    profitItem.findViewById<ImageView>(R.id.manage_profile_prifi_badge)

                // The prifi badge is shown only for active profiles and is removed from the layout
                // otherwise.
                if (profile.active) {
                    profilePrifiBadge.visibility = View.VISIBLE
                } else {
                    profilePrifiBadge.visibility = View.GONE
                }

                profileImage.loadLogo(
                    ImageLoader.currentLogoKey(),
                    true,
                    profile,
                    stateHolder.getLogoManager()
                )
                profileImage.setOval(true)

                profitItem.findViewById<ImageView>(R.id.delete_profile).apply {
                    // The row's list position is stored as the delete icon's tag, and onClick
                    // reads it back to know which profile to delete.
                    tag = profileList.indexOf(profile)
                    setOnClickListener(this@ManageProfilesFragment)
                }
                requireView().findViewById<LinearLayout>(R.id.profilesContainer)
                    .addView(profitItem)
            }
        }
    }

    override fun onClick(button_view: View?) {
        // Any click other than the add item is treated as a delete icon. If its tag is null, the
        // previous selectedProfileIndex is kept.
        when (button_view?.id) {
            R.id.addProfileItem -> profileViewModel.navigate(ProfileNavigator.Route.ToDeviceBinding)
            else -> showDeleteConfirmation(button_view?.tag as Int?)
        }
    }

    private fun showDeleteConfirmation(position: Int?) {
        position?.let {
            selectedProfileIndex = it
        }

        // Request code 100 is matched in onButtonClicked to recognise this dialog's answer.
        MessageBoxBuilder()
            .setMessage(resources.getString(R.string.manageprofile_delete_alert_message))
            .setButtons(DialogButtonType.YES_NO)
            .setCancelable(true)
            .show(this, 100, this)
    }

    private fun clearProfileItems() {
        requireView().findViewById<LinearLayout>(R.id.profilesContainer).removeAllViews()
    }

    override fun onButtonClicked(requestCode: Int, button: DialogButton?, args: Bundle?) {
        if (requestCode == 100) {
            if (button == DialogButton.YES) {
                // Existing rows are removed before the delete action, because addProfileItems only
                // appends; this keeps the list rebuilt from the next ProfilesViewUpdate from
                // stacking on the old rows.
                clearProfileItems()
                stateHolder.handleAction(ProfileListAction.OnDeleteProfileAtIndex(selectedProfileIndex))
                profilesListener.onProfileDeleted()
            }
        }
    }

    override fun onCancelled(requestCode: Int) {
        //NOP
    }

    interface ProfilesListener {
        fun onProfileDeleted()
    }

}
