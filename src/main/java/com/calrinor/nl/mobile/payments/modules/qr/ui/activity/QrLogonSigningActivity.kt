package com.calrinor.nl.mobile.payments.modules.qr.ui.activity

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.qr.ui.fragment.QrSigningFragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity

/**
 * Shows QrSigningFragment with the challenge bundle the QR logon route carries.
 */
class QrLogonSigningActivity : SimpleSupportFragmentSaldoActivity() {

    override fun getFragment(extras: Bundle?): Fragment = QrSigningFragment.newInstance(extras ?: Bundle())
}
