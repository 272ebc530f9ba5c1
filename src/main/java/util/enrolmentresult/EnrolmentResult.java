package util.enrolmentresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

/**
 * Reply to the user-enrolment query (legacy userenrolments or grip/userenrolments GET); no field of it is read.
 */
public class EnrolmentResult extends BaseAbnServerResult {
}
