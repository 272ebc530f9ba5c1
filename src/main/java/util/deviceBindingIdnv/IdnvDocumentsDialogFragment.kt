/*
 * Shows one identification document option, described by the object passed in under "IDNV_METHOD",
 * as a result sheet with text, voice-over labels and two buttons. The primary button reports the
 * choice to the target fragment through onActivityResult with RESULT_OK and then closes. The
 * secondary and close buttons only dismiss, with no result.
 */
package util.deviceBindingIdnv

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.devicebindingidnv.data.DeviceBindingIdnVIdentificationDocuments
import androidx.core.os.bundleOf
import util.sheet.ResultFragment
import util.theme.isNightModeOn

class IdnvDocumentsDialogFragment : ResultFragment() {

    /**
     * The argument must be set through Factory; if it is missing, the cast fails on first access
     * in onViewCreated.
     */
    private val documentsDelegate by lazy {
        arguments?.get("IDNV_METHOD") as DeviceBindingIdnVIdentificationDocuments
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        lottieView?.setImageResource(documentsDelegate.image)

        titleView.text = getString(documentsDelegate.title)
        titleView.contentDescription = getString(documentsDelegate.titleVoiceOver)

        messageView.text = getString(documentsDelegate.description)
        // The voice-over description is optional; when null, the message keeps its default content
        // description.
        documentsDelegate.descriptionVoiceOver?.let {
            messageView.contentDescription = getString(it)
        }

        closeButton.contentDescription = getString(R.string.digitalRelevance_popup_button_close_acc)

        primaryButton.apply {
            text = getString(documentsDelegate.primaryButton)
            setOnClickListener {
                // The chosen object sits under "DIALOG_METHOD" inside a bundle stored as the
                // "DIALOG_METHOD_BUNDLE" extra, so the receiver has to unwrap both levels. Nothing
                // is delivered when no target fragment is set.
                val result = Bundle().apply {
                    putSerializable("DIALOG_METHOD", documentsDelegate)
                }
                val returnIntent = Intent().putExtra("DIALOG_METHOD_BUNDLE", result)
                targetFragment?.onActivityResult(targetRequestCode, Activity.RESULT_OK, returnIntent)
                dismiss()
            }
        }

        secondaryButton.apply {
            text = getString(documentsDelegate.secondaryButton)
            setOnClickListener { dismiss() }
        }

        closeButton.apply {
            // Picks the close icon tint by night mode, using neutral_50 in dark mode and green_300
            // otherwise.
            imageTintList = ColorStateList.valueOf(
                requireContext().getColor(
                    if (requireContext().isNightModeOn()) {
                        R.color.neutral_50
                    } else {
                        R.color.green_300
                    }
                )
            )
            setOnClickListener { dismiss() }
        }
    }

    companion object Factory {
        fun newInstance(method: DeviceBindingIdnVIdentificationDocuments) =
            IdnvDocumentsDialogFragment().apply { arguments = createArguments(method) }

        fun createArguments(method: DeviceBindingIdnVIdentificationDocuments) =
            bundleOf("IDNV_METHOD" to method)
    }
}
