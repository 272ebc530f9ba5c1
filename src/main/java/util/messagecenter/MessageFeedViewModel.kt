package util.messagecenter

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import com.calrinor.nl.mobile.payments.modules.bankmail.shared.domain.BankMailMessage
import com.calrinor.nl.mobile.payments.modules.messagecenter.ui.MessageCenterNavigator
import util.messagecenterusecase.DeleteMessageUseCase
import util.messagecenterusecase.FetchMessageFeedUseCase
import util.messagecenterusecase.ViewMessageUseCase
import util.bankmail.FeedItem
import util.bankmail.MessageCount
import util.bankmail.MessageFeedData
import util.livedata.SingleEvent
import util.reload.Resource
import util.reload.Result
import util.reload.map
import util.reload.toResource

/**
 * Holds the application state for the BankMail inbox screen.
 */
class MessageFeedViewModel constructor(
    private val fetchMessageFeedUseCase: FetchMessageFeedUseCase,
    private val deleteMessageUseCase: DeleteMessageUseCase,
    private val viewMessageUseCase: ViewMessageUseCase,
    private val navigator: MessageCenterNavigator,
    private val analyticsTracker: MessageCenterAnalytics
) : ViewModel() {

    private val feedEvents: SingleEvent<Resource<MessageFeedData>> = SingleEvent()
    private val viewMessageEvents: SingleEvent<Resource<Unit>> = SingleEvent()
    private val deleteMessageEvents: SingleEvent<Resource<Unit>> = SingleEvent()

    val feedState: LiveData<Resource<MessageFeedData>> = feedEvents
    val viewMessageState: LiveData<Resource<Unit>> = viewMessageEvents
    val deleteMessageState: LiveData<Resource<Unit>> = deleteMessageEvents

    /**
     * Each result carries the reloaded flag of the call that started its fetch.
     */
    fun fetchFeed(reloaded: Boolean = false) {
        feedEvents.postValue(Resource.Loading(reloaded))
        feedEvents.addSource(fetchMessageFeedUseCase.run()) { result ->
            feedEvents.value = result.map { messages ->
                MessageFeedData(
                    messages,
                    reloaded,
                    messages.countMessages(),
                )
            }.toResource()
            // Runs after the new value is set, once per emission of the source.
            trackAnalytics(result)
        }
    }

    fun viewMessage(message: BankMailMessage) {
        viewMessageEvents.addSource(viewMessageUseCase.run(message)) { result ->
            viewMessageEvents.value = result.toResource()
            analyticsTracker.trackViewMessage(message)
            // Navigates after each emission of the view result, whether it succeeded or not.
            navigator.showBankMailDetails(message.messageId)
        }
    }

    fun deleteMessage(message: BankMailMessage) {
        deleteMessageEvents.addSource(deleteMessageUseCase.execute(message)) { result ->
            deleteMessageEvents.value = result.toResource()
            analyticsTracker.trackDeleteMessage(message)
            // Refetches with reloaded false, so the list does not replay its layout animation
            // after a delete.
            fetchFeed()
        }
    }

    /**
     * Only success and failure are tracked; any other result state is ignored.
     */
    private fun trackAnalytics(result: Result<List<FeedItem>>) = when (result) {
        is Result.Success -> analyticsTracker.trackSuccess()
        is Result.Failure -> analyticsTracker.trackFailure()
        else -> {}
    }

    /**
     * Only BankMail entries count: five message items with two unread give MessageCount(5, 2);
     * other feed items count toward neither number.
     */
    private fun List<FeedItem>.countMessages() =
        filterIsInstance<FeedItem.BankMail>().let {
            MessageCount(it.size, it.count { item -> !item.message.isRead })
        }

    class MessageFeedViewModelBuilder(
        private val fetchMessageFeedUseCase: FetchMessageFeedUseCase,
        private val deleteMessageUseCase: DeleteMessageUseCase,
        private val viewMessageUseCase: ViewMessageUseCase,
        private val navigator: MessageCenterNavigator,
        private val analyticsTracker: MessageCenterAnalytics
    ) {
        /**
         * Builds a new instance on every call; the fragment's factories rely on this.
         */
        fun create() = MessageFeedViewModel(
            fetchMessageFeedUseCase,
            deleteMessageUseCase,
            viewMessageUseCase,
            navigator,
            analyticsTracker,
        )
    }
}
