/*
 * Turns a customer agreements result into the list of agreements to show, in display order.
 * convert unwraps each entry and keeps those that isVisible accepts, using the session's credit
 * card approval. It then sorts them with the inner comparator by category, then holder name, then
 * product name.
 */
package util.sorting;

import com.calrinor.nl.mobile.payments.shared.models.data.result.Agreement;
import com.calrinor.nl.mobile.payments.shared.models.data.result.AgreementCategory;
import com.calrinor.nl.mobile.payments.shared.session.data.domain.SessionData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import util.agreementdata.CustomerAgreement;
import util.agreementdata.CustomerAgreementsResult;
import util.converter.Converter;

public class AgreementSorter implements Converter<CustomerAgreementsResult, List<Agreement>> {

    private SessionData session;

    public AgreementSorter(SessionData session) {
        this.session = session;
    }

    @Override
    public List<Agreement> convert(CustomerAgreementsResult customerAgreementsResult) throws com.eldevex.framework.error.exception.ServerDataException {
        List<Agreement> filteredListAgreements = new ArrayList<>();
        for (CustomerAgreement agreement : customerAgreementsResult.customerAgreements) {
            Agreement customerAgreement = agreement.getCustomerAgreement();
            if (isVisible(customerAgreement, session.hasGivenApprovalCreditCards())) {
                filteredListAgreements.add(customerAgreement);
            }
        }
        // Collections.sort is stable, so agreements that compare equal keep their order from the
        // server list.
        Collections.sort(filteredListAgreements, new AgreementComparator());
        return filteredListAgreements;
    }

    /**
     * Unsupported agreements are always hidden; supported credit card agreements appear only when
     * the customer gave approval; all other supported ones appear.
     */
    private Boolean isVisible(Agreement agreement, Boolean hasGivenApprovalCreditCards) {
        if (agreement.isSupported()) {
            if (AgreementCategory.CREDITCARDS == agreement.getCategory()) {
                return hasGivenApprovalCreditCards;
            }
            return Boolean.TRUE;
        } else {
            return Boolean.FALSE;
        }
    }

    private class AgreementComparator implements Comparator {
        @Override
        public int compare(Object o1, Object o2) {
            return compareByCategory((Agreement) o1, (Agreement) o2);
        }

        public int compareByCategory(Agreement contract1, Agreement contract2) {
            // A lower category ordinal sorts first: ordinals 0 and 2 give -1, so the ordinal 0
            // agreement comes first; equal ordinals fall through to the holder name.
            if (contract1.getCategory().ordinal() < contract2.getCategory().ordinal()) {
                return -1;
            } else if (contract1.getCategory().ordinal() == contract2.getCategory().ordinal()) {
                return compareByHolderName(contract1, contract2);
            }
            return 1;
        }

        private int compareByHolderName(Agreement contract1, Agreement contract2) {
            if (contract1.getAgreementHolderName() == null && contract2.getAgreementHolderName() == null) {
                return compareByProductName(contract1, contract2);
            }
            // A missing holder name sorts after any present one; two missing names go straight to
            // the product name.
            if (contract1.getAgreementHolderName() == null) {
                return 1;
            } else if (contract2.getAgreementHolderName() == null) {
                return -1;
            }
            // Names compare by String.compareTo, which is case-sensitive, so holder B sorts before
            // holder a.
            if (contract1.getAgreementHolderName().compareTo(contract2.getAgreementHolderName()) < 0) {
                return -1;
            } else if (contract1.getAgreementHolderName().compareTo(contract2.getAgreementHolderName()) == 0) {
                return compareByProductName(contract1, contract2);
            }
            return 1;
        }

        private int compareByProductName(Agreement contract1, Agreement contract2) {
            // Final tie-break; product and product name are dereferenced directly, so both must be
            // present.
            return contract1.getProduct().getProductName().compareTo(contract2.getProduct().getProductName());
        }
    }
}
