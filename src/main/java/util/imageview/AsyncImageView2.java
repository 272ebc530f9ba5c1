/*
 * Base image view that shows a placeholder until a bitmap arrives for the image spec it is
 * tracking. A subclass registers a spec with updateImageInfo and starts a load. The result comes
 * back through onImageLoaded2, which applies the bitmap only if its spec still equals the tracked
 * one. While the placeholder is shown it can use its own scale type; the earlier scale type is
 * saved and restored when any other image is set. Visibility requests take effect only once
 * setVisibility has been called and, if visibleWithoutBitmap is false, once a bitmap is current.
 */
package util.imageview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.eldevex.icelibs.ui.component.RoundedImageView;

import java.lang.ref.WeakReference;
import java.util.Locale;

import util.imageerror.ImageLoadException;
import util.imagelistener.ImageListener;
import util.log.Logger;
import com.calrinor.nl.mobile.payments.R;

public abstract class AsyncImageView2<T extends ImageSpec> extends RoundedImageView {
	/**
	 * Spec of the image being shown or loaded; null means no image is wanted. onImageLoaded2
	 * compares incoming results against it.
	 */
	private T imageInfo = null;

	/**
	 * Scale type in force before the placeholder replaced it; non-null only while the placeholder
	 * scale type is applied.
	 */
	private ImageView.ScaleType savedScaleType;
	private ImageView.ScaleType placeholderScaleType;
	protected Drawable placeholder;

	private Bitmap currentBitmap = null;

	/**
	 * Last value passed to setVisibility; -1 means none yet, and then setVisibilityInternal leaves
	 * the view's visibility alone.
	 */
	private int visibilityState = -1;
	private boolean visibleWithoutBitmap = true;

	public AsyncImageView2(final Context context, final AttributeSet attrs, final int defStyle) {
		super(context, attrs, defStyle);

		final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AsyncImageView);

		placeholder = a.getDrawable(R.styleable.AsyncImageView_placeholder);
		final String placeholderScaleTypeValue = a.getString(R.styleable.AsyncImageView_placeholderScaleType);

		if (placeholderScaleTypeValue != null) {
			// An unknown value parses to null, so the placeholder then keeps the view's normal
			// scale type.
			placeholderScaleType = parseScaleType(placeholderScaleTypeValue);
		}

		visibleWithoutBitmap = a.getBoolean(R.styleable.AsyncImageView_visibleWithoutBitmap, true);

		// Recycling frees the TypedArray, so every attribute must be read before this call.
		a.recycle();

