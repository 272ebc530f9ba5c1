package util.image;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;

/**
 * The logo key of the user's own profile picture; together with the profile it names the picture
 * that the logo manager loads, caches and uploads.
 */
public final class ImageLoader {

    private static final LogoKey PROFILE_LOGO_KEY = new LogoKey("PROFILE", "PROFILE");

    private ImageLoader() {
    }

    public static LogoKey currentLogoKey() {
        return PROFILE_LOGO_KEY;
    }
}
