/*
 * Keeps the ordered path of visited question ids, so back navigation can step through them.
 */
package com.calrinor.nl.mobile.payments.modules.customeronboarding.purposeandnature

class PurposeAndNatureQuestionSequencer {
    private val set = LinkedHashSet<String>()

    val currentQuestionId: String get() = set.last()

    /**
     * Returns the second-to-last id. With only one entry the index is -1, giving null. A duplicate
     * `push` returns false and keeps the id's earlier position.
     */
    val previousQuestionId: String? get() = set.elementAtOrNull(set.size - 2)

    fun push(questionId: String) = set.add(questionId)

    fun first() = set.first()

    fun removeLast(): String? {
        return set.lastOrNull()?.let { last ->
            set.remove(last)
            last
        }
    }

    fun isEmpty() = set.isEmpty()

    fun reset() {
        set.clear()
    }
}
