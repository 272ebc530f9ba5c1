// Stands in for PhotoPay's RecognizerSettings (MicroBlink SDK, no registry serves it): the base of the
// recognizer settings. The SDK keeps each setting in a native object; here a native context is a
// number naming a Bundle of values, which the present settings classes read and write.
package com.microblink.recognizers.settings;

import android.os.Bundle;
import android.os.Parcelable;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicLong;

public abstract class RecognizerSettings implements Parcelable {

    private static final AtomicLong lastContext = new AtomicLong();
    private static final Map<Long, Bundle> nativeObjects = new ConcurrentHashMap<>();

    protected long mNativeContext;

    /** A new settings object with nothing set. */
    protected static long constructNative() {
        long context = lastContext.incrementAndGet();
        nativeObjects.put(context, new Bundle());
        return context;
    }

    protected static Bundle nativeValues(long nativeContext) {
        return nativeObjects.get(nativeContext);
    }

    /** Recognizers that need a focused camera say so. */
    public boolean requiresAutofocus() {
        return false;
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
