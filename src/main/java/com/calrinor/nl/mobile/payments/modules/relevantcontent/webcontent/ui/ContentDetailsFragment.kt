/*
 * Renders one web-content page from a view model that lives in the hosting activity's store. Two
 * LiveData streams drive it: content, whose loading, success and error states switch the content
 * state view, and actionLink, whose success posts a navigation action on the injected bus.
 * Rendering fills the fixed views, builds paragraph TextViews at runtime and wires both action
 * buttons back to the view model. The view model is built lazily from the "tcmId" argument, and
 * the binding is valid only between onCreateView and onDestroyView.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui.RelevantWebContentViewModel.RelevantWebContentViewModelFactory
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.calrinor.nl.mobile.payments.R
import com.eldevex.framework.error.exception.ServerDataException
import util.accessibility3.markAsExternalWebPageLink
import util.action.ContentAction
import util.action.ContentActionBus
import util.binding4.RelevantWebContentBinding
import util.extensions.doNothing
import util.extensions.isVisible
import util.extensions.show
import util.extensions.showIf
import util.extensions.showUnless
import util.loan.details.ErrorDialogTexts
import util.reload.Resource
import util.state2.UiText
import util.webcontent.WebContentUiModel

class ContentDetailsFragment(
    private val navigator: ContentActionBus,
    private val viewModelProvider: RelevantWebContentViewModelFactory
) : Fragment() {
    // The view model lives in the hosting activity's store
    private val viewModel: RelevantWebContentViewModel by createViewModelLazy(
        RelevantWebContentViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        factoryProducer = {
            object : ViewModelProvider.Factory {
                /**
                 * modelClass is ignored and the model is always built from the injected factory
                 * keyed by tcmId, so the unchecked cast holds only while that factory returns a
                 * RelevantWebContentViewModel. Because the store is the activity's, this runs only
                 * when no model of this class exists there yet.
                 */
                override fun <VM : ViewModel> create(modelClass: Class<VM>): VM {
                    @Suppress("UNCHECKED_CAST")
                    return viewModelProvider.create(tcmId) as VM
                }
            }
        }
    )

    /**
     * Read again on every access, and it throws if the arguments or the key are missing, so the
     * fragment must be given them before the view model is first used.
     */
    private val tcmId: String
        get() = requireNotNull(requireArguments().getString("tcmId"))

    private var binding: RelevantWebContentBinding? = null
    /**
     * Throws outside the onCreateView to onDestroyView window, for example from a callback that
     * fires after the view is gone.
     */
    private val viewBinding: RelevantWebContentBinding
        get() = binding!!

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = RelevantWebContentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Observers use viewLifecycleOwner, so they stop before onDestroyView clears the binding they
     * write to.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        viewBinding.toolbar.setNavigationOnClickListener {
            navigator.postAction(ContentAction.Dismiss)
        }

        viewModel.content.observe(viewLifecycleOwner, this::onContent)
        viewModel.actionLink.observe(viewLifecycleOwner, this::onActionLink)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding releases the old view hierarchy while the fragment instance may
        // still be kept.
        binding = null
    }

    /**
     * A Success with null data throws here rather than rendering an empty page.
     */
    private fun onContent(content: Resource<WebContentUiModel>) {
        when (content) {
            is Resource.Loading -> showLoadingState()
            is Resource.Success -> showContent(requireNotNull(content.data))
            is Resource.Error -> showError(content.exception)
        }
    }

    /**
     * A Success with null data and every non-terminal state are ignored, and errors reuse the same
     * error view as content loading.
     */
    private fun onActionLink(actionLink: Resource<String>) {
        when (actionLink) {
            is Resource.Success -> actionLink.data?.let { navigator.postAction(ContentAction.OpenActionLink(it)) }
            is Resource.Error -> showError(actionLink.exception)
            else -> doNothing()
        }
    }

    private fun showLoadingState() {
        viewBinding.contentStateView.showLoading()
    }

    private fun showContent(uiModel: WebContentUiModel) {
        // It reads the buttons' visibility, so update has to run after both button blocks below
        // have set it.
        val dividerVisibilityUpdater = DividerVisibilityUpdater()

        // Loan banner
        viewBinding.imgLoanBanner.showIf {
            uiModel.isLoanBannerShown
        }

        // Content image
        uiModel.imageCacheKey?.let {
            viewBinding.imgContent.show()
            viewBinding.imgContent.setImageBitmap(viewModel.getImage(it))
        }

        // Subtitle
        val subtitle = uiModel.subtitle
        viewBinding.txtSubtitle.text = subtitle
        viewBinding.txtSubtitle.showUnless { subtitle.isBlank() }

        // Title
        val title = uiModel.title
        viewBinding.txtTitle.text = title
        viewBinding.txtTitle.showUnless { title.isBlank() }

        // Main text
        val mainText = uiModel.mainText
        viewBinding.txtMainText.text = mainText
        viewBinding.txtMainText.showUnless { mainText.isBlank() }

        // Paragraphs
        viewBinding.paragraphContainer.removeAllViews()
        // The container is emptied just above, so repeated Success emissions do not stack
        // duplicate paragraphs, and blank titles or texts add no view.
        for (paragraph in uiModel.paragraphs) {
            // Paragraph title
            val paragraphTitle = paragraph.title
            if (!paragraphTitle.isBlank()) {
                TextView(requireContext()).apply {
                    setTextAppearance(R.style.TextAppearance_Emerald_H5)
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, resources.getDimensionPixelSize(R.dimen.space_4), 0, 0)
                    }
                    this.text = paragraphTitle
                    viewBinding.paragraphContainer.addView(this)
                }
            }

            // Paragraph text
            val paragraphText = paragraph.text
            if (!paragraphText.isBlank()) {
                TextView(requireContext()).apply {
                    layoutParams = LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply {
                        setMargins(0, resources.getDimensionPixelSize(R.dimen.space_2), 0, 0)
                    }
                    this.text = paragraphText
                    // This adds 2sp of extra spacing between lines, with a multiplier of 1; at a
                    // scaled density of 3.0 that is 6 pixels.
                    setLineSpacing(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 2f, resources.displayMetrics), 1f)
                    viewBinding.paragraphContainer.addView(this)
                }
            }
        }

        // Primary action button
        uiModel.primaryAction?.let { primaryAction ->
            viewBinding.btnPrimaryAction.apply {
                text = primaryAction.text
                showIf { primaryAction.text.isNotBlank() }
                // The primary button calls onActionClick while the secondary calls onActionSubmit,
                // and each button is shown only when its text is not blank.
                setOnClickListener { viewModel.onActionClick(primaryAction) }
                if (primaryAction.isExternal) {
                    markAsExternalWebPageLink()
                }
            }
        }

        // Secondary action button
        uiModel.secondaryAction?.let { secondaryAction ->
            viewBinding.btnSecondaryAction.apply {
                text = secondaryAction.text
                showIf { secondaryAction.text.isNotBlank() }
                setOnClickListener { viewModel.onActionSubmit(secondaryAction) }
                if (secondaryAction.isExternal) {
                    markAsExternalWebPageLink()
                }
            }
        }

        // The divider shows when at least one button is visible, for example only the secondary
        // one.
        dividerVisibilityUpdater.update()
        viewBinding.contentStateView.showSuccess()

        // This runs on every successful render, so each Success emission is tracked as a view.
        viewModel.trackView()
    }

    /**
     * Both failed content loads and failed action links land here, and the title and text come
     * from ErrorDialogTexts for the exception.
     */
    private fun showError(exception: ServerDataException) {
        val texts = ErrorDialogTexts(requireContext(), exception)
        // With no retry label the button text is UiText.EmptyText, and a tap calls viewModel.load.
        viewBinding.contentStateView.showError(
            title = UiText.PlainText(texts.title()),
            subtitle = UiText.PlainText(texts.text()),
            retryButtonText = texts.retryLabel()?.let { UiText.PlainText(it) } ?: UiText.EmptyText,
            onRetry = viewModel::load,
        )
    }

    /**
     * As an inner class it reads the outer fragment's current binding.
     */
    private inner class DividerVisibilityUpdater {
        fun update() {
            viewBinding.divider.showIf {
                viewBinding.btnPrimaryAction.isVisible || viewBinding.btnSecondaryAction.isVisible
            }
        }
    }

    companion object
}
