package util.enrolmentresult;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

/**
 * Reply to the user-enrolment query (legacy userenrolments or grip/userenrolments GET); the signing consent text
 * reads its phone number.
 */
public class EnrolmentResult extends BaseAbnServerResult {

    private String phoneNumber;

    public String getPhoneNumber() {
        return phoneNumber;
    }
}
