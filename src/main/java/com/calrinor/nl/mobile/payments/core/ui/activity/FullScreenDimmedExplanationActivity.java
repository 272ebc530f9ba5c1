/*
 * Opens an explanation fragment in a full-screen activity that appears and disappears with no
 * transition animation. newIntent packs the caller bundle, the title and the relative x and y
 * position into one arguments Bundle through ExplanationFragment.createArguments and stores it
 * under "extra_bundle". createFragment builds the ExplanationFragment from the Bundle it is given.
 */
package com.calrinor.nl.mobile.payments.core.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.fragment.ExplanationFragment;

public class FullScreenDimmedExplanationActivity extends SingleFragmentActivity {
    public static Intent newIntent(Context packageContext, Bundle extraBundle, String contentTitle, int relativeX, int relativeY) {
        Intent intent = new Intent(packageContext, FullScreenDimmedExplanationActivity.class);
        Bundle bundle = ExplanationFragment.createArguments(extraBundle, contentTitle, relativeX, relativeY);
        intent.putExtra("extra_bundle", bundle);
        return intent;
    }

    @Override
    protected Fragment createFragment(Bundle extra) {
        return ExplanationFragment.newInstance(extra);
    }

    @Override
    public void finish() {
        // overridePendingTransition only takes effect when called right after finish or
        // startActivity, so it must follow super.finish.
        super.finish();

        //Assure activity is not animated when closing
        overridePendingTransition(0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Assure activity is not animated when opening
        overridePendingTransition(0, 0);
    }
}
