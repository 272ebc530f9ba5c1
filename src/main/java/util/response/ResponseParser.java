/*
 * Stream parser that reads a response body into a binary server result through a domain
 * serializer, turning any IOException into a client-type ServerDataException.
 */
package util.response;

import com.calrinor.nl.mobile.payments.core.network.data.domain.BinaryServerResult;
import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.io.IOException;
import java.io.InputStream;

import util.parsing2.StreamParseException;
import util.parser.StreamParser;
import util.cache.DomainSerializer;

public class ResponseParser implements StreamParser
{
	@Override
	public Object parse(InputStream inputStream) throws StreamParseException, ServerDataException
	{
		return parseResponse(inputStream);
	}

	/**
	 * A new serializer is made on each call; readDomain's result is returned unchanged, and an I/O
	 * failure throws instead of returning the initial null.
	 */
	public BinaryServerResult parseResponse(InputStream input) throws ServerDataException
	{
		BinaryServerResult document = null;
		DomainSerializer mimeDeserializer = new DomainSerializer();

		try
		{
			document = mimeDeserializer.readDomain(input);
		}
		catch (IOException e)
		{
			throw new ServerDataException(IceException.IceExceptionType.CLIENT);
		}

		return document;
	}
}
