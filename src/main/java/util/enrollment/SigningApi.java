/*
 * Contract for the signing back end. requestSigningToken and loadSigningItem report through a
 * StandardResultHandler, while signItem and parseSigningMetadata return directly and signal
 * failure with ServerDataException.
 */
package util.enrollment;

import android.net.Uri;

import com.eldevex.framework.error.exception.ServerDataException;

import util.handler.StandardResultHandler;
import util.device6.DeviceRegistration;

public interface SigningApi {

    void requestSigningToken(final String uuid, final StandardResultHandler<String> handler);

    void loadSigningItem(final String uuid, final StandardResultHandler<DeviceRegistration> handler);

    void signItem(String uuid) throws ServerDataException;

    SigningMetadata parseSigningMetadata(Uri uri) throws ServerDataException;
}
