/*
 * Shows the not-logged-in layout as a MoccaBaseFragment screen. Once its view exists it starts
 * observing dialog events, and each resume calls the presenter's onReportClicked.
 */
package com.calrinor.nl.mobile.payments.modules.mocca.list.screen

import android.os.Bundle
import android.view.View
import com.calrinor.nl.mobile.payments.R

class NotLoggedInFragment : MoccaBaseFragment() {

    companion object {

        fun newInstance(args: Bundle?): NotLoggedInFragment = NotLoggedInFragment().also { fragment ->
            fragment.arguments = args
        }
    }

    override fun onResumed() {
        presenter.onReportClicked()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Called after super so that the base fragment's view setup has already run.
        observeDialogEvents()
    }

    override fun getLayoutId(): Int {
        return R.layout.mocca_list_fragment_not_logged_in
    }
}
