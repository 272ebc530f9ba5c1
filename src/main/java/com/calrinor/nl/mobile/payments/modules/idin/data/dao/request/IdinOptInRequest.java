package com.calrinor.nl.mobile.payments.modules.idin.data.dao.request;

import util.json.ApiValue;
import util.idinresult.IssuingRequestResult;

public class IdinOptInRequest {
    /**
     * Carried under the name "OptIn", as given by the annotation.
     */
    @ApiValue(value = "OptIn")
    public IssuingRequestResult.OptInState optIn;
}
