package com.eldevex.framework.network.image.data;

import android.content.Context;
import android.util.AttributeSet;

import com.eldevex.framework.core.services.FrameworkServices;
import com.eldevex.framework.network.image.data.manager.ImageManager;
import com.eldevex.framework.network.image.exception.InvalidImageUrlException;

/**
 * Image view that loads its image asynchronously.
 *
 * Specify an image manager and call setImageUrl(String url)
 * to load the image through it.
 */
public class AsyncImageView extends AbstractAsyncImageView<ImageInfo> {

    private ImageManager imageManager;

    /**
     * Built once with this view, so every load reports to the same handler instance.
     */
    private final AbstractAsyncImageView.ImageHandler<ImageInfo> imageHandler
            = new AbstractAsyncImageView.ImageHandler<ImageInfo>(this);

    public AsyncImageView(Context context) {
        this(context, null);
    }

    public AsyncImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Outside edit mode the manager comes from FrameworkServices. In the layout editor it
        // stays null until setImageManager is called.
        if(!isInEditMode()) {
            imageManager = FrameworkServices.getImageManager();
        }
    }

    public AsyncImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }
    /**
     * Returns null for a null or empty url and for any url that ImageInfo rejects with
     * InvalidImageUrlException. That null is still passed on to updateImageInfo.
     */
    private ImageInfo createImageInfo(String url){
        ImageInfo imageInfo = null;
        if(url == null || url.length() == 0){
            return imageInfo;
        }

        try {
            imageInfo = new ImageInfo(url);
        } catch (InvalidImageUrlException e) {
            // invalid url, no image info
        }
        return imageInfo;
    }

    @Override
    protected AbstractAsyncImageView.ImageHandler<ImageInfo> getImageHandler() {
        return imageHandler;
    }

    /**
     * Set image manger
     * 
     * @param imageManager the image manger
     */
    public void setImageManager(ImageManager imageManager) {
        this.imageManager = imageManager;
    }

    /**
     * Set the image url
     * 
     * @param url image url
     */
    public void setImageUrl(String url) {
        // A load starts only when updateImageInfo returns true. Its result goes to the single
        // handler this view owns.
        if(this.updateImageInfo(createImageInfo(url))) {
            imageManager.loadImage(getImageInfo(), getImageHandler());
        }
    }
}
