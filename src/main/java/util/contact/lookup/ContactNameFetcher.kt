/*
 * Turns MoccaCallbacks' callback-based contact lookup into a suspend call. fetchName suspends and
 * hands the phone number to the manager along with a NameCallback. It then resumes with the
 * looked-up name, or with the phone's title as a fallback. Server errors go to the caller's
 * onFailure and never propagate out of fetchName.
 */
package util.contact.lookup

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.IvrData
import com.eldevex.framework.error.exception.ServerDataException
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import util.handler.StandardResultHandler
import util.ivr2.MoccaCallbacks

class ContactNameFetcher(private val contactManager: MoccaCallbacks) {

    /**
     * Looks up the name for the contact's number, falling back to the contact's own name
     * when the lookup yields nothing or fails.
     */
    suspend fun fetchName(contactDetails: IvrData.IvrPhone, onFailure: (Exception) -> Unit): String =
        suspendCoroutine { continuation ->
            contactManager.fetchContactValue(
                contactDetails.number,
                NameCallback(continuation, this, contactDetails, onFailure)
            )
        }

    /**
     * The manager must call exactly one of these methods, once, because the suspendCoroutine
     * continuation accepts only a single resume.
     */
    private class NameCallback(
        private val continuation: Continuation<String>,
        private val contactNameFetcher: ContactNameFetcher,
        private val contactDetails: IvrData.IvrPhone,
        private val onFailure: (Exception) -> Unit
    ) : StandardResultHandler<String?> {

        override fun onResult(data: String?) {
            // A null result, meaning no name was found for the number, resumes with the phone's
            // title instead.
            continuation.resume(data ?: contactDetails.title)
        }

        override fun onError(exception: ServerDataException) {
            // onFailure runs synchronously before the resume, so the caller's error handling
            // finishes before the title is returned.
            onFailure(exception)
            continuation.resume(contactDetails.title)
        }
    }
}
