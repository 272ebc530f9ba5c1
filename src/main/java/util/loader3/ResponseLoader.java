/*
 * Contract for turning an HTTP request description into response data, failing with
 * ServerDataException.
 */
package util.loader3;

import com.eldevex.framework.error.exception.ServerDataException;

import util.httprequest.HttpRequestData;
import util.response2.ResponseData;

public interface ResponseLoader {

	ResponseData load(HttpRequestData httpRequestData) throws ServerDataException;
}
