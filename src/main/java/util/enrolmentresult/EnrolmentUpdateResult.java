package util.enrolmentresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

/**
 * Reply to the user-enrolment update (PUT); it is only validated.
 */
public class EnrolmentUpdateResult extends BaseAbnServerResult {
}
