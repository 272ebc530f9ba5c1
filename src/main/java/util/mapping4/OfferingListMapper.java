/*
 * Converts an offerings response into OfferingInfo items, keeping only visible offerings. The
 * offering id goes into name, its name into subtitle, and its provider id into label. A missing
 * response, list or offerings array gives an empty list rather than an error.
 */
package util.mapping4;

import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.Offering;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingsResult;
import com.calrinor.nl.mobile.payments.shared.multibanking.data.result.OfferingsResult.OfferingList.OfferingEntry;
import com.calrinor.nl.mobile.payments.shared.multibanking.domain.models.OfferingInfo;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.ArrayList;
import java.util.List;

import util.converter.Converter;

public class OfferingListMapper implements Converter<OfferingsResult, List<OfferingInfo>> {

    @Override
    public List<OfferingInfo> convert(OfferingsResult result) throws ServerDataException {
        List<OfferingInfo> offeringInfoList = new ArrayList<>();
        if (result != null && result.offeringList != null && result.offeringList.offerings != null) {

            for (OfferingEntry offeringEntry : result.offeringList.offerings) {
                Offering offering = offeringEntry.offering;
                // Invisible offerings are dropped silently, so the result can be shorter than the
                // response or empty.
                if (offering.isVisible()) {
                    OfferingInfo offeringInfo = new OfferingInfo();
                    offeringInfo.setName(offering.getId());
                    offeringInfo.setSubtitle(offering.getName());
                    offeringInfo.setLabel(offering.getProviderId());
                    offeringInfo.setOfferingType(offering.getOfferingType());

                    offeringInfoList.add(offeringInfo);
                }
            }
        }

        return offeringInfoList;
    }
}
