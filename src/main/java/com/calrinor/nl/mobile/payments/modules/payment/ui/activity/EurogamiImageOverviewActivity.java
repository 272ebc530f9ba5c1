package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.domain.model.EurogamiImage;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiImageOverviewFragment;

/**
 * The activity wrapper for {@link EurogamiImageOverviewFragment}.
 *
 */
public class EurogamiImageOverviewActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @param extras Extra's to pass to this activity.
   * @param nextActivityIntent The intent of the next activity.
   * @param eurogamiSelectedImage The selected image
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent,
                                    EurogamiImage eurogamiSelectedImage) {
    Intent intent = new Intent(context, EurogamiImageOverviewActivity.class);
    // Extras, next intent and selected image are packed by the fragment and nested under
    // "extra_bundle"; the next intent travels inside that bundle, not as a top-level extra.
    intent.putExtra("extra_bundle",
            EurogamiImageOverviewFragment.createArguments(extras, nextActivityIntent, eurogamiSelectedImage));
    return intent;
  }

  /**
   * Unlike the detail and client-selection screens, this class keeps the default open and close
   * animations.
   */
  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiImageOverviewFragment.newInstance(extras);
  }

}
