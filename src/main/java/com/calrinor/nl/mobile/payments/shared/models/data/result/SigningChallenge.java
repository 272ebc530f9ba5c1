/*
 * Holds a signing challenge: a challenge string carrying a NotNull annotation, a connected reader
 * method, and an optional basket of items to sign.
 */
package com.calrinor.nl.mobile.payments.shared.models.data.result;

import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

import java.util.List;

public class SigningChallenge extends ValidatedObjectKt {

    @NotNull
    public String challenge;

    public String connectedReaderMethod;

    public SigningBasket signingBasket;

    /**
     * An inner, non-static class, so each instance belongs to an enclosing SigningChallenge; its
     * list reuses SigningResponse's entry type.
     */
    public class SigningBasket {

        public List<SigningResponse.SignItemEntry> signItemList;

    }
}
