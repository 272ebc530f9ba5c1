/*
 * Builds a one-element list holding a Koin module for the app-rating prompt: a factory for a
 * Predicate<AppRatingTarget> built on remote config, and a view model that pairs a review manager
 * from androidContext() with a feature-toggled prompt checker. Callers read the list through
 * getRatingTargets. FeatureToggleChecker must also be registered before the view model resolves.
 */
package util.apprating

import com.calrinor.nl.mobile.payments.core.featuretoggle.FeatureToggleChecker
import com.calrinor.nl.mobile.payments.shared.apprating.data.AppRatingTarget
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import java.util.function.Predicate
import org.koin.android.ext.koin.androidContext
import util.apprating2.AppRatingViewModel
import org.koin.dsl.module
import util.eligibility.AppRatingPromptPredicate
import util.eligibility.FeatureToggledAppRatingPromptChecker
import util.review.ReviewManagerProvider
import org.koin.androidx.viewmodel.dsl.viewModel

object AppRatingModule {

    private val ratingTargets = singletonList(

        module {

            // As a factory, each injection gets a new predicate instance rather than a shared one.
            factory<Predicate<AppRatingTarget>> {
                @Suppress("UNCHECKED_CAST")
                AppRatingPromptPredicate(get<FirebaseRemoteConfig>()) as Predicate<AppRatingTarget>
            }

            // This binding and the predicate both need FirebaseRemoteConfig available from the
            // container.
            viewModel { AppRatingViewModel(
                reviewManager = ReviewManagerProvider.createReviewManager(androidContext()),
                shouldShowAppRatingPromptUseCase = FeatureToggledAppRatingPromptChecker(
                    firebaseRemoteConfig = get<FirebaseRemoteConfig>(),
                    toggleConfig = get<FeatureToggleChecker>()
                )
            ) }
        }
    )

    /**
     * Returns the same list instance on every call, so every caller gets the same module object.
     */
    fun getRatingTargets() = ratingTargets

    /**
     * listOf with one item gives a read-only list of size one.
     */
    private fun <T> singletonList(item: T): List<T> = listOf(item)
}
