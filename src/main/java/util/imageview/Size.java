package util.imageview;

/**
 * Target size, in pixels, an image is scaled to after loading.
 */
public class Size {
	public final int width;
	public final int height;

	public Size(final int width, final int height) {
		this.width = width;
		this.height = height;
	}
}
