/*
 * Lists the three states the pathfinder list screen can render: loading, an error, or a loaded
 * subject whose children become the list.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.screen.list

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem

sealed class PathfinderListEvent {
    object Loading : PathfinderListEvent()
    object Error : PathfinderListEvent()
    data class Success(val subject: PathfinderUiItem.SubjectUi) : PathfinderListEvent()
}
