/*
 * Shows one relevance-content banner as a fragment under a fixed tag, and removes it again after a
 * fade or swipe exit animation. show puts a new banner in the container, replacing any earlier
 * one, and passes the banner and a UI position as arguments. Each lifecycle step reads the banner
 * back from those arguments, builds an EmeraldBannerView with margins, and wires its buttons to
 * the view model. Every way of closing it (the close button, the view model's close event, or
 * hide) goes through animateExit. animateExit removes the fragment only once the animation has
 * ended.
 */
package util.relevancebanner

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.media.ThumbnailUtils
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.annotation.IdRes
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.modules.relevantcontent.drc.data.DigitalRelevanceContent
import util.extensions.withArguments
import util.fragment.EmeraldBannerView
import util.relevance2.RelevantContentBannerViewModel
import util.theme.usingEmeraldDayNightTheme
import util.theme.dp
import org.koin.androidx.viewmodel.ext.android.getViewModel

class BannerFragment : androidx.fragment.app.Fragment() {

    companion object {

        /**
         * Exit style codes taken by hide and animateExit; animateExit throws for any other value.
         */
        const val EXIT_SWIPE = 100
        const val EXIT_FADE = 200

        @JvmStatic
        @JvmOverloads
        fun show(fragmentManager: FragmentManager, @IdRes container: Int, banner: DigitalRelevanceContent.Banner, uiPosition: String = "OTHER") {
            val previous = fragmentManager.findFragmentByTag(BANNER_TAG)
            val transaction = fragmentManager.beginTransaction()
            if (previous != null) {
                transaction.remove(previous)
            }
            val fragment = BannerFragment().withArguments(
                ARG_BANNER to banner,
                ARG_UI_POSITION to uiPosition
            )
            transaction.replace(container, fragment, BANNER_TAG)
            transaction.commit()
        }

        @JvmStatic
        fun hide(fragmentManager: FragmentManager, exitStyle: Int = EXIT_FADE, userInteraction: Boolean = false) {
            val banner = fragmentManager.findFragmentByTag(BANNER_TAG) as? BannerFragment
            banner?.animateExit(fragmentManager, exitStyle, userInteraction)
        }

        @JvmStatic
        fun isShown(fragmentManager: FragmentManager) = fragmentManager.findFragmentByTag(BANNER_TAG) != null

        /**
         * Same string as BANNER_TAG, but one is a bundle key and the other a fragment tag, so they
         * do not interfere.
         */
        private const val ARG_BANNER = "RELEVANT_CONTENT_BANNER"
        private const val ARG_UI_POSITION = "UI_POSITION"
        private const val BANNER_TAG = "RELEVANT_CONTENT_BANNER"
    }


    private lateinit var viewModel: RelevantContentBannerViewModel
    /**
     * The exit animation last started, kept so onDestroyView can stop it.
     */
    private var animator: Animator? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The banner from the arguments is handed to the view model as its parameter
        viewModel = getViewModel(RelevantContentBannerViewModel::class, null) {
            org.koin.core.parameter.parametersOf(getBanner())
        }

        @Suppress("MagicNumber")
        val enterTransition = androidx.transition.Fade(androidx.transition.Fade.IN).apply {
            val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            this@apply.setDuration(duration)
        }
        setEnterTransition(enterTransition)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val margin = resources.getDimensionPixelSize(R.dimen.space_1)
        // Banners at the SELF_SERVICE position get the larger space_2 top margin; all others use
        // space_1 on every side.
        val topMargin = if (getBanner().id.position == DigitalRelevanceContent.Position.SELF_SERVICE) {
            resources.getDimensionPixelSize(R.dimen.space_2)
        } else {
            margin
        }
        val marginParams = ViewGroup.MarginLayoutParams(MATCH_PARENT, WRAP_CONTENT).apply {
            this.topMargin = topMargin
            bottomMargin = margin
            marginStart = margin
            marginEnd = margin
        }
        // No per-position banner style exists in the code, so the widget's default theme overlay
        // (R.style.bannerThemeOverlay) is used.
        val banners = requireContext().usingEmeraldDayNightTheme()
        // The view is built in code rather than inflated, which the cast in onViewCreated relies
        // on.
        return EmeraldBannerView(banners).apply {
            layoutParams = marginParams
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val bannerView = view as EmeraldBannerView
        val banner = getBanner()

        bindIcon(bannerView, banner.image)
        // A blank title is passed as null so no empty title is shown.
        bannerView.title = banner.title.run { if (isBlank()) null else this }
        bannerView.body = banner.text
        // Reads as the announcement string, then ": ", then the body text, so screen readers hear
        // the banner as one item.
        bannerView.contentDescription = getString(R.string.digitalRelevance_banner_announcement) + ": " + banner.text
        bannerView.ctaButtonText = banner.link.text
        bannerView.setCloseButtonContentDescription(R.string.digitalRelevance_banner_button_dismiss_acc)

        bannerView.setOnCtaClickListener { viewModel.onActionClicked() }
        // userInteraction true makes animateExit call viewModel.onDismissed. The view model's own
        // close event passes false, so onDismissed is not called for a close it started.
        bannerView.setOnCloseClickListener { animateExit(parentFragmentManager, EXIT_FADE, userInteraction = true) }
        viewModel.closeEvent.observe(viewLifecycleOwner) {
            animateExit(parentFragmentManager, EXIT_FADE, userInteraction = false)
        }
    }

