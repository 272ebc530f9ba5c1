/*
 * View that loads an image from a URL string. The constructor obtains the ImageLoader registered
 * under "http_caching_manager", setImageUrl turns the string into a UriImageSpec, and the load
 * reports back through a WeakCallback bound to this view.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import util.imageerror.ImageRuntimeException;
import util.imageloader.ImageLoader;
import util.imageview.AsyncImageView2;
import util.imageview.UriImageSpec;
import org.koin.java.KoinJavaComponent;
import org.koin.core.qualifier.QualifierKt;

@Deprecated
public class AsyncImageView extends util.imageview.AsyncImageView2<UriImageSpec> {

    private final AsyncImageView2.WeakCallback<UriImageSpec> imageHandler = new AsyncImageView2.WeakCallback<UriImageSpec>(this);
    private ImageLoader imageManager;

    public AsyncImageView(final Context context, final AttributeSet attrs,
                          final int defStyle) {
        super(context, attrs, defStyle);

        // Skipped in the layout editor's preview, which leaves imageManager null there unless
        // setImageManager supplies one.
        if (!isInEditMode()) {
            imageManager = KoinJavaComponent.get(ImageLoader.class, QualifierKt.named("http_caching_manager"));
        }
    }

    public AsyncImageView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    protected WeakCallback<UriImageSpec> getImageHandler() {
        return imageHandler;
    }

    public void setImageManager(ImageLoader imageManager) {
        this.imageManager = imageManager;
    }

    /**
     * A load starts only when updateImageInfo returns true for the new spec. A null or empty
     * string, or one that UriImageSpec rejects, produces a null spec.
     */
    public void setImageUrl(final String urlString) {
        UriImageSpec imageInfo = parseScaleType(urlString);
        if (updateImageInfo(imageInfo)) {
            imageManager.loadImage(getImageInfo(), getImageHandler());
        }
    }

    /**
     * Despite its name, it only wraps the string in a UriImageSpec and maps ImageRuntimeException
     * to null.
     */
    private UriImageSpec parseScaleType(String value) {
        if (value == null || value.length() == 0) {
            return null;
        }
        try {
            return new UriImageSpec(value);
        } catch (ImageRuntimeException ignored) {
            return null;
        }
    }

}
