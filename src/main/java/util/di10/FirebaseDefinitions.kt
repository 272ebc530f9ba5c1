/*
 * Registers Firebase clients on whatever Koin module calls configure, each as a single.
 */
package util.di10

import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.firestore.FirebaseFirestore
import com.google.firebase.storage.FirebaseStorage
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module

object FirebaseDefinitions {

    fun Module.configure() {
        // Analytics alone needs androidContext, which must be set in Koin before it is first
        // resolved.
        single { FirebaseAnalytics.getInstance(androidContext()) }
        single { FirebaseCrashlytics.getInstance() }

        single { FirebaseFirestore.getInstance() }

        single { FirebaseStorage.getInstance() }
    }
}
