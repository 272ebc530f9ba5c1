/*
 * Handles taps on the error link. It first sends an EmptyScreen event to the fragment's view
 * model, then opens the error model's url with an ACTION_VIEW intent through the fragment's
 * activity.
 */
package util.googlepayerror

import android.content.Intent
import android.net.Uri
import android.view.View
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorScreen
import com.calrinor.nl.mobile.payments.modules.googlepay.ui.error.viewmodel.binding.GooglePayErrorUIModel

internal class OpenLinkClickListener(
    private val model: GooglePayErrorUIModel,
    private val fragment: GooglePayErrorFragment,
    private val errorModel: GooglePayErrorUIModel
) : View.OnClickListener {
    override fun onClick(view: View) {
        fragment.viewModel.onEvent(GooglePayErrorScreen.EmptyScreen)
        val link = errorModel.url
        val externalIntent = Intent(Intent.ACTION_VIEW, Uri.parse(link))
        externalIntent.flags = externalIntent.flags + Intent.FLAG_ACTIVITY_NEW_TASK
        // If the fragment is detached, activity is null and no activity is started.
        fragment.activity?.startActivity(externalIntent)
    }
}
