/*
 * Builds the settings screen: when the view is created it refreshes the injected
 * SettingsOverviewContract, fills three category titles and item lists from it, and sends list and
 * profile-header taps to the SettingsOverviewNavigator as routes. The navigator answers through
 * two LiveData streams. One carries intents, started with or without a request code. The other
 * carries URL resources, opened when they succeed. Request codes that come back through
 * onActivityResult are mapped to settings items, and the item's success text is handed back to the
 * store together with the request code.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.settings.ui.component.SettingsOverviewListView
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewCategory
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewViewModel
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsEvents
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.calrinor.nl.mobile.payments.shared.ui.component.LogoView
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment
import com.calrinor.nl.mobile.payments.shared.ui.toast.ToastMessage
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import util.changeaddress.viewmodel.SettingsOverviewNavigator
import util.changeaddress.viewmodel.SettingsOverviewNavigator.SettingsRoute
import util.extensions.doNothing
import util.extensions.launch
import util.extensions.launchForResult
import util.extensions.launchUrl
import util.image.ImageLoader
import util.notification.SdmNotificationBuilder
import util.reload.Resource
import util.settingsmodel.SettingsOverviewContract
import util.theme.enableLayoutTransitions
import util.toastdata.ToastMessageData

/**
 * Presents the settings screen, with header (profile image and name), settings sections with the corresponding links to other screens.
 */

class SettingsOverviewFragment : BaseFragment(), View.OnClickListener, SettingsOverviewListView.OnSettingsItemClickListener {

    /**
     * Koin creates this view model lazily on first access and passes the BEHEER screen code as its
     * parameter; it is first read at the end of onViewCreated.
     */
    private val sdmViewModel: SdmScreenViewModel by viewModel {
        val parameters = parametersOf(SdmScreenCode.BEHEER)
        parameters
    }

    /**
     * Both dependencies are resolved lazily by Koin on first access: the store receives this
     * fragment, and the navigator receives whatever activity is at that moment.
     */
    private val settingsStore: SettingsOverviewContract by inject { parametersOf(this@SettingsOverviewFragment) }
    private val overviewViewModel: SettingsOverviewNavigator by inject { parametersOf(activity) }

