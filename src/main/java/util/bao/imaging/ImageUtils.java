/*
 * Helpers for camera images: computing a rotation angle, scaling to a maximum side, rotating,
 * converting NV21 frames and Bitmaps to JPEG, and writing a user comment into a JPEG's EXIF data.
 * convertYuvToJpeg and rotateAndEncode chain the steps: decode to a Bitmap, scaleAndRotate, then
 * compressJpeg at the requested quality. compressJpeg recycles the bitmap it is given, so each
 * chain ends there and no caller may use that bitmap afterwards.
 */
package util.bao.imaging;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageFormat;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.util.Pair;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import org.apache.commons.imaging.ImageReadException;
import org.apache.commons.imaging.ImageWriteException;
import org.apache.commons.imaging.Imaging;
import org.apache.commons.imaging.formats.jpeg.JpegImageMetadata;
import org.apache.commons.imaging.formats.jpeg.exif.ExifRewriter;
import org.apache.commons.imaging.formats.tiff.constants.ExifTagConstants;
import org.apache.commons.imaging.formats.tiff.fieldtypes.FieldType;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputField;
import org.apache.commons.imaging.formats.tiff.write.TiffOutputSet;

/**
 * Util class with many uses
 */
public class ImageUtils {

    /**
     * Given each flag, return the full angle rotation to apply
     *
     * @return 0, 90, 180, or 270
     */
    public static int rotationAngle(boolean rotate180, boolean rotateClockwise90, boolean useFrontCamera) {
        // The front-camera flag mirrors the clockwise sum. For example, 90 becomes 270 and 270
        // becomes 90, while 0 and 180 stay unchanged.
        int angle = 0;
        angle += (rotate180) ? 180 : 0;
        angle += (rotateClockwise90) ? 90 : 0;
        if (useFrontCamera) {
            angle = (360 - angle) % 360;
        }
        return angle;
    }

    public static Bitmap scaleBitmap(Bitmap bitmap, int scaledWidth, int scaledHeight) {
        Bitmap returnVal = bitmap;
        // When the size already matches, the input instance itself is returned, not a copy.
        if ((bitmap.getWidth() != scaledWidth) || (bitmap.getHeight() != scaledHeight)) {
            returnVal = Bitmap.createScaledBitmap(bitmap, scaledWidth, scaledHeight, true);
        }
        return returnVal;
    }

    public static Bitmap decodeBitmap(byte[] jpeg) {
        return BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
    }

    public static Pair<Integer, Integer> scaleDimensions(int width, int height, int maxDimension) {
        int iScaledWidth = width;
        int iScaledHeight = height;

        // Images already within maxDimension on both sides are returned unchanged, so this never
        // enlarges.
        if ((iScaledWidth > maxDimension) || (iScaledHeight > maxDimension)) {
            // figure out what the scaled dimensions should be
            if (iScaledWidth > iScaledHeight) {
                // The compound division casts back to int and truncates. For example, 4000x3000
                // with max 1000 gives ratio 4.0 and height 750, so 1000x750; 1001x500 gives
                // 500/1.001 = 499.5, truncated to 499.
                iScaledHeight /= ((double)iScaledWidth / (double)maxDimension);
                iScaledWidth = maxDimension;
            } else {
                // Square or taller images take this branch; 2000x2000 with max 1000 becomes
                // 1000x1000.
                iScaledWidth /= ((double)iScaledHeight / (double)maxDimension);
                iScaledHeight = maxDimension;
            }
        }

        return new Pair<Integer, Integer>(iScaledWidth, iScaledHeight);
    }

    public static byte[] compressJpeg(Bitmap bitmap, int quality) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        // The input bitmap is recycled here and must not be drawn or read afterwards, including by
        // the caller that passed it.
        bitmap.recycle();
        byte[] jpeg = out.toByteArray();
        try {
            out.close();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return jpeg;
    }


    public static byte[] yuvToJpeg(byte[] yuv, int frameWidth, int frameHeight, int quality) {
        if (yuv == null) {
            return null;
        }
        byte[] jpeg = null;
        ByteArrayOutputStream out = null;
        try {
            out = new ByteArrayOutputStream();
            Rect rect = new Rect(0, 0, frameWidth, frameHeight);
            // The buffer is read as NV21 with default strides, so it must hold
            // frameWidth*frameHeight luma bytes followed by interleaved chroma; any failure is
            // printed and null is returned.
            YuvImage image = new YuvImage(yuv, ImageFormat.NV21, frameWidth, frameHeight, null);
            image.compressToJpeg(rect, quality, out);
            jpeg = out.toByteArray();
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }

        return jpeg;
    }


