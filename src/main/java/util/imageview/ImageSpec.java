/*
 * Names an image to load by its URI and a Size returned as its source.
 */
package util.imageview;

import java.net.URI;

public interface ImageSpec {

	URI getUri();

	Size getSource();

}
