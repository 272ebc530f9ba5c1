/*
 * Abstract supertype that adds no members to BaseAbnServerResult; SignTrxResult extends it.
 */
package com.calrinor.nl.mobile.payments.shared.models;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;

public abstract class BaseSignResult extends BaseAbnServerResult
{
}
