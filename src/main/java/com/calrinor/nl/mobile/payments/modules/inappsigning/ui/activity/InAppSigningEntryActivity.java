/*
 * Hosts an InAppSigningFragment for a URI and optional signing data taken from the launching
 * intent. It keeps InAppSigningSession tied to visibility: the session starts with that URI in
 * onStart and stops in onStop. A new intent carrying EXTRA_NEXT_INTENT launches that intent and
 * stops the session. Any other new intent is passed to the fragment's handleNewIntent. restartFlow
 * resets SaldoServices and relaunches in a cleared task with the same URI and data.
 */
package com.calrinor.nl.mobile.payments.modules.inappsigning.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.config.AppConfig;
import com.calrinor.nl.mobile.payments.core.security.signing.SigningHandler;
import com.calrinor.nl.mobile.payments.core.ui.activity.BaseSigningActivity;
import com.calrinor.nl.mobile.payments.modules.inappsigning.data.model.InAppSigningData;
import com.calrinor.nl.mobile.payments.modules.inappsigning.session.InAppSigningSession;
import com.calrinor.nl.mobile.payments.modules.inappsigning.ui.fragment.InAppSigningFragment;
import com.calrinor.nl.mobile.payments.modules.saldo.service.SaldoServices;

public class InAppSigningEntryActivity extends BaseSigningActivity {

    public static final String EXTRA_NEXT_INTENT = "next_intent";
    public static final String EXTRA_URI_DATA    = "uri_data";
    public static final String EXTRA_SIGNING_DATA    = "inapp_signing_data";

    @Override protected Fragment createFragment(Bundle savedInstanceState) {
        return InAppSigningFragment.newInstance(savedInstanceState, getUri(), getSigningData());
    }

    @Override protected void onStart() {
        super.onStart();
        try {
            // A com.eldevex.framework.e.a.a thrown by start() is swallowed, so the activity keeps
            // running after a failed start.
            InAppSigningSession.getInstance().start(getUri());
        } catch (com.eldevex.framework.e.a.a e) {
            // ignored
        }
    }

    @Override protected void onStop() {
        super.onStop();
        // Pairs with the start in onStart, so the session is started again each time the activity
        // returns to the foreground.
        InAppSigningSession.getInstance().stop();
    }

    @Override public void restartFlow() {
        SaldoServices.getInstance().reset();
        startActivity(createIntent(this, getUri(), getSigningData()));
    }


    @Override protected SigningHandler getSigningHandler() {
        return AppConfig.getDefaultSigningHandler();
    }

    @Override protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        
        if(!handleNextIntent(intent)) {
            ((InAppSigningFragment)getFragmentManager().findFragmentByTag(getFragmentTag())).handleNewIntent();
        } else {
            // handleNextIntent returns true whenever the extra is present. The session is
            // therefore stopped even when launching the next activity threw.
            InAppSigningSession.getInstance().stop();
        }
    }

    private boolean handleNextIntent(Intent intent) {
    	Intent nextIntent = intent.getParcelableExtra(EXTRA_NEXT_INTENT);
    	boolean handled = false;
    	
    	if(nextIntent != null) {
    		handled = true;
    		try {      			
    			startActivity(nextIntent);
    			// Reached only when startActivity returns normally. If it throws, this activity
    			// stays open while handled is still true.
    			finish();
    		} catch (Exception e) {
    			// ignored
    		}
    	}
    	
    	return handled;
    }

    
    private Uri getUri() {
        Uri intentUri = getIntent().getParcelableExtra(EXTRA_URI_DATA);
        // Falls back to the intent's data URI when createIntent's extra is absent.
        return intentUri == null ? getIntent().getData() : intentUri;
    }

    private InAppSigningData getSigningData() {
        // Returns the signing data cast to InAppSigningData, or null when the extra is missing or
        // createIntent stored null.
        return getIntent().getParcelableExtra(EXTRA_SIGNING_DATA) != null ? (InAppSigningData)getIntent().getParcelableExtra(EXTRA_SIGNING_DATA) : null;
    }
    
    public static Intent createIntent(Context context, Uri uri, InAppSigningData data) {
        Intent intent = new Intent(context, InAppSigningEntryActivity.class);
        // Clears any existing task for this activity, so the flow always starts from this activity
        // alone.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.putExtra(EXTRA_URI_DATA, uri);
        intent.putExtra(EXTRA_SIGNING_DATA, data);
        return intent;
    }

    public static Intent createIntentForNext(Context context, Intent nextIntent) {
        Intent intent = new Intent(context, InAppSigningEntryActivity.class);
        // An existing instance is kept and receives this intent in onNewIntent instead of being
        // recreated.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        intent.putExtra(EXTRA_NEXT_INTENT, nextIntent);
        return intent;
    }
}
