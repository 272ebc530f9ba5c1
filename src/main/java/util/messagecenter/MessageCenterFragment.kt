/*
 * Shows a message feed in a list, driven by a feed view model that is shared with the activity.
 * onViewCreated sets up the list, observes the feed state and asks for a fetch. Each Resource it
 * emits then goes to a loading, feed or error display in one content state layout. A successful
 * load also passes the unread count to a second activity-scoped view model. A fragment-scoped
 * screen view model, built for BANKMAIL, may supply a notification that replaces a placeholder
 * view.
 */
package util.messagecenter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.calrinor.nl.mobile.payments.R
import com.calrinor.nl.mobile.payments.shared.sdm.model.SdmScreenCode
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmScreenViewModel
import com.calrinor.nl.mobile.payments.shared.sdm.viewmodel.SdmUiModel
import com.eldevex.framework.error.exception.ServerDataException
import util.accessibility3.announceResourceFeedback
import util.messagecenterholder.MessageCenterViewModel
import util.bankmail.FeedAdapter
import util.bankmail.MessageFeedData
import util.binding4.MessageFeedBinding
import util.loan.details.ErrorDialogTexts
import util.notification.SdmNotificationBuilder
import util.reload.Resource
import util.state2.EmeraldButtonSpec
import util.state2.ColorSpec
import util.state2.ImageSpec
import util.state2.UiText
import util.theme.enableLayoutTransitions

/**
 * Each factory is used only when its view model is first created in its store, and later lookups
 * reuse the stored instance.
 */
