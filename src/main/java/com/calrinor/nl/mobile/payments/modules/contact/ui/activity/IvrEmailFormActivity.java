/*
 * Activity built on SingleFragmentActivity for an email form: createIntent lets
 * EmailFormFragmentFactory build one bundle from the caller's arguments, a subject and a logout
 * flag and stores it under extra_bundle, while createFragment hands the received bundle back to
 * that factory to build the fragment.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.contact.ui.fragment.EmailFormFragmentFactory;

public class IvrEmailFormActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, String subject, boolean isLogout) {

        Intent intent = new Intent(context, IvrEmailFormActivity.class);

        Bundle fragmentArgs = EmailFormFragmentFactory.createArguments(args, subject, isLogout);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return EmailFormFragmentFactory.createFragment(bundle);
    }

}
