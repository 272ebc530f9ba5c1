/*
 * Wraps another ImageLoader with an optional in-memory bitmap cache. Hits are answered
 * synchronously on the caller's thread; misses go to the delegate through a listener that stores
 * the bitmap before forwarding it.
 */
package util.imageloader;

import android.graphics.Bitmap;

import util.cache.Cache;
import util.imageerror.ImageLoadException;
import util.imagelistener.ImageListener;
import util.imageview.ImageSpec;

public class CachingImageLoader implements ImageLoader {

	private final ImageLoader delegate;
	private final Cache<ImageSpec, Bitmap> memoryCache;

	public CachingImageLoader(ImageLoader delegate, Cache<ImageSpec, Bitmap> memoryCache) {
		super();
		this.delegate = delegate;
		this.memoryCache = memoryCache;
	}

	@Override
	public void loadImage(final ImageSpec item, final ImageListener listener) {
		// A null cache disables caching, so every request goes to the delegate.
		if (memoryCache != null && memoryCache.contains(item)) {
			listener.onImageLoaded(item, memoryCache.get(item));
		} else {
			delegate.loadImage(item, new ImageListener() {

				@Override
				public void onImageLoaded(ImageSpec item, Bitmap bitmap) {
					if (memoryCache != null) {
						memoryCache.put(item, bitmap);
					}
					listener.onImageLoaded(item, bitmap);
				}

				@Override
				public void onImageError(ImageSpec item, ImageLoadException e) {
					// Errors are forwarded but not cached, so a later request for the same item
					// tries the delegate again.
					listener.onImageError(item, e);
				}
			});
		}
	}
}
