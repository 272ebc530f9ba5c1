/*
 * Runs the iDIN flow's repository, login and CMS calls as tasks through fetchInstructionAsync,
 * each paired with the caller's StandardResultHandler. loadFromUri keeps a token parsed from the
 * Uri in sessionToken, which loadIdinData, submitOptions and setOptIn send later, so loadFromUri
 * has to run first. isAvailable drops that token and notifies ContractProvider observers that a
 * session ended and a new one started.
 */
package util.idinservice

import android.net.Uri
import com.calrinor.nl.mobile.payments.core.data.dao.result.DeviceType
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile
import com.calrinor.nl.mobile.payments.core.language.domain.Language
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.domain.IdinData
import com.calrinor.nl.mobile.payments.modules.idin.data.dao.request.IdinOptInRequest
import com.calrinor.nl.mobile.payments.shared.models.SigningItems
import com.calrinor.nl.mobile.payments.shared.registration.ColorTextFormatter
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DeviceInfo
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.threading.ObserverHolder
import util.task2.ExceptionlessTask
import util.observer.ObserverNotifier
import util.handler.StandardResultHandler
import util.service2.TranslationService
import util.provider.ContractProvider
import util.idin.IdinService
import util.idinresult.IssuingRequestResult
import util.network.AuthService
import util.network.DeviceRegistryService
import util.network.DeviceSessionService
import util.password.SecureCharBuffer
import util.sessionapi.SessionApi
import util.sessionmapper.SignItemMapper
import util.idinrepository.IdinRepository
import util.idinmapper.CmsKeyValidator
import util.idinmapper.IdinIssuingRequestMapper
import util.idinmapper.IdinRequestBodyMapper
import util.idinmapper.IdinRequestInfoMapper
import util.idinmapper.TrxIdRandomParser

/**
 * The token and profile are mutable fields shared by all calls; ObserverHolder lets session start
 * and end be broadcast to ContractProvider observers.
 */
