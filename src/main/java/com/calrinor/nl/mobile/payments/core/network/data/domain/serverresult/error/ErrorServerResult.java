/*
 * Marks a BaseAbnServerResult as an ApiResult while adding no fields or methods of its own.
 */
package com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.error;

import com.calrinor.nl.mobile.payments.core.network.data.dao.result.ApiResult;
import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public final class ErrorServerResult extends BaseAbnServerResult implements ApiResult {
}
