/*
 * Turns a generic incoming out-of-band message into a VerificationMessageContainer.
 * MessageMapCodec decodes the string form of the cast source's a() value into a key-value map.
 * Named keys are copied into a VerificationMessageContent, and "signtxt" is parsed as JSON into
 * summary details. The content is then wrapped with values read from the source itself. Sources of
 * any other kind produce null rather than an exception.
 */
package util.challenge;

import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.OobSummaryDetailsResult;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContainer;
import com.calrinor.nl.mobile.payments.modules.outofband.shared.dao.result.VerificationMessageContent;
import com.welrotec.idp.mobile.oob.message.c_2;
import com.welrotec.idp.mobile.oob.message.e;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.Map;

import util.converter.Converter;
import util.codec2.MessageMapCodec;

/**
 * Convert a flat native out of band message into a container framework.
 */
public class OobMessageConverter implements Converter<e, VerificationMessageContainer>
{
	
	@Override
	public VerificationMessageContainer convert(e source) throws ServerDataException
	{
		// Null sources, and sources whose b() value differs from the generic-message constant,
		// skip conversion and reach return null, so callers must handle a null container.
		if( ( source != null ) && ( source.b().equals( "OOBS_GENERIC_INCOMING_MESSAGE" ) ) )
		{
			VerificationMessageContainer messageContainer = new VerificationMessageContainer();
			
			MessageMapCodec messageMapCodec = new MessageMapCodec();
			// The decoded map is raw. A key missing from it leaves the matching content field
			// null, because get returns null and a null casts to String without error.
			Map verificationMessage = messageMapCodec.decodeMap( ( (c_2) source ).a().toString() );
			
			VerificationMessageContent messageContent = new VerificationMessageContent();
			messageContent.setChallng( (String)verificationMessage.get( "challng" ) );
			messageContent.setMsgType( (String)verificationMessage.get( "msgtype" ) );
			messageContent.setChhandl( (String)verificationMessage.get( "chhandl" ) );
			messageContent.setChannel( (String)verificationMessage.get( "channel" ) );
			messageContent.setChatype( (String)verificationMessage.get( "chatype" ) );
			messageContent.setAtmplft( (String)verificationMessage.get( "atmplft" ) );
			messageContent.setAlowatt( (String) verificationMessage.get( "alowatt" ) );
			messageContent.setFeedbackResult( (String) verificationMessage.get( "result" ) );
			try
			{
				// A missing "signtxt" entry hands null to Gson, which returns null, so summary
				// details stay null without reaching the catch.
				messageContent.setSummaryDetails( (new Gson()).fromJson( (String) verificationMessage.get( "signtxt" ), OobSummaryDetailsResult.class ) );
			}
		    catch (JsonSyntaxException e)
		    {
		    	// malformed summary details are ignored
		    }
			messageContainer.setVerificationMessageContent( messageContent );
			
			messageContainer.setMessageId( source.d() );
			messageContainer.setMessageMIMEtype( source.c() );
			messageContainer.setMessageTypeOob( source.b() );
			
			return messageContainer;
		}

		return null;
	}

}
