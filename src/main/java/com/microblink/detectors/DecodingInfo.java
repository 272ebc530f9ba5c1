package com.microblink.detectors;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.geometry.Rectangle;
import com.microblink.secured.SecurityInitializer;

import java.util.Objects;

/**
 * DecodingInfo contains position, dewarp height and name information.
 * 
 */
public class DecodingInfo implements Parcelable {

    /** Native context of this decoding info. */
    private long mNativeContext = 0;

    /**
     * Constructs decoding info from existing native context
     */
    public DecodingInfo(long nativeContext) {
        // The given context becomes owned by this object: finalize destroys any nonzero context.
        mNativeContext = nativeContext;
    }

    /**
     * Reads fields in the order writeToParcel writes them: four position floats, dewarp height,
     * then name.
     */
    protected DecodingInfo(Parcel in) {
        SecurityInitializer.initialize();
        // Must hold exactly four values; readFloatArray fails if the parcelled length differs.
        float[] position = new float[4];
        in.readFloatArray(position);
        int dewarpHeight = in.readInt();
        String barcodeName = in.readString();
        mNativeContext = nativeConstruct(position[0], position[1], position[2], position[3], dewarpHeight, barcodeName);
    }

    /**
     * Constructs new DecodingInfo.
     * 
     * @param position
     *                Position rectangle.
     * @param dewarpHeight
     *                The height of dewarped image.
     * @param barcodeName
     *                The name.
     */
    public DecodingInfo(Rectangle position, int dewarpHeight, String barcodeName) {
        // Security initialization runs before any native call.
        SecurityInitializer.initialize();

        // Only the position and a positive dewarp height are checked; the name is passed on
        // unchecked.
        Objects.requireNonNull(position, "Position cannot be null");
        if (dewarpHeight <= 0) {
            throw new IllegalArgumentException("Dewarp height must be a positive integer!");
        }

        mNativeContext = nativeConstruct(position.getX(), position.getY(), position.getWidth(), position.getHeight(), dewarpHeight, barcodeName);
    }

    /**
     * Disposes native context. This method is called automatically by GC so it
     * should not be called explicitly.
     */
    @Override
    protected void finalize() throws Throwable {
        super.finalize();
        // Zero means no native object exists, so there is nothing to destroy.
        if (mNativeContext != 0) {
            nativeDestruct(mNativeContext);
        }
    }

    /**
     * Gets native context pointer.
     * 
     * @return mNativeContext pointer
     */
    public long getNativeContext() {
        return mNativeContext;
    }

    private static native long nativeConstruct(float x, float y, float width, float height, int dewarpHeight, String barcodeName);

    private static native String nativeGetName(long nativeContext);

    private static native void nativeDestruct(long nativeContext);

    private static native void nativeGetPosition(long nativeContext, float[] dstInfo);

    private static native int nativeGetDewarpHeight(long nativeContext);



    // --------------------------------------------------------
    // Parcelable related functionality
    // --------------------------------------------------------

    @Override
    public int describeContents() {
        // No file descriptors are written.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Field order here must match the parcel constructor.
        float[] position = new float[4];
        nativeGetPosition(mNativeContext, position);
        dest.writeFloatArray(position);
        dest.writeInt(nativeGetDewarpHeight(mNativeContext));
        dest.writeString(nativeGetName(mNativeContext));
    }

    /**
     * Interface responsible for creating and unparceling DecodingInfo
     */
    public static final Parcelable.Creator<DecodingInfo> CREATOR = new Parcelable.Creator<DecodingInfo>() {
        /**
         * Create DecodingInfo
         *
         * @param in Parcel which contains DecodingInfo
         * @return created DecodingInfo from parcel
         */
        @Override
        public DecodingInfo createFromParcel(Parcel in) {
            return new DecodingInfo(in);
        }

        /**
         * Create array of DecodingInfos that are unparceled from parcel
         *
         * @param size size of array to create
         * @return array of unparceled DecodingInfos from parcel
         */
        @Override
        public DecodingInfo[] newArray(int size) {
            return new DecodingInfo[size];
        }
    };
}
