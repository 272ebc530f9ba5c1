/*
 * Declares debit card operations keyed by card or contract number or by a DebitCard. These cover
 * reading limits, details and the card list, running actions through a request wrapper, and
 * changing the geo profile and limits; the last two yield SigningItems.
 */
package util.contract;

import androidx.lifecycle.LiveData;

import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.DebitCardsRunningProcessesResult;
import com.calrinor.nl.mobile.payments.modules.settings.data.dao.result.PerformActionDCResult;
import com.calrinor.nl.mobile.payments.shared.models.DebitCard;
import com.calrinor.nl.mobile.payments.shared.models.SigningItems;

import java.util.ArrayList;

import util.debitcard.UnavailableBookingDaysResult;
import util.handler.StandardResultHandler;
import util.reload.Resource;
import util.clientaddress.DebitCardServiceRequestWrapper;

/**
 * Some calls return LiveData wrapping a Resource to observe; updateGeoProfile, updateLimit and
 * getCardSettings report through a StandardResultHandler instead.
 */
public interface DebitCardService {

    LiveData<Resource<DebitCardsRunningProcessesResult>> getCardLimits(String cardNumber);

    /**
     * Despite its boolean-style name, this yields a list of DebitCard wrapped in a Resource.
     */
    LiveData<Resource<ArrayList<DebitCard>>> isAvailable();

    LiveData<Resource<PerformActionDCResult>> performAction(DebitCardServiceRequestWrapper debitCardServiceRequestWrapper);

    void updateGeoProfile(DebitCard debitCard, StandardResultHandler<SigningItems> resultHandler);

    LiveData<Resource<SigningItems>> getCardDetails(String contractNumber);

    /**
     * Takes two Limit values plus a LimitType; nothing here says which role each Limit plays.
     */
    void updateLimit(DebitCard debitCard, DebitCard.Limit limit, DebitCard.Limit limit2, DebitCard.LimitType limitType, StandardResultHandler<SigningItems> resultHandler);

    void getCardSettings(StandardResultHandler<UnavailableBookingDaysResult> resultHandler);
}
