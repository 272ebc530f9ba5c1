package com.calrinor.nl.mobile.payments.modules.multibanking.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;

/**
 * The activity which shows the MultiBanking overview.
 *
 */
public class MultiBankingOverviewActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @return the intent
   */
  public static Intent createIntent(Context context) {
    return new Intent(context, MultiBankingOverviewActivity.class);
  }

  /**
   * Creates an intent to start this activity and clear the activities on top of it.
   * @param context some context.
   * @return the intent
   */
  public static Intent createClearTopIntent(Context context) {
    Intent intent = new Intent(context, MultiBankingOverviewActivity.class);
    // With an overview already in the task, this returns to it through onNewIntent rather than
    // stacking a second copy; otherwise a new one is started.
    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return com.calrinor.nl.mobile.payments.modules.multibanking.ui.fragment.MultiBankingOverviewFragment.newInstance(extras);
  }

  @Override
  public void finish() {
    // overridePendingTransition only takes effect when called right after finish(); 0,0 closes the
    // screen with no animation.
    super.finish();
    overridePendingTransition(0, 0);
  }

  /**
   * Both this and finish() pass 0,0, so the overview opens and closes instantly in both
   * directions.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Disable the transition animation.
    overridePendingTransition(0, 0);
  }

}
