package com.calrinor.nl.mobile.payments.modules.customeronboarding.di

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModelProviders
import com.calrinor.nl.mobile.payments.modules.customeronboarding.identification.scandrivinglicense.ScanViewModel
import org.koin.core.parameter.DefinitionParameters
import util.scanlicense.ScanDriversLicenseViewModel
import org.koin.core.scope.Scope
import util.viewmodel3.ViewModelFactory

// The view model is obtained through the activity's ViewModelProvider so it is shared with the activity.
internal val scanDrivingLicenseViewModelDefinition: Scope.(DefinitionParameters) -> ScanViewModel =
    { (activity: FragmentActivity) ->
        ViewModelProviders.of(
            activity,
            ViewModelFactory(ScanDriversLicenseViewModel(get(), get(), get(), get(), get()))
        ).get(ScanDriversLicenseViewModel::class.java)
    }
