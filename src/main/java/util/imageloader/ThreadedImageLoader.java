/*
 * Runs image downloads on a fixed pool of low-priority background threads and posts results to the
 * listener through the given Handler. loadImage queues a FetchTask; the task calls fetch, which
 * downloads, scales in processBitmap when the spec has a source size, then posts the bitmap.
 * IOExceptions are wrapped with the NETWORK type and any other exception with CLIENT.
 */
package util.imageloader;

import android.graphics.Bitmap;
import android.os.Handler;

import com.eldevex.framework.error.exception.IceException;

import java.io.IOException;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import util.imagedownload.ImageDownloader;
import util.imageerror.ImageLoadException;
import util.imagelistener.ImageListener;
import util.imageview.ImageSpec;
import util.imageview.Size;
import util.log.Logger;
import util.device5.BitmapUtils;

/**
 * An ImageLoader that downloads images on a pool of background threads and delivers
 * the results through the given handler.
 */
public class ThreadedImageLoader implements ImageLoader {

	private final ImageDownloader downloader;
	private final Handler handler;
	private final ThreadPoolExecutor executor;

	public ThreadedImageLoader(ImageDownloader downloader, Handler handler) {
		this.downloader = downloader;
		this.handler = handler;

		// Core and maximum size are both 5, so at most five downloads run at once and the
		// unbounded queue holds the rest; the 120-second keep-alive does not end core threads by
		// default.
		executor = new ThreadPoolExecutor(5, 5, 120, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(),
				new ImageDownloaderThreadFactory());
	}

	@Override
	public void loadImage(ImageSpec item, ImageListener listener) {
		executor.execute(new FetchTask(item, listener));
	}

	private void fetch(ImageSpec image, ImageListener listener) {
		try {
			Bitmap bitmap = downloader.download(image);

			processBitmap(image, bitmap, listener);
		} catch (IOException e) {
			deliverError(image, new ImageLoadException(IceException.IceExceptionType.NETWORK, e), listener);
			Logger.logStackTrace(e);
		} catch (Exception e) {
			deliverError(image, new ImageLoadException(IceException.IceExceptionType.CLIENT, e), listener);
			Logger.logStackTrace(e);
		}
	}

	protected final void processBitmap(ImageSpec image, Bitmap bitmap, ImageListener listener) {
		Bitmap newBitmap = null;

		// scale bitmap if required
		Size size = image.getSource();
		// With no source size no scaling happens, and the downloaded bitmap, even a null one, is
		// delivered as is.
		if (size != null) {
			newBitmap = BitmapUtils.scaleToCover(bitmap, size.height, size.width);
		}

		if (newBitmap != null) {
			// Recycles the original only when scaling produced a different bitmap; recycling the
			// returned one would free the image being delivered.
			if (bitmap != newBitmap) {
				bitmap.recycle();
			}

			bitmap = newBitmap;
		}

		// deliver the bitmap back to the listener
		deliverBitmap(image, bitmap, listener);
	}

	protected void deliverBitmap(final ImageSpec item, final Bitmap bitmap, final ImageListener listener) {
		// Posting hands the callback to the handler's thread, so listeners never run on a pool
		// thread.
		handler.post(new Runnable() {

			@Override
			public void run() {
				listener.onImageLoaded(item, bitmap);
			}
		});
	}

	protected void deliverError(final ImageSpec request, final ImageLoadException exception,
			final ImageListener listener) {
		// Errors are posted the same way as bitmaps, so both callbacks arrive on the handler's
		// thread.
		handler.post(new Runnable() {

			public void run() {
				listener.onImageError(request, exception);
			}
		});
	}

	private static class ImageDownloaderThreadFactory implements ThreadFactory {
		private final ThreadGroup threadGroup = new ThreadGroup("ImageDownloaderThreadGroup");

		@Override
		public Thread newThread(Runnable r) {
			Thread thread = new Thread(threadGroup, r, "ImageDownloaderThread");
			// Minimum priority keeps downloads from competing with more urgent threads.
			thread.setPriority(Thread.MIN_PRIORITY);
			thread.setDaemon(false);
			return thread;
		}
	}

	private class FetchTask implements Runnable {
		public final ImageSpec request;
		public final ImageListener listener;
		private boolean cancelled = false;

		public FetchTask(ImageSpec request, ImageListener listener) {
			super();
			this.request = request;
			this.listener = listener;
		}

		@Override
		public void run() {
			// Skips the download when the task is marked cancelled before it starts.
			if (!cancelled) {
				fetch(request, listener);
			}
		}
	}
}
