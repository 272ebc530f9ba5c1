package com.calrinor.nl.mobile.payments.modules.signing.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.calrinor.nl.mobile.payments.modules.signing.data.domain.QrLoginErrorData
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.signing3.SigningQrErrorFragment

class SigningQrErrorActivity : SimpleSupportFragmentSaldoActivity() {

  companion object {
    @JvmStatic
    fun getStartIntent(context: Context, entryData: QrLoginErrorData): Intent {
      val intent = Intent(context, SigningQrErrorActivity::class.java)
      intent.putExtra("extra_bundle", SigningQrErrorFragment.createBundle(entryData))
      return intent
    }
  }

  override fun getFragment(bundle: Bundle?): SigningQrErrorFragment {
    return SigningQrErrorFragment.newInstance(bundle)
  }

}
