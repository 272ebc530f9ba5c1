package com.calrinor.nl.mobile.payments.shared.models.data.result;

import com.eldevex.icelibs.validation.data.ValidatableData;

import util.bak.annotations.NotNull;

import java.util.List;

public class SigningChallenge extends ValidatableData {

    @NotNull
    public String challenge;

    public String connectedReaderMethod;

    public SigningBasket signingBasket;

    /**
     * A non-static inner class, so every instance holds a reference to its SigningChallenge and
     * needs one to be created.
     */
    public class SigningBasket {

        public List<SigningResponse.SignItemEntry> signItemList;

    }
}
