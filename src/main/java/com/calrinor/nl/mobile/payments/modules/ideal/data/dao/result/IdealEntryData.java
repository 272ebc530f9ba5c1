package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

public class IdealEntryData {
    /**
     * indicates whether the full entry data is present.
     */
    public boolean containsFullEntryData;

    public boolean idealSigningCloud;

    /**
     * check if the object was really filled with reasonable content.
     * 
     * @return true if data is valid.
     */
    public boolean isValidTransaction() {
        // Valid only when every link down to randomizedString is non-null. An empty
        // randomizedString still passes this check.
        return idealEntryDataResult != null && idealEntryDataResult.idealTransaction != null
                && idealEntryDataResult.idealTransaction.id != null
                && idealEntryDataResult.idealTransaction.id.randomizedString != null;

    }

    public IdealEntryDataResult idealEntryDataResult;
}
