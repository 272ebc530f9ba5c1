package com.calrinor.nl.mobile.payments.modules.multibanking.ui.activity;

import android.content.Context;
import android.content.Intent;

import com.calrinor.nl.mobile.payments.shared.ui.activity.BaseActivity;

/**
 * The entry point for the MultiBanking AcceptTerms flow.
 *
 * <p>
 *     Please use the static methods of this class to create an intent to start this activity.
 * </p>
 *
 */
public class MultiBankingAcceptTermsFlowActivity extends BaseActivity {

  /**
   * Creates an intent to launch the MultiBanking accept terms flow, carrying the intent of the next activity.
   *
   * @param context some context
   * @param nextActivityIntent the intent for the next activity
   * @return the intent which can be used to launch the MultiBanking accept terms flow
   */
  public static Intent createWithNextActivityIntent(Context context, Intent nextActivityIntent) {
    // Only a target class and one extra are set; no launch flags, so each call starts a new
    // instance on top of the stack.
    Intent intent = new Intent(context, MultiBankingAcceptTermsFlowActivity.class);
    // The next intent is stored under the literal key "next_activity_intent", and whatever reads
    // it back must use exactly the same string.
    intent.putExtra("next_activity_intent", nextActivityIntent);
    return intent;
  }

  /**
   * Creates an intent to launch the MultiBanking accept terms flow, clearing the activities on top of an existing
   * instance of it.
   *
   * @param context some context
   * @return the intent which can be used to launch the MultiBanking accept terms flow
   */
  public static Intent createClearTopIntent(Context context) {
    Intent intent = new Intent(context, MultiBankingAcceptTermsFlowActivity.class);
    // CLEAR_TOP finishes everything above an existing instance, and SINGLE_TOP makes that instance
    // receive onNewIntent instead of being recreated.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }
}
