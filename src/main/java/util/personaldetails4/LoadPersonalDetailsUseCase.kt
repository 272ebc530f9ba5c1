/*
 * Builds the personal details spec for one business contact number by fetching the contact, its
 * actions, the country names and the PDR state concurrently and combining them. execute starts all
 * four calls in one coroutine scope and then awaits each. The contact, actions and countries go
 * through safeAwait, so thrown exceptions become failed results. The PDR state is awaited
 * directly, so an exception there leaves the scope, which cancels the other calls. Failed actions
 * or countries fall back to empty collections.
 */
package util.personaldetails4

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PartyType
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsSpec
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import util.locale.LocaleSettings
import util.log.Logger
import util.network.DeviceSessionService
import util.personaldetails2.PersonalDetailsRepository
import util.reload.Result
import util.reload.getOrDefault
import util.reload.map
import util.repository.BusinessContactRepository
import java.util.Locale

class LoadPersonalDetailsUseCase(
    private val languageManager: LocaleSettings,
    private val getPdrStateUseCase: GetPdrStateUseCase,
    private val normalizePersonalDetailsUseCase: BusinessContactNormalizer,
    private val sessionManager: DeviceSessionService,
    private val personalDetailsRepository: PersonalDetailsRepository,
    private val businessContactRepository: BusinessContactRepository
) {
    suspend fun execute(bcNumber: String, isIdvFlowCompleted: Boolean): Result<PersonalDetailsSpec> {
        val language = languageManager.language
        // Locale.US keeps the uppercasing independent of the device locale, whose case rules can
        // differ, for example for the letter i in Turkish.
        val languageCode = language.codeValueForServiceCalls.uppercase(Locale.US)

        return coroutineScope {
            val businessContactDeferred = async { businessContactRepository.getRemoteBusinessContact(bcNumber) }
            val actionsDeferred = async { personalDetailsRepository.getPersonalDetailsActions(bcNumber) }
            val countriesDeferred = async { personalDetailsRepository.getCountries(languageCode) }
            val pdrStateDeferred = async { getPdrStateUseCase.execute(bcNumber) }

            val businessContact = businessContactDeferred.safeAwait()
            // The empty defaults keep the spec buildable when only these calls fail. With no
            // countries, every address formats to null and is dropped.
            val actions = actionsDeferred.safeAwait().getOrDefault(emptyList())
            val countries = countriesDeferred.safeAwait().getOrDefault(emptyMap())
            val pdrState = pdrStateDeferred.await()

            // The contact result is mapped into the spec, so the returned result follows the
            // contact fetch rather than the other calls.
            businessContact.map { contact ->
                PersonalDetailsSpec(
                    selectedBcNumber = bcNumber,
                    sessionBcNumber = sessionManager.session.pushToken,
                    partyType = PartyType.of(contact.partyType),
                    normalizedPersonalDetails = normalizePersonalDetailsUseCase.normalize(contact, countries),
                    actionList = actions,
                    pdrState = pdrState,
                    isIdvFlowCompleted = isIdvFlowCompleted
                )
            }
        }
    }

    // Awaits the result; an exception thrown while awaiting becomes a failed result.
    private suspend fun <T> Deferred<Result<T>>.safeAwait(): Result<T> = try {
        await()
    } catch (e: Exception) {
        Logger.errorWithThrowable(TAG, e.message, e)
        // The caught exception is kept as the cause and tagged with the client error type.
        Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT, e))
    }

    private companion object {
        const val TAG = "LoadPersonalDataUseCase"
    }
}
