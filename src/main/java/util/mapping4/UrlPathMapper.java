/*
 * Reduces an absolute URL to its path plus any query, without scheme, host, port or fragment, and
 * drops one leading slash. For example, a URL with path /a/b and query x=1 gives a/b?x=1. Null or
 * empty input returns null. A string java.net.URL cannot parse, such as a relative path with no
 * protocol, throws a NETWORK ServerDataException.
 */
package util.mapping4;

import android.text.TextUtils;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

import java.net.MalformedURLException;
import java.net.URL;

import util.converter.Converter;

public class UrlPathMapper
        implements Converter<String, String> {

    @Override
    public String convert(String url) throws ServerDataException {
        if (!TextUtils.isEmpty(url)) {
            StringBuilder path = new StringBuilder();

            try {
                URL javaUrl = new URL(url);
                if (javaUrl.getPath() != null) {
                    path.append(javaUrl.getPath());
                }
                // The query is re-attached after the path, so paging or filter parameters survive
                // the conversion.
                if (javaUrl.getQuery() != null) {
                    path.append("?");
                    path.append(javaUrl.getQuery());
                }
            } catch (MalformedURLException e) {
                throw new ServerDataException(IceException.IceExceptionType.NETWORK);
            }

            //  Removes the leading '/' char found
            String edgePath = path.toString();
            // Only one leading slash is removed, which leaves the result relative for the
            // repository calls that receive it.
            if (!TextUtils.isEmpty(path) && path.indexOf("/") == 0) {
                edgePath = path.toString().substring(1);
            }
            return edgePath;
        }
        return null;
    }
}
