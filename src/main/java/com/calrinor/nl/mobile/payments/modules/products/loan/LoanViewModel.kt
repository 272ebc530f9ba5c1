package com.calrinor.nl.mobile.payments.modules.products.loan

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProviders
import org.koin.core.context.KoinContextHandler
import util.viewmodel3.ViewModelFactory

class LoanViewModel : ViewModel() {

    /**
     * Closing drops every Single in the loan scope. The next moduleScope() call then builds fresh
     * instances.
     */
    override fun onCleared() {
        super.onCleared()
        // The loan scope lives as long as this view model and is closed with it
        KoinContextHandler.get().getScope(LoanModule.activityName).close()
    }

    companion object LoanViewModelCompanion {

        /**
         * Only ties the view model to the activity. Nothing is returned.
         */
        fun obtainViewModel(activity: FragmentActivity) {
            ViewModelProviders.of(
                activity,
                ViewModelFactory(LoanViewModel())
            ).get(LoanViewModel::class.java)
        }
    }
}
