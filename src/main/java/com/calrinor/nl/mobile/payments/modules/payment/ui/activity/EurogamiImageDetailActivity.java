package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.R;
import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.domain.model.EurogamiImage;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiImageDetailFragment;

/**
 * The activity wrapper for {@link EurogamiImageDetailFragment}.
 *
 */
public class EurogamiImageDetailActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @param extras Extra's to pass to this activity.
   * @param eurogamiImage The selected image.
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, EurogamiImage eurogamiImage) {
    Intent intent = new Intent(context, EurogamiImageDetailActivity.class);
    // The fragment's createArguments combines the caller's extras and the selected image, and the
    // result is nested under "extra_bundle", so the fragment owns the keys.
    intent.putExtra("extra_bundle", EurogamiImageDetailFragment.createArguments(extras, eurogamiImage));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiImageDetailFragment.newInstance(extras);
  }

  @Override
  public void finish() {
    super.finish();
    // Runs straight after finish() so it replaces the default close animation: none for the screen
    // revealed, a fast fade out for this one.
    overridePendingTransition(0, R.anim.fade_out_fast);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Fade in and out quickly.
    overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
  }

}
