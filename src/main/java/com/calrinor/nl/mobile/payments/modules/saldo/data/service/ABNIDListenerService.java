/*
 * Passes instance ID token refresh callbacks on to the refreshToken method of the SaldoServices
 * push manager.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.data.service;

import com.calrinor.nl.mobile.payments.modules.saldo.services.SaldoServices;
import com.google.android.gms.iid.InstanceIDListenerService;

public class ABNIDListenerService extends InstanceIDListenerService {

	@Override
	public void onTokenRefresh() {
		SaldoServices.getPushManager().refreshToken();
	}
}
