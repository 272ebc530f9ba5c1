/*
 * Configures Croatian slip recognition through a native settings object reached by the handle in
 * mNativeContext. Every setter and getter forwards to a static native method with that handle, so
 * the three flags (data sanitization, reading the payer name, reading the payment description)
 * live only on the native side. Parcelling snapshots the three flags as bytes, and the Parcel
 * constructor builds a fresh native object and replays them in the same order.
 */
package com.microblink.recognizers.photopay.croatia.slip;

import android.os.Parcel;
import android.os.Parcelable;

import com.microblink.recognizers.settings.RecognizerSettings;

public class CroatianSlipRecognizerSettings extends RecognizerSettings {

    /**
     * The native object has to exist before any setter or getter runs, because each of them passes
     * mNativeContext.
     */
    public CroatianSlipRecognizerSettings() {
        this.mNativeContext = nativeConstruct();
    }

    public void setReadPayerName(boolean readPayerName) {
        nativeSetReadPayerName(mNativeContext, readPayerName);
    }

    public boolean shouldReadPayerName() {
        return nativeShouldReadPayerName(mNativeContext);
    }

    public void setReadPaymentDescription(boolean readPaymentDescription) {
        nativeSetReadPaymentDescription(mNativeContext, readPaymentDescription);
    }

    public boolean shouldReadPaymentDescription() {
        return nativeShouldReadPaymentDescription(mNativeContext);
    }

    public void setUseDataSanitization(boolean useDataSanitization) {
        nativeSetUseDataSanitization(mNativeContext, useDataSanitization);
    }

    public boolean shouldUseDataSanitization() {
        return nativeShouldUseDataSanitization(mNativeContext);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Each flag is stored as one byte, 1 for true and 0 for false. The order here
        // (sanitization, payer name, description) must match the reads in the Parcel constructor,
        // or the flags land on the wrong settings.
        dest.writeByte(nativeShouldUseDataSanitization(mNativeContext) ? (byte) 1 : 0);
        dest.writeByte(nativeShouldReadPayerName(mNativeContext) ? (byte) 1 : 0);
        dest.writeByte(nativeShouldReadPaymentDescription(mNativeContext) ? (byte) 1 : 0);
    }

    /**
     * Private, so only CREATOR calls it. Any byte other than 1 is read as false.
     */
    private CroatianSlipRecognizerSettings(Parcel source) {
        mNativeContext = nativeConstruct();
        nativeSetUseDataSanitization(mNativeContext, source.readByte() == 1 ? true : false);
        nativeSetReadPayerName(mNativeContext, source.readByte() == 1 ? true : false);
        nativeSetReadPaymentDescription(mNativeContext, source.readByte() == 1 ? true : false);
    }


    public static final Parcelable.Creator<CroatianSlipRecognizerSettings> CREATOR = new Parcelable.Creator<CroatianSlipRecognizerSettings>() {
        public CroatianSlipRecognizerSettings createFromParcel(Parcel source) {
            return new CroatianSlipRecognizerSettings(source);
        }

        public CroatianSlipRecognizerSettings[] newArray(int size) {
            return new CroatianSlipRecognizerSettings[size];
        }
    };


    /**
     * The handle is passed explicitly because these methods are static and hold no Java state.
     */
    private native static long nativeConstruct();
    private native static void nativeSetUseDataSanitization(long nativeContext, boolean useDataSanitization);
    private native static boolean nativeShouldUseDataSanitization(long nativeContext);
    private native static void nativeSetReadPayerName(long nativeContext, boolean allow);
    private native static boolean nativeShouldReadPayerName(long nativeContext);
    private native static void nativeSetReadPaymentDescription(long nativeContext, boolean allow);
    private native static boolean nativeShouldReadPaymentDescription(long nativeContext);
}
