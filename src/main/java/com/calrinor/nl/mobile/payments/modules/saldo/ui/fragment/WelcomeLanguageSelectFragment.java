/*
 * Welcome-flow language picker that offers Dutch and English, logs which one was chosen before the
 * base class handles the selection, and reports the language overview state on each resume.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.language.domain.Language;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsActionCase;
import com.calrinor.nl.mobile.payments.shared.analytics.domain.AnalyticsStateCase;

import java.util.ArrayList;
import java.util.List;

/**
 * This class is used to select the application language.
 */
public class WelcomeLanguageSelectFragment extends LanguageSelectFragment
{

    public static WelcomeLanguageSelectFragment newInstance(Bundle bundle)
    {
        WelcomeLanguageSelectFragment fragment = new WelcomeLanguageSelectFragment();
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void setupLanguageList()
    {
        List<LanguageItem> languageItems = new ArrayList<>();
        // Dutch is listed before English; each item pairs a language with its caption string and
        // flag drawable.
        languageItems.add(new LanguageItem(Language.DUTCH, R.string.welcome_label_FlagDutchCaption, R.drawable.welcome_icon_flagnl));
        languageItems.add(new LanguageItem(Language.ENGLISH, R.string.welcome_label_FlagEnglishCaption, R.drawable.welcome_icon_flagen));

        languageAdapter.setItems2(languageItems);
    }

    @Override
    protected void selectLanguageItem(LanguageItem languageItem)
    {
        // The choice is tracked before the base class handles the selection.
        trackLanguageSelection(languageItem);

        super.selectLanguageItem(languageItem);
    }

    @Override
    protected void onResumed()
    {
        trackState(AnalyticsStateCase.WELCOME_LANGUAGE_OVERVIEW);
    }

    private void trackLanguageSelection(LanguageItem languageItem)
    {
        // Only ENGLISH maps to the English action; any other language value, Dutch included, falls
        // to the default and is logged as the Dutch action.
        switch (languageItem.language)
        {
            case ENGLISH:
                trackAction(AnalyticsActionCase.WELCOME_LANGUAGE_ENGLISH_ACTION);
                break;

            default:
                trackAction(AnalyticsActionCase.WELCOME_LANGUAGE_DUTCH_ACTION);
                break;
        }
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.welcome_language_select_fragment;
    }
}
