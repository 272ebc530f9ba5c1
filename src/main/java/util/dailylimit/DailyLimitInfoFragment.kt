/*
 * Shows daily-limit information driven by the registration view model's states. On view creation
 * the fragment wires its buttons, starts observing state, nudges the scroll position for large
 * fonts and then sends a submit event. A success state carries raw text, which is split into lines
 * and styled as headings or body text. An error state shows an error view with a retry button that
 * submits again, and an idle state or a call to isActive finishes the host activity.
 */
package util.dailylimit

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.TypefaceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.lib.utils.viewbinding.viewBinding
import com.calrinor.nl.mobile.payments.shared.error.data.ErrorData
import com.eldevex.framework.error.exception.ServerDataException
import util.binding4.DailyLimitInfoBinding
import util.event.RegistrationEvent
import util.extensions.observe
import util.registration2.RegistrationViewModel
import util.scroll.ActiveStateListener
import util.state.RegistrationState
import util.state2.ImageSpec
import util.state2.UiText
import util.state2.EmeraldButtonSpec
import util.theme.usingEmeraldDayNightTheme
import org.koin.androidx.viewmodel.ext.android.viewModel

@Suppress("TooManyFunctions")
class DailyLimitInfoFragment : Fragment(), ActiveStateListener {

    val viewModel: RegistrationViewModel by viewModel()
    /**
     * Inflated with the activity's inflater wrapped by usingEmeraldDayNightTheme, so onCreateView
     * ignores the inflater and container it receives.
     */
    private val binding by viewBinding {
        DailyLimitInfoBinding.inflate(
            LayoutInflater.from(requireActivity()).usingEmeraldDayNightTheme()
        )
    }

    companion object {

        fun newInstance(args: Bundle?) =
            DailyLimitInfoFragment().apply { arguments = args }

        /**
         * Returns the given bundle unchanged, or a new empty one when it is null.
         */
        fun ensureArguments(bundle: Bundle?): Bundle {
            return bundle ?: Bundle()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LinearLayout {
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupClickListeners()
        observeState()
        adjustForFontScale()
        // Requested every time the view is created; the loading, success or error states that
        // follow are handled by the observer registered in observeState.
        viewModel.onEvent(RegistrationEvent.SubmitEvent)
    }

    private fun observeState() {
        observe(viewModel.getState()) { state ->
            when (state) {
                RegistrationState.IdleState -> {
                    // Finishes the whole host activity, not only this fragment.
                    finishHostActivity()
                }
                is RegistrationState.Success -> {
                    setInfoText(state.text)
                }
                RegistrationState.LoadingState -> {
                    binding.contentState.showLoading()
                }
                is RegistrationState.Error -> showError(state.error)
            }
        }
    }

    private fun setInfoText(text: String) = with(binding) {
        contentState.showSuccess()
        infoDailyLimit.text = formatDailyLimitText(text)
    }

    private fun formatDailyLimitText(text: String): CharSequence {
        // Splits only on CRLF, so "Limits\r\n\r\nText" gives "Limits", "" and "Text", while text
        // joined by a bare "\n" stays one line.
        val lines = text.split("\r\n").toTypedArray()
        val resultText = SpannableStringBuilder()
        lines.forEach { line ->
            if (line.isNotEmpty()) {
                // A line such as ":::Daily limit" becomes the heading "Daily limit"; the prefix is
                // dropped before styling, so span ranges match the shortened text.
                if (line.startsWith(":::")) {
                    val heading = SpannableString.valueOf(
                        line.removePrefix(":::")
                    )
                    applyHeadingStyle(heading, 0, heading.length)
                    resultText.append(heading)
                } else {
                    val body = SpannableString.valueOf(line)
                    applyBodyStyle(body, 0, body.length)
                    resultText.append(body)
                }
                // Every non-empty line, including the last, ends with a newline, and each empty
                // line adds only a newline, which gives a blank line.
                resultText.append("\n")
            } else {
                resultText.append("\n")
            }
        }
        return resultText
    }

    private fun showError(serverError: ServerDataException?) {
        // A null error changes nothing on screen.
        if (serverError != null) {
            val errorData = ErrorData(requireActivity(), serverError)
            // Reports the error type name, or null when the server error or its type is missing.
            viewModel.onEvent(RegistrationEvent.ErrorShown(serverError.serverError?.type?.name))
            binding.registrationToolbar.title = ""
            binding.contentState.showErrorWithButton(
                image = ImageSpec.DrawableResource(
                    com.calrinor.nl.mobile.payments.R.drawable.core_view_errormessage
                ),
                title = UiText.PlainText(errorData.title),
                subtitle = UiText.PlainText(errorData.message),
                buttonSpec = EmeraldButtonSpec(UiText.StringResourceText(R.string.help_error_button)) {
                    // Retry sends the same event as onViewCreated, so the screen goes back through
                    // the observed states.
                    viewModel.onEvent(RegistrationEvent.SubmitEvent)
                }
            )
        }
    }

    private fun setupClickListeners() = with(binding) {
        // Back navigation and the close button only send ResetEvent; the fragment reacts through
        // the states the view model emits afterwards.
        registrationToolbar.setNavigationOnClickListener { viewModel.onEvent(RegistrationEvent.ResetEvent) }
        closeButton.setOnClickListener { viewModel.onEvent(RegistrationEvent.ResetEvent) }
    }

    /**
     * Scrolls the content down by a quarter of the scroll view's bottom when the font scale is enlarged.
     */
    private fun adjustForFontScale() = with(binding) {
        val configuration = resources.configuration
        if (configuration.fontScale > 1) {
            // Posted so the scroll runs after layout, when bottom is known; a bottom of 2000 px
            // scrolls to y 500.
            registerDailyLimitScrollView.post {
                registerDailyLimitScrollView.scrollTo(
                    0,
                    registerDailyLimitScrollView.bottom / 4
                )
            }
        }
    }

    /**
     * Always finishes the host activity and reports true.
     */
    override fun isActive(): Boolean {
        finishHostActivity()
        return true
    }

    private fun finishHostActivity() = requireActivity().finish()

    /**
     * With density 2 and scaledDensity 2.6, 24 dp gives 48 px and then 48 / 2.6, truncated to 18.
     */
    private fun dpToSp(dp: Float): Int {
        val px: Int = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.displayMetrics).toInt()
        return (px / resources.displayMetrics.scaledDensity).toInt()
    }

    private fun applyHeadingStyle(spannable: Spannable, start: Int, end: Int) {
        spannable.setSpan(
            TypefaceSpan("sans-serif-condensed"),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        // The size flag is true, so the span reads the number from dpToSp as dp.
        spannable.setSpan(
            AbsoluteSizeSpan(dpToSp(24f), true),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private fun applyBodyStyle(spannable: Spannable, start: Int, end: Int) {
        spannable.setSpan(TypefaceSpan("sans-serif"), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(
            AbsoluteSizeSpan(dpToSp(16f), true),
            start,
            end,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }
}
