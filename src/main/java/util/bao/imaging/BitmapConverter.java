package util.bao.imaging;

import android.graphics.Bitmap;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class BitmapConverter {

    public static ByteBuffer toByteBuffer(Bitmap bitmap) {
        // Sized for 4 bytes per pixel, as in ARGB_8888. For example, 100x50 needs 20000 bytes.
        ByteBuffer buffer = ByteBuffer.allocate(bitmap.getWidth() * bitmap.getHeight() * 4).order(ByteOrder.nativeOrder()); // Create a new buffer
        bitmap.copyPixelsToBuffer(buffer); // Move the byte data to the buffer
        ((Buffer) buffer).rewind();
        return buffer;
    }

    /**
     * Convert ARGB to YUV 420 color space
     *
     * @param yuv        output buffer
     * @param argb       input buffer
     * @param dim_width  width dimension;
     * @param dim_height height dimension;
     */
    public static void argbToYuv420(byte[] yuv, int[] argb, int dim_width, int dim_height) {
        // Layout: frameSize bytes of Y, then chroma pairs starting at offset frameSize. yuv must
        // hold at least frameSize*3/2 bytes; for example, 4x2 needs 8 + 4 = 12.
        final int frameSize = dim_width * dim_height;

        int yIndex = 0;
        int uvIndex = frameSize;

        int R, G, B, Y, U, V;
        int index = 0;
        for (int j = 0; j < dim_height; j++) {
            for (int i = 0; i < dim_width; i++) {

                // The alpha byte is ignored.
                R = (argb[index] & 0xff0000) >> 16;
                G = (argb[index] & 0xff00) >> 8;
                B = (argb[index] & 0xff) >> 0;

                // well known RGB to YUV algorithm
                Y = ((66 * R + 129 * G + 25 * B + 128) >> 8) + 16;
                // These are limited-range coefficients. Black gives Y 16 and white gives Y 235,
                // and any grey gives U = V = 128.
                V = ((-38 * R - 74 * G + 112 * B + 128) >> 8) + 128;
                U = ((112 * R - 94 * G - 18 * B + 128) >> 8) + 128;

                // NV21 has a plane of Y and interleaved planes of VU each sampled by a factor of 2
                //    meaning for every 4 Y pixels there are 1 V and 1 U.  Note the sampling is every other
                //    pixel AND every other scanline.
                yuv[yIndex++] = (byte) ((Y < 0) ? 0 : ((Y > 255) ? 255 : Y));
                // Chroma is written only on even rows and when the running index is even. U is
                // written before V.
                if (j % 2 == 0 && index % 2 == 0) {
                    yuv[uvIndex++] = (byte) ((U < 0) ? 0 : ((U > 255) ? 255 : U));
                    yuv[uvIndex++] = (byte) ((V < 0) ? 0 : ((V > 255) ? 255 : V));
                }

                index++;
            }
        }
    }


    /**
     * For example, 640x480 gives 460800 bytes. With odd dimensions the chroma size is rounded up
     * to cover every sampled pixel.
     */
    public static byte[] bitmapToYuv420(Bitmap bitmap) {
        int dim_width = bitmap.getWidth();
        int dim_height = bitmap.getHeight();
        int[] argb_src = new int[dim_width * dim_height];
        bitmap.getPixels(argb_src, 0, dim_width, 0, 0, dim_width, dim_height);

        byte[] yuv_dst = new byte[dim_width * dim_height + ((dim_width + 1) / 2) * ((dim_height + 1) / 2) * 2];
        argbToYuv420(yuv_dst, argb_src, dim_width, dim_height);
        return yuv_dst;
    }
}
