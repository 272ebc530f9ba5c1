package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiEmailClientSelectionFragment;

/**
 * The activity for e-mail client selection. It opens and closes with a fast fade animation.
 *
 */
public class EurogamiEmailClientSelectionActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @return the intent
   * @param extras Bundled arguments.
   * @param nextActivityIntent the next activity {@link Intent}
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent) {
    Intent intent = new Intent(context, EurogamiEmailClientSelectionActivity.class);
    // The fragment's createArguments merges the caller's extras and the next intent, and the
    // result is nested under "extra_bundle".
    intent.putExtra("extra_bundle", EurogamiEmailClientSelectionFragment.createArguments(extras, nextActivityIntent));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiEmailClientSelectionFragment.newInstance(extras);
  }

  @Override
  public void finish() {
    super.finish();
    // Must directly follow finish(). Enter animation 0 leaves the revealed screen unanimated while
    // this one fades out quickly.
    overridePendingTransition(0, R.anim.fade_out_fast);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fade in and out quickly.
    overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
  }

}
