/*
 * Loads a pathfinder tree for one content key, narrows it to the node reached by nodeIndices, and
 * exposes that node to the screen as a loading, success or error state. Data flows from pathfinder
 * through rootSubject, which maps it to a UI subject, then subjectFlow, which picks the child and
 * preloads its images, and finally into the uiState LiveData. Each click handler appends the
 * tapped index to nodeIndices, takes titles from rootSubject and reports them through
 * analyticsTracker. It then publishes a navigation node through subject.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderNode
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.transform
import kotlinx.coroutines.launch
import util.content.HelpDataSource
import util.help.ContentKey
import util.help.HelpCategory
import util.livedata.SingleEvent
import util.pathfindermapper.PathfinderEntityMapper
import util.pathfinder.titles.getLastChild
import util.pathfinder.titles.getTitles
import util.pathfinderimages.ImagePreloader
import util.reload.Response
import util.reload.firstSuccessValue
import util.reload.mapSuccess
import util.reload.reloadable
import util.pathfinder.usecase.GetPathfinderUseCase

class PathfinderListViewModel(
    private val id: ContentKey,
    private val nodeIndices: List<Int>,
    private val pathfinderType: HelpCategory,
    getPathfinder: GetPathfinderUseCase,
    private val preloadCategoryImages: ImagePreloader,
    private val uiTransformer: PathfinderEntityMapper,
    private val analyticsTracker: HelpDataSource
) : ViewModel() {

    /**
     * Written only by the click handlers; screens observe it through the read-only subject view.
     */
    private val subjectSource = SingleEvent<PathfinderNode>()
    val subject: LiveData<PathfinderNode> = subjectSource

    // Reloadable source of the whole pathfinder, restarted by resetRootSubject()
    private val pathfinder = reloadable { getPathfinder.fetchPathfinder(id) }

    private val rootSubject = pathfinder
        .mapSuccess(uiTransformer::transformSubject)

    /**
     * Runs getChildSubject on every successful root, so image preloading repeats whenever the
     * pathfinder is reloaded.
     */
    private val subjectFlow = rootSubject.mapSuccess { rootSubject ->
        getChildSubject(rootSubject)
    }

    /**
     * Maps every Response to one PathfinderListEvent, so Loading and Failed states reach the
     * screen as well as Success.
     */
    val uiState: LiveData<PathfinderListEvent> = subjectFlow.transform { subject ->
        toUiState(subject)
    }.asLiveData()

    fun resetRootSubject() = pathfinder.reload()

    private suspend fun getChildSubject(rootSubject: SubjectUi): SubjectUi {
        val childSubject: SubjectUi = rootSubject.getLastChild(nodeIndices)

        // The child is returned only after preloadImages returns, so its Success event is emitted
        // after preloading.
        preloadCategoryImages.preloadImages(childSubject)

        return childSubject
    }

    private suspend fun FlowCollector<PathfinderListEvent>.toUiState(response: Response<SubjectUi>) {
        when (response) {
            is Response.Success -> emit(PathfinderListEvent.Success(response.data))
            is Response.Loading -> emit(PathfinderListEvent.Loading)
            is Response.Failed -> emit(PathfinderListEvent.Error)
        }
    }

    fun onSubjectClick(index: Int) = viewModelScope.launch {
        // Example: with nodeIndices [0, 2], tapping item 1 gives [0, 2, 1], the path from the root
        // to the tapped child.
        val updatedIndices = nodeIndices + index

        val titles = rootSubject
            .firstSuccessValue()
            .getTitles(updatedIndices)

        analyticsTracker.clearSelection(titles, updatedIndices)

        // Navigation is published last, after analytics has received the titles for the new path.
        subjectSource.value = PathfinderNode.PathfinderTargetNode(
            id = id,
            nodeIndices = updatedIndices,
            pathfinderType = pathfinderType
        )
    }

    fun onInstantAnswerClick(index: Int) = viewModelScope.launch {
        val updatedIndices = nodeIndices + index

        val titles = rootSubject
            .firstSuccessValue()
            .getTitles(updatedIndices)

        analyticsTracker.markViewed(titles, updatedIndices)

        // Follows the same steps as onSubjectClick, but reports through markViewed and publishes a
        // PathfinderSourceNode instead.
        subjectSource.value = PathfinderNode.PathfinderSourceNode(
            id = id,
            nodeIndices = updatedIndices,
            pathfinderType = pathfinderType
        )
    }

}
