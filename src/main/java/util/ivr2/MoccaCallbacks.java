/*
 * Asynchronous lookups that report through result handlers instead of returning: a value for a
 * contact key, the phone contact option blocks, and availability for a named flow.
 */
package util.ivr2;

import com.calrinor.nl.mobile.payments.modules.contact.data.domain.MoccaAvailability;
import com.calrinor.nl.mobile.payments.modules.contact.data.domain.PhoneContactOptionBlocks;

import util.handler.StandardResultHandler;

public interface MoccaCallbacks
{
    void fetchContactValue( String contact, StandardResultHandler<String> handler);

    void fetchMoccaSettings( StandardResultHandler<PhoneContactOptionBlocks> handler );

    void checkMoccaAvailability( String flowName, StandardResultHandler<MoccaAvailability> handler );
}