class MessageCenterFragment(
    messageCenterViewModelProvider: MessageCenterViewModel.Factory,
    messageFeedViewModelProvider: MessageFeedViewModel.MessageFeedViewModelBuilder,
    sdmViewModelProvider: SdmScreenViewModel.SdmScreenViewModelFactory
) : Fragment() {

    private var _viewBinding: MessageFeedBinding? = null

    // Only valid between onCreateView and onDestroyView.
    private val viewBinding get() = _viewBinding!!

    /**
     * Activity-scoped, so this instance outlives this fragment's view. The factory ignores
     * modelClass, so the unchecked cast holds only because this property's type matches what the
     * provider builds.
     */
    private val messageCenterViewModel: MessageCenterViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                messageCenterViewModelProvider.create() as VM
        }
    }

    private val messageFeedViewModel: MessageFeedViewModel by activityViewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                messageFeedViewModelProvider.create() as VM
        }
    }

    // Scoped to this fragment, unlike the two view models shared with the activity.
    private val sdmViewModel: SdmScreenViewModel by viewModels {
        object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <VM : ViewModel> create(modelClass: Class<VM>): VM =
                sdmViewModelProvider.create(SdmScreenCode.BANKMAIL) as VM
        }
    }

    /**
     * Created on first access, in setupRecyclerView. It outlives view destruction, so the same
     * adapter is attached to each new list. NONE skips locking because the adapter is only used
     * from lifecycle and LiveData callbacks on the main thread.
     */
    private val adapter by lazy(LazyThreadSafetyMode.NONE) {
        FeedAdapter(messageFeedViewModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        _viewBinding = MessageFeedBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        announceResourceFeedback(R.string.messages_page_title_feed_acc, context)
        setupRecyclerView()

        messageFeedViewModel.feedState.observe(viewLifecycleOwner, ::handleFeedState)
        // These empty observers keep both LiveData active while the view exists, but their values
        // are not used here.
        messageFeedViewModel.viewMessageState.observe(viewLifecycleOwner) {}
        messageFeedViewModel.deleteMessageState.observe(viewLifecycleOwner) {}

        // True only on a fresh start, not when the fragment is restored from saved state. showFeed
        // checks data.reloaded to decide whether to replay the list animation.
        messageFeedViewModel.fetchFeed(reloaded = savedInstanceState == null)

        // Read once as a plain value rather than observed, so later changes to it are not shown.
        showSdmNotification(sdmViewModel.uiModel)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the views; viewBinding throws if it is read after this
        // point.
        _viewBinding = null
    }

    private fun handleFeedState(resource: Resource<MessageFeedData>) {
        when (resource) {
            is Resource.Loading -> showLoading(resource.isLoading)
            is Resource.Success -> resource.data?.let(::showFeed)
            is Resource.Error -> showError(resource.exception)
        }
    }

    private fun showLoading(loading: Boolean) {
        // Loading(false) does nothing here; the next Success or Error replaces the loading view.
        if (!loading) return

        viewBinding.contentStateLayout.showLoading(
            background = ColorSpec.Empty,
            title = UiText.StringResourceText(R.string.core_announcement_loadingData)
        )
    }

    private fun showFeed(data: MessageFeedData) {
        // The count is sent even when the list is empty, before the layout changes.
        messageCenterViewModel.setInboxCount(data.messageCount.unreadMessages)

        val group = viewBinding.contentStateLayout

        if (data.list.isEmpty()) {
            group.showEmpty(
                image = ImageSpec.DrawableResource(R.drawable.notificationcentre_view_emptystate),
                title = UiText.StringResourceText(R.string.notificationCentre_label_emptyStateTitle),
                subtitle = UiText.StringResourceText(R.string.notificationCentre_label_emptyStateDescription),
                announcement = UiText.StringResourceText(R.string.messages_announcement_feed_empty)
            )

        } else {
            // totalMessages both selects the plural form and fills its placeholder; in English, 1
            // and 3 pick different forms.
            group.showSuccess(
                announcement =
                    UiText.PluralResourceText(
                        R.plurals.messages_announcement_feed_load_complete,
                        data.messageCount.totalMessages,
                        listOf(data.messageCount.totalMessages)
                    )
            )
        }

        // The list is submitted in both branches, so an empty result clears rows shown earlier.
        adapter.submitList(data.list)

        if (data.reloaded) {
            viewBinding.messageCenterList.scheduleLayoutAnimation()
        }
    }

    private fun showError(exception: ServerDataException) {
        // A null retry label still gives a button, but with empty text.
        val texts = ErrorDialogTexts(requireContext(), exception)
        val retryButtonText = texts.retryLabel()
        val group = viewBinding.contentStateLayout

        group.showErrorWithButton(
            title = UiText.PlainText(texts.title()),
            subtitle = UiText.PlainText(texts.text()),
            buttonSpec = EmeraldButtonSpec(
                text = retryButtonText?.let { UiText.PlainText(it) } ?: UiText.EmptyText,
                onClickAction = {
                    messageFeedViewModel.fetchFeed(reloaded = true)
                })
        )
    }

    private fun setupRecyclerView() {
        viewBinding.messageCenterScrollableContent.enableLayoutTransitions()

        val messageList = viewBinding.messageCenterList
        messageList.adapter = adapter
        messageList.layoutManager = LinearLayoutManager(requireContext())
    }

    private fun showSdmNotification(uiModel: SdmUiModel?) {
        if (uiModel == null) return

        // replacePlaceholder can return null, and then no margin is set.
        val sdm = SdmNotificationBuilder(uiModel)
            .setOnClick { sdmViewModel.onMessageOpened() }
            .setOnPlaced { sdmViewModel.onMessageShown() }
            .replacePlaceholder(viewBinding.messageCenterSdmPlaceholder)

        // getDimension returns pixels as a Float, which setBottomMargin truncates; for example,
        // 6.75 becomes 6.
        sdm?.setBottomMargin(resources.getDimension(R.dimen.space_0_5))
    }

    private fun View.setBottomMargin(number: Number) {
        // If the layout params have no margins, the view is left unchanged. Reassigning
        // layoutParams requests a new layout so that the margin takes effect.
        val layoutParams = this.layoutParams as? ViewGroup.MarginLayoutParams
            ?: return

        layoutParams.bottomMargin = number.toInt()
        this.layoutParams = layoutParams
    }

    companion object
}
