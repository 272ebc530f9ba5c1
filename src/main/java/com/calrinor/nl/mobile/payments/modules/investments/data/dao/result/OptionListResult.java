/*
 * Server result for an option list, nested as result, then fmiOptionList, then options, then each
 * entry's option, an FMIOption. Every level carries a NotNull mark and extends ValidatedObjectKt.
 */
package com.calrinor.nl.mobile.payments.modules.investments.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;

import java.util.List;

public class OptionListResult extends BaseAbnServerResult {
    public @NotNull
    OptionList fmiOptionList;

    public static class OptionList extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {
        public @NotNull
        List<OptionEntry> options;
    }

    public static class OptionEntry extends com.eldevex.icelibs.validation.data.ValidatedObjectKt {

        public @NotNull
        FMIOption option;
    }
}