    override fun getLayoutId(): Int {
        return R.layout.new_settings_overview_fragment
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The observer writes into the profile name view. A null title skips the let block. An
        // empty title is first written and then replaced, so "" ends up showing the
        // profile_profilePictureName_title string.
        settingsStore.observeTitle(this, Observer { title ->
            title?.let { requireView().findViewById<TextView>(R.id.item_profile_name).text = title }
            if (title == null || title.isEmpty()) requireView().findViewById<TextView>(R.id.item_profile_name).text = getString(R.string.profile_profilePictureName_title)
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The store is refreshed before its category data is read below.
        settingsStore.refresh()
        requireView().findViewById<LinearLayout>(R.id.settings_content_container).enableLayoutTransitions(false)
        // Only PROFILE, ACCOUNTS_OVERVIEW and SECURITY_AUTHENTICATION have a title and list in
        // this layout, so any other category in the shared list is skipped. getCategoryPosition
        // feeds the Int overload of setText, so it must return a string resource id.
        SettingsOverviewViewModel.categories.forEach { category ->
            when (category) {
                SettingsOverviewCategory.PROFILE -> {
                    requireView().findViewById<TextView>(R.id.settings_profile_title).setText(settingsStore.getCategoryPosition(category))
                    requireView().findViewById<SettingsOverviewListView>(R.id.settings_profile_list).setItems(settingsStore.getCategoryItems(category))
                }

                SettingsOverviewCategory.ACCOUNTS_OVERVIEW -> {
                    requireView().findViewById<TextView>(R.id.settings_accounts_title).setText(settingsStore.getCategoryPosition(category))
                    requireView().findViewById<SettingsOverviewListView>(R.id.settings_accounts_list).setItems(settingsStore.getCategoryItems(category))
                }
                SettingsOverviewCategory.SECURITY_AUTHENTICATION -> {
                    requireView().findViewById<TextView>(R.id.settings_security_title).setText(settingsStore.getCategoryPosition(category))
                    requireView().findViewById<SettingsOverviewListView>(R.id.settings_security_list).setItems(settingsStore.getCategoryItems(category))
                }
                else -> {
                }
            }
        }

        // All three lists report taps to onItemClick, while the header container reports to
        // onClick.
        requireView().findViewById<SettingsOverviewListView>(R.id.settings_profile_list).onSettingsItemClickListener = this
        requireView().findViewById<SettingsOverviewListView>(R.id.settings_accounts_list).onSettingsItemClickListener = this
        requireView().findViewById<SettingsOverviewListView>(R.id.settings_security_list).onSettingsItemClickListener = this
        requireView().findViewById<ConstraintLayout>(R.id.profile_container_item).setOnClickListener(this)


        with(overviewViewModel) {
            // A route without an intent is ignored. With a request code, the intent is started for
            // a result, so its outcome arrives in onActivityResult; without one, it is started
            // plainly.
            routeInfo.observe(viewLifecycleOwner, Observer { info ->
                if (info.intent != null) {
                    val requestCode = info.requestCode
                    if (requestCode != null) this@SettingsOverviewFragment.launchForResult(requestCode = requestCode) { info.intent } else launch { info.intent }
                }
            })
            val oData = webEvents
            // Only a Success resource opens its data as a URL; null values and any other resource
            // state open nothing.
            oData.observe(viewLifecycleOwner, Observer { data ->
                if (data != null) {
                    if (data is Resource.Success) {
                        launchUrl(data.data)
                    } else {
                        oData.doNothing()
                    }
                }
            })
        }
        // The header image loads the current logo key with the store's overview data and
        // navigator, and is then drawn as an oval.
        requireView().findViewById<LogoView>(R.id.item_profile_image).loadLogo(ImageLoader.currentLogoKey(), true, settingsStore.getOverviewData(), settingsStore.getNavigator())
        requireView().findViewById<LogoView>(R.id.item_profile_image).setOval(true)

        // The model is read once per view creation; a null model places no notification.
        showSdmNotification(sdmViewModel.uiModel)
    }

    override fun onItemClick(item: SettingsOverviewSectionModel) {
        // Each list item carries its own type and both analytics values, which are forwarded
        // unchanged into the details route.
        overviewViewModel.navigate(SettingsRoute.SettingItemDetailsRoute(item.itemType, item.analyticsEvent, item.oldAnalyticsActionCase))
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.profile_container_item -> {
                // A tap on the profile header always opens the UPDATE_PROFILE details with the
                // MyProfileEvent and NEW_SETTINGS_PROFILE analytics values.
                overviewViewModel.navigate(SettingsRoute.SettingItemDetailsRoute(SettingsOverviewItem.UPDATE_PROFILE, AnalyticsEvents.SettingsEvents.SettingsActions.MyProfileEvent(), AnalyticsActionCase.NEW_SETTINGS_PROFILE))
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Each request code maps to exactly one item. For example, code 6 with RESULT_OK shows the
        // DAILY_LIMIT success toast. Code 6 with RESULT_CANCELED, or an unlisted code such as 9,
        // shows nothing.
        when (requestCode) {
            2 -> handleActivityResult(SettingsOverviewItem.UPDATE_PROFILE, requestCode, resultCode)
            3 -> handleActivityResult(SettingsOverviewItem.ACCOUNTS_BANK, requestCode, resultCode)
            4 -> handleActivityResult(SettingsOverviewItem.PIN5_DIGIT_CODE, requestCode, resultCode)
            // Fingerprint is the only case that does not test RESULT_OK; its toast appears only
            // for result codes 100 or 200.
            5 -> if (resultCode == 100 || resultCode == 200) {
                showSuccessToast(SettingsOverviewItem.FINGERPRINT, requestCode)
            }
            6 -> handleActivityResult(SettingsOverviewItem.DAILY_LIMIT, requestCode, resultCode)
            7 -> handleActivityResult(SettingsOverviewItem.CARD_NUMBER, requestCode, resultCode)
            8 -> handleActivityResult(SettingsOverviewItem.LANGUAGES, requestCode, resultCode)
            else -> {
            }
        }
    }

    /**
     * i1 is the request code, passed through to the toast, and i2 is the result code, which must
     * equal RESULT_OK.
     */
    private fun handleActivityResult(item: SettingsOverviewItem, i1: Int, i2: Int) {
        if (i2 == Activity.RESULT_OK) {
            showSuccessToast(item, i1)
        }
    }


    private fun showSuccessToast(item: SettingsOverviewItem, i1: Int) {
        // getItemPosition must return a string resource id, because getString resolves it. The
        // text is wrapped as a SUCCESS toast and passed to the store's selectItem along with the
        // request code.
        val toastMessageData = ToastMessageData(ToastMessage.ToastType.SUCCESS, getString(settingsStore.getItemPosition(item)))
        settingsStore.selectItem(toastMessageData, i1)
    }

    companion object Factory {
        @JvmStatic
        fun newInstance(animateFragmentTag: String): SettingsOverviewFragment = SettingsOverviewFragment().apply {
            arguments = Bundle().apply {
                // The tag is stored under the key BUNDLE_EXTRA_DOCKING_TAG in the fragment's
                // arguments.
                putString("BUNDLE_EXTRA_DOCKING_TAG", animateFragmentTag)
            }
        }
    }


    override fun onHiddenChanged(hidden: Boolean) {
        // Hiding the fragment passes true to the store's setLoading, and showing it again passes
        // false.
        settingsStore.setLoading(hidden)
    }

    private fun showSdmNotification(model: SdmUiModel?) {
        // With no model there is nothing to place, so the placeholder stays as it is.
        val uiModel = model ?: return

        // The builder reports a tap on the message as opened and its placement as shown, then puts
        // the notification in place of the placeholder view.
        SdmNotificationBuilder(uiModel)
                .setOnClick { sdmViewModel.onMessageOpened() }
                .setOnPlaced {
                    sdmViewModel.onMessageShown()
                }.replacePlaceholder(requireView().findViewById<View>(R.id.settings_sdm_notification_placeholder))
    }


}
