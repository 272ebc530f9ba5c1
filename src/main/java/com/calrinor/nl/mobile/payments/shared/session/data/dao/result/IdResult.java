package com.calrinor.nl.mobile.payments.shared.session.data.dao.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import util.bak.annotations.NotNull;

/**
 * DTO class that is a result from a Server Query that results in the Return of an ID value.
 */
public class IdResult extends BaseAbnServerResult
{
    /**
     * Marked required, so validation fails when the server omits the id.
     */
    @NotNull
    public String id;
}
