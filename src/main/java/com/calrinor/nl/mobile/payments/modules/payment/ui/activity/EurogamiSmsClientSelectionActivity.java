package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiSmsClientSelectionFragment;

/**
 * The activity for SMS client selection. It opens and closes with a fast fade animation.
 *
 */
public class EurogamiSmsClientSelectionActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   *
   * @param context some context.
   * @param extras  Extra's to pass to this activity.
   * @param nextActivityIntent the intent of the next activity
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent) {
    Intent intent = new Intent(context, EurogamiSmsClientSelectionActivity.class);
    intent.putExtra("extra_bundle", EurogamiSmsClientSelectionFragment.createArguments(extras, nextActivityIntent));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiSmsClientSelectionFragment.newInstance(extras);
  }

  @Override
  public void finish() {
    super.finish();
    // Must come right after finish(): no animation for the screen revealed underneath, and a fast
    // fade out for this one.
    overridePendingTransition(0, R.anim.fade_out_fast);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Called after super.onCreate, this fades this screen in and the covered one out, matching the
    // close animation in finish().
    overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
  }

}
