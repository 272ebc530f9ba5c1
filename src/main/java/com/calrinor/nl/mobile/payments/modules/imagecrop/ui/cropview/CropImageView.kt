/*
 * Shows an image under a shaded overlay and reports which part of the bitmap lies inside a
 * fixed-ratio window as the user pans and zooms. Attributes are read before the child views are
 * built, because the overlay takes its shape and colour when it is constructed. Each measure pass
 * recomputes the centred window and hands it to both children. Each image move rebuilds a
 * CropTransformation from the current image bounds and that window, and passes it to the listener.
 * The crop is in bitmap pixels and can also be cut out as a new bitmap.
 */
package com.calrinor.nl.mobile.payments.modules.imagecrop.ui.cropview

import android.content.Context
import android.content.res.TypedArray
import android.graphics.Bitmap
import android.graphics.RectF
import android.util.AttributeSet
import android.widget.FrameLayout
import com.calrinor.nl.mobile.payments.R

/**
 * <p>
 * CropImageView combines a zoomable image view with an overlay to make a view that lets the user pan
 * and zoom an image, to select a part to be cropped. The crop ratio is read from the XML attributes.
 * </p>
 *
 * <p>This view notifies a listener whenever the cropping changes.</p>
 */
class CropImageView(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    /**
     * Inset in pixels kept free on every side of the window; it stays 0 unless XML sets it, since
     * the stored value is the attribute default.
     */
    private var padding = 0
    private var overlayColor = 0
    private var overlayShape = 0

    private var bitmap: Bitmap? = null
    private lateinit var imageView: ZoomImageView
    private lateinit var overlayView: CropOverlayView
    var cropListener: CropListener? = null
    /**
     * Window in view coordinates, refilled in place on each measure and passed by reference to
     * both children and read by the crop math.
     */
    private val viewport = RectF()
    /**
     * The ratio defaults to 1:1 when the XML gives none.
     */
    private var aspectWidth = 1
    private var aspectHeight = 1

    init {
        loadAttributes(attrs)
        setupViews(context)
    }

    private fun loadAttributes(attrs: AttributeSet) {
        var a: TypedArray? = null
        try {
            a = context.obtainStyledAttributes(attrs, R.styleable.CropImageView)
            padding = a.getDimensionPixelOffset(R.styleable.CropImageView_padding, padding)
            aspectWidth = a.getInteger(R.styleable.CropImageView_aspectWidth, aspectWidth)
            aspectHeight = a.getInteger(R.styleable.CropImageView_aspectHeight, aspectHeight)
            overlayShape = a.getInteger(R.styleable.CropImageView_overlayShape, overlayShape)
            overlayColor = a.getColor(R.styleable.CropImageView_overlayColor, overlayColor)
        } finally {
            a?.recycle()
        }
    }

    private fun setupViews(context: Context) {
        // Added first so that the overlay, added next, draws above the image.
        imageView = ZoomImageView(context).also {
            it.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
            it.setImageMoveListener(object : ZoomImageView.ImageMoveListener {
                override fun onImageMoved() {
                    // Builds a fresh transformation on every move, so the listener gets the crop
                    // as it is at that moment.
                    cropListener?.onCropChanged(transformation)
                }
            })
            addView(it)
        }
        overlayView = CropOverlayView(context, overlayShape).also {
            it.setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS)
            it.setOverlayColor(overlayColor)
            addView(it)
        }
    }

    fun setBitmap(bitmap: Bitmap) {
        this.bitmap = bitmap
        imageView.setImageBitmap(bitmap)
    }

    val transformation: CropTransformation
        get() {
            val transformation = CropTransformation()
            val bitmap = bitmap
            // Without a bitmap the result keeps a zero size and an empty crop.
            if (bitmap != null) {
                transformation.size = SizeF(bitmap.width.toFloat(), bitmap.height.toFloat())
                transformation.crop = cropRect
            }
            return transformation
        }

    /**
     * Get the rectangle the user has selected, in bitmap pixel coordinates.
     */
    private val cropRect: RectF
        get() {
            val cropRect = RectF()
            bitmap?.let { bitmap ->
                val r = imageView.imageBounds
                // Displayed width divided by bitmap width, also used for the vertical axis.
                // Example: a 2000-pixel-wide bitmap shown 1000 wide gives 0.5; with left at -100
                // and a 900-wide window, the crop runs from 200 to 2000.
                val scale = r.width() / bitmap.width
                cropRect.left = -r.left / scale
                cropRect.top = -r.top / scale
                cropRect.right = (-r.left + viewport.width()) / scale
                cropRect.bottom = (-r.top + viewport.height()) / scale
            }
            return cropRect
        }

    val croppedBitmap: Bitmap?
        get() {
            val cropRect = cropRect
            return bitmap?.let {
                // Float edges are truncated to whole pixels; the result is null when no bitmap is
                // set.
                Bitmap.createBitmap(it,
                    cropRect.left.toInt(),
                    cropRect.top.toInt(),
                    cropRect.width().toInt(),
                    cropRect.height().toInt())
            }
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)

        // Uses the spec sizes whatever their mode, and runs before super so the children have the
        // window before they are measured.
        computeViewport(viewport, width, height, padding, aspectWidth, aspectHeight)
        imageView.setViewport(viewport)
        overlayView.setViewport(viewport)
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }

    /**
     * Redraws only the two children; the frame's own invalidate is not called.
     */
    override fun invalidate() {
        imageView.invalidate()
        overlayView.invalidate()
    }

    interface CropListener {
        fun onCropChanged(transformation: CropTransformation)
    }

    companion object {
        private fun computeViewport(r: RectF, width: Int, height: Int, padding: Int, aspectWidth: Int, aspectHeight: Int): RectF {
            val cx = width * 0.5f
            val cy = height * 0.5f
            var availableWidth = width - 2.0f * padding
            var availableHeight = height - 2.0f * padding

            val imageHeight: Float
            val imageWidth: Float
            // The shorter side sets a first guess, which the check below may still shrink.
            if (availableWidth < availableHeight) {
                imageWidth = availableWidth
                imageHeight = aspectHeight * imageWidth / aspectWidth
            } else if (availableWidth > availableHeight) {
                imageHeight = availableHeight
                imageWidth = aspectWidth * imageHeight / aspectHeight
            } else {
                imageWidth = availableWidth
                imageHeight = aspectHeight * imageWidth / aspectWidth
            }

            // Fit the aspect ratio inside the available area
            val scaledHeight = availableWidth * imageHeight / imageWidth
            // Example: 1000x800 with padding 50 and ratio 4:3 leaves 900x700. The guess is
            // 933.3x700, and scaledHeight is 675, so the window is 900x675 centred at (500,400),
            // spanning 50..950 by 62.5..737.5.
            if (scaledHeight > availableHeight) {
                availableWidth = imageWidth * availableHeight / imageHeight
            } else {
                availableHeight = scaledHeight
            }

            val with2 = availableWidth / 2
            val height2 = availableHeight / 2
            r.left = cx - with2
            r.top = cy - height2
            r.right = cx + with2
            r.bottom = cy + height2
            return r
        }
    }
}
