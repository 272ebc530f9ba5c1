/*
 * Activity built on SingleFragmentActivity for choosing an email subject: createIntent asks
 * EmailSubjectFragmentFactory to build the fragment arguments from the caller's bundle and a
 * subject string, stores them under extra_bundle, and createFragment passes whatever bundle it
 * receives to the same factory.
 */
package com.calrinor.nl.mobile.payments.modules.contact.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.contact.ui.fragment.EmailSubjectFragmentFactory;

public class IvrEmailSubjectActivity extends SingleFragmentActivity {

    public static Intent createIntent(Context context, Bundle args, String subject) {

        Intent intent = new Intent(context, IvrEmailSubjectActivity.class);

        Bundle fragmentArgs = EmailSubjectFragmentFactory.createArguments(args, subject);

        intent.putExtra("extra_bundle", fragmentArgs);

        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle bundle) {
        return EmailSubjectFragmentFactory.createFragment(bundle);
    }

}
