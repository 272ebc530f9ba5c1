/*
 * Checks that a personal-details request carries every contact field, writes that data into a
 * server onboarding request and submits it through the repository, returning a Result.
 * storePersonalDetails is the entry point: it runs the fill step, which mutates the passed
 * OnboardingRequestsResponse in place through a fixed chain of private extension functions, and
 * then calls updateProcess. The order of that chain matters because applyPersonalData replaces the
 * personalData object, so later steps that change personalData must run after it. Work runs on the
 * given dispatcher, which defaults to Dispatchers.Default.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.dataentry.entertax

import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.request.PersonalDetailsRequest
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.CrsProfile
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest.CustomerRequest.BusinessContact.CommunicationData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest.CustomerRequest.BusinessContact.OfficialAddress
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequest.CustomerRequest.BusinessContact.PersonalData
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.IncomeCategory
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.OnboardingDataDomain
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.domain.SelectedProduct
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import util.locale.LocaleSettings
import util.extensions.identity
import util.onboarding.ProcessUpdateResult
import util.onboarding.PutOnboardingRequestsRepository
import util.validation.ValidationUtils

class COBStorePersonalDetailsUseCase(
        private val putOnboardingRequests: PutOnboardingRequestsRepository,
        private val languageManager: LocaleSettings
) {

    suspend fun storePersonalDetails(
            onboardingData: OnboardingDataDomain?,
            request: PersonalDetailsRequest,
            onboardingRequest: OnboardingRequestsResponse? = null,
            context: CoroutineDispatcher = Dispatchers.Default

            ): Result = withContext(context) {

        // A missing contact field gives a CLIENT failure before anything is changed. A null
        // onboardingRequest makes the fill step return null, which gives a SERVER failure.
        when {
            hasAllContactFields(request).not()  -> {
                Result.Failure(ServerDataException(IceException.IceExceptionType.CLIENT))
            }

            else                                -> {
                onboardingRequest
                        .fillOnboardingRequest(onboardingData, request)?.let {
                            updateProcess(it)
                        } ?: Result.Failure(ServerDataException(IceException.IceExceptionType.SERVER))
            }
        }
    }


    /**
     * Maps the repository's ProcessUpdateResult one-to-one onto Result. A completed update becomes
     * Result.Loading rather than a success value, an error keeps its status code and a failure
     * keeps its exception.
     */
    internal suspend fun updateProcess(
            onboardingRequest: OnboardingRequestsResponse): Result = identity(


        putOnboardingRequests.updateProcess(onboardingRequest).let {
            when (it) {
                is ProcessUpdateResult.Completed    -> Result.Loading
                is ProcessUpdateResult.Error        -> Result.Error(it.statusCode)
                is ProcessUpdateResult.Failure      -> Result.Failure(it.exception)
            }
        }
    )

    /**
     * Returns null only when the receiver is null. Otherwise it returns the same instance after
     * mutating it, so the caller's object is changed too.
     */
    private fun OnboardingRequestsResponse?.fillOnboardingRequest(
            onboardingData: OnboardingDataDomain?,
            request: PersonalDetailsRequest
            ): OnboardingRequestsResponse? {
        this ?: return null

        this.applyLanguagePreference()

        this.applyPurposeAndNature(onboardingData)

        this.applyOfficialAddress(request)

        // Must precede applyProductSettings and applyIncomeLevel, since it swaps in a new
        // PersonalData and would discard flags or an income level set earlier.
        this.applyPersonalData(onboardingData, request)

        this.applyProductSettings(onboardingData)

        this.applyCommunicationData(request)

        this.applyIncomeLevel(onboardingData)

        return this


    }



    /**
     * Runs only when onboardingData is non-null and hasReferenceNumber holds. It first copies a
     * social security number, then sets incomeLevel for the three known categories. Any other
     * category, including null, leaves incomeLevel as built by applyPersonalData.
     */
    private fun OnboardingRequestsResponse.applyIncomeLevel(onboardingData: OnboardingDataDomain?) {
        if (onboardingData != null && onboardingData.hasReferenceNumber()) {
            this.applySocialSecurityNumber(onboardingData)
            this.onboardingRequest?.customerRequest?.businessContact
                    ?.personalData?.let { personalData ->
                        when (onboardingData.incomeCategory) {
                            IncomeCategory.INCOME_L -> {
                                personalData.incomeLevel = ""
                            }
                            IncomeCategory.INCOME_M -> {
                                personalData.incomeLevel = ""
                            }
                            IncomeCategory.INCOME_H -> {
                                personalData.incomeLevel = ""
                            }
                            else                    -> {
                                // Do nothing
                            }
                        }
                    }
        }
    }

    private fun OnboardingRequestsResponse.applySocialSecurityNumber(
            onboardingData: OnboardingDataDomain
    ) {
        // Every entry whose reasonCode matches and has a tin writes the number, so with several
        // matches the last one in list order wins. Null entries are skipped.
        onboardingData.tinCountries.forEach {
            if (it?.reasonCode?.contentEquals("") == true) {
                it.tinDetails?.taxEntry?.tin?.let {
                    this.onboardingRequest?.customerRequest?.businessContact
                            ?.socialSecurityNumber = it
                }
            }
        }
    }

    /**
     * Also true when the receiver is null, because null nationality differs from the compared
     * string. The only caller checks for null first.
     */
    private fun OnboardingDataDomain?.hasReferenceNumber() = this?.nationality !=
            ""

    private fun OnboardingRequestsResponse.applyCommunicationData(
            request: PersonalDetailsRequest
    ) {
        // Replaces any existing communication data with the request's email and mobile number.
        // Nothing is written when businessContact is absent.
        this.onboardingRequest?.customerRequest?.businessContact?.run {
            communicationData =
                    CommunicationData(request.emailAddress, request.mobilePhoneNumber)

        }
    }


    private fun OnboardingRequestsResponse.applyProductSettings(onboardingData: OnboardingDataDomain?) {
        this.onboardingRequest?.customerRequest?.businessContact
                ?.personalData?.run {
                    // Only the medical-student package copies selectedGift. A null or unknown
                    // product leaves the student flags at the values applyPersonalData gave the
                    // new PersonalData.
                    when (onboardingData?.selectedProduct) {
                        SelectedProduct.STUDENT_PACKAGE         -> {
                            isStudent = true
                            isMedicalStudent = false
                        }
                        SelectedProduct.MEDICAL_STUDENT_PACKAGE -> {
                            isStudent = true
                            isMedicalStudent = true
                            selectedGift = onboardingData.selectedGift
                        }
                        SelectedProduct.STANDARD_PACKAGE        -> {
                            isStudent = false
                            isMedicalStudent = false
                        }
                        else                                    -> {
                            // Do nothing
                        }
                    }
                }
    }

    private fun OnboardingRequestsResponse.applyPersonalData(
            onboardingData: OnboardingDataDomain?,
            request: PersonalDetailsRequest
    ) {
        // Takes birthplace and the US-birth flag from onboardingData, with bornInUSA defaulting to
        // false. Tax-liability answers come from the request.
        this.onboardingRequest?.customerRequest?.businessContact?.personalData =
                PersonalData(
                        onboardingData?.placeOfBirth,
                        request.liableForTaxationInNL,
                        request.liableForTaxationElsewhere,
                        onboardingData?.bornInUSA ?: false,
                        crsProfile = request.countrySelections(onboardingData)
                )
    }

    private fun PersonalDetailsRequest?.countrySelections(
            onboardingData: OnboardingDataDomain?
    ): ArrayList<CrsProfile>? {

        // A null or empty selection gives a null crsProfile rather than an empty list.
        if (onboardingData?.selectedCountries.isNullOrEmpty()) {
            return null
        }

        // Builds one CrsProfile per selected country, in order, so two selections give a list of
        // two. A null entry still adds a profile whose country and tin are null.
        return ArrayList<CrsProfile>().apply {
            onboardingData?.selectedCountries?.forEach {
                CrsProfile().apply {
                    country = it?.country
                    tin = it?.tinDetails?.taxEntry?.tin
                }.run {
                    this@apply.add(this)
                }
            }
        }
    }

    private fun OnboardingRequestsResponse.applyOfficialAddress(request: PersonalDetailsRequest) {
        // Replaces the official address with the request's house number, extra, town, street and
        // zip code. The remaining constructor arguments are fixed values.
        this.onboardingRequest?.customerRequest?.businessContact
                ?.officialAddress = OfficialAddress(
                        null,
                        request.houseNumber,
                        request.houseNumberExtra,
                        request.town,
                        request.streetName,
                        request.zipCode,
                        false,
                        ""
                )
    }

    private fun OnboardingRequestsResponse.applyPurposeAndNature(onboardingData: OnboardingDataDomain?) {
        this.onboardingRequest?.customerRequest?.customerProcessData.apply {
            // Copies amlQuestions as purpose and nature, which writes null when onboardingData is
            // null. Nothing is written when customerProcessData is absent.
            this?.purposeAndNature = onboardingData?.amlQuestions
        }
    }

    private fun OnboardingRequestsResponse.applyLanguagePreference() {
        // Sets customerLanguagePreference on each branch of languageManager.isCustomized().
        // Nothing happens when customerProcessData is absent.
        this.onboardingRequest?.customerRequest?.customerProcessData?.apply {
            when (languageManager.isCustomized()) {
                true -> {
                    customerLanguagePreference = ""
                }
                else -> {
                    customerLanguagePreference = ""
                }
            }
        }
    }

    /**
     * Requires each of the six address and contact fields to pass ValidationUtils.isNotNull.
     * Failing any one of them stops the whole store.
     */
    private fun hasAllContactFields(request: PersonalDetailsRequest): Boolean =
            ValidationUtils.isNotNull(request) && ( //null check
                    ValidationUtils.isNotNull(request.mobilePhoneNumber) &&
                            ValidationUtils.isNotNull(request.emailAddress) &&
                            ValidationUtils.isNotNull(request.houseNumber) &&
                            ValidationUtils.isNotNull(request.zipCode) &&
                            ValidationUtils.isNotNull(request.streetName) &&
                            ValidationUtils.isNotNull(request.town))


}
