/*
 * Image spec built from a URI string and an optional source size, with the default locale captured
 * at construction. Equality and hash cover the locale, the size and the URI text. Two specs for
 * the same URL made under different default locales therefore count as different images.
 */
package util.imageview;

import java.net.URI;
import java.util.Locale;

import util.imageerror.ImageRuntimeException;

public class UriImageSpec implements ImageSpec {

	private URI uri;
	private final Size source;

	private final Locale locale;

	public UriImageSpec(final String uri) throws ImageRuntimeException {
		this(uri, null);
	}

	/**
	 * A null or malformed string throws ImageRuntimeException; a null source is allowed.
	 */
	public UriImageSpec(final String uri, final Size source) throws ImageRuntimeException {

		this.source = source;

		parseUri(uri);

		// Captured per instance, so specs made after a locale change no longer equal earlier ones.
		locale = Locale.getDefault();
	}

	@Override
	public URI getUri() {
		return uri;
	}

	private void parseUri(final String uri) throws ImageRuntimeException {
		if (uri == null) {
			throw new ImageRuntimeException("Invalid image URL (null)");
		}

		try {
			// URI.create reports bad syntax as IllegalArgumentException, which is rethrown as the
			// image exception.
			this.uri = URI.create(uri);
		} catch (final IllegalArgumentException e) {
			throw new ImageRuntimeException("Invalid image URL: " + uri);
		}
	}

	@Override
	public Size getSource() {
		return source;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + (locale == null ? 0 : locale.hashCode());
		result = prime * result + (source == null ? 0 : source.hashCode());
		// The string form is hashed, matching equals. Case differences in scheme or host that
		// URI.equals would ignore still make specs differ.
		result = prime * result + (uri == null ? 0 : uri.toString().hashCode());
		return result;
	}

	@Override
	public boolean equals(final Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		final UriImageSpec other = (UriImageSpec) obj;
		if (locale == null) {
			if (other.locale != null)
				return false;
		}
		else if (!locale.equals(other.locale)) {
			return false;
		}
		if (source == null) {
			if (other.source != null)
				return false;
		}
		else if (!source.equals(other.source)) {
			return false;
		}
		if (uri == null) {
			if (other.uri != null)
				return false;
		}
		else if (!uri.toString().equals(other.uri.toString())) {
			return false;
		}
		return true;
	}

}
