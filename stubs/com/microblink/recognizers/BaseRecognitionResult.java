// Stands in for PhotoPay's BaseRecognitionResult (MicroBlink SDK, not served): a scan result whose
// fields sit in a Bundle, kept across parcels.
package com.microblink.recognizers;

import android.os.Bundle;
import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseRecognitionResult implements Parcelable {

    private final boolean valid;
    private final boolean empty;
    private final ResultHolder resultHolder;

    /** The native recognizer is not here, so a result it would fill starts with no fields. */
    public BaseRecognitionResult(long nativeContext, boolean valid, boolean empty) {
        this.valid = valid;
        this.empty = empty;
        this.resultHolder = new ResultHolder(new Bundle());
    }

    protected BaseRecognitionResult(Parcel in) {
        valid = in.readByte() == 1;
        empty = in.readByte() == 1;
        resultHolder = new ResultHolder(in.readBundle(getClass().getClassLoader()));
    }

    public boolean isValid() {
        return valid;
    }

    public boolean isEmpty() {
        return empty;
    }

    public ResultHolder getResultHolder() {
        return resultHolder;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeByte((byte) (valid ? 1 : 0));
        out.writeByte((byte) (empty ? 1 : 0));
        out.writeBundle(resultHolder.values);
    }

    public static class ResultHolder {
        final Bundle values;

        ResultHolder(Bundle values) {
            this.values = values;
        }

        public String getString(String key) {
            return values.getString(key);
        }

        public int getInt(String key, int defaultValue) {
            return values.getInt(key, defaultValue);
        }

        public boolean getBoolean(String key, boolean defaultValue) {
            return values.getBoolean(key, defaultValue);
        }

        public Object getObject(String key) {
            return values.get(key);
        }
    }
}
