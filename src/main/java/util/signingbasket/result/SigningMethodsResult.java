/*
 * Server result for the signing methods: a required list of entries, each wrapping method details.
 * The presenter maps each entry's deviceType and connectionType into a DeviceType, and entries it
 * cannot map are skipped.
 */
package util.signingbasket.result;

import com.calrinor.nl.mobile.payments.core.network.data.domain.serverresult.BaseAbnServerResult;
import com.eldevex.icelibs.validation.data.ValidatedObjectKt;

import java.util.List;

import util.bak.annotations.NotNull;

public class SigningMethodsResult extends BaseAbnServerResult
{
	@NotNull
	public List<SigningMethodEntry> signingMethodList;

	public static class SigningMethodEntry extends ValidatedObjectKt
	{
		@NotNull
		public SigningMethodDetails signingMethod;
	}

	public static class SigningMethodDetails extends ValidatedObjectKt
	{
		@NotNull
		public String deviceType; // API value, mapped through DeviceType.fromApiValue
		public boolean indicationDefault;
		public String connectionType;
		public String toolUsage;
		public List<Object> accessTools;
	}
}
