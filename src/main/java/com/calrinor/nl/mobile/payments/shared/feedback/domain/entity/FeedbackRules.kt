package com.calrinor.nl.mobile.payments.shared.feedback.domain.entity

/**
 * The emoticon rule sets that FeedbackView's feedback_view_rules flags pick. The rule tables are
 * data the code does not hold (as FeedbackSettings notes), so every set is empty; no layout sets
 * the flags.
 */
object FeedbackRules {
    fun rulesForFlag2(): Map<Regex, String> = emptyMap()
    fun rulesForFlag3(): Map<Regex, String> = emptyMap()
    fun rulesForFlag4(): Map<Regex, String> = emptyMap()
    fun rulesForFlag5(): Map<Regex, String> = emptyMap()
    fun rulesForFlag6(): Map<Regex, String> = emptyMap()
    fun rulesForFlag7(): Map<Regex, String> = emptyMap()
    fun rulesForFlag8(): Map<Regex, String> = emptyMap()
    fun rulesForFlag9(): Map<Regex, String> = emptyMap()
    fun rulesForFlag10(): Map<Regex, String> = emptyMap()
    fun rulesForFlag11(): Map<Regex, String> = emptyMap()
}
