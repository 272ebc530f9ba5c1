/*
 * Registers a Koin factory that turns a Fragment parameter into a CreatePinViewModel. It does this
 * by asking that fragment's ViewModel store for a CreatePinViewModelImpl, using a ViewModelFactory
 * built around a new instance.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.createpin

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProviders
import org.koin.dsl.module
import util.viewmodel3.ViewModelFactory

object CreatePinModule {

    fun getKoinModule() = koinModule

    private val koinModule = module {
        factory<CreatePinViewModel> { (fragment: Fragment) ->
            val factory = ViewModelFactory(
                CreatePinViewModelImpl()
            )
            ViewModelProviders.of(fragment, factory).get(CreatePinViewModelImpl::class.java)
        }
    }
}
