/*
 * Fetches an onboarding request for confirmation, polls until identity data is present, and, when
 * the request does not yet pass the filter, marks data entry complete, updates it and submits it.
 * It also downloads the contract and terms documents into temporary PDF files. Control runs from
 * getConfirmationData to handleSuccess, which either loops back through the delayed retry or goes
 * through finishDataEntry, the submit call and applyProposalId. Mutable fields carry state across
 * calls, so the retry count and the stored response depend on earlier calls on the same instance.
 * getContract must run before contract file names reflect the package type.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.confirm

import android.content.res.Resources
import android.net.Uri
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult
import com.calrinor.nl.mobile.payments.modules.customeronboarding.data.dao.result.OnboardingRequestsResponse
import util.callback2.TemporaryFileStore
import util.onboardingresult.ResponseBodyResult
import util.onboarding5.OnboardingStatusCode
import util.onboarding.GetContractRepository
import util.onboarding.GetOnboardingRequestsRepository
import util.onboarding.PostOnboardingRequestsSubmitRepository
import util.onboarding.ProcessResult
import util.onboarding.ProcessUpdateResult
import util.onboarding.ProposalResult
import util.onboarding.PutOnboardingRequestsRepository
import util.terms.TermsRepository
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.ResponseBody

class COBConfirmUseCases(
    private val getOnboardingRequests: GetOnboardingRequestsRepository,
    private val putOnboardingRequests: PutOnboardingRequestsRepository,
    private val postOnboardingRequests: PostOnboardingRequestsSubmitRepository,
    private val getContract: GetContractRepository,
    private val fileStorageRepository: TemporaryFileStore,
    private val termsAndConditionsRepository: TermsRepository,
    private val resources: Resources,
    private val onboardingRequestConfirmValidator: OnboardingRequestFilter,
    private val dispatcher: CoroutineDispatcher = Dispatchers.Default,
) {

    /**
     * Counts consecutive polls for missing identity data; it is reset to 0 when the filter matches
     * or when polling gives up, so the next call starts fresh.
     */
    private var retryCount: Int = 0
    /**
     * Holds the same object that handleSuccess returns, so the proposal id written by
     * applyProposalId is visible in the returned Success.
     */
    private var lastResponse: OnboardingRequestsResponse? = null
    /**
     * Set only by getContract and false until then; it picks the contract file name.
     */
    private var isStudentPackage: Boolean = false


    /**
     * With delays of 500 ms times the attempt number, 15 attempts wait at most 500 × (1 + … + 15)
     * = 60,000 ms before giving up.
     */
    private val maxRetries = 15
    private var lastRequestKey: String = ""

    suspend fun getConfirmationData(requestKey: String): ProcessResult {

        lastRequestKey = requestKey

        // Error and Failure are passed through unchanged; only Success goes on to the identity and
        // filter checks.
        when (val response = getOnboardingRequests.getProcess(requestKey)) {
            is ProcessResult.Error -> return response
            is ProcessResult.Failure -> return response
            is ProcessResult.Success -> return handleSuccess(requestKey, response.data)
        }
    }

    private suspend fun handleSuccess(
        requestKey: String,
        response: OnboardingRequestsResponse
    ): ProcessResult {
        lastResponse = response
        // Missing identity data leads to polling rather than an error.
        if (!hasCompleteIdentity(response))
            return getIdentificationResultNotReady(requestKey)

        return when {
            // hasCompleteIdentity has already checked that onboardingRequest is non-null. A match
            // means the request is already submitted and is returned as is; otherwise it is
            // updated and submitted, and the same response is returned with its new proposal id.
            onboardingRequestConfirmValidator.matches(requireNotNull(response.onboardingRequest)) -> {
                retryCount = 0
                ProcessResult.Success(response)
            }

            else                                                                  -> when (val updateResult = finishDataEntry(
                requestKey,
                response
            )) {
                is ProcessUpdateResult.Completed -> ProcessResult.Success(response)
                is ProcessUpdateResult.Error     -> ProcessResult.Error(updateResult.statusCode)
                is ProcessUpdateResult.Failure   -> ProcessResult.Failure(updateResult.exception)
            }
        }
    }

    private suspend fun finishDataEntry(
        requestKey: String,
        response: OnboardingRequestsResponse
    ): ProcessUpdateResult {
        // The flag is set in place so the following update sends it; if any link in this chain is
        // null, nothing is set and the update is still sent.
        response.onboardingRequest?.customerRequest?.customerProcessData?.dataEntryComplete = true

        // Submission happens only after the update completes; update errors are returned without
        // submitting.
        when (val updateResult = putOnboardingRequests.updateProcess(response)) {
            is ProcessUpdateResult.Completed -> return putOnboardingRequestsCallbackSuccess(
                requestKey
            )

            is ProcessUpdateResult.Error     -> return updateResult
            is ProcessUpdateResult.Failure   -> return updateResult
        }
    }

    // Polls again with a growing delay until the identification result is available.
    private suspend fun getIdentificationResultNotReady(requestKey: String): ProcessResult {
        // The count is incremented before the check, so the 16th attempt returns an error. Each
        // retry re-enters getConfirmationData, so the third retry waits 1,500 ms and the calls
        // nest up to 15 deep.
        retryCount++
        if (retryCount > maxRetries) {
            retryCount = 0
            return ProcessResult.Error(OnboardingStatusCode.unknownError)
        }
        delay(500 * retryCount.toLong())
        val response: ProcessResult =
            getConfirmationData(requestKey)
        return response
    }


    private suspend fun putOnboardingRequestsCallbackSuccess(requestKey: String): ProcessUpdateResult {
        val proposalCreateResult = postOnboardingRequests.submitProcess(requestKey)

        // A missing proposal is reported as unknownError.
        return when (proposalCreateResult) {
            is ProposalResult.None    -> ProcessUpdateResult.Error(OnboardingStatusCode.unknownError)
            is ProposalResult.Success -> applyProposalId(proposalCreateResult)
        }
    }

    private fun applyProposalId(success: ProposalResult.Success): ProcessUpdateResult {
        val proposalId: String? = success.proposalId
        // The id is stored even when null, and Completed is returned whenever a stored response
        // exists.
        lastResponse?.onboardingRequest?.proposalId = proposalId
        return if (lastResponse != null) {
            ProcessUpdateResult.Completed
        } else {
            ProcessUpdateResult.Error(OnboardingStatusCode.unknownError)
        }
    }

    suspend fun getContract(
        identifier: String,
        proposalId: String,
        isStudentPackage: Boolean
    ): Uri? = withContext(dispatcher) {
        // Stored before the download so the contract file name matches the requested package type.
        this@COBConfirmUseCases.isStudentPackage = isStudentPackage
        when (val response = getContract.getDocuments(identifier, proposalId)) {
            is ResponseBodyResult.Failure -> null
            is ResponseBodyResult.Success -> {
                writeContractPdf(response.responseBody)
            }
        }
    }

    // Clean up old temporary pdf files.
    fun createPdfFiles() {
        // The names are built from today's date and the current package flag, so only files with
        // those exact names are removed.
        fileStorageRepository.deleteFile(getContractPdfName())
        fileStorageRepository.deleteFile(getTermsPdfName())
    }

    private fun writeContractPdf(responseBody: ResponseBody): Uri? {
        return try {
            // The whole body is read into memory; an IOException while reading or saving yields
            // null instead of a Uri.
            val data = BinaryServerResult().apply { data = responseBody.bytes() }
            // Any existing file with the same name is removed first so the saved file replaces it.
            fileStorageRepository.deleteFile(getContractPdfName())
            return fileStorageRepository.saveDataFile(getContractPdfName(), data)
        } catch (e: IOException) {
            null
        }
    }

    private fun getContractPdfName(): String =
        if (isStudentPackage)
            resources.getString(R.string.customeronboarding_label_contract_studentpackagePdfName, getDateString())
        else
            resources.getString(R.string.customeronboarding_label_contract_easypaystandardpackagePdfName, getDateString())

    suspend fun getTermsAndConditions(
        isStudentPackage: Boolean,
    ): Uri? = withContext(dispatcher) {
        // The flag chooses which terms document to fetch but is not stored, and the terms file
        // name does not depend on it.
        when (val response = termsAndConditionsRepository.getTermsDocument(isStudentPackage)) {
            is ResponseBodyResult.Failure -> null
            is ResponseBodyResult.Success -> {
                writeTermsPdf(response.responseBody)
            }
        }
    }

    private fun writeTermsPdf(responseBody: ResponseBody): Uri? {
        return try {
            val data = BinaryServerResult().apply { data = responseBody.bytes() }
            fileStorageRepository.deleteFile(getTermsPdfName())
            return fileStorageRepository.saveDataFile(getTermsPdfName(), data)
        } catch (e: IOException) {
            null
        }
    }

    private fun getTermsPdfName(): String =
        resources.getString(R.string.customeronboarding_label_termsandconditionsPdfName, getDateString())

    /**
     * Uses the default locale and time zone, with no zero padding for day or month and a two-digit
     * year.
     */
    private fun getDateString(): String = SimpleDateFormat("d-M-yy").format(Date())

    /**
     * All three values must be non-null; a missing identity document counts as identification not
     * yet finished.
     */
    private fun hasCompleteIdentity(response: OnboardingRequestsResponse): Boolean {
        return when {
            response.onboardingRequest != null &&
                response.onboardingRequest?.orchestratorProcessId != null &&
                response.onboardingRequest?.customerRequest?.businessContact?.identityDocument != null -> true
            else                                                                                           -> false
        }
    }

}