		// Starts the view with no current bitmap and with the placeholder on screen, if one was
		// given.
		showPlaceholder();
	}

	@Override
	public void setVisibility(final int visibility) {
		this.visibilityState = visibility;
		setVisibilityInternal(visibility);
	}

	private void setVisibilityInternal(final int visibility) {
		// With visibleWithoutBitmap false and no bitmap yet, the request is held. setImageBitmap
		// applies the stored state later, once a bitmap is current.
		if (visibilityState != -1 && (visibleWithoutBitmap || currentBitmap != null)) {
			super.setVisibility(visibility);
		}
	}

	public void setPlaceholder(final int resId) {
		setPlaceholder(getResources().getDrawable(resId));
	}

	public void setPlaceholder(final Drawable placeholder) {
		// An equal constant state counts as the same placeholder, so nothing changes. A real
		// change, or null on either side, drops the tracked spec so the next updateImageInfo
		// counts as new.
		if (this.placeholder == null || placeholder == null
			|| !placeholder.getConstantState().equals(this.placeholder.getConstantState())) {
			imageInfo = null;
			this.placeholder = placeholder;
			showPlaceholder();
		}
	}

	protected T getImageInfo() {
		return imageInfo;
	}

	protected void setImageInfo(final T imageInfo) {
		this.imageInfo = imageInfo;
	}

	protected void showPlaceholder() {
		// Clearing the current bitmap also stops setVisibilityInternal from showing a view that is
		// meant to stay hidden until it has a bitmap.
		setCurrentSetBitmap(null);

		if (placeholder != null) {
			setImageDrawable(placeholder);
		}
	}

	@Override
	public void setImageBitmap(final Bitmap bm) {
		super.setImageBitmap(bm);

		if (bm != null) {
			setVisibilityInternal(visibilityState);
		}

		restoreScaleType();
	}

	@Override
	public void setImageDrawable(final Drawable drawable) {
		super.setImageDrawable(drawable);

		// Identity check: only the exact placeholder object switches scale type. Only the first
		// switch saves the prior type, so showing the placeholder twice never saves the
		// placeholder's own type.
		if (drawable == placeholder && placeholderScaleType != null) {
			if (savedScaleType == null) {
				savedScaleType = getScaleType();
			}

			setScaleType(placeholderScaleType);
		}
		else {
			restoreScaleType();
		}
	}

	@Override
	public void setImageResource(final int resId) {
		super.setImageResource(resId);
		restoreScaleType();
	}

	private void restoreScaleType() {
		if (savedScaleType != null) {
			setScaleType(savedScaleType);
			savedScaleType = null;
		}
	}

	/**
	 * Returns true when the caller should start a load. A null spec clears the view and returns
	 * false, and a spec equal to the tracked one returns false. A different spec shows the
	 * placeholder first so the old image is not left up while loading.
	 */
	protected boolean updateImageInfo(final T imageInfo) {
		if (imageInfo == null) {
			clearImage();
			Logger.warn("AsyncImageView", "Invalid image info");
			return false;
		}

		if (this.imageInfo != null) {
			if (this.imageInfo.equals(imageInfo)) {
				return false;
			}

			showPlaceholder();
		}

		this.imageInfo = imageInfo;

		return true;
	}

	public void clearImage() {
		imageInfo = null;
		showPlaceholder();
	}

	protected void onImageLoaded2(final ImageSpec imageSpec, final Bitmap bitmap) {
		// Results for a spec that is no longer tracked are dropped, for example after the view was
		// given another image.
		if (imageSpec == null || !imageSpec.equals(imageInfo)) {
			return;
		}

		if (bitmap == null) {
			showPlaceholder();
		}
		else {
			// The current bitmap is recorded before setImageBitmap so its visibility check sees
			// it.
			setCurrentSetBitmap(bitmap);
			setImageBitmap(bitmap);
		}
	}

	/**
	 * Inserts an underscore before the first uppercase letter, then upper-cases the result. For
	 * example, centerCrop becomes center_Crop, then CENTER_CROP, and fitXY becomes FIT_XY.
	 * Unmatched names log a warning and return null.
	 */
	private ImageView.ScaleType parseScaleType(final String scaleType) {
		final int index = findUppercaseIndex(scaleType);

		String compatPropVal = scaleType;

		// camelCase attribute values map to the enum's UPPER_CASE names
		if (index > -1) {
			final StringBuffer buffer = new StringBuffer(scaleType);
			buffer.insert(index, "_");

			compatPropVal = buffer.toString();
		}

		ImageView.ScaleType parsedScaleType = null;

		try {
			parsedScaleType = ImageView.ScaleType.valueOf(compatPropVal.toUpperCase(Locale.US));
		}
		catch (final Exception e) {
			Logger.warn("AsyncImageView", "Unknown scale type: " + scaleType);
		}

		return parsedScaleType;
	}

	/**
	 * Returns the index of the first uppercase character, or -1. An all-lowercase value such as
	 * center is therefore only upper-cased.
	 */
	private int findUppercaseIndex(final String scaleTypeProp) {
		final int len = scaleTypeProp.length();

		for (int i = 0; i < len; i++) {
			if (Character.isUpperCase(scaleTypeProp.charAt(i))) {
				return i;
			}
		}

		return -1;
	}

	public Bitmap getCurrentSetBitmap() {
		return currentBitmap;
	}

	protected void setCurrentSetBitmap(final Bitmap bitmap) {
		this.currentBitmap = bitmap;
	}

	/**
	 * Listener that holds its view only weakly, so a pending load does not keep the view alive.
	 * Once the view is collected, results are dropped; errors are only logged.
	 */
	public static class WeakCallback<T extends ImageSpec> implements ImageListener {
		private final WeakReference<AsyncImageView2<T>> targetRef;

		public WeakCallback(final AsyncImageView2<T> target) {
			this.targetRef = new WeakReference<>(target);
		}

		@Override
		public void onImageLoaded(final ImageSpec spec, final Bitmap result) {
			final AsyncImageView2<T> target = targetRef.get();

			if (target != null) {
				target.onImageLoaded2(spec, result);
			}
		}

		@Override
		public void onImageError(final ImageSpec spec, final ImageLoadException error) {
			Logger.verboseWithThrowable("AsyncImageView", "Get image failed", error);
		}
	}
}
