/*
 * Collects what one service call needs: the HTTP method, an optional body, and three lists of
 * name-value pairs for path parameters, query parameters and headers. Instances come only from the
 * static factories, which fix the method and body for good. The lists then fill through the add
 * and replace methods, and the getters hand them out by reference, so callers can also change them
 * directly. Each list is wrapped with Collections.synchronizedList, so a single add, get or remove
 * call on it is synchronized.
 */
package util.service;

import com.eldevex.framework.network.request.data.protocol.HttpMethod;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import util.namevalue.NameValue;
import util.namevalue.NameValuePair;

public class ServiceArguments {

    /**
     * Values that UrlBuilder.buildPath puts in place of matching {name} tokens in the endpoint
     * path.
     */
    private final List<NameValue> methodParams;
    private final List<NameValue> queryParams;
    private final List<NameValue> httpHeaders;
	private final HttpMethod httpMethod;
	private final String body;

    /**
     * Leaves the body null; the GET and DELETE factories use this form.
     */
    private ServiceArguments(HttpMethod httpMethod) {
        methodParams = Collections.synchronizedList(new ArrayList<NameValue>());
		queryParams = Collections.synchronizedList(new ArrayList<NameValue>());
		httpHeaders = Collections.synchronizedList(new ArrayList<NameValue>());
		this.httpMethod = httpMethod;
		body = null;
    }

    private ServiceArguments(HttpMethod httpMethod, String body) {
        methodParams = Collections.synchronizedList(new ArrayList<NameValue>());
        queryParams = Collections.synchronizedList(new ArrayList<NameValue>());
        httpHeaders = Collections.synchronizedList(new ArrayList<NameValue>());
		this.httpMethod = httpMethod;
		this.body = body;
	}

    public static ServiceArguments newGet() {
		return new ServiceArguments(HttpMethod.GET);
	}

	public static ServiceArguments newPost(String body) {
		return new ServiceArguments(HttpMethod.POST, body);
	}

    public static ServiceArguments newPut(String body) {
        return new ServiceArguments(HttpMethod.PUT, body);
    }

    public static ServiceArguments newDelete() {
		return new ServiceArguments(HttpMethod.DELETE);
	}

	public static ServiceArguments newDeleteWithBody(String body) {
		return new ServiceArguments(HttpMethod.DELETE, body);
	}

    public void addMethodParam(String paramName, String paramValue) {
	    methodParams.add(new NameValuePair(paramName, paramValue));
    }

    public void addQueryParam(String paramName, String paramValue) {
        queryParams.add(new NameValuePair(paramName, paramValue));
    }

	/**
	 * Names are compared with case-sensitive equals. With Accept already present, adding Accept is
	 * ignored, but adding accept appends a second entry.
	 */
	public void addHttpHeaderIfAbsent(String headerName, String headerValue) {
		boolean headerIsPresent = false;
		for (NameValue header : httpHeaders) {
			if (header.getName().equals(headerName)) {
				headerIsPresent = true;
				break;
			}
		}
		if (!headerIsPresent) {
			httpHeaders.add(new NameValuePair(headerName, headerValue));
		}
	}

    public void replaceHttpHeader(String headerName, String headerValue) {
        NameValue header = new NameValuePair(headerName, headerValue);
        // Walks from the end so that removing index i does not shift the indexes still to be
        // visited. Every header with this name is removed, and the new one is then appended last.
        for (int i = httpHeaders.size() - 1; i >= 0; i--) {
            NameValue currentHeader = httpHeaders.get(i);
            if (headerName.equals(currentHeader.getName())) {
                httpHeaders.remove(i);
            }
        }
        httpHeaders.add(header);
    }

    public List<NameValue> getMethodParams() {
        return methodParams;
    }

    public List<NameValue> getQueryParams() {
        return queryParams;
    }

    public List<NameValue> getHttpHeaders() {
        return httpHeaders;
    }

    public HttpMethod getHttpMethod() {
        return httpMethod;
    }

    public String getBody() {
        return body;
    }

    @Override
    public String toString() {
        // Only the method and body print directly; each list goes through formatParams.
        return "ServiceArguments [methodParams=" + formatParams(methodParams)
                + ", queryParams=" + formatParams(queryParams) + ", httpHeaders=" + formatParams(httpHeaders)
                + ", httpMethod=" + httpMethod + ", body=" + body + "]";
    }

    /**
     * Prints a null list or null entry as the text null, and each pair on its own line between
     * braces. One pair a=1 gives an opening brace line, the line a: 1, and a closing brace.
     */
    private static String formatParams(List<NameValue> params) {
        StringBuilder sb = new StringBuilder();
        if (params == null) {
            sb.append("null");
        } else {
            sb.append("{\n");
            final int paramCount = params.size();
            for (int i = 0; i < paramCount; i++) {
                NameValue param = params.get(i);
                if (param == null) {
                    sb.append("null");
                } else {
                    sb.append(String.valueOf(param.getName()));
                    sb.append(": ");
                    sb.append(String.valueOf(param.getValue()));
                }
                sb.append("\n");
            }
            sb.append("}");
        }
        return sb.toString();
    }
}
