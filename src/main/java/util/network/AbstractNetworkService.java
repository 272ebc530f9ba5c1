package util.network;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpConnectionManager;
import com.calrinor.nl.mobile.payments.core.network.data.manager.HttpValidator;
import com.calrinor.nl.mobile.payments.core.network.data.manager.impl.DefaultHttpValidator;
import com.eldevex.framework.error.exception.ServerDataException;

import util.httprequest.HttpRequestData;
import util.parser.StreamParser;
import util.response2.ValueHolder;

/**
 * Base of the services that run their requests through the HttpConnectionManager. Without an
 * explicit validator, the response goes through a DefaultHttpValidator.
 */
public abstract class AbstractNetworkService {

    private final HttpConnectionManager connectionManager;

    protected AbstractNetworkService(HttpConnectionManager connectionManager) {
        this.connectionManager = connectionManager;
    }

    protected HttpConnectionManager getConnectionManager() {
        return connectionManager;
    }

    protected <T> ValueHolder<T> execute(HttpRequestData request, StreamParser<T> parser) throws ServerDataException {
        return execute(request, parser, defaultValidator());
    }

    protected <T> ValueHolder<T> execute(HttpRequestData request, StreamParser<T> parser, HttpValidator<T> validator) throws ServerDataException {
        return connectionManager.execute(request, parser, validator);
    }

    protected <T> ValueHolder<T> execute(HttpRequestData request, Language language, StreamParser<T> parser) throws ServerDataException {
        return connectionManager.execute(request, parser, language, defaultValidator());
    }

    @SuppressWarnings("unchecked")
    private static <T> HttpValidator<T> defaultValidator() {
        return (HttpValidator<T>) new DefaultHttpValidator();
    }
}
