/*
 * Reads the trxid and random query parameters from a Uri and joins them as "trxid;random", so
 * trxid=abc with random=42 gives "abc;42". If either one is missing or empty, it throws a SERVER
 * ServerDataException.
 */
package util.idinmapper

import android.net.Uri
import com.eldevex.framework.error.exception.IceException
import com.eldevex.framework.error.exception.ServerDataException
import util.converter.Converter

class TrxIdRandomParser : Converter<Uri, String> {

    companion object {}

    override fun convert(input: Uri): String {
        val random = input.getQueryParameter("random");
        val trxId = input.getQueryParameter("trxid");

        if (!trxId.isNullOrEmpty() && !random.isNullOrEmpty()) {
            return "$trxId;$random";
        }

        throw ServerDataException(IceException.IceExceptionType.SERVER);
    }
}
