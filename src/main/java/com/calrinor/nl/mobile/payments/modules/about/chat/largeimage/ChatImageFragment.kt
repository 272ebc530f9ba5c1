/*
 * Shows one chat image full screen, loaded with Coil from the image's source. onViewCreated first
 * connects the toolbar's navigation button to ChatImageViewModel and observes the view model's
 * state. It then builds an ImageLoader and starts the load. The Coil target then switches the
 * content state layout to the image on success, or to a titled loading state on error. A Finished
 * state from the view model closes the host activity.
 */
package com.calrinor.nl.mobile.payments.modules.about.chat.largeimage

import android.graphics.drawable.Drawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import coil.request.ImageRequest
import coil.target.Target
import com.calrinor.nl.emerald.widgets.contentstate.ContentState
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.modules.about.chat.domain.model.ChatEvent
import org.koin.androidx.viewmodel.ext.android.viewModel
import coil.ImageLoader
import util.binding4.ChatImageBinding
import util.extensions.show
import util.state2.ColorChoice
import util.state2.EmeraldTextViewSpec
import util.state2.UiText
import util.theme.usingEmeraldDayNightTheme

class ChatImageFragment : Fragment() {

    /**
     * Inflated without a parent, from a LayoutInflater on the activity wrapped by
     * usingEmeraldDayNightTheme, so the layout takes that theme rather than using the inflater
     * passed to onCreateView.
     */
    private val binding by viewBinding {
        ChatImageBinding
            .inflate(
                LayoutInflater.from(
                    requireActivity().usingEmeraldDayNightTheme()
                )
            )
    }

    private val viewModel: ChatImageViewModel by viewModel()
    /**
     * Assigned in onViewCreated; loadImage must run only after that, or the lateinit access
     * throws.
     */
    private lateinit var imageLoader: ImageLoader

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Closing goes through the view model rather than finishing here; handleState finishes the
        // activity when Finished arrives.
        binding.toolbar.setNavigationOnClickListener {
            viewModel.onEvent(ImageEvent.Close)
        }

        viewModel.state.observe(viewLifecycleOwner) { handleState(it) }
        // A new loader is created each time the view is created, with crossfade off.
        imageLoader = ImageLoader.Builder(requireContext())
            .crossfade(false)
            .build()
        loadImage()
    }

    private fun loadImage() {
        val request = ImageRequest.Builder(requireContext())
            .data(getImage().source)
            .target(object : Target {
                override fun onError(error: Drawable?) {
                    displayError()
                }

                override fun onSuccess(result: Drawable) {
                    displayImage(result)
                }

                override fun onStart(placeholder: Drawable?) {
                }
            })
            .build()
        imageLoader.enqueue(request)
    }

    /**
     * Reads the image stored by createArguments under IMAGE_ID. A missing argument bundle or key
     * throws IllegalArgumentException, and a value of another type fails the cast with
     * ClassCastException. Called from both loadImage and displayImage.
     */
    private fun getImage(): ChatEvent.Message.Image {
        return arguments?.getSerializable(IMAGE_ID)?.let { it as ChatEvent.Message.Image } ?: throw IllegalArgumentException(
            "image should be provided"
        )
    }

    /**
     * Switches the content state layout to Success before filling and showing the image view;
     * FIT_CENTER with adjustViewBounds keeps the image's aspect ratio inside the view.
     */
    private fun displayImage(drawable: Drawable?) {
        binding.contentStateLayout.showState(ContentState.Success())

        binding.chatLargeImageView.apply {
            setImageDrawable(drawable)
            scaleType = ImageView.ScaleType.FIT_CENTER
            adjustViewBounds = true
            contentDescription = getImage().contentDescription

            show()
        }
    }

    /**
     * The when is exhaustive over the sealed ChatImageState, whose only subtype is Finished.
     */
    private fun handleState(state: ChatImageState) {
        when (state) {
            ChatImageState.Finished -> requireActivity().finish()
        }
    }

    private fun displayError() {
        val title = getString(R.string.profile_title_address_change_pending)
        val titleSpec = EmeraldTextViewSpec(
            text = UiText.PlainText(title),
            textColor = ColorChoice.ThemeAttribute(R.attr.emeraldColorG400AlternativeTitle)
        )
        // Reached from the Coil target's onError: a Loading state carrying the title, with a
        // titleAnimationDelay of 4000.
        binding.contentStateLayout.showState(
            ContentState.Loading(
                titleSpec = titleSpec,
                titleAnimationDelay = 4000
            )
        )
    }

    companion object {
        /**
         * The bundle becomes the fragment's arguments unchanged; a null bundle makes getImage
         * throw once the view is created.
         */
        fun newInstance(bundle: Bundle?): ChatImageFragment {
            return ChatImageFragment().apply {
                arguments = bundle
            }
        }

        fun createArguments(image: ChatEvent.Message.Image): Bundle {
            return bundleOf(IMAGE_ID to image)
        }
    }
}

/**
 * Shared key for writing the image in createArguments and reading it in getImage.
 */
private const val IMAGE_ID = "IMAGE_ID"
