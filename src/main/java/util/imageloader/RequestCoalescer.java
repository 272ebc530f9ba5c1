package util.imageloader;

import android.graphics.Bitmap;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import util.imageerror.ImageLoadException;
import util.imagelistener.ImageListener;
import util.imageview.ImageSpec;

/**
 * An <code>ImageLoader</code> that filters out image requests that have already been sent to the
 * delegate image loader.
 */
public class RequestCoalescer implements ImageListener, ImageLoader {

	private final ThreadedImageLoader downloader;
	private final Map<ImageSpec, Set<ImageListener>> pendingRequests;

	public RequestCoalescer(ThreadedImageLoader downloader) {
		super();
		this.downloader = downloader;
		// The compound check-then-act steps below also lock the map itself, because the
		// synchronized wrapper only guards single calls.
		pendingRequests = Collections.synchronizedMap(new HashMap<ImageSpec, Set<ImageListener>>());
	}

	private Set<ImageListener> newListenerSet(ImageListener listener) {
		Set<ImageListener> listenerList = new HashSet<>();
		listenerList.add(listener);
		return listenerList;
	}

	@Override
	public void loadImage(ImageSpec item, ImageListener listener) {
		// if a request is already pending add this image listener to the list
		// of request
		synchronized (pendingRequests) {
			// Only the first request for an item reaches the downloader; later ones join its
			// listener set. Because it is a Set, the same listener is only added once.
			if (pendingRequests.containsKey(item)) {
				pendingRequests.get(item).add(listener);
			} else {
				// otherwise add a new collection to the list
				Set<ImageListener> listeners = newListenerSet(listener);
				pendingRequests.put(item, listeners);
				// This coalescer is the listener, so the result fans out to every listener
				// gathered before it arrives.
				downloader.loadImage(item, this);
			}
		}
	}

	@Override
	public void onImageLoaded(ImageSpec item, Bitmap bitmap) {
		synchronized (pendingRequests) {
			if (pendingRequests.containsKey(item)) {
				for (ImageListener listener : pendingRequests.get(item)) {
					listener.onImageLoaded(item, bitmap);
				}

				// The entry is removed after delivery, so a later request for the same item starts
				// a new download. Listeners run while the map lock is held.
				pendingRequests.remove(item);
			}
		}
	}

	@Override
	public void onImageError(ImageSpec item, ImageLoadException e) {
		synchronized (pendingRequests) {
			// Errors also reach every waiting listener and clear the entry, so the next request
			// tries again.
			if (pendingRequests.containsKey(item)) {
				for (ImageListener listener : pendingRequests.get(item)) {
					listener.onImageError(item, e);
				}

				pendingRequests.remove(item);
			}
		}
	}
}
