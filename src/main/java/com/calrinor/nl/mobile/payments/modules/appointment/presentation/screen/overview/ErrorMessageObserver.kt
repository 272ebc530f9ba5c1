/*
 * Handles url messages for the overview screen. A Resource.Success has its data opened as a url
 * through the given fragment, while null and every other Resource state are ignored.
 */
package com.calrinor.nl.mobile.payments.modules.appointment.presentation.screen.overview

import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import util.extensions.doNothing
import util.extensions.launchUrl
import util.reload.Resource

class ErrorMessageObserver(
    private val fragment: Fragment,
    private val urlMessage: LiveData<Resource<String>>
) : Observer<Resource<String>> {

    override fun onChanged(resource: Resource<String>?) = onMessage(resource)

    /**
     * Public so the same handling can be invoked directly as well as through onChanged.
     */
    fun onMessage(resource: Resource<String>?) {
        when (resource) {
            null -> Unit
            is Resource.Success -> fragment.launchUrl(resource.data)
            else -> doNothing()
        }
    }
}
