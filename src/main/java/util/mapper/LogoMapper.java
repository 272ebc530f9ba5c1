package util.mapper;

import com.calrinor.nl.mobile.payments.core.data.dao.result.LogoResult;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;

/**
 * Maps a logo of the logo service's reply to its {@link LogoInformation}, keyed by its type and id.
 */
public final class LogoMapper {

    private LogoMapper() {
    }

    public static LogoInformation fromLogo(LogoResult.Logo logo) {
        return new LogoInformation(new LogoKey(logo.type, logo.id), logo.fileType, logo.userDefined,
                logo.fileName, logo.imageDataHash);
    }
}
