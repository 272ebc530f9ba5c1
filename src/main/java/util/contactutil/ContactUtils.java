/*
 * Small static helpers for the contact screens: picking a string resource for a contact's job
 * title and recognising the default IVR flow.
 */
package util.contactutil;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PointOfContact;

public class ContactUtils
{
    public static int getJobTitleLabelRes( PointOfContact.JobTitle jobTitle, boolean isDemoAccount )
    {
        // Outside demo accounts the job title is ignored. In demo mode, a null jobTitle would
        // throw in the switch.
        if( !isDemoAccount )
        {
            return R.string.contact_label_yourContact;
        }
        switch( jobTitle )
        {
            case ACCOUNT_MANAGER:
                return R.string.contact_label_jobTitleAccountManager;

            case INVESTMENT_ADVISOR:
                return R.string.contact_label_jobTitleInvestmentAdvisor;

            case DEPARTMENT:
                return R.string.contact_label_jobTitleDepartment;

            default:
                return R.string.contact_label_jobTitleGeneral;
        }
    }

    public static boolean isDefaultIvr(String ivrFlowName)
    {
        // The comparison is case-insensitive, so "ivr_def" matches, and null gives false.
        return "IVR_DEF".equalsIgnoreCase(ivrFlowName);
    }
}
