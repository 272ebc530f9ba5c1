/*
 * Server calls used by LogoManagerImpl for logos: batch metadata fetch, upload, delete and URL
 * lookup, each able to throw ServerDataException.
 */
package util.service2;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.dao.result.LogoResult;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.eldevex.framework.error.exception.ServerDataException;

import java.util.List;

public interface LogoService {
    LogoResult.Logo uploadLogo(LogoKey logoKey, Bitmap bitmap) throws ServerDataException;

    /**
     * LogoManagerImpl accepts a null result or a missing list here, and treats keys absent from
     * the result as having no logo info from the server.
     */
    LogoResult fetchLogos(List<LogoKey> list) throws ServerDataException;

    void deleteLogo(LogoKey logoKey) throws ServerDataException;

    String getLogoUrl(LogoKey logoKey) throws ServerDataException;
}
