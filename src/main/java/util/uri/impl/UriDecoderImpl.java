/*
 * Implements UriDecoder by delegating to the SigningApi that Koin supplies. The API is looked up
 * on each call rather than kept in a field, and parse errors propagate unchanged.
 */
package util.uri.impl;

import android.net.Uri;

import util.enrollment.SigningApi;
import util.enrollment.SigningMetadata;
import org.koin.java.KoinJavaComponent;
import util.uri.UriDecoder;

public class UriDecoderImpl implements UriDecoder {
    @Override
    public SigningMetadata decode(Uri uri) throws com.eldevex.framework.error.exception.ServerDataException {
        return KoinJavaComponent.get(SigningApi.class).parseSigningMetadata(uri);
    }
}