    public static byte[] convertYuvToJpeg(byte[] yuv, int frameWidth, int frameHeight, int quality, int maxDimension, int rotationCW) {
        // recompress the image to the correct size
        Bitmap bitmap = decodeBitmap(yuvToJpeg(yuv, frameWidth, frameHeight, 100));
        bitmap = scaleAndRotate(bitmap, maxDimension, rotationCW);
        return compressJpeg(bitmap, quality);
    }

    public boolean saveToFile(byte[] jpeg, File file) {
        return false;
    }

    public boolean encodeWithFlag(byte[] jpeg, boolean toBlackMarble) {
        return encodeWithFlagAndName(jpeg, toBlackMarble, "");
    }

    public boolean encodeWithFlagAndName(byte[] jpeg, boolean toBlackMarble, String encodingName) {
        return false;
    }


    public byte[] embedMetadata(byte[] jpeg, String metadataString) {
        if (jpeg != null) {
            byte[] returnJpeg = jpeg;
            // Used as is only when the input has no EXIF data; otherwise it is replaced by the
            // existing set, so the byte order comes from the file.
            TiffOutputSet outputSet = new TiffOutputSet(ByteOrder.BIG_ENDIAN);

            try // try to modify jpeg metadata
            {
                // keep the existing EXIF data, if any
                Object metadata = Imaging.getMetadata(jpeg);
                if (metadata instanceof JpegImageMetadata && ((JpegImageMetadata) metadata).getExif() != null) {
                    outputSet = ((JpegImageMetadata) metadata).getExif().getOutputSet();
                }
                // Removing first means the new comment replaces any earlier one rather than
                // sitting beside it.
                outputSet.getOrCreateExifDirectory().removeField(ExifTagConstants.EXIF_TAG_USER_COMMENT);

                // get the user comment field
                byte[] userCommentStringBytes = ExifTagConstants.EXIF_TAG_USER_COMMENT.encodeValue(FieldType.UNDEFINED, metadataString, outputSet.byteOrder);
                TiffOutputField createUserCommentField =
                        new TiffOutputField(ExifTagConstants.EXIF_TAG_USER_COMMENT, FieldType.UNDEFINED, userCommentStringBytes.length, userCommentStringBytes);
                outputSet.getOrCreateExifDirectory().add(createUserCommentField);

                // write jpeg

                ByteArrayOutputStream result = new ByteArrayOutputStream(100);

                // The lossless rewrite replaces only the EXIF segment and copies the compressed
                // image data unchanged, so the image is not re-encoded.
                new ExifRewriter().updateExifMetadataLossless(jpeg, result, outputSet);
                returnJpeg = result.toByteArray();

                result.close();
            } catch (ImageWriteException ex) {
                ex.printStackTrace();
            } catch (ImageReadException ex) {
                ex.printStackTrace();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // If any step throws, returnJpeg still holds the input, so the caller gets the
            // original bytes back; a null input is returned as null.
            return returnJpeg;
        }
        return jpeg;
    }

    public static Bitmap rotateBitmap(Bitmap bitmap, int angle) {
        Bitmap returnVal = bitmap;
        // do the image rotation if necessary
        if (angle % 360 != 0) {
            // Rotate the image
            Matrix matrix = new Matrix();
            matrix.postRotate(angle, (float)(bitmap.getWidth() / 2), (float)(bitmap.getHeight() / 2));
            // createBitmap sizes the result to the transformed bounds, so 90 or 270 degrees swap
            // width and height. Multiples of 360, such as 0 or -360, skip this and return the
            // input itself.
            returnVal = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);
        }
        return returnVal;
    }


    private static Bitmap scaleAndRotate(Bitmap bitmap, int maxDimension, int rotationCW) {
        Pair<Integer, Integer> m_dimensions = ImageUtils.scaleDimensions(bitmap.getWidth(), bitmap.getHeight(), maxDimension);
        // Scaling runs before rotation, so maxDimension limits the sides as they were before
        // turning, and the rotation works on the smaller image.
        bitmap = ImageUtils.scaleBitmap(bitmap, m_dimensions.first, m_dimensions.second);

        return rotateBitmap(bitmap, rotationCW);
    }

    public static byte[] bitmapToYuv(byte[] jpegIn) {
        Bitmap bitmap = decodeBitmap(jpegIn);
        // The bytes returned are the decoded bitmap's pixels as copied by copyPixelsToBuffer into
        // a width*height*4 buffer; array() gives that whole backing array because the buffer was
        // allocated, not wrapped.
        ByteBuffer buffer = BitmapConverter.toByteBuffer(bitmap);
        bitmap.recycle();
        return buffer.array();
    }

    public static byte[] rotateAndEncode(byte[] jpegIn, int quality, int maxDimension, int rotationCW) {
        // compressJpeg recycles whichever bitmap scaleAndRotate returns, which is the decoded one
        // itself when no scaling or rotation was needed.
        return compressJpeg(scaleAndRotate(decodeBitmap(jpegIn), maxDimension, rotationCW), quality);

    }
}
