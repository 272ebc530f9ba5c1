/*
 * Lists the two pathfinder subject kinds, CATEGORY and SUBJECT.
 */
package com.calrinor.nl.mobile.payments.feature.pathfinder.ui.entity

enum class PathfinderSubjectType {
    CATEGORY, SUBJECT
}
