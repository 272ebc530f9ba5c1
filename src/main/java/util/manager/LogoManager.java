/*
 * Declares the logo operations: queueing keys, loading bitmaps, checking the cache, fetching
 * metadata, and uploading or deleting logos. Loaded bitmaps are not returned; they are delivered
 * to observers registered as weak ImageListener references.
 */
package util.manager;

import android.graphics.Bitmap;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoInformation;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKeyWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;
import com.eldevex.framework.error.exception.ServerDataException;

import java.lang.ref.WeakReference;

import util.imagelistener.ImageListener;
import util.observer.ObserverRegistry;
import util.handler.StandardResultHandler;

public interface LogoManager extends ObserverRegistry<WeakReference<ImageListener>> {
    boolean isLogoCached(LogoKeyWrapper logoKeyWrapper, boolean enableCache);

    LogoInformation loadLogoInfo(LogoKey logoKey, UserProfile userProfile) throws ServerDataException;

    void loadLogo(LogoKeyWrapper logoKeyWrapper, boolean persistCache);

    void queueLogoKey(LogoKey logoKey);

    /**
     * In LogoManagerImpl a null newLogo deletes the server logo, and the boolean selects the
     * persistent path.
     */
    void updateLogo(LogoKey logoKey, Bitmap newLogo, boolean preferredOnly, StandardResultHandler<LogoInformation> standardResultHandler);
}
