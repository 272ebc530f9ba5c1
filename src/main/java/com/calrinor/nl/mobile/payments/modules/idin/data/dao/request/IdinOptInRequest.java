/*
 * Gson request body with one field, serialized under the JSON key OptIn.
 */
package com.calrinor.nl.mobile.payments.modules.idin.data.dao.request;

import com.google.gson.annotations.SerializedName;
import util.idinresult.IssuingRequestResult;

public class IdinOptInRequest {
    @SerializedName(value = "OptIn")
    public IssuingRequestResult.OptInState optIn;
}