    override fun onDestroyView() {
        // Stops a running exit animation, without its end callback, so it does not keep animating
        // the destroyed view.
        animator?.removeAllListeners()
        animator?.cancel()
        super.onDestroyView()
    }

    /**
     * Returns "OTHER" when the arguments or the key are missing, matching show's default.
     */
    private fun getUiPosition() = arguments?.getString(ARG_UI_POSITION) ?: "OTHER"
    @Suppress("UnsafeCast")
    private fun getBanner() = requireNotNull(requireArguments().getParcelable<DigitalRelevanceContent.Banner>(ARG_BANNER))

    /**
     * A resource image is set by id and a byte-array image is decoded. A null image, or any other
     * image type, clears the icon.
     */
    private fun bindIcon(bannerView: EmeraldBannerView, image: DigitalRelevanceContent.Image?) {
        when (image) {
            is DigitalRelevanceContent.Image.Resource -> bannerView.setIcon(image.drawableResId)
            is DigitalRelevanceContent.Image.ByteArray -> {
                // The decoded bitmap is scaled and centre-cropped to a square of 24 dp in pixels,
                // for example 72 by 72 px at density 3.
                val iconSize = 24.dp().toPixels(bannerView.resources)
                val bitmap = BitmapFactory
                    .decodeByteArray(image.byteArray, 0, image.byteArray.size)
                    .let { ThumbnailUtils.extractThumbnail(it, iconSize, iconSize) }
                bannerView.icon = BitmapDrawable(bannerView.resources, bitmap)
            }
            else -> bannerView.icon = null
        }
    }

    private fun animateExit(fragmentManager: FragmentManager, exitStyle: Int, userInteraction: Boolean) {
        if (userInteraction) {
            viewModel.onDismissed()
        }

        // SWIPE slides the view down by its own height while fading it out; FADE only fades. Any
        // other code throws IllegalStateException.
        val animations = when (exitStyle) {
            EXIT_SWIPE -> listOf(
                ObjectAnimator.ofFloat(requireView(), View.TRANSLATION_Y, 0F, requireView().height.toFloat()),
                ObjectAnimator.ofFloat(requireView(), View.ALPHA, 1F, 0F)
            )
            EXIT_FADE -> listOf(
                ObjectAnimator.ofFloat(requireView(), View.ALPHA, 1F, 0F)
            )
            else -> error("Unknown exit style value <$exitStyle>")
        }

        // Both animations of a style run together over the platform's short animation time.
        val animatorSet = AnimatorSet().apply {
            val duration = resources.getInteger(android.R.integer.config_shortAnimTime).toLong()
            this@apply.duration = duration
            playTogether(animations)
        }
        animatorSet.addListener(object : Animator.AnimatorListener {
            override fun onAnimationRepeat(animation: Animator) {}
            // The removal is committed on the manager passed in, which is the parent fragment
            // manager for the button and close event, or the caller's manager for hide.
            override fun onAnimationEnd(animation: Animator) {
                val transaction = fragmentManager.beginTransaction()
                transaction.remove(this@BannerFragment)
                transaction.commit()
            }

            override fun onAnimationCancel(animation: Animator) {}
            override fun onAnimationStart(animation: Animator) {}
        })
        animatorSet.start()
        // Stored after starting so onDestroyView can cancel this animation.
        animator = animatorSet
    }
}
