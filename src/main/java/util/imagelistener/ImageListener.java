package util.imagelistener;

import android.graphics.Bitmap;

import util.imageerror.ImageLoadException;
import util.imageview.ImageSpec;

/**
 * Callbacks for one image request. ThreadedImageLoader posts them through its handler, so they run
 * on that handler's thread.
 */
public interface ImageListener {

	/**
	 * Called after the image described by <code>item</code> has been successfully loaded and
	 * scaled; any displayed image should be replaced with <code>bitmap</code>.
	 * @param item the <code>ImageSpec</code> describing the image that was loaded.
	 * @param bitmap the image
	 */
	public abstract void onImageLoaded(ImageSpec item, Bitmap bitmap);

	/**
	 * Invoked when an error has occurred retrieving or processing the image described in
	 * <code>item</code>.
	 * @param item the <code>ImageSpec</code> describing the image that failed to load.
	 * @param e an <code>Exception</code> generated loading the image
	 */
	public abstract void onImageError(ImageSpec item, ImageLoadException e);
}
