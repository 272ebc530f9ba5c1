package util.terms

import util.onboardingresult.ApiResult2

interface TermsRepository {
    /**
     * isStudent may pick a student document; some implementations ignore it.
     */
    suspend fun getTermsDocument(isStudent: Boolean): ApiResult2
}
