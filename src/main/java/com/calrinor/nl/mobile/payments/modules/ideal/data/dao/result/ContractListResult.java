/*
 * Server result listing the current customer's contracts, each Contract2 wrapped in a
 * ContractListItem.
 */
package com.calrinor.nl.mobile.payments.modules.ideal.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import util.bak.annotations.NotNull;

import java.util.List;

/**
 * Server result holding the current customer's contracts.
 */
@Deprecated
public class ContractListResult extends BaseAbnServerResult {
    @NotNull
    public List<ContractListItem> contractList;

    public static final class ContractListItem extends ValidatedObjectKt {
        public Contract2 contract;
    }
}
