/*
 * Fetches the Firebase instance id result by blocking on its task on the IO dispatcher; a failed
 * task makes the call throw.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.genesys.utils

import com.google.android.gms.tasks.Tasks
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.withContext
import util.dispatchers.DispatcherProvider

class FirebaseInstanceIdProvider {

    suspend fun getFirebaseInstanceId() = withContext(DispatcherProvider.io) {
        Tasks.await(FirebaseInstanceId.getInstance().instanceId)
    }
}
