/*
 * Parses a string into a Uri. Empty, null or invalid URL strings are rejected with a network-type
 * ServerDataException instead.
 */
package util.converter;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.URLUtil;

import com.eldevex.framework.error.exception.IceException;
import com.eldevex.framework.error.exception.ServerDataException;

public class StringToUriConverter implements Converter<String, Uri> {

	@Override
	public Uri convert(String object) throws ServerDataException {
		if (TextUtils.isEmpty(object) || !URLUtil.isValidUrl(object)) {
			// For null input the message quotes the text "null".
			throw new ServerDataException(IceException.IceExceptionType.NETWORK, "String '" + object + "' could not be parsed into a URI");
		}

		return Uri.parse(object);
	}

}
