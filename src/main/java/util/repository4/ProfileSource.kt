/*
 * Contract for loading personal info in one suspending call, with the result wrapped in a Result.
 */
package util.repository4

import util.appointment.model.PersonalInfo
import util.reload.Result

interface ProfileSource {

    suspend fun loadProfile(): Result<PersonalInfo>
}
