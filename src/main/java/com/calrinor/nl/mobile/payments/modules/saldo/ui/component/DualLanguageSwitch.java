/*
 * An image button that switches the screen language and keeps its choice when the view is
 * recreated. setOriginalLanguage fixes the language to return to and seeds the current one. Each
 * click or state restore changes the current language, then notifyLanguageChanged refreshes the
 * icon and informs the listener. The current language is saved in a LanguageSavedState as its code
 * string.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.component;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;

public class DualLanguageSwitch extends ImageView implements View.OnClickListener
{

    /**
     * The language a click returns to from anything but English; set only through
     * setOriginalLanguage.
     */
    private Language originalLanguage;

    /**
     * Starts null and is filled by setOriginalLanguage or by a state restore.
     */
    private Language currentLanguage;

    private LanguageListener languageListener;

    public interface LanguageListener
    {
        void onLanguageChanged(Language newLanguage);
    }

    public DualLanguageSwitch(Context context)
    {
        this(context, null);
    }

    public DualLanguageSwitch(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        //set click handler
        setOnClickListener(this);
    }

    /**
     * The icon is refreshed before the listener hears of the change.
     */
    private void notifyLanguageChanged()
    {
        updateIcon();
        if (languageListener != null) languageListener.onLanguageChanged(currentLanguage);
    }

    private void updateIcon()
    {
        Language targetLang = null;
        // When current equals original the target is Dutch, otherwise the original. The switch has
        // only a default branch, so any non-null target shows the NL drawable, and a null target
        // leaves the image as it is.
        if (currentLanguage == originalLanguage) targetLang = Language.DUTCH;
        else targetLang = originalLanguage;

        if (targetLang != null)
        {
            switch (targetLang)
            {
            default:
                setImageResource(R.drawable.core_icon_languagenl);
                break;
            }

        }
    }

    public Language getCurrentLanguage()
    {
        return currentLanguage;
    }

    @Override public void onClick(View v)
    {
        // The switch needs a non-null current language. If the original is English, clicks
        // alternate English to Dutch and Dutch back to English; if the original is Dutch, the
        // language stays Dutch.
        switch (currentLanguage)
        {
        case ENGLISH:
            currentLanguage = Language.DUTCH;
            break;

        default:
            currentLanguage = originalLanguage;
        }
        notifyLanguageChanged();
    }

    @Override public void onRestoreInstanceState(Parcelable state)
    {
        if (!(state instanceof LanguageSavedState))
        {
            super.onRestoreInstanceState(state);
            return;
        }
        LanguageSavedState ss = (LanguageSavedState) state;
        super.onRestoreInstanceState(ss.getSuperState());
        currentLanguage = ss.language;
        // A restore also fires the listener, so one that is registered beforehand hears the
        // restored language.
        notifyLanguageChanged();
    }

    @Override protected Parcelable onSaveInstanceState()
    {
        Parcelable superState = super.onSaveInstanceState();
        LanguageSavedState ss = new LanguageSavedState(superState);
        // Null is saved as Dutch so that writeToParcel never calls toCodeValue on null.
        if (currentLanguage == null) ss.language = Language.DUTCH;
        else ss.language = currentLanguage;

        return ss;
    }

    public void setLanguageListener(LanguageListener listener)
    {
        this.languageListener = listener;
    }

    public void setOriginalLanguage(Language language)
    {
        this.originalLanguage = language;

        // update current language
        if (currentLanguage == null) currentLanguage = language;

        updateIcon();
    }

    static class LanguageSavedState extends BaseSavedState
    {
        /**
         * Must be non-null when written, since writeToParcel calls toCodeValue on it.
         */
        Language language;

        LanguageSavedState(Parcelable superState)
        {
            super(superState);
        }

        private LanguageSavedState(Parcel in)
        {
            super(in);
            // The language is stored by its code and read back with fromCodeValue.
            language = Language.fromCodeValue(in.readString());
        }

        @Override
        public void writeToParcel(Parcel out, int flags)
        {
            super.writeToParcel(out, flags);
            out.writeString(language.toCodeValue());
        }

        /**
         * Parcelable needs this static CREATOR to rebuild the state through the private Parcel
         * constructor.
         */
        public static final Parcelable.Creator<LanguageSavedState> CREATOR = new Creator<LanguageSavedState>()
        {
            @Override public LanguageSavedState createFromParcel(Parcel source)
            {
                return new LanguageSavedState(source);
            }

            @Override public LanguageSavedState[] newArray(int size)
            {
                return new LanguageSavedState[size];
            }
        };
    }
    
}
