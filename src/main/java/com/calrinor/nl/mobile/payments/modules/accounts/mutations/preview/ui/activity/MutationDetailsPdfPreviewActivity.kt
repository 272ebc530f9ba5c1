/*
 * Shows a PDF preview screen: getFragment builds its content by passing the given arguments
 * unchanged to PdfPreviewFragment.newInstance, and onCreate sets a white status bar once the base
 * activity's own setup has run.
 */
package com.calrinor.nl.mobile.payments.modules.accounts.mutations.preview.ui.activity

import android.graphics.Color
import android.os.Bundle
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.shared.ui.activity.SimpleSupportFragmentSaldoActivity
import util.extensions.updateStatusBarColor
import util.pdfpreview.PdfPreviewFragment

class MutationDetailsPdfPreviewActivity : SimpleSupportFragmentSaldoActivity() {
    
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        updateStatusBarColor(Color.WHITE)
    }
    
    override fun getFragment(args: Bundle?): Fragment {
        return PdfPreviewFragment.newInstance(args)
    }
    
}
