/*
 * Declares a logo bitmap cache keyed by LogoInfoWrapper, where each method's boolean chooses
 * persistent or non-persistent storage. LogoCacheImpl maps true to disk and false to memory, and
 * removeAccountLogos, having no flag, clears both.
 */
package util.manager;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInfoWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

public interface LogoCache {
    Bitmap getLogo(LogoInfoWrapper logoInfoWrapper, boolean persistent);

    boolean hasLogo(LogoInfoWrapper logoInfoWrapper, boolean persistent);

    void invalidateLogo(LogoInfoWrapper logoInfoWrapper, boolean persistent);

    void removeAccountLogos(UserProfile userProfile);

    void removeLogo(LogoInfoWrapper logoInfoWrapper, boolean persistent);

    void storeLogo(LogoInfoWrapper logoInfoWrapper, Bitmap bitmap, boolean persistent);
}
