/*
 * Contract that turns a URI into enrolment signing metadata, or throws ServerDataException.
 */
package util.uri;

import android.net.Uri;

import util.enrollment.SigningMetadata;

public interface UriDecoder {

    SigningMetadata decode(Uri uri) throws com.eldevex.framework.error.exception.ServerDataException;
}
