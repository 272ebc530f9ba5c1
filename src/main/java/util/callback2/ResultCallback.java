/*
 * Delivers a signing result through its single method, which may throw ServerDataException.
 */
package util.callback2;

import com.calrinor.nl.mobile.payments.shared.models.data.result.SigningResult;
import com.eldevex.framework.error.exception.ServerDataException;

public interface ResultCallback {
    void onResult(SigningResult result) throws ServerDataException;
}
