package com.calrinor.nl.mobile.payments.modules.multibanking.consentreceive.revoke;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * The activity which shows the MultiBanking revoke consent screen.
 *
 */
public class MultiBankingRevokeConsentActivity extends SimpleSupportFragmentSaldoActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @return the intent
   */
  public static Intent getStartIntent(Context context) {
    return new Intent(context, MultiBankingRevokeConsentActivity.class);
  }

  @Override
  protected Fragment getFragment(Bundle extras) {
    return MultiBankingRevokeConsentFragment.newInstance(extras);
  }

  @Override
  public void finish() {
    // This has to follow finish() directly to replace the close animation; 0,0 removes it.
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Opening is unanimated as well, matching finish(), so this screen swaps in and out instantly.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Disable the transition animation.
    overridePendingTransition(0, 0);
  }

}
