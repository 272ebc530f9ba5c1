package util.imagehttp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import util.imagedownload.ImageDownloader;
import util.httprequest.HttpRequestData;
import util.imageview.ImageSpec;
import util.loader3.ResponseLoader;
import util.log.Logger;
import util.formdata.NameValueContainer;
import util.formdata.ParcelableNameValueSet;
import util.parcel.StreamUtils;
import util.response2.ResponseData;
import util.service.ServiceArguments;

/**
 * An HTTP implementation of <code>ImageDownloader</code>.
 *
 */
@Deprecated
public class HttpImageDownloader implements ImageDownloader {

	private final NameValueContainer clientFactory;
	private final ResponseLoader cache;

	/**
	 * Constructs a new HttpImageDownloader.
	 * @param clientFactory supplies the cookies sent with each request
	 * @param cache the response loader
	 */
	public HttpImageDownloader(NameValueContainer clientFactory, ResponseLoader cache) {
		super();
		this.clientFactory = clientFactory;
		this.cache = cache;
	}

	/**
	 * Downloads the image at the location specified in <code>image</code>.  This operation
	 * is synchronized.
	 * @param image the item specifying the image to download
	 * @return the decoded bitmap, or null for a 204 or 404 response
	 */
	@Override
	public synchronized Bitmap download(ImageSpec image) throws IOException, Exception {
		// Cookies are read from the container on every call, so a change to them applies from the
		// next download.
		ParcelableNameValueSet cookies = clientFactory.getItems();
		String url = image.getUri().toString();
		Logger.info("ImageDownloader", "Downloading image from: " + url);
		HttpRequestData requestData = new HttpRequestData(url, ServiceArguments.newGet());
		// Cookies set by the image response are not to be kept; the request only sends the cookies
		// applied on the next line.
		requestData.setAcceptCookies(false);
		requestData.applyCookies(cookies);
		ResponseData responseData = cache.load(requestData);
		// Only 200 is decoded. 204 and 404 return null, and any other status throws a plain
		// Exception, which ThreadedImageLoader reports as a client error.
		if (responseData.getStatusCode() == 200) {
			InputStream content = responseData.getStream();

			// decodeStream returns null when the data cannot be decoded, so a 200 can still yield
			// null.
			Bitmap bitmap = BitmapFactory.decodeStream(content);
			StreamUtils.closeStream(content);
			return bitmap;
		} else if (responseData.getStatusCode() == 204 || responseData.getStatusCode() == 404) {
			return null;
		} else {
			throw new Exception("Not valid http code " + responseData.getStatusCode());
		}
	}
}
