/*
 * Links the write and read sides of validation state through one LiveData, so a publisher and the
 * view model share it through separate interfaces.
 */
package com.calrinor.nl.mobile.payments.modules.personaldetails.phone.ui

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

class ValidationStateHolder : ValidationStateSink, ValidationStateSource {

    private val _validationState = MutableLiveData<ValidationState>()
    override val validationState: LiveData<ValidationState> = _validationState

    override fun publish(validationState: ValidationState) {
        // postValue may be called from any thread; rapid successive values can merge so only the
        // last arrives.
        this._validationState.postValue(validationState)
    }
}
