/*
 * Shows a relevant content popup held as a Parcelable argument. onCreate builds the view model
 * from that argument. onViewCreated fills the title, text, image and buttons from the view model's
 * popup. Button taps go to the view model, whose closeEvent dismisses the dialog. Subclasses
 * change only the dismissible flag, which is read once in onCreate.
 */
package util.drcbanner

import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import com.google.android.material.button.MaterialButton
import org.koin.androidx.viewmodel.ext.android.getViewModel
import org.koin.core.parameter.parametersOf
import util.extensions.withArguments
import util.relevance2.DigitalRelevantContentPopupViewModel

/**
 * Relevant content popup that only closes through its buttons.
 */
open class PopupFragment : DialogFragment() {

    /**
     * ARG_POPUP is the argument key and POPUP_TAG the fragment manager tag; they share one string.
     */
    companion object {
        const val ARG_POPUP = "RELEVANT_CONTENT_POPUP"
        const val POPUP_TAG = "RELEVANT_CONTENT_POPUP"

        @JvmStatic
        fun show(fragmentManager: FragmentManager, popup: DigitalRelevanceContent.Popup) {
            PopupFragment().withArguments(ARG_POPUP to popup).show(fragmentManager, POPUP_TAG)
        }
    }

    /**
     * Read in onCreate to set isCancelable, so an override must be a constant rather than change
     * later.
     */
    protected open val dismissible = false

    /**
     * Assigned in onCreate; subclasses may use it only after that, as in onCancel.
     */
    protected lateinit var viewModel: DigitalRelevantContentPopupViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        isCancelable = dismissible
        // requireNotNull throws when the arguments hold no popup, so instances must come from
        // show.
        viewModel = getViewModel(DigitalRelevantContentPopupViewModel::class, null) {
            parametersOf(requireNotNull(requireArguments().getParcelable<DigitalRelevanceContent.Popup>(ARG_POPUP)))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.relevant_content_popup_fragment, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val popup = viewModel.popUp
        bindImage(view.findViewById(R.id.relevant_popup_image), popup.image)
        view.findViewById<TextView>(R.id.relevant_popup_title).text = popup.title
        view.findViewById<TextView>(R.id.relevant_popup_text).text = popup.text
        view.findViewById<MaterialButton>(R.id.relevant_popup_primary_button).apply {
            text = popup.primaryLink.text
            setOnClickListener { viewModel.onButtonClick() }
        }
        view.findViewById<MaterialButton>(R.id.relevant_popup_link_button).apply {
            text = popup.secondaryLink.text
            // A blank secondary text hides the link button completely.
            visibility = if (popup.secondaryLink.text.isBlank()) View.GONE else View.VISIBLE
            setOnClickListener { viewModel.onLinkClick() }
        }
        // dismissAllowingStateLoss lets the close take effect even after the state has been saved.
        viewModel.closeEvent.observe(viewLifecycleOwner) { dismissAllowingStateLoss() }
    }

    private fun bindImage(imageView: ImageView, image: DigitalRelevanceContent.Image?) {
        // Resource images come from drawables. Cache images come from the bitmap that
        // ImageConverter stored under the position. Byte arrays are decoded in full. Anything
        // else, including null, hides the image.
        when (image) {
            is DigitalRelevanceContent.Image.Resource -> imageView.setImageResource(image.drawableResId)
            is DigitalRelevanceContent.Image.Cache -> imageView.setImageBitmap(viewModel.getCachedImage())
            is DigitalRelevanceContent.Image.ByteArray ->
                imageView.setImageBitmap(BitmapFactory.decodeByteArray(image.byteArray, 0, image.byteArray.size))
            else -> imageView.visibility = View.GONE
        }
    }
}
