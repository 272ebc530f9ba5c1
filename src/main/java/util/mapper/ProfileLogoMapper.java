package util.mapper;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import util.image.ImageLoader;

/**
 * The profile's own logo as {@link LogoInformation}: the profile logo key with the image hash the
 * profile keeps in keyAlias (where SoftTokenPresenter stores it).
 */
public final class ProfileLogoMapper {

    private ProfileLogoMapper() {
    }

    public static LogoInformation fromProfile(UserProfile profile) {
        LogoInformation info = new LogoInformation(ImageLoader.currentLogoKey());
        info.imageDataHash = profile.keyAlias;
        return info;
    }
}
