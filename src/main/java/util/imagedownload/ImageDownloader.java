package util.imagedownload;

import android.graphics.Bitmap;

import java.io.IOException;

import util.imageview.ImageSpec;

/**
 * Downloads images.
 */
@Deprecated
public interface ImageDownloader {
	/**
	 * Returns a bitmap representing the given image.  If no image could be downloaded null
	 * may be returned.  An exception may be thrown if necessary.  This method can block; as a result
	 * it should NOT be called from the main UI thread.
	 * @param image the image to download
	 * @return a bitmap representing the downloaded image, or null if none could be downloaded
	 * @throws IOException if an error occurs retrieving the data
	 */
	Bitmap download(ImageSpec image) throws IOException, Exception;
}
