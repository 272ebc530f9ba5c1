/*
 * Declares suspend lookups for personal-details actions, the periodic data review state and a
 * country map, each returned inside a Result rather than as a bare value.
 */
package util.personaldetails2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsActionSpec
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import util.reload.Result

interface PersonalDetailsRepository {
    suspend fun getPersonalDetailsActions(bcNumber: String): Result<List<PersonalDetailsActionSpec>>
    suspend fun getPeriodicDataReviewState(): Result<PersonalDetailsPdrState>
    suspend fun getCountries(bcNumber: String): Result<Map<String, String>>
}
