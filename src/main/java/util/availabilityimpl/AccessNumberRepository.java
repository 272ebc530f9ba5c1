/*
 * Asks a private HTTPS service for an access phone number and returns only the number. The
 * endpoint is built once per repository. Each call builds GET query arguments, runs the request
 * through the inherited execute with a JSON reader for PhoneNumberResult, and unwraps the returned
 * holder.
 */
package util.availabilityimpl;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.PhoneNumberResult;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.availability.AccessNumberSource;
import util.json5.JsonStreamReader;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.network.AbstractNetworkService;

public class AccessNumberRepository
extends AbstractNetworkService
implements AccessNumberSource
{
    private final ServiceEndpoint endpoint;

    public AccessNumberRepository(HttpConnectionManager connectionManager)
    {
        super( connectionManager );
        // The endpoint is fixed at construction and reused for every lookup, because only the
        // query parameters change between calls.
        this.endpoint =
        new ServiceEndpoint( NetworkProtocol.HTTPS_PRIVATE, "cccservices/accesnumber" );
    }

    @Override
    public String getAccessNumber( String context, String forWhom ) throws ServerDataException
    {
        final ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addQueryParam( "contexts", context );
        arguments.addQueryParam( "forWhom", forWhom );

        final AbnHttpRequest request = new AbnHttpRequest( endpoint, arguments );
        final ValueHolder<PhoneNumberResult> result =
        execute( request, new JsonStreamReader<PhoneNumberResult>( PhoneNumberResult.class ) );

        // An empty holder gives null rather than an exception. A ServerDataException from execute
        // is not caught here and passes to the caller.
        if( result.value != null )
        {
            return result.value.getNumber();
        }
        return null;
    }
}
