/*
 * Fetches the current session's points of contact from a private HTTPS service as an unmapped
 * PointOfContactListResult. Each call builds its endpoint and GET arguments afresh, sends them
 * through the inherited execute with a JSON reader, and returns the holder's value.
 */
package util.availabilityimpl;

import com.calrinor.nl.mobile.payments.core.network.data.domain.AbnHttpRequest;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.modules.contact.data.dao.result.PointOfContactListResult;
import com.eldevex.framework.error.exception.ServerDataException;
import com.eldevex.framework.network.request.data.protocol.NetworkProtocol;

import util.availability.PointOfContactSource;
import util.json5.JsonStreamReader;
import util.response2.ValueHolder;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;
import util.network.AbstractNetworkService;

public class PointOfContactRepository extends AbstractNetworkService implements PointOfContactSource
{
    public PointOfContactRepository(HttpConnectionManager connectionManager)
    {
        super( connectionManager );
    }

    @Override
    public PointOfContactListResult fetchPointOfContacts() throws ServerDataException
    {
        // This is built on every call, unlike the access-number repository, which keeps its
        // endpoint in a field.
        final ServiceEndpoint endpoint = new ServiceEndpoint( NetworkProtocol.HTTPS_PRIVATE, "pointofcontacts" );
        final ServiceArguments arguments = ServiceArguments.newGet();
        arguments.addQueryParam( "representative", "session" );

        final AbnHttpRequest request = new AbnHttpRequest( endpoint, arguments );
        final ValueHolder<PointOfContactListResult> result = execute( request, new JsonStreamReader<>( PointOfContactListResult.class ) );
        // There is no null check here, so whatever the holder carries is returned, and
        // PointOfContactMapper dereferences it without guarding.
        return result.value;
    }
}
