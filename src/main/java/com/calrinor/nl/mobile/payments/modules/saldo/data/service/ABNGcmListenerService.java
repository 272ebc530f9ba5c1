/*
 * Receives GCM push messages and passes the sender, the payload and this service as context to the
 * push manager from SaldoServices; a ServiceException from that handling ends the call without
 * further action.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.data.service;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.modules.saldo.services.SaldoServices;
import com.google.android.gms.gcm.GcmListenerService;
import com.eldevex.framework.service.exception.ServiceException;

public class ABNGcmListenerService extends GcmListenerService {

	@Override
	public void onMessageReceived(String from, Bundle data) {
		try {
			SaldoServices.getPushManager().handleMessage(this, from, data);
		} catch (ServiceException e) {
			// A push message that cannot be handled is ignored
		}
	}
}
