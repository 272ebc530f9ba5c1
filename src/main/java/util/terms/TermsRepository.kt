package util.terms

import util.onboardingresult.ResponseBodyResult
interface TermsRepository {
    /**
     * isStudent may pick a student document; some implementations ignore it.
     */
    suspend fun getTermsDocument(isStudent: Boolean): ResponseBodyResult
}
