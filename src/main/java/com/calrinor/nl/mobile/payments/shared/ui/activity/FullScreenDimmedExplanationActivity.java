/*
 * Shows a PositionedMessageFragment full screen, placed using a marker id and extra left and right
 * margins, with no window animation on opening or closing. getStartIntent stores those values in a
 * bundle under EXTRA_BUNDLE, which the parent's onCreate reads back and passes to getFragment.
 */
package com.calrinor.nl.mobile.payments.shared.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.fragment.PositionedMessageFragment;

public class FullScreenDimmedExplanationActivity extends SimpleSupportFragmentSaldoActivity {

    /**
     * Returns an intent to start an instance of this activity.
     *
     * @return an Intent instance that will start this activity
     */
    public static Intent getStartIntent(Context context, Bundle extraArgs, String markerId,
            int extraMarginLeft, int extraMarginRight) {
        Intent intent = new Intent(context, FullScreenDimmedExplanationActivity.class);

        // The positioning values are added to the caller's bundle, and that bundle becomes the
        // fragment's arguments.
        extraArgs = PositionedMessageFragment.putArguments(extraArgs, markerId, extraMarginLeft, extraMarginRight);
        intent.putExtra(EXTRA_BUNDLE, extraArgs);
        return intent;
    }

    @Override
    protected Fragment getFragment(Bundle extraArgs) {
        return PositionedMessageFragment.newInstance(extraArgs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Passing 0 for both animations disables the opening transition; finish does the same for
        // the closing one.
        overridePendingTransition(0, 0);
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(0, 0);
    }
}
