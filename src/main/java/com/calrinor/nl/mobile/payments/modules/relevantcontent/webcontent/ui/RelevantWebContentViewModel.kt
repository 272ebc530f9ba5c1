/*
 * Loads one web content item by its id into LiveData as a Resource, and resolves action links when
 * the user taps an action. Loading starts in init, so each new instance fetches at once, and
 * load() can be called again to retry; each run first posts Loading and then the converted result.
 * Action taps go through loadActionLink, which publishes to actionLink, and every UI event is also
 * reported to the ContentTracker under the same contentId. The nested factory holds the shared
 * dependencies and builds one ViewModel per content id.
 */
package com.calrinor.nl.mobile.payments.modules.relevantcontent.webcontent.ui

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.eldevex.framework.error.exception.ServerDataException
import kotlinx.coroutines.launch
import util.actionlink.GetActionLinkUseCase
import util.actionlink.ImageCacheReader
import util.actionlink.WebContentLoader
import util.webcontenttracking.ContentTracker
import util.dispatchers.DispatcherProvider
import util.reload.Resource
import util.reload.toResource
import util.webcontent.ActionModel
import util.webcontent.WebContentUiModel

class RelevantWebContentViewModel constructor(
    private val contentId: String,
    private val getContentUseCase: WebContentLoader,
    private val getActionLinkUseCase: GetActionLinkUseCase,
    private val getImageByKeyUseCase: ImageCacheReader,
    private val analytics: ContentTracker
) : ViewModel() {

    /**
     * Written only from coroutines launched on DispatcherProvider.main in load and loadActionLink;
     * the public properties below expose these same instances as read-only LiveData.
     */
    private val contentMutable = MutableLiveData<Resource<WebContentUiModel>>()
    private val actionLinkMutable = MutableLiveData<Resource<String>>()

    val content: LiveData<Resource<WebContentUiModel>> = contentMutable
    val actionLink: LiveData<Resource<String>> = actionLinkMutable

    /**
     * Runs on construction, so content starts loading before any observer attaches; LiveData keeps
     * its latest value, so a late observer still receives it.
     */
    init {
        load()
    }

    fun getImage(key: String): Bitmap = getImageByKeyUseCase.getBitmap(key)

    fun trackView() {
        analytics.trackImpression(contentId)
    }

    /**
     * Makes the same link request as onActionSubmit; only the tracking call differs. The tracker
     * is called without waiting for the link, so the click is reported even if the request later
     * fails.
     */
    fun onActionClick(action: ActionModel) {
        loadActionLink(action.link)
        analytics.trackCtaClick(contentId, action)
    }

    fun onActionSubmit(action: ActionModel) {
        loadActionLink(action.link)
        analytics.trackLinkClick(contentId, action)
    }

    fun trackDismiss() {
        analytics.trackError(contentId)
    }

    fun load() {
        viewModelScope.launch(DispatcherProvider.main) {
            // Set before the request so observers can show progress; it is then replaced by
            // whatever Resource toResource produces.
            contentMutable.value = Resource.Loading(true)
            getContentUseCase.load(contentId)
                .toResource()
                .also {
                    // A failed load is reported through the tracker's trackDismiss; any other
                    // result sends nothing.
                    if (it is Resource.Error) {
                        analytics.trackDismiss(contentId)
                    }
                }
                .let { contentMutable.value = it }
        }
    }

    /**
     * A null link is passed on as an empty string. Only ServerDataException becomes
     * Resource.Error; other exceptions are not caught here.
     */
    private fun loadActionLink(link: String?) {
        viewModelScope.launch(DispatcherProvider.main) {
            try {
                actionLinkMutable.value = Resource.Success(getActionLinkUseCase.execute(link.orEmpty()))
            } catch (serverError: ServerDataException) {
                actionLinkMutable.value = Resource.Error(serverError)
            }
        }
    }

    class RelevantWebContentViewModelFactory constructor(
        private val getContentUseCase: WebContentLoader,
        private val getActionLinkUseCase: GetActionLinkUseCase,
        private val getImageByKeyUseCase: ImageCacheReader,
        private val analytics: ContentTracker
    ) {

        /**
         * Each call returns a fresh instance that begins loading contentId immediately, because
         * the ViewModel's init calls load.
         */
        fun create(contentId: String): RelevantWebContentViewModel =
            RelevantWebContentViewModel(
                contentId = contentId,
                getContentUseCase = getContentUseCase,
                getActionLinkUseCase = getActionLinkUseCase,
                getImageByKeyUseCase = getImageByKeyUseCase,
                analytics = analytics
            )
    }
}
