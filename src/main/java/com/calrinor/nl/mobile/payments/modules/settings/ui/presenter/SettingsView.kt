/*
 * Operations a settings screen offers its presenter: sectioned debit-card items, messages and
 * dialogs, progress and content toggling, the selected account and wallet, a token stream to
 * observe and intent launching.
 */
package com.calrinor.nl.mobile.payments.modules.settings.ui.presenter

import android.content.Intent
import androidx.lifecycle.LiveData
import com.calrinor.nl.mobile.payments.modules.settings.data.domain.DebitCardSettingItem
import com.calrinor.nl.mobile.payments.modules.wallet.shared.data.domain.GooglePayToken
import com.calrinor.nl.mobile.payments.shared.ui.dialog.MessageBoxBuilder
import com.eldevex.icelibs.ui.adapter.section.Section
import util.reload.Resource

interface SettingsView {
    val sections: List<Section<String, DebitCardSettingItem>>

    fun showMessage(title: String, message: String?)
    fun createDialog(): MessageBoxBuilder
    fun showProgress()
    fun observeBalance(): LiveData<Resource<GooglePayToken>>
    fun getSelectedAccountId(): String
    /**
     * May return null, so callers must handle an absent wallet.
     */
    fun getSelectedWallet(): GooglePayToken?
    fun showContent()
    fun hideProgress()
    fun openIntent(intent: Intent?)
}
