/*
 * Image toggle between an original language and Dutch. setOriginalLanguage sets the original
 * language and, if none is chosen yet, the current one. Each click flips the current language and
 * tells the listener. The current language is saved and, on restore, applied again with a fresh
 * listener call. Whenever updateImage sets an image, it is the same drawable, so the image does
 * not show which language is active.
 */
package com.calrinor.nl.mobile.payments.shared.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.appdynamics.eumagent.runtime.c_2;

import com.calrinor.nl.mobile.payments.R;

public final class DualLanguageSwitch extends ImageView implements View.OnClickListener {

    private Language currentLanguage;
    private Language originalLanguage;

    private LanguageListener languageListener;

    public DualLanguageSwitch(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        c_2.a(this, this);
    }

    @Override
    public void onClick(View v) {
        // ENGLISH goes to DUTCH and anything else goes back to the original. With original
        // ENGLISH, clicks alternate ENGLISH, DUTCH, ENGLISH. With original DUTCH, the language
        // stays DUTCH but the listener is still notified. currentLanguage must be set by
        // setOriginalLanguage or a restore before the first click.
        switch (currentLanguage) {
            case ENGLISH:
                currentLanguage = Language.DUTCH;
                break;
            case DUTCH:
            default:
                currentLanguage = originalLanguage;
                break;
        }

        notifyLanguageChanged();
    }

    /**
     * The image is updated before the listener runs, so the listener sees the view already
     * refreshed.
     */
    private void notifyLanguageChanged() {
        updateImage();

        // notify listener language has changed
        if (languageListener != null) {
            languageListener.onLanguageChanged(currentLanguage);
        }
    }

    public void setOriginalLanguage(final Language originalLanguage) {
        this.originalLanguage = originalLanguage;
        // set current language to original as a default
        if (currentLanguage == null) {
            currentLanguage = this.originalLanguage;
        }

        updateImage();
    }

    public Language getCurrentLanguage() {
        return currentLanguage;
    }


    public void setLanguageListener(final LanguageListener languageListener) {
        this.languageListener = languageListener;
    }

    private void updateImage() {
        // The computed language is only checked for null: the drawable is skipped just when
        // current differs from original and original is null.
        Language language =
                currentLanguage == originalLanguage ? Language.DUTCH : originalLanguage;

        if (language != null) {
            setImageResource(R.drawable.language_switch);
        }
    }

    public interface LanguageListener {
        /**
         * Called when the language is switched.
         *
         * @param language the newly selected language
         */
        void onLanguageChanged(final Language language);
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        LanguageSavedState state = new LanguageSavedState(superState);
        // A null current language is saved as DUTCH because writeToParcel calls toCodeValue on it.
        if (currentLanguage == null) {
            state.language = Language.DUTCH;
        } else {
            state.language = currentLanguage;
        }
        return state;
    }


    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // States not created by this class go straight to the superclass and leave the language
        // unchanged.
        if (!(state instanceof LanguageSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        LanguageSavedState savedState = (LanguageSavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Unlike setOriginalLanguage, a restore also calls the listener, so a listener set before
        // the restore hears the restored language.
        currentLanguage = savedState.language;

        notifyLanguageChanged();
    }


    static class LanguageSavedState extends BaseSavedState {
        Language language;

        LanguageSavedState(Parcelable superState) {
            super(superState);
        }

        @Override
        public void writeToParcel(Parcel out, int flags) {
            super.writeToParcel(out, flags);
            // The language is written as its code value and turned back with
            // Language.fromCodeValue.
            out.writeString(language.toCodeValue());
        }

        public static final Creator<LanguageSavedState> CREATOR =
                new Creator<LanguageSavedState>() {

                    @Override
                    public LanguageSavedState createFromParcel(Parcel in) {
                        return new LanguageSavedState(in);
                    }

                    @Override
                    public LanguageSavedState[] newArray(int size) {
                        return new LanguageSavedState[size];
                    }
                };

        private LanguageSavedState(Parcel in) {
            super(in);
            language = Language.fromCodeValue(in.readString());
        }
    }
}
