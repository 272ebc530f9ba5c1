/*
 * Image view that wraps a logo key and a user profile into a LogoKeyWrapper spec and asks a
 * LogoManager to load it. The view subscribes to the manager as a weakly held observer and gets
 * results through onImageLoaded, which hands them to the base class's spec check. Subclasses
 * supply the profile and the default manager. The manager is attached in the constructor, except
 * in the layout editor, and is replaced when a request names another manager. A load starts only
 * when updateImageInfo reports a new spec.
 */
package util.imageview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import java.lang.ref.WeakReference;

import com.calrinor.nl.mobile.payments.core.data.domain.LogoKey;
import com.calrinor.nl.mobile.payments.core.data.domain.LogoKeyWrapper;
import com.calrinor.nl.mobile.payments.core.data.domain.UserProfile;

import util.imageerror.ImageLoadException;
import util.imagelistener.ImageListener;
import util.manager.LogoManager;

/**
 * Image view that loads its logo through a {@link LogoManager}.
 *
 */
public abstract class LogoImageView extends AsyncImageView2<LogoKeyWrapper> implements ImageListener {

	/**
	 * Manager that loads logos and notifies this view; stays null in edit mode.
	 */
	private LogoManager logoManager;

	public LogoImageView(final Context context, final AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public LogoImageView(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		// The layout editor fetches no manager, so getLogoManager stays null there.
		if (!this.isInEditMode()) {
			setLogoManager(getLogoManagerSingletonInstance());
		}
	}

	protected LogoManager getLogoManager() {
		return logoManager;
	}

	protected void setLogoManager(final LogoManager logoManager) {
		// Swapping managers unsubscribes this view from the previous one before subscribing to the
		// new one; passing null only unsubscribes.
		final LogoManager prevManager = this.logoManager;

		if (prevManager != null) {
			prevManager.removeObserver(new WeakReference<ImageListener>(this));
		}

		this.logoManager = logoManager;

		if (logoManager != null) {
			logoManager.addObserver(new WeakReference<ImageListener>(this));
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops listening once the view leaves the window; the manager field is kept.
		if (logoManager != null) {
			logoManager.removeObserver(new WeakReference<ImageListener>(this));
		}

		super.onDetachedFromWindow();
	}

	public void setLogo(final LogoKey logoKey) {
		// Uses the subclass's profile, a non-carrier logo and the current manager.
		requestLogo(logoKey, false, getCurrentProfile(), null);
	}

	/**
	 * Loads a logo for this image view through the logo manager.
	 * 
	 * @param logoKey
	 *            Logo key of statement
	 * @param isCarrierImage
	 *            True if the statement is for carrier
	 * @param currentProfile
	 *            Profile the logo is loaded for
	 */
	public void loadLogo(final LogoKey logoKey, final boolean isCarrierImage, final UserProfile currentProfile) {
		requestLogo(logoKey, isCarrierImage, currentProfile, null);
	}

	public void loadLogo(final LogoKey logoKey, final boolean isCarrierImage, final UserProfile currentProfile,
		final LogoManager manager) {
		requestLogo(logoKey, isCarrierImage, currentProfile, manager);
	}

	/**
	 * If the tracked wrapper already equals the new one, no request is made. Otherwise an optional
	 * manager replaces the current one first, so the subscription and the load go to the same
	 * manager.
	 */
	private void requestLogo(final LogoKey logoKey, final boolean isCarrierImage, final UserProfile currentProfile,
		final LogoManager manager) {
		final LogoKeyWrapper logoKeyWrapper = new LogoKeyWrapper(logoKey, currentProfile);

		if (updateImageInfo(logoKeyWrapper)) {
			if (manager != null) {
				setLogoManager(manager);
			}

			getLogoManager().loadLogo(logoKeyWrapper, isCarrierImage);
		}
	}

	public void loadLogoPlaceholder(final Drawable placeholder, final LogoKey logoKey) {
		requestLogoPlaceholder(placeholder, logoKey, false, getCurrentProfile(), null);
	}

	/**
	 * Sets the placeholder when the logo differs from the current one, then
	 * requests the logo.
	 * 
	 * @param placeholder
	 *            Placeholder drawable for the image
	 */
	public void loadLogoPlaceholder(final Drawable placeholder, final LogoKey logoKey, final boolean isCarrierImage,
		final UserProfile currentProfile, final LogoManager manager) {
		requestLogoPlaceholder(placeholder, logoKey, isCarrierImage, currentProfile, manager);
	}

	/**
	 * The placeholder is swapped only when the requested logo differs from the tracked one, so
	 * repeating a request for the logo on screen leaves it alone. Setting a different placeholder
	 * clears the tracked spec, which makes the following requestLogo treat the key as new.
	 */
	private void requestLogoPlaceholder(final Drawable placeholder, final LogoKey logoKey,
		final boolean isCarrierImage, final UserProfile currentProfile, final LogoManager manager) {
		final LogoKeyWrapper newLogoKeyWrapper = new LogoKeyWrapper(logoKey, currentProfile);
		final LogoKeyWrapper currentLogoKeyWrapper = getImageInfo();

		if (!newLogoKeyWrapper.equals(currentLogoKeyWrapper)) {
			setPlaceholder(placeholder);
		}

		requestLogo(logoKey, isCarrierImage, currentProfile, manager);
	}

	protected abstract UserProfile getCurrentProfile();

	protected abstract LogoManager getLogoManagerSingletonInstance();

	/**
	 * Ready only when the manager reports the tracked logo as cached and a bitmap has actually
	 * been applied to this view.
	 */
	public boolean isLogoReady(final boolean isCarrierImage) {
		final LogoKeyWrapper logoKeyWrapper = getImageInfo();
		return getLogoManager().isLogoCached(logoKeyWrapper, isCarrierImage) && getCurrentSetBitmap() != null;
	}

	@Override
	public void onImageLoaded(ImageSpec imageInfo, Bitmap bitmap) {
		onImageLoaded2(imageInfo, bitmap);
	}

	@Override
	public void onImageError(ImageSpec imageInfo, ImageLoadException e) {

	}
}
