/*
 * Declares a settings overview model: loading state, the user profile, a navigator, per-category
 * sections and the positions of items and categories, plus item selection.
 */
package util.settingsmodel

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewCategory
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewItem
import com.calrinor.nl.mobile.payments.modules.settings.ui.viewmodel.impl.SettingsOverviewSectionModel
import util.manager.LogoManager
import util.toastdata.ToastMessageData

interface SettingsOverviewContract {
	fun setLoading(loading: Boolean)

	fun getOverviewData(): UserProfile

	fun getNavigator(): LogoManager

	fun refresh()

	fun getCategoryItems(category: SettingsOverviewCategory): List<SettingsOverviewSectionModel>

	/**
	 * Takes a lifecycle owner together with the observer, so the title subscription can be tied to
	 * that owner's lifecycle.
	 */
	fun observeTitle(
		owner: LifecycleOwner,
		observer: Observer<String>,
	)

	fun getItemPosition(sectionModel: SettingsOverviewItem): Int

	fun getCategoryPosition(category: SettingsOverviewCategory): Int

	fun selectItem(
		itemSectionModel: ToastMessageData,
		position: Int,
	)
}
