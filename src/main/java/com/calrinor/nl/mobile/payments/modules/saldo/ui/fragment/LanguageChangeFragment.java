package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.ui.fragment.BaseFragment;

import org.koin.java.KoinJavaComponent;
import util.inject.ViewId;
import util.text2.ItemTextSource;
import util.text2.StringProvider;
import util.text2.Translations;
import util.locale.LocaleSettings;

/**
 * Controller for confirmation page for language change
 */
public abstract class LanguageChangeFragment extends BaseFragment implements View.OnClickListener {

    @ViewId(R.id.target_language) private ImageView targetLanguageImage;
    @ViewId(R.id.previous_language) private ImageView previousLanguageImage;
    @ViewId(R.id.button_accept) private TextView acceptButton;
    @ViewId(R.id.disclaimer_text) private TextView disclaimerText;

    protected LocaleSettings languageSettings;
    protected Language selectedLanguage;
    protected Language phoneLanguage;
    protected boolean pauseHandled = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        languageSettings = KoinJavaComponent.get(LocaleSettings.class);

        // Both arguments hold Language ordinals. A missing key reads as 0, the first constant. An
        // index out of range throws, and reordering Language changes which language is meant.
        int phoneIndex = getArguments().getInt("phone_language");
        phoneLanguage = Language.values()[phoneIndex];
        int selectedLanguageVal = getArguments().getInt("selected_language");
        selectedLanguage = Language.values()[selectedLanguageVal];
    }

    @Override
    public void onResume() {
        super.onResume();

        // The selected language is applied on every resume, so it is active whenever this page is
        // visible.
        languageSettings.setLanguage(selectedLanguage);
    }

    @Override
    public void onPause() {
        // While pauseHandled stays false, every pause saves the selection. A subclass sets it to
        // true to skip that save.
        if (!pauseHandled) {
            saveLanguageSelection();
        }
        super.onPause();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        targetLanguageImage.setImageResource(getFlagResource(selectedLanguage));
        // The previous flag is always the Dutch one, whatever phoneLanguage holds.
        previousLanguageImage.setImageResource(getFlagResource(Language.DUTCH));

        disclaimerText.setText(KoinJavaComponent.get(Translations.class).getString("LEGAL_NEWLANGUAGES_DISCLAIMER"));

        acceptButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.button_accept) {
            // Text sources are refreshed before the subclass reacts, so it works with the current
            // language.
            clearLanguageState();
            onLanguageChanged();
        }
    }

    private void clearLanguageState() {
        KoinJavaComponent.get(Translations.class).isAvailable();
        KoinJavaComponent.get(ItemTextSource.class).refreshAll();
        KoinJavaComponent.get(StringProvider.class).isAvailable();
    }

    private int getFlagResource(Language language) {
        int flag = 0;
        // Every language except ENGLISH, DUTCH included, gets the Dutch flag, so the initial 0 is
        // never returned.
        switch (language) {
            case ENGLISH:
                flag = R.drawable.welcome_icon_flagen;
                break;
            case DUTCH:
            default:
                flag = R.drawable.welcome_icon_flagnl;
                break;
        }

        return flag;
    }

    @Override
    protected abstract int getLayoutId();

    protected abstract void saveLanguageSelection();

    protected abstract void onLanguageChanged();
}
