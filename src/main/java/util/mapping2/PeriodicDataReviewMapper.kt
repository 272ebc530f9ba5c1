/*
 * Reduces an optional periodic data review to one of three personal details review states, chosen
 * from its process flow and issue flag.
 */
package util.mapping2

import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.api.data.result.PeriodicDataReview
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.IdvStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PdrStatus
import com.calrinor.nl.mobile.payments.modules.personaldetails.overview.usecases.data.PersonalDetailsPdrState
import util.converter.Converter

class PeriodicDataReviewMapper : Converter<PeriodicDataReview?, PersonalDetailsPdrState> {
    override fun convert(input: PeriodicDataReview?): PersonalDetailsPdrState {
        // A null review or missing flag counts as false here and in hasIDDQ.
        val pdrIssue = input?.pdrIssue == true
        val pdrStatus = PdrStatus.of(input?.pdrState)
        val idvStatus = IdvStatus.of(input?.idvStatus)
        val hasIDDQ = input?.hasIDDQ == true
        val dataQuality = input?.processFlow == "DQ_ONLY"
        return when {
            // A PDR flow yields Pdr only with pdrIssue true; otherwise it, a null review and
            // unknown flows fall to PdrStateNone.
            input?.processFlow == "PDR" && pdrIssue -> PersonalDetailsPdrState.Pdr(pdrStatus, idvStatus, hasIDDQ)
            dataQuality -> PersonalDetailsPdrState.DqOnly(idvStatus, hasIDDQ)
            else -> PersonalDetailsPdrState.PdrStateNone
        }
    }
}
