/*
 * Turns the inbox messages into grouped feed items for the message feed.
 */
package util.messagecenterusecase

import androidx.lifecycle.LiveData
import androidx.lifecycle.map
import util.bankmail.BankMailGrouper
import util.bankmail.FeedItem
import util.messagecenterrepository.MessageCenterRepository
import util.reload.Result
import util.reload.map

/**
 * Loads the inbox and groups it into feed items.
 */
class FetchMessageFeedUseCase internal constructor(
    private val repository: MessageCenterRepository,
    private val grouper: BankMailGrouper
) {
    /**
     * Each Result the inbox posts is mapped in turn, with grouper.convert applied to the message
     * list inside that Result.
     */
    fun run(): LiveData<Result<List<FeedItem>>> =
        repository.getMessages().map { result -> result.map(grouper::convert) }
}
