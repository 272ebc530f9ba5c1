/*
 * Server result for a bond list nested as list object, bond entries and one FmiBond per entry.
 * Each of the three levels is annotated NotNull.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;

public class FmiBondListResult extends BaseAbnServerResult {

    @NotNull
    public FmiBondList fmiBondList;

    public static class FmiBondList extends ValidatedObjectKt {

        @NotNull
        public List<FmiBondEntry> bonds;
    }

    public static class FmiBondEntry extends ValidatedObjectKt {

        @NotNull
        public FmiBond bond;
    }
}
