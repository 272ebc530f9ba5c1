/*
 * Welcome-flow version of the language change screen. Saving stores the phone's language in the
 * language settings, and once the language changes the host activity is finished with RESULT_OK.
 */
package com.calrinor.nl.mobile.payments.modules.saldo.ui.fragment;

import android.app.Activity;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;

public class WelcomeLanguageDisclaimerFragment extends LanguageChangeFragment
{

    public static LanguageChangeFragment newInstance(Bundle bundle)
    {
        LanguageChangeFragment fragment = new WelcomeLanguageDisclaimerFragment();

        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    protected void onLanguageChanged()
    {
        // The flag is set before the activity finishes.
        pauseHandled = true;
        getActivity().setResult(Activity.RESULT_OK, null);
        getActivity().finish();

    }

    @Override
    protected void saveLanguageSelection()
    {
        // Stores the phone language rather than a user-picked one, and saves it at once.
        languageSettings.setLanguage(phoneLanguage);
        languageSettings.save();
    }

    @Override
    protected int getLayoutId()
    {
        return R.layout.welcome_language_disclaimer_fragment;
    }
}
