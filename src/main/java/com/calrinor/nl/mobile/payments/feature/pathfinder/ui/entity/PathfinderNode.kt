/*
 * Defines source and target pathfinder nodes, each with a content key, a list of node indices and
 * a help category; only their type tells them apart.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity

import util.help.ContentKey
import util.help.HelpCategory

sealed class PathfinderNode {
    class PathfinderSourceNode(
        val id: ContentKey,
        val nodeIndices: List<Int>,
        val pathfinderType: HelpCategory
    ): PathfinderNode()

    class PathfinderTargetNode(
        val id: ContentKey,
        val nodeIndices: List<Int>,
        val pathfinderType: HelpCategory
    ): PathfinderNode()

}
