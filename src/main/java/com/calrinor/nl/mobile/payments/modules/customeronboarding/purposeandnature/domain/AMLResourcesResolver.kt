package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature.domain

/**
 * Resolves the string resource of a purpose and nature question or answer from its id. The app's
 * resources hold no label for any question or answer id, so every id resolves to null and the
 * screens show an empty text.
 */
class AMLResourcesResolver {
    fun questionTextResId(questionId: String): Int? = null

    fun questionTitleTextResId(questionId: String): Int? = null

    fun emptySelectionTextResId(questionId: String): Int? = null

    fun selectionButtonTextResId(questionId: String): Int? = null

    fun answerTextResId(answerId: String): Int? = null

    fun resolveQuestionLabel(questionId: String): Int? = questionTextResId(questionId)

    fun resolveAnswerLabel(answerId: String): Int? = answerTextResId(answerId)
}
