/*
 * Walks a SubjectUi tree along a path of child indices, giving the nodes met, their titles, or the
 * last node; an empty path yields just the receiver.
 */
package util.pathfinder.titles

import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem
import com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity.PathfinderUiModels.PathfinderUiItem.SubjectUi

fun SubjectUi.getTitles(nodeIndices: List<Int>): List<String> = getChildNodes(nodeIndices).map { it.title }

/**
 * The cast is unchecked, so a wrong T fails where the result is used.
 */
@Suppress("UNCHECKED_CAST")
fun <T : PathfinderUiItem> SubjectUi.getLastChild(nodeIndices: List<Int>): T =
    getChildNodes(nodeIndices).last() as T

// Follows the indices down the tree, descending into each subject that is met on the way.
fun SubjectUi.getChildNodes(nodeIndices: List<Int>): List<PathfinderUiItem> {
    var currentNode = this

    if (nodeIndices.isEmpty()) {
        return listOf(currentNode)
    }
    return nodeIndices.map { nodeIndex ->
        currentNode.children.get(nodeIndex).also {
            // A non-subject node leaves currentNode as is, so the next index reads the same
            // children again.
            if (it is SubjectUi) {
                currentNode = it
            }
        }
    }
}
