/*
 * Contract between the profile header view and its state holder: the view calls the four handlers,
 * and the holder answers through the two LiveData streams.
 */
package com.calrinor.nl.mobile.payments.modules.login.ui.profileheader

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel

internal abstract class ProfileHeaderViewModel : ViewModel() {
    abstract val uiActions: LiveData<ProfileHeaderUiEvent.Action>
    abstract val uiState: LiveData<ProfileHeaderUiEvent.ScreenEvent>

    abstract fun onViewCreated()

    abstract fun onUiAction(action: ProfileHeaderUiEvent.Action)

    abstract fun onManageProfilesClicked()

    abstract fun onProfileDeleted()
}
