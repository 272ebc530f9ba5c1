package util.imageloader;

import util.imagelistener.ImageListener;
import util.imageview.ImageSpec;

/**
 * Interface for classes that load images. Callers should implement {@link ImageListener}
 * in order to be notified when an image has been loaded.
 */
public interface ImageLoader {

	/**
	 * Request that the image be loaded based on the given <code>item</code>, and
	 * notification should be sent to <code>listener</code>.
	 * @param item the descriptor of the item to load
	 * @param listener the listener
	 */
	void loadImage(ImageSpec item, ImageListener listener);
}
