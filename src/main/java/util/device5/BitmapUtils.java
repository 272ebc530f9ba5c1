package util.device5;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

import util.log.Logger;

public final class BitmapUtils {
    public static Bitmap createShadowedBitmap(Bitmap src, int alphaTransparency, int shadowHeight) {


        Bitmap endResult = null;
        try {
            int srcWidth = src.getWidth();
            int srcHeigth = src.getHeight();
            int border = shadowHeight * 2;
            endResult = Bitmap.createBitmap(srcWidth, border + srcHeigth, Bitmap.Config.ARGB_8888);
            Paint greptTheBlack = new Paint();
            greptTheBlack.setColor(src.getPixel(0, 0));
            Paint transPaint = new Paint();
            transPaint.setAlpha(alphaTransparency);

            Canvas canvas = new Canvas(endResult);

            canvas.drawBitmap(src, 0, shadowHeight, transPaint);
            canvas.drawRect(new Rect(0, shadowHeight, 0, srcHeigth + shadowHeight), greptTheBlack);
            canvas.drawRect(new Rect(srcWidth, shadowHeight, srcWidth, srcHeigth + shadowHeight), greptTheBlack);
            drawEdgeShadow(canvas, 0, 0, srcWidth, shadowHeight, false);
            drawEdgeShadow(canvas, 0, srcHeigth + shadowHeight, srcWidth, shadowHeight, true);
        } catch (OutOfMemoryError e) {
            Logger.error("BitmapUtils", "BitmapUtils->createAlphaBitmapWithTopAndBottomShadow outOfMemory" + e.getMessage());
            endResult = null;
        }

        return endResult;
    }

    public static void drawEdgeShadow(Canvas canvas, int x, int y, int w, int h, boolean upsidedown) {
        Paint p = new Paint();
        p.setColor(Color.BLACK);
        canvas.drawRect(x, y, w, y + h, p);
        LinearGradient grad = new LinearGradient(x, (upsidedown ? 0 : h) + y, 0, (upsidedown ? h : 0) + y, 0x70ffffff, 0xffffff, Shader.TileMode.CLAMP);
        Paint paint = new Paint();
        paint.setShader(grad);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        canvas.drawRect(x, y, w, y + h, paint);
    }

    /**
     * Gets the bitmap from the given Uri and scales it down to the given target
     * size while preserving the original aspect ratio and then crops it, if
     * necessary.
     *
     * @param context the context, only used to resolve the URI
     * @param uri the uri to the media to convert
     * @param targetHeight resulting image height
     * @param targetWidth resulting image width
     * @param crop determines if the image must be cropped for aspect ratio
     * @return a {@link Bitmap} scaled to the given size
     * @throws IOException when the Bitmap could not be read
     */

    public static Bitmap decodeScaledBitmap(Context context, Uri uri, int targetWidth, int targetHeight, boolean crop)
            throws OutOfMemoryError,IOException {
        if ((targetWidth <= 0) || (targetHeight <= 0)) {
            throw new IllegalArgumentException("target width and height must be > 0");
        }

            Bitmap decodedBitmap = decodeSampled(context, uri, targetHeight, targetWidth);
            if (decodedBitmap == null) {
                throw new IOException("Image could not be decoded! ");
            }
            decodedBitmap = scaleToCover(decodedBitmap, targetHeight, targetWidth);

            decodedBitmap = cropCenter(decodedBitmap, targetHeight, targetWidth, crop);
            return decodedBitmap;
    }

    /**
     * Scales the image to cover the target height and width while preserving
     * the aspect ratio.
     *
     * @param decodedBitmap The image to rescale
     * @param targetHeight The required height for the output
     * @param targetWidth The required width for the output
     * @return The scaled bitmap
     */
    public static Bitmap scaleToCover(Bitmap decodedBitmap, int targetHeight, int targetWidth) {
        int width = decodedBitmap.getWidth();
        int height = decodedBitmap.getHeight();
        double scale = Math.min((double)height / (double)targetHeight, (double)width / (double)targetWidth);
        int scaledWidth = (int)((double)width / scale);
        int scaledHeight = (int)((double)height / scale);
        scaledWidth = Math.max(scaledWidth, targetWidth);
        scaledHeight = Math.max(scaledHeight, targetHeight);
        return Bitmap.createScaledBitmap(decodedBitmap, scaledWidth, scaledHeight, true);
    }


    private static Bitmap decodeSampled(Context context, Uri uri, int reqHeight, int reqWidth) throws IOException {

        Bitmap decodedBitmap;

        // Inspect the bitmap size without decoding it (only metadata)
        InputStream input = context.getApplicationContext().getContentResolver().openInputStream(uri);
        if (null == input) {
            throw new IOException("Cannot access stream: " + input);
        }

        BitmapFactory.Options boundsOptions = new BitmapFactory.Options();
        boundsOptions.inJustDecodeBounds = true;

        BitmapFactory.decodeStream(input, null, boundsOptions);
        input.close();

        int sourceWidth = boundsOptions.outWidth;
        int sourceHeight = boundsOptions.outHeight;

        // Check if decoding is required.
        if ((sourceWidth == reqWidth) && (sourceHeight == reqHeight)) {

            // Source bitmap has exactly the same width and height

            InputStream input2 = context.getApplicationContext().getContentResolver().openInputStream(uri);
            decodedBitmap = BitmapFactory.decodeStream(input2);
            input2.close();
            return decodedBitmap;
        }

        // Decoding is required, now find the optimal sample size
        int scale = (int) Math.floor(Math.min((double)sourceHeight / reqHeight, (double)sourceWidth / reqWidth));
        // Decode bitmap with inSampleSize set
        boundsOptions.inJustDecodeBounds = false;
        boundsOptions.inSampleSize = Math.max(1, scale);
        InputStream input2 = context.getApplicationContext().getContentResolver().openInputStream(uri);
        decodedBitmap = BitmapFactory.decodeStream(input2, null, boundsOptions);
        input2.close();
        return decodedBitmap;
    }


    /**
     * Crops an image around its centre to the target dimensions.
     *
     * @param decodedBitmap a bitmap to crop
     * @param targetHeight the target height
     * @param targetWidth the target width
     * @return the cropped @{@link Bitmap}.
     */
    private static Bitmap cropCenter(Bitmap decodedBitmap, int targetHeight, int targetWidth, boolean isCircleCrop) {
        if (!isCircleCrop) {
            return decodedBitmap;
        }
        int left;
        int top;
        int width = decodedBitmap.getWidth();
        int height = decodedBitmap.getHeight();
        left = (width - targetWidth) / 2;
        top = (height - targetHeight) / 2;
        return Bitmap.createBitmap(decodedBitmap, left, top, targetWidth, targetHeight);
    }

    /**
     * Helper method for rotating an image a given angle.
     *
     * @param image an image to rotate
     * @param rotationAngleDegree the requested rotation in degrees
     * @return the rotated image
     */
    public static Bitmap rotateBitmap(Bitmap image, float rotationAngleDegree)
            throws OutOfMemoryError {
        int w = image.getWidth();
        int h = image.getHeight();

        Matrix mtx = new Matrix();
        mtx.postRotate(rotationAngleDegree);
        return Bitmap.createBitmap(image, 0, 0, w, h, mtx, true);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }
}
