/*
 * Builds a request URL from the configured scheme, host, port and context root, the endpoint path,
 * and the arguments' path and query parameters. buildPath joins and fills the path, and buildUrl
 * then puts the server part in front and appends the encoded query string.
 */
package util.url;

import android.text.TextUtils;

import com.eldevex.framework.error.exception.IceException;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import util.config2.AppConfig;
import util.namevalue.NameValue;
import util.service.ServiceArguments;
import util.service.ServiceEndpoint;

public final class UrlBuilder {

	public static String buildUrl(AppConfig cfg, ServiceEndpoint cfg2, ServiceArguments args)
			throws com.eldevex.framework.error.exception.ServerDataException {
		final String protocol = cfg.getServerScheme();
		final String host = cfg.getServerHost();
		final int port = cfg.getServerPort();
		final String path = buildPath(cfg, cfg2, args);
		final StringBuilder url = new StringBuilder();
		url.append(protocol);
		url.append("://");
		url.append(host);
		// Port 0 leaves the :port part out.
		if (port != 0) {
			url.append(":");
			url.append(port);
		}
		url.append(path);

		if (args != null) {
			List<NameValue> queryParams = args.getQueryParams();
			if (queryParams != null) {
                int queryParamsAdded = 0;
				for (NameValue param : queryParams) {
					String paramName = param.getName();
					String paramValue = param.getValue();
					// Pairs with an empty or null name or value are skipped, and ? goes before the
					// first pair actually written. For a=, b=2, c=3 the query is ?b=2&c=3.
					if (!TextUtils.isEmpty(paramName) && !TextUtils.isEmpty(paramValue)) {
                        url.append(queryParamsAdded == 0 ? "?" : "&");
                        try {
							// URLEncoder applies form encoding, so a space becomes + and & becomes
							// %26.
							url.append(URLEncoder.encode(paramName, "UTF-8"));
							url.append("=");
							url.append(URLEncoder.encode(paramValue, "UTF-8"));
						} catch (UnsupportedEncodingException e) {
							throw new com.eldevex.framework.error.exception.ServerDataException(IceException.IceExceptionType.CLIENT, e);
						}
                        queryParamsAdded++;
                    }
				}
			}
		}
        return url.toString();
	}

    private static String buildPath(AppConfig cfg, ServiceEndpoint cfg2, ServiceArguments args) {
        String basePath = cfg.getServerContextRoot();
        String operation = cfg2.getMethodName();
        StringBuilder result = new StringBuilder();
        result.append(basePath);
        // Adds a slash only when neither side has one, so /api plus users gives /api/users.
        if (!basePath.endsWith("/") && !operation.startsWith("/")) {
            result.append("/");
        }
        result.append(operation);
        if (args != null) {
            List<NameValue> pathParams = args.getMethodParams();
            if (pathParams != null) {
                // Replaces only the first occurrence of each {name} token, leaves the token in
                // place when the value is null, and inserts values exactly as given.
                for (NameValue pathParam : pathParams){
                    String pathParamCode = "{" + pathParam.getName() + "}";
                    int index = result.indexOf(pathParamCode);
                    if (index != -1 && pathParam.getValue() != null) {
                        result.replace(index, index + pathParamCode.length(), pathParam.getValue());
                    }
                }
            }
        }
        return result.toString();
    }
}
