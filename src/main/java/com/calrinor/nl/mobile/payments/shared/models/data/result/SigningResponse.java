/*
 * Models the server's reply to a signing step as nested data holders. The response wraps a basket,
 * the basket carries a status with four flags and a list of item entries, and each entry wraps one
 * sign item with its cosigner and update details. Every nested type is a static class extending
 * ValidatedObjectKt, so it can be created without an outer instance. SignItemEntry is also the
 * element type of SigningChallenge's basket list.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

import java.util.List;

public class SigningResponse extends BaseAbnServerResult {

    @NotNull
    public SigningBasketDetails signingBasket;

    public static class SigningBasketDetails extends ValidatedObjectKt {

        @NotNull
        public SigningStatus signingResult;
        public List<SignItemEntry> signItemList;
    }

    public static class SigningStatus extends ValidatedObjectKt {

        /**
         * These are primitive booleans, so a flag that is never set reads as false.
         */
        public boolean indicationContinueSigning;
        public boolean indicationVerifiedOk;
        public boolean indicationNewChallengePossible;
        public boolean indicationAllUpdatesSuccessful;
    }

    public static class SignItemEntry extends ValidatedObjectKt {

        public SignItem2 signItem;
    }

    public static class SignItem2 extends ValidatedObjectKt {

        public String type;
        public String itemId;
        public String sourceId;
        public String internalReference;
        /**
         * This is a primitive int, so it reads as 0 when never set.
         */
        public int numberOfRequiredCosigners;
        public List<SignerDetails> possibleCosigners;
        public UpdateStatus updateStatus;
    }

    public static class UpdateStatus extends ValidatedObjectKt {

        public boolean indicationUpdateSuccessful;
    }

    public static class SignerDetails extends ValidatedObjectKt {

        public SignerName user;
    }

    public static class SignerName extends ValidatedObjectKt {

        public String salutation;
        public String userName;
    }
}
