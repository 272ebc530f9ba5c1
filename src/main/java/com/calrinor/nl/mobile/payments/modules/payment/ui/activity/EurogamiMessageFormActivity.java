package com.calrinor.nl.mobile.payments.modules.payment.ui.activity;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.calrinor.nl.mobile.payments.core.ui.activity.SingleFragmentActivity;
import com.calrinor.nl.mobile.payments.modules.payment.domain.model.EurogamiImage;
import com.calrinor.nl.mobile.payments.modules.payment.ui.fragment.EurogamiMessageFormFragment;

/**
 * The activity wrapper for {@link EurogamiMessageFormFragment}.
 *
 */
public class EurogamiMessageFormActivity extends SingleFragmentActivity {

  /**
   * Creates an intent to start this activity.
   * @param context some context.
   * @param extras Extra's to pass to this activity.
   * @param nextActivityIntent The intent of the next activity.
   * @param eurogamiImage The selected image.
   * @param minAttachmentsCount Minimal count of required attachments.
   * @param maxAttachmentsCount Maximum count of required attachments.
   * @return the intent
   */
  public static Intent createIntent(Context context, Bundle extras, Intent nextActivityIntent,
                                    EurogamiImage eurogamiImage, final int minAttachmentsCount, final int maxAttachmentsCount) {
    Intent intent = new Intent(context, EurogamiMessageFormActivity.class);
    // The attachment bounds are forwarded as given, with no check here on their range or on min
    // against max. They are packed with the other values under "extra_bundle".
    intent.putExtra("extra_bundle", EurogamiMessageFormFragment.createArguments(extras, nextActivityIntent, eurogamiImage,
            minAttachmentsCount, maxAttachmentsCount));
    return intent;
  }

  @Override
  protected Fragment createFragment(Bundle extras) {
    return EurogamiMessageFormFragment.newInstance(extras);
  }

}
