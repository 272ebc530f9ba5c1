/*
 * Lists the two instant-answer kinds, INSTANT_ANSWER and TOP_5.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity

enum class PathfinderInstantAnswerType {
    INSTANT_ANSWER, TOP_5;
}
