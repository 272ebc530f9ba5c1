/*
 * Holds one confirmation text with a selected flag and carries it between Android components as a
 * Parcelable. The flag can change after construction. Equality and hashing use both text and flag,
 * so calling setSelected changes the hash of a message that is already stored in a hash-based set
 * or map. The two resource getters return fixed generic string ids whatever the fields hold.
 */
package com.calrinor.nl.mobile.payments.modules.signing.data.domain;

import android.os.Parcel;
import android.os.Parcelable;

import com.calrinor.nl.mobile.payments.R;

public class SigningConfirmationMessage implements Parcelable {

    private String text;
    private boolean selected;

    public SigningConfirmationMessage(String text, boolean select) {
        this.text = text;
        this.selected = select;
    }
    
    /**
     * Leaves selected at its default of false.
     */
    public SigningConfirmationMessage(String text) {
        this.text = text;
    }

    /**
     * Reads text first and selected second, in the order writeToParcel writes them; Parcel values
     * are positional, so changing the order on only one side would mix up the fields.
     */
    protected SigningConfirmationMessage(Parcel source) {
        text = source.readString();
        // Any nonzero byte reads as true.
        selected = source.readByte() != 0;
    }

    public String getText() {
        return text;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        // A Parcel has no boolean write here, so the flag goes out as one byte, 1 for true and 0
        // for false.
        dest.writeByte((byte) (selected ? 1 : 0));
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        SigningConfirmationMessage other = (SigningConfirmationMessage) obj;
        // Null text equals only null text; otherwise String.equals compares the contents.
        if (text == null) {
            if (other.text != null)
                return false;
        } else if (!text.equals(other.text))
            return false;
        return selected == other.selected;
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((text == null) ? 0 : text.hashCode());
        // 1231 and 1237 are the values Boolean.hashCode gives for true and false. For text "a"
        // (hash 97) that is selected: 31*1+97 = 128, then 31*128+1231 = 5199.
        return prime * result + (selected ? 1231 : 1237);
    }
    
    /**
     * Returns the same generic resource for every instance.
     */
    public int getFormattedResId() {
        return R.string.signing_confirmation_generic_formatted;
    }
    
    public int getCosignersResId() {
        return R.string.signing_confirmation_generic_cosigners;
    }

    public static final Parcelable.Creator<SigningConfirmationMessage> CREATOR = new Parcelable.Creator<SigningConfirmationMessage>() {
        @Override
        public SigningConfirmationMessage createFromParcel(Parcel source) {
            return new SigningConfirmationMessage(source);
        }

        @Override
        public SigningConfirmationMessage[] newArray(int size) {
            return new SigningConfirmationMessage[size];
        }
    };
}
