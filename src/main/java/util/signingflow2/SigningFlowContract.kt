/*
 * Contract for a signing flow view model: it takes SigningState view events, posts
 * SigningBasketEvent values and gives the selected profile.
 */
package util.signingflow2

import androidx.lifecycle.MutableLiveData
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import util.signing.states.SigningBasketEvent
import util.signing.states.SigningState

interface SigningFlowContract {

    fun handleUiEvent(uiEvent: SigningState)

    fun getCurrentProfile(): UserProfile

    val events: MutableLiveData<SigningBasketEvent>
}
