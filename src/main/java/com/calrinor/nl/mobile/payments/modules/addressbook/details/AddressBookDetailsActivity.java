package com.calrinor.nl.mobile.payments.modules.addressbook.details;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity;

/**
 * AddressBookDetailsscreen wrapped in activity.
 */
public class AddressBookDetailsActivity extends SimpleSupportFragmentSaldoActivity {

  /**
   * Create an start intent for this Activity.
   *
   * @param context   Context.
   * @param arguments the arguments.
   * @return Intent that can be used to start this activity with.
   */
  public static Intent getStartIntent(Context context, Bundle arguments) {
    // All arguments travel as one Bundle under "extra_bundle" rather than as separate extras.
    final Intent intent = new Intent(context, AddressBookDetailsActivity.class);
    intent.putExtra("extra_bundle", arguments);
    return intent;
  }

  @Override
  protected Fragment getFragment(Bundle arguments) {
    return AddressBookDetailsFragment.newInstance(arguments);
  }

}
