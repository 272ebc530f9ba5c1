/*
 * Server result for DebitCardService.getCardSettings, holding a DatePage of unavailable booking
 * days with no @NotNull mark.
 */
package util.debitcard;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.DatePage;

public class UnavailableBookingDaysResult extends BaseAbnServerResult {

    public DatePage unavailableBookingDaysList;
}