class IdinServiceImpl(val idinDao: IdinRepository,
                      val authorizationDao: SessionApi,
                      val deviceBindingManager: AuthService,
                      val signingManager: DeviceRegistryService,
                      val sessionManager: DeviceSessionService,
                      val cmsTextDao: TranslationService) : ObserverHolder<ContractProvider>(), IdinService {

    companion object {}

    /**
     * Token parsed from the last Uri; null until loadFromUri's task runs, and null again after
     * isAvailable.
     */
    private var sessionToken: String? = null
    /**
     * Set only by setProfile and read back by clearNotifications; login uses its own profile
     * argument instead.
     */
    private var profile: UserProfile? = null

    override fun loadFromUri(uri: Uri, handler: StandardResultHandler<IdinData>) {
        fetchInstructionAsync(ActionWrapper {
            // Stored before the fetch, so it is kept even if fetchRequestInfo throws; the !! below
            // throws if parsing gave null.
            sessionToken = TrxIdRandomParser().convert(uri)
            val idinRequestInfo = idinDao.fetchRequestInfo(sessionToken!!)
            IdinRequestInfoMapper().convert(idinRequestInfo)
        }, handler)
    }

    override fun setProfile(profile: UserProfile) {
        this.profile = profile
    }

    /**
     * Returns the profile last given to setProfile, or null if setProfile was never called;
     * nothing is reset.
     */
    override fun clearNotifications(): UserProfile? {
        return profile
    }

    override fun submitOptions(handler: StandardResultHandler<Unit>, ids: List<Int>?) {
        fetchInstructionAsync(ActionWrapper {
            // ids may be null; IdinRequestBodyMapper receives it unchanged.
            val request = IdinRequestBodyMapper().convert(ids)
            // sessionToken is passed without a null check, so it is null if loadFromUri has not
            // run.
            idinDao.acceptRequest(sessionToken, request)
        }, handler)

    }

    override fun setOptIn(optIn: Boolean, handler: StandardResultHandler<Unit>) {
        fetchInstructionAsync(ActionWrapper {
            // Forwards the flag and the current token, which may be null, to rejectRequest; the
            // task result is Unit.
            idinDao.rejectRequest(optIn, sessionToken)
        }, handler)
    }

    override fun loadIdinData(handler: StandardResultHandler<IdinData>) {
        fetchInstructionAsync(ActionWrapper {
            // Needs the token from loadFromUri; !! throws a NullPointerException inside the task
            // when it is missing.
            val issuingResult = idinDao.fetchRequest(sessionToken!!)
            IdinIssuingRequestMapper().convert(issuingResult)
        }
                , handler)
    }

    override fun login(profile: UserProfile, password: SecureCharBuffer, deviceType: DeviceType, handler: StandardResultHandler<Unit>) {
        // An anonymous function with an explicit Unit return fixes ActionWrapper's type to Unit,
        // matching the handler.
        fetchInstructionAsync(ActionWrapper(fun(): Unit {
            val keyDerivationSalt = UserProfile.extractKeySuffix(profile.phone)
            val initialResponse = authorizationDao.requestLoginChallenge(profile.baseNumber,
                    profile.sequenceNumber,
                    keyDerivationSalt,
                    deviceType)

            // The user can not login without a valid challenge
            if(initialResponse.loginChallenge.challenge.length == 0){
                throw ServerDataException(IceException.IceExceptionType.CLIENT, "No challenge returned for iDIN")
            }

            // Builds a device session from the profile, password and challenge; it is sent with
            // submitLoginResponse below.
            val deviceSession = sessionManager.createSession(profile, password, initialResponse.loginChallenge, deviceType)
            val sessionResponse = authorizationDao.submitLoginResponse(
                    profile.baseNumber,
                    profile.sequenceNumber,
                    deviceType,
                    initialResponse.loginChallenge,
                    deviceSession,
                    keyDerivationSalt,
                    deviceBindingManager.isEnrolled(),
                    deviceBindingManager.canUseBiometrics(profile))
            val session = sessionResponse.session

            // Copies fields of the returned session into a DeviceInfo, which is then stored
            // through sessionManager.
            val device = DeviceInfo()
            device.setDeviceType(DeviceType.fromApiValue(session.deviceType, session.connectionType))
            device.setLastLoginTime(session.lastLogonDate)
            device.setModel(session.representative.representativeClass)
            device.pushToken = session.representedCustomer
            device.setOsVersion(session.representative.reference)
            device.setName(session.selectedCustomer)
            device.appVersion = initialResponse.loginChallenge.userId

            sessionManager.storeSession(device)

            // Reached only when every earlier step returned without throwing.
            password.clear()
        }), handler)
    }

    override fun fetchTerms(handler: StandardResultHandler<Map<String, String>>,
                            language: Language,
                            useFallback: Boolean) {
        fetchInstructionAsync(object : ExceptionlessTask<Map<String, String>> {
            override fun execute(): Map<String, String> {
                val validator = CmsKeyValidator()
                // Both keys are loaded in one call for the given language; useFallback is passed
                // through unchanged.
                val text = cmsTextDao.loadTexts(listOf(
                        "visualBankingTermsandConditionsIdin",
                        "termsandConditionsIdinPdf"
                ), language, useFallback)
                // formatted is the same map object as text, not a copy, and it must be mutable for
                // the indexed set below to compile.
                val formatted = text
                formatted["visualBankingTermsandConditionsIdin"] =
                        ColorTextFormatter().convert(formatted["visualBankingTermsandConditionsIdin"])
                // CmsKeyValidator turns the map holding the formatted visual text and the raw PDF
                // entry into the result.
                return validator.convert(formatted)
            }
        }, handler)
    }

    override fun fetchTermsText(handler: StandardResultHandler<String>, language: Language, useFallback: Boolean) {
        fetchInstructionAsync(object : ExceptionlessTask<String> {
            override fun execute(): String {
                val text = cmsTextDao.loadTexts(listOf(
                        "visualBankingTermsandConditionsIdin"),
                        language, useFallback)

                // Returns only the formatted visual terms; the PDF key is not requested here.
                return ColorTextFormatter().convert(text["visualBankingTermsandConditionsIdin"])
            }
        }, handler)
    }

    override fun sendOptIn(handler: StandardResultHandler<SigningItems>, optedIn: Boolean) {
        fetchInstructionAsync(object : ExceptionlessTask<SigningItems> {
            override fun execute(): SigningItems {
                val optInState = IssuingRequestResult.OptInState()
                optInState.hasUserOptedIn = optedIn
                val request = IdinOptInRequest()
                request.optIn = optInState
                val postOptInResult = idinDao.postOptIn(request)
                val optInItem = postOptInResult.optIn.signItem
                // The server's sign item is mapped to signing items, which also feed buildRequest,
                // and both are returned together.
                val items = SignItemMapper().convert(optInItem)
                val signatureRequest = signingManager.buildRequest(items)
                return SigningItems(items, signatureRequest)
            }
        }, handler)
    }

    /**
     * Each observer is a ContractProvider.
     */
    private object SessionStarter: ObserverNotifier<ContractProvider> {
        /**
         * Passed to notifyObservers by startSession; calls onSessionStart on the provider it is
         * given.
         */
        override fun notify(param: ContractProvider) {
            start(param)
        }
        fun start(provider: ContractProvider) {
            provider.onSessionStart()
        }
    }
    private object SessionEnder: ObserverNotifier<ContractProvider> {
        /**
         * Passed to notifyObservers by finishSession; calls onSessionEnd on the provider it is
         * given.
         */
        override fun notify(param: ContractProvider) {
            end(param)
        }
        fun end(provider: ContractProvider) {
            provider.onSessionEnd()
        }
    }

    override fun isAvailable() {
        // Calling let on null runs the block with it as null, so this clears sessionToken.
        null.let { sessionToken = it }
        // Observers hear the end of the previous session before the start of the new one.
        finishSession()
        startSession()
    }

    private fun finishSession() {
        notifyObservers(SessionEnder)
    }

    private fun startSession() {
        notifyObservers(SessionStarter)
    }

}
