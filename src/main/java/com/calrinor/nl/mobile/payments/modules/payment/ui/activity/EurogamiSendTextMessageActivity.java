package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiSendTextMessageFragment;

/**
 * The activity wrapper for {@link EurogamiSendTextMessageFragment}.
 *
 */
public class EurogamiSendTextMessageActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @param extras Extra's to pass to this activity.
   * @param nextActivityIntent The intent of the next activity.
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent) {
    Intent intent = new Intent(context, EurogamiSendTextMessageActivity.class);
    // The caller's extras and the next intent are packed by the fragment and nested under
    // "extra_bundle" rather than set directly on the intent.
    intent.putExtra("extra_bundle", EurogamiSendTextMessageFragment.createArguments(extras, nextActivityIntent));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiSendTextMessageFragment.newInstance(extras);
  }
}
